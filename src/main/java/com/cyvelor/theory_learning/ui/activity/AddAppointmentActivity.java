/*
 * Screen for booking sessions over the next seven days. onCreate reads the title and type extras,
 * picks a title layout from the student's apply type, then builds a tab indicator bound to a
 * ViewPager. setData fills the parallel lists dates and fragments with one page per day, and the
 * inner adapter reads both lists for tab labels and pages. Two buttons switch between the
 * ll_bytime and ll_byjiaolian panels.
 */
package com.cyvelor.theory_learning.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvelor.theory_learning.R;
import com.cyvelor.theory_learning.application.AppApplication;
import com.cyvelor.theory_learning.ui.fragment.AddAppointmentFragment;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * @Description : 教学安排
 */

public class AddAppointmentActivity extends BaseFragmentActivity {
    @BindView(R.id.ll_title)
    LinearLayout ll_title;           //科目多，显示这个
    @BindView(R.id.tv_title)
    TextView tv_title;               //点击的科目
    @BindView(R.id.tv_bytime)
    TextView tv_bytime;        //按时段预约
    @BindView(R.id.tv_byjiaolian)
    TextView tv_byjiaolian;    //按教练预约
    @BindView(R.id.ll_bytime)
    LinearLayout ll_bytime;          //按时段预约
    @BindView(R.id.ll_byjiaolian)
    LinearLayout ll_byjiaolian;      //按教练预约

    @BindView(R.id.moretab_viewPager)
    ViewPager viewPager;
    @BindView(R.id.moretab_indicator)
    ScrollIndicatorView indicator;
    IndicatorViewPager indicatorViewPager;

    MyAdapter adapter;
    /**
     * Read from the intent in onCreate and parsed as an int for every page, so it must hold
     * numeric text.
     */
    String type;                     //预约的科目："1"科目二，"3"科目三

    /**
     * Exactly one mode is highlighted. The chosen button gets blue text on the white background
     * and its panel is shown, while the other gets white text on blue and its panel is hidden.
     */
    @OnClick({R.id.tv_bytime,R.id.tv_byjiaolian})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.tv_bytime:                    //按时段预约
                tv_bytime.setTextColor(getResources().getColor(R.color.text_blue));
                tv_byjiaolian.setTextColor(getResources().getColor(R.color.white));
                tv_bytime.setBackgroundResource(R.drawable.radius_white_bg_10);
                tv_byjiaolian.setBackgroundResource(R.drawable.radius_bg_blue_10);

                ll_bytime.setVisibility(View.VISIBLE);
                ll_byjiaolian.setVisibility(View.GONE);
                break;
            case R.id.tv_byjiaolian:                //按教练预约
                tv_bytime.setTextColor(getResources().getColor(R.color.white));
                tv_byjiaolian.setTextColor(getResources().getColor(R.color.text_blue));
                tv_bytime.setBackgroundResource(R.drawable.radius_bg_blue_10);
                tv_byjiaolian.setBackgroundResource(R.drawable.radius_white_bg_10);

