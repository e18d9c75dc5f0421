/*
 * Pages the image strings from the images extra through a FragmentPagerAdapter whose count is the
 * array length. Each page is a new PhotoFragment given its string through setData.
 */
package com.cyvelor.theory_learning.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.cyvelor.theory_learning.R;
import com.cyvelor.theory_learning.ui.fragment.PhotoFragment;

/**
 * 驾校相册：按 images 逐页显示图片，从 position 那一张开始；点图片外的区域关闭
 */
public class PhotoActivity extends BaseFragmentActivity {

    private String[] images;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);
        images = getIntent().getStringArrayExtra("images");
        // A missing extra becomes an empty array, so getCount returns 0 and getItem is never
        // called.
        if (images == null) {
            images = new String[0];
        }
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                PhotoFragment fragment = new PhotoFragment();
                fragment.setData(images[position]);
                return fragment;
            }

            @Override
            public int getCount() {
                return images.length;
            }
        });
        // When the position extra is absent, the pager opens at the first image.
        viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }
}
