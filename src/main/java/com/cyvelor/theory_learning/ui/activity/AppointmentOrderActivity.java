/*
 * Shows the user's appointment orders in three pages (全部, 待付款, 已付款), each backed by a
 * MyOrderFragment in fragments, with an optional date filter chosen from a date picker. The chosen
 * date is kept in the date field as yyyy-MM-dd text, or as an empty string when cleared. Every
 * change to it, and every onResume, calls loadFragmentsDate, which clears and reloads all three
 * fragments. A single Calendar created in init is shared by the picker dialog and getWeekDay, so
 * the dialog reopens on the last picked day.
 */
package com.cyvelor.theory_learning.ui.activity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvelor.theory_learning.R;
import com.cyvelor.theory_learning.ui.fragment.MyOrderFragment;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 *@描述：约车单页面，约车，约课
         tab 全部； 待付款；已付款
 */
public class AppointmentOrderActivity extends BaseFragmentActivity {

    private static final String TAG = "AppointmentOrderActivit";

    private IndicatorViewPager indicatorViewPager;

    private LayoutInflater inflate;

    public FragmentAdapter mAdapter;

    private ScrollIndicatorView indicator;

    /**
     * Current filter in yyyy-MM-dd form, or an empty string when no date is chosen; onResume
     * passes it to every fragment, so the filter is reapplied each time the screen comes back.
     */
    public String date = "";

    public int indexFragment = 0;

    private LinearLayout ll_date;
    private TextView tv_date;
    private RelativeLayout layoutDate;
    private ImageView iv_dowm;
    private TextView tv_week;
    private TextView tv_cancel_date;

    //约车单集合
    private ArrayList<MyOrderFragment> fragments = new ArrayList<>();