                ll_bytime.setVisibility(View.GONE);
                ll_byjiaolian.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_appointment);
        ButterKnife.bind(this);

        // Either extra may be absent. A null title leaves the layout's text, while type is only
        // parsed later in setData.
        String title = getIntent().getStringExtra("title");
        type = getIntent().getStringExtra("type");

        //报考类型为"1"时科目多，显示ll_title
        if (AppApplication.student.getApplyType().equals("1")) {
            tv_title.setVisibility(View.GONE);
            ll_title.setVisibility(View.VISIBLE);
        } else {
            tv_title.setVisibility(View.VISIBLE);
            ll_title.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
        // init must run after ButterKnife.bind because it uses the bound indicator and viewPager
        // fields.
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void init() {
        indicator.setScrollBar(new ColorBar(this, Color.rgb(0, 175, 233), 5));
        indicator.setOnTransitionListener(new OnTransitionTextListener().setColorId(this, R.color.text_blue, R.color.gray_text));
        // Keeps up to four pages on each side alive, so nearby day pages are not destroyed while
        // swiping across the seven tabs.
        viewPager.setOffscreenPageLimit(4);
        // The adapter set here reads dates and fragments, which stay empty until setData fills
        // them.
        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
        adapter = new MyAdapter(getSupportFragmentManager());
        indicatorViewPager.setAdapter(adapter);
        setData();
    }

    /**
     * Parallel lists indexed by page: fragments[i] is the page for the day labelled by dates[i].
     */
    List<Fragment> fragments = new ArrayList<>();
    List<String> dates = new ArrayList<>();

    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private Calendar calendar = Calendar.getInstance();

    /**
     * 生成从今天起7天的日期及对应的页面
     */
    private void setData() {
        fragments.clear();
        Date date = new Date(System.currentTimeMillis());
        // Each pass starts the calendar from the previous pass's date. Pass 0 adds 0 days and
        // later passes add 1, so the seven passes give today through today plus six.
        for (int i = 0; i < 7; i++) {
            calendar.setTime(date);
            calendar.add(Calendar.DAY_OF_YEAR, i > 0 ? 1 : 0);
            date = calendar.getTime();
            // Each entry is the formatted date, then '=', then the weekday name. mDate and the
            // "date" argument below split on '=' to recover each part.
            dates.add(i, simpleDateFormat.format(date) + "=" + getWeek(calendar));

            AddAppointmentFragment fragment = new AddAppointmentFragment();
            Bundle bundle = new Bundle();
            // Integer.valueOf throws NumberFormatException if getContinousHours or the type extra
            // is null or not numeric, which stops the pages from being built.
            bundle.putInt("perTimes", Integer.valueOf(AppApplication.student.getContinousHours()));
            bundle.putString("date", dates.get(i).split("=")[0]);
            bundle.putInt("type", Integer.valueOf(type));
            fragment.setArguments(bundle);

            fragments.add(i, fragment);
        }
        // After the refresh, a second adapter over the same lists is set on the indicator so its
        // tabs and pages are rebuilt from the filled lists.
        adapter.notifyDataSetChanged();
        MyAdapter adapter = new MyAdapter(getSupportFragmentManager());
        indicatorViewPager.setAdapter(adapter);
    }

    /**
     * 更新显示的星期
     *
     * @return 星期的中文名称
     */
    public String getWeek(Calendar mCalendar) {
        // Maps Calendar's DAY_OF_WEEK constants to Chinese weekday names; any other value yields
        // an empty string.
        switch (mCalendar.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                return "星期日";
            case Calendar.MONDAY:
                return "星期一";
            case Calendar.TUESDAY:
                return "星期二";
            case Calendar.WEDNESDAY:
                return "星期三";
            case Calendar.THURSDAY:
                return "星期四";
            case Calendar.FRIDAY:
                return "星期五";
            case Calendar.SATURDAY:
                return "星期六";
            default:
                break;
        }
        return "";
    }

    /**
     * Serves tabs and pages straight from the activity's dates and fragments lists, so both must
     * have the same length.
     */
    private class MyAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
        public MyAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return dates.size();
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                convertView = LayoutInflater.from(AddAppointmentActivity.this).inflate(R.layout.tab_top, container, false);
            }
            TextView textView = (TextView) convertView;
            textView.setText(mDate(dates.get(position), position));
            textView.setPadding(20, 0, 20, 0);
            return convertView;
        }

        /**
         * Turns an entry into two lines. Tab 0 shows 今天 over the date, and the other tabs show the
         * weekday over the date. If splitting on '=' does not give two parts, the entry is shown
         * as is.
         */
        private String mDate(String date, int position) {
            String[] mdates = date.split("=");
            if (mdates.length == 2) {
                if (position == 0) {
                    return "    今天    \n" + mdates[0];
                } else {
                    return mdates[1] + "\n" + mdates[0];
                }
            }
            return date;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            return fragments.get(position);
        }

        /**
         * POSITION_NONE makes the pager treat every page as changed on each data refresh, so it
         * recreates pages instead of keeping stale ones.
         */
        @Override
        public int getItemPosition(Object object) {             //刷新用的
            return PagerAdapter.POSITION_NONE;
        }
    }

    /**
     * Closes the screen when the back icon is tapped.
     */
    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

}
