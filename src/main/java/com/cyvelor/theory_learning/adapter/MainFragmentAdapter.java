/*
 * Binds the main screen's tab bar and pages for an IndicatorViewPager from one MainFragmentInfo,
 * which holds three parallel lists: fragments, tab names and tab icon resource ids. Index i of
 * each list describes tab i. The page count comes from the fragment list, while tab views read the
 * name and icon at the same index. A missing info object or list gives no pages, blank labels or
 * no icon instead of an exception.
 */
package com.cyvelor.theory_learning.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvelor.theory_learning.R;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.ArrayList;
import java.util.List;

public class MainFragmentAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
    private MainFragmentInfo info;

    public MainFragmentAdapter(FragmentManager fragmentManager, MainFragmentInfo info) {
        super(fragmentManager);
        this.info = info;
    }

    /**
     * Keeps the three lists aligned by index; fill it with setIndexInfo, or pass lists of equal
     * length to the constructor.
     */
    public static class MainFragmentInfo {
        private List<Fragment> fragments;
        private List<String> tabNames;
        private List<Integer> tabIcons;

        public MainFragmentInfo() {
        }

        public MainFragmentInfo(List<Fragment> fragments, List<String> tabNames, List<Integer> tabIcons) {
            this.fragments = fragments;
            this.tabNames = tabNames;
            this.tabIcons = tabIcons;
        }

        /**
         * Each list is created the first time it is needed. add(index, ...) inserts and shifts
         * later entries, so index must be at most the current size. With empty lists, calling
         * setIndexInfo(0, ...) and then setIndexInfo(1, ...) builds two tabs, while starting with
         * index 1 throws IndexOutOfBoundsException.
         */
        public void setIndexInfo(int index, Fragment fragment, String tabName, int drawableResource) {
            if (fragments == null) {
                fragments = new ArrayList<>();
            }
            if (tabNames == null) {
                tabNames = new ArrayList<>();
            }
            if (tabIcons == null) {
                tabIcons = new ArrayList<>();
            }
            fragments.add(index, fragment);
            tabNames.add(index, tabName);
            tabIcons.add(index, drawableResource);
        }
    }

    @Override
    public int getCount() {
        return info != null && info.fragments != null ? info.fragments.size() : 0;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        // A recycled tab view is reused as it is, and the root of the tab_main layout must be a
        // TextView for the cast below to work.
        if (convertView == null) {
            convertView = LayoutInflater.from(container.getContext()).inflate(R.layout.tab_main, container, false);
        }
        TextView textView = (TextView) convertView;
        // The bounds check uses the size of tabIcons even for the name, so it relies on the names
        // list being at least as long.
        textView.setText(info != null && info.tabIcons != null && info.tabIcons.size() > position ? info.tabNames.get(position) : "");
        // The icon goes in the top slot; 0 means no drawable.
        textView.setCompoundDrawablesWithIntrinsicBounds(0, info != null && info.tabIcons != null && info.tabIcons.size() > position ? info.tabIcons.get(position) : 0, 0, 0);
        return textView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        // A position out of range returns null.
        return info != null && info.fragments != null && info.fragments.size() > position ? info.fragments.get(position) : null;
    }

    @Override
    public Fragment getCurrentFragment() {
        return super.getCurrentFragment();
    }

    @Override
    public Indicator.IndicatorAdapter getIndicatorAdapter() {
        return super.getIndicatorAdapter();
    }

    @Override
    public PagerAdapter getPagerAdapter() {
        return super.getPagerAdapter();
    }
}
