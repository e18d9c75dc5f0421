/*
 * Feeds a pager with one AdvViewFragment per Advertisement in the supplied list, handing each
 * fragment its item through setData. The page count is the list size, and every page title is
 * empty.
 */
package com.cyvelor.theory_learning.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;

import com.cyvelor.theory_learning.bean.Advertisement;
import com.cyvelor.theory_learning.ui.fragment.AdvViewFragment;

import java.util.ArrayList;

public class AdvViewFragmentAdapter extends FragmentPagerAdapter {
    private ArrayList<Advertisement> lst;

    public AdvViewFragmentAdapter(FragmentManager fm,ArrayList<Advertisement> lst) {
        super(fm);
        this.lst = lst;
    }

    @Override
    public Fragment getItem(int position) {
        Advertisement adv=lst.get(position);
        Log.d("广告信息",adv.toString());
        AdvViewFragment fragment = new AdvViewFragment();
        fragment.setData(adv);
        return fragment;
    }
    @Override
    public int getCount() {
        return lst.size();
    }
    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }
}