    /**
     * Parses the picker's text back into the shared Calendar; the pattern matches the zero-padded
     * text built in onDateSet, otherwise parse throws ParseException.
     */
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appiontment_order);

        init();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs after init on first start and again on every return, reloading all pages with the
        // current filter.
        loadFragmentsDate(date);
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * 初始化数据
     */
    private void init() {
        // Indices 0 to 2 line up with the tab positions in FragmentAdapter: the fragment built
        // with an empty argument sits under 全部, "0" under 待付款 and "1" under 已付款.
        // getFragmentForPage indexes this list directly, so the order matters.
        fragments.add(0, new MyOrderFragment(""));
        fragments.add(1, new MyOrderFragment("0"));
        fragments.add(2, new MyOrderFragment("1"));

        // Starts at the current day and is captured by the picker listener; onDateSet overwrites
        // it with each chosen date, making it shared state between the dialog and getWeekDay.
        Calendar calendar = Calendar.getInstance();

        ll_date = findViewById(R.id.ll_date);
        layoutDate = findViewById(R.id.layoutDate);
        tv_date = findViewById(R.id.tv_date);
        tv_week = findViewById(R.id.tv_week);
        // Starts unfiltered: the placeholder text is shown and the weekday label stays hidden
        // until a date is picked.
        date = "";
        tv_date.setText("选择日期查询");
        tv_week.setVisibility(View.GONE);

        // The weekday text and its background colour are prepared from today's date even though
        // the label is still hidden.
        tv_week.setText(getWeekDay(calendar));
        iv_dowm = findViewById(R.id.iv_dowm);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_cancel_date = findViewById(R.id.tv_cancel_date);
        tv_cancel_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling restores the unfiltered look (arrow shown, cancel button hidden) and
                // reloads every page with an empty date.
                iv_dowm.setVisibility(View.VISIBLE);
                tv_cancel_date.setVisibility(View.GONE);
                tv_date.setText("选择日期查询");
                tv_week.setVisibility(View.GONE);

                date = "";
                loadFragmentsDate("");
            }
        });

        layoutDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createDatePickerDialog(calendar);
            }
        });

        ViewPager pager = findViewById(R.id.moretab_viewPager);
        indicator = findViewById(R.id.moretab_indicator);
        indicator.setScrollBar(new ColorBar(this, Color.rgb(0, 175, 233), 5));
        indicator.setOnTransitionListener(new OnTransitionTextListener().setColorId(this, R.color.text_blue, R.color.gray_text));
        // The tab strip is configured but then hidden, so the three pages are reached by swiping
        // the pager.
        indicator.setVisibility(View.GONE);
        // A limit of 3 with three pages keeps every fragment alive, so none is destroyed when the
        // user swipes away from it.
        pager.setOffscreenPageLimit(3);
        indicatorViewPager = new IndicatorViewPager(indicator, pager);

        inflate = LayoutInflater.from(getApplicationContext());

        mAdapter = new FragmentAdapter(getSupportFragmentManager());

        indicatorViewPager.setAdapter(mAdapter);

    }

    /**
     * Clears each fragment's data and asks it to load page 1 filtered by datee; callers pass an
     * empty string when no date is chosen. All three fragments reload on every call, whichever
     * page is visible.
     */
    private void loadFragmentsDate(String datee) {
        Log.e(TAG, "loadFragmentsDate: " + datee);
        for (int i = 0; i < fragments.size(); i++) {
            fragments.get(i).dataClear();
            fragments.get(i).loadData(datee, 1);
        }
    }

    /**
     * Opens a picker preset to calendar's year, month and day. On confirm it writes the
     * zero-padded date into tv_date, copies it into date, swaps the arrow for the cancel button,
     * moves calendar and the weekday label to that day, then reloads all pages.
     */
    private void createDatePickerDialog(final Calendar calendar) {

        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear is zero-based, so 1 is added before padding: monthOfYear 2 and
                // dayOfMonth 5 give "-03-05" after the year.
                tv_date.setText(year + "-" + ((monthOfYear + 1) < 10 ? "0" + (monthOfYear + 1) : (monthOfYear + 1)) + "-" + (dayOfMonth < 10 ? "0" + (dayOfMonth) : dayOfMonth));
                date = tv_date.getText().toString();
                if (tv_week.getVisibility() != View.VISIBLE){
                    tv_week.setVisibility(View.VISIBLE);
                }
                iv_dowm.setVisibility(View.GONE);
                tv_cancel_date.setVisibility(View.VISIBLE);
                try {
                    // Moving calendar to the chosen day lets getWeekDay and the next dialog use
                    // it; if parsing fails the stack trace is printed and the calendar keeps its
                    // previous day.
                    calendar.setTime(df.parse(date));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                tv_week.setText(getWeekDay(calendar));
                loadFragmentsDate(date);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    /**
     * Maps Calendar.DAY_OF_WEEK (1 is Sunday through 7 Saturday) to a Chinese weekday name and, as
     * a side effect, gives tv_week a yellow background on days 1 and 7 and a blue one otherwise.
     * For example day 7 yields yellow and 星期六. A null calendar returns 星期一 without touching the
     * background.
     */
    private String getWeekDay(Calendar calendar) {
        if (calendar == null) {
            return "星期一";
        }
        //周休息、周六节假日
        tv_week.setBackgroundResource(Calendar.SATURDAY == calendar.get(Calendar.DAY_OF_WEEK) || Calendar.SUNDAY == calendar.get(Calendar.DAY_OF_WEEK) ? R.drawable.radius_all_yellow : R.drawable.radius_btn_all_blue);
        if (Calendar.MONDAY == calendar.get(Calendar.DAY_OF_WEEK)) {
            return "星期一";
        }else if (Calendar.TUESDAY == calendar.get(Calendar.DAY_OF_WEEK)) {
            return "星期二";
        }else if (Calendar.WEDNESDAY == calendar.get(Calendar.DAY_OF_WEEK)) {
            return "星期三";
        }else if (Calendar.THURSDAY == calendar.get(Calendar.DAY_OF_WEEK)) {
            return "星期四";
        }else if (Calendar.FRIDAY == calendar.get(Calendar.DAY_OF_WEEK)) {
            return "星期五";
        }else if (Calendar.SATURDAY == calendar.get(Calendar.DAY_OF_WEEK)) {
            return "星期六";
        }else if (Calendar.SUNDAY == calendar.get(Calendar.DAY_OF_WEEK)) {
            return "星期日";
        }

        return "星期一";
    }


    /**
     * 我的主页面的tab
     */
    private class FragmentAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

        public FragmentAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // Reuses the given tab view when there is one; the tab_top layout root must be a
            // TextView because it is cast directly below.
            if (convertView == null) {
                convertView = inflate.inflate(R.layout.tab_top, container, false);
            }
            TextView textView = (TextView) convertView;
            String text = "";
            switch (position) {
                case 0:
                    text = "全部";
                    break;
                case 1:
                    text = "待付款";
                    break;
                case 2:
                    text = "已付款";
                    break;
            }

            textView.setText(text);
            textView.setPadding(20, 0, 20, 0);
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed whenever the adapter is
            // notified, so it rebuilds pages instead of keeping its cached ones.
            return PagerAdapter.POSITION_NONE;
        }
    }
}
