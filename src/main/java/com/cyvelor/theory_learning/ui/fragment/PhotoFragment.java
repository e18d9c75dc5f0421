/*
 * Shows one image from a URL on a full page and closes the host activity when its container is
 * tapped. The view is inflated once and handed back on later calls, so the URL given to setData is
 * read only when the view is first built.
 */
package com.cyvelor.theory_learning.ui.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyvelor.theory_learning.R;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

public class PhotoFragment extends BaseFragment {
    private View rootView = null;
    /**
     * Empty means no load is started.
     */
    private String img = "";
    private ImageView iv = null;

    public void setData(String img) {
        this.img = img;
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Reuse the already inflated view, detaching it from its previous parent
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            return rootView;
        }
        rootView = inflater.inflate(R.layout.page_photo, null);
        iv = rootView.findViewById(R.id.ivPic);

        if (!img.equals("")) {
            // Picasso's memory cache is neither read nor written, and the placeholder and error
            // image are the same default picture.
            Picasso.with(getActivity())
                    .load(img)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .fit()
                    .error(R.mipmap.default_img)
                    .placeholder(R.mipmap.default_img)
                    .centerInside()
                    .config(Bitmap.Config.ALPHA_8)
                    .into(iv);
        }
        iv.setOnClickListener(null);

        View ll = rootView.findViewById(R.id.ll);
        // A tap anywhere on the container ends the whole activity, not just this page.
        ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getActivity().finish();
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
