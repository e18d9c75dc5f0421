/*
 * Shows a rating on a row of star ImageViews. Every star is first reset to, and tagged with,
 * star2. The whole-number part of the rating then switches that many stars to star1, and a
 * leftover fraction of at least 0.01 marks the next star with star3. Ratings of 5 or more fill
 * five stars.
 */
package com.cyvelor.theory_learning.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.cyvelor.theory_learning.R;

public class StarsAdapter {

    public static void setStars(Context context, ImageView[] imageViews, float stars) {
        for (int i = 0; i < imageViews.length; i++) {
            imageViews[i].setTag(R.mipmap.common_item_icon_star2);
            imageViews[i].setImageResource(R.mipmap.common_item_icon_star2);
        }
        // Example: 3.5 gives index 3, so stars 0–2 become star1 and star 3 becomes star3. A rating
        // of 4.5 uses index 4, so the array needs five views.
        int index = stars >= 5 ? 5 : (int) (stars / 1.0F);

        for (int i = 0; i < index; i++) {
            imageViews[i].setImageResource(R.mipmap.common_item_icon_star1);
        }
        if (stars < 5 && stars - index >= 0.01F) {
            imageViews[index].setImageResource(R.mipmap.common_item_icon_star3);
        }
    }
}
