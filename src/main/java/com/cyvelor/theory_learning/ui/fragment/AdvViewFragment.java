/*
 * Shows one advertisement image and opens its url in WebSimpleActivity when tapped. setData has to
 * be called before the view is first created for the image to load, because Picasso is asked for
 * advertisement.path only then. The inflated view is kept and returned again on later onCreateView
 * calls.
 */
package com.cyvelor.theory_learning.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyvelor.theory_learning.R;
import com.cyvelor.theory_learning.bean.Advertisement;
import com.cyvelor.theory_learning.ui.activity.WebSimpleActivity;
import com.squareup.picasso.Picasso;

/**
 * APP广告页
 *
 */
public class AdvViewFragment extends BaseFragment {

    /**
     * Reused across view recreations, so inflating, loading the image and setting the listener
     * happen only once per instance.
     */
    private View rootView = null;
    private Advertisement advertisement;
    private ImageView iv = null;

    public AdvViewFragment() {
    }

    public void setData(Advertisement advertisement) {
        this.advertisement = advertisement;
    }

    @Override
    @SuppressLint("InflateParams")
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A View can have only one parent, and adding one that still has a parent throws, so the
        // kept view is first detached from its old container.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            return rootView;
        }
        // Inflated with no parent, hence the lint suppression; the returned view is attached by
        // the fragment's container.
        rootView = inflater.inflate(R.layout.page_adv, null);
        iv = rootView.findViewById(R.id.pic);
        if (advertisement != null && !TextUtils.isEmpty(advertisement.path)) {
            // RGB_565 uses two bytes per pixel and has no alpha, half the memory of ARGB_8888.
            Picasso.with(getActivity())
                    .load(advertisement.path)
                    .config(Bitmap.Config.RGB_565)
                    .into(iv);
        }

        // The listener reads the field at tap time, so a later setData changes where a tap leads
        // but not the image shown.
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("DefaultLocale")
            public void onClick(View v) {
                // A page made again by the system has no advertisement, and a tap opens nothing.
                if (advertisement == null) {
                    return;
                }
                startActivity(new Intent(getMyActivity(), WebSimpleActivity.class)
                        .putExtra("url", advertisement.url)
                        .putExtra("title", ""));
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
