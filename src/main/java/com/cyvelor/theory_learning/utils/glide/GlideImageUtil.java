package com.cyvelor.theory_learning.utils.glide;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * 网络图片加载（用 Picasso 加载）
 */
public class GlideImageUtil {

    /**
     * Loads url into imageView; an empty url clears the image instead of failing.
     */
    public static void load(Context context, String url, ImageView imageView) {
        Picasso.with(context).load(TextUtils.isEmpty(url) ? null : url).into(imageView);
    }
}
