/*
 * Pages exam fragments from a ready-made list through FragmentStatePagerAdapter. It also offers a
 * helper that clears an ImageView and recycles its bitmap. Because getItemPosition always answers
 * POSITION_NONE, each notifyDataSetChanged makes the pager drop its current pages and ask getItem
 * for them again.
 */
package com.cyvelor.theory_learning.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

public class ExamPagerAdapter extends FragmentStatePagerAdapter {
    private ArrayList<Fragment> list;

    public ExamPagerAdapter(FragmentManager fm, ArrayList<Fragment> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return list != null ? list.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        // A position past the end of the list returns null instead of throwing.
        return list.size() > position ? list.get(position) : null;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    /**
     * 释放ImageView资源
     */
    public void releaseImageViewResouce(ImageView imageView, int position) {
        if (imageView == null) return;
        Drawable drawable = imageView.getDrawable();
        if (drawable != null) {
            if (drawable instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                // The view is cleared before the bitmap is recycled, so it never draws a recycled
                // bitmap. A bitmap that is already recycled, and any drawable that is not a
                // BitmapDrawable, are left alone.
                if (bitmap != null && !bitmap.isRecycled()) {
                    imageView.setImageBitmap(null);
                    bitmap.recycle();
                }
                Log.v("releaseImageViewResouce", "销毁：" + position);
            }
        }
        // Asks the runtime for a garbage collection after the release; the runtime treats this
        // call as a hint.
        System.gc();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
