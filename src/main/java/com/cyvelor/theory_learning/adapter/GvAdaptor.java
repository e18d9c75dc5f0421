/*
 * Supplies image cells for a grid of school pictures. Each getView call builds a new ImageView
 * sized 108 by 90 dp. If the picture URL is not empty, Picasso loads it at 240 by 200, fitted
 * inside, in ALPHA_8 config and tagged with the class name. The load skips the memory cache for
 * both reading and writing.
 */
package com.cyvelor.theory_learning.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cyvelor.theory_learning.R;
import com.cyvelor.theory_learning.bean.SchoolDetail;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * @描述: 图片列表适配器
 */
public class GvAdaptor extends BaseAdapter {
    private Activity mActivity;
    List<SchoolDetail.PicListBean> data;

    public GvAdaptor(Activity context, List<SchoolDetail.PicListBean> data) {
        this.data = data;
        this.mActivity = context;
    }


    @Override
    public int getCount() {
        return data.size();
    }

    /**
     * getItem and getItemId return null and 0 for every position, so items cannot be looked up
     * through the adapter.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = new ImageView(mActivity);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // The display metrics convert dp to pixels; at a density of 2.0, 108 by 90 dp becomes 216
        // by 180 px.
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        imageView.setLayoutParams(new AbsListView.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 108, displayMetrics), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90, displayMetrics)));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The position is stored on the view, so code that holds the view can get it back with
        // getTag.
        imageView.setTag(position);
        String picUrl = data.get(position).pic;
        // With an empty URL the cell stays blank, because the view is new and no image is set.
        if (!TextUtils.isEmpty(picUrl)) {
            Picasso.with(mActivity).load(picUrl)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .resize(240, 200)
                    .error(R.mipmap.default_img)
                    .placeholder(R.mipmap.default_img)
                    .centerInside().config(Bitmap.Config.ALPHA_8).tag(getClass().getSimpleName())
                    .into(imageView);
        }
        return imageView;
    }
}
