/*
 * Drives the home tab: a translucent action bar over a pull-zoom scroll view, a rotating advert
 * pager and five shortcut tiles. When the view is created, it starts the shared LocationService
 * with its listener. The first usable fix puts the district into the action bar's left text and
 * stores the coordinates and address in SharedPreferences. onStart and onStop add and remove that
 * listener as the screen comes and goes. The advert list is handed to the pager adapter while
 * still empty, then filled by a server request, after which the pager is refreshed and advanced
 * every three seconds.
 */
package com.cyvelor.theory_learning.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.cyvelor.location.service.LocationService;
import com.cyvelor.theory_learning.R;
import com.cyvelor.theory_learning.adapter.AdvViewFragmentAdapter;
import com.cyvelor.theory_learning.api.Api;
import com.cyvelor.theory_learning.api.URLConfig;
import com.cyvelor.theory_learning.application.AppApplication;
import com.cyvelor.theory_learning.bean.Advertisement;
import com.cyvelor.theory_learning.bean.Result;
import com.cyvelor.theory_learning.ui.activity.FindSchoolActivity;
import com.cyvelor.theory_learning.ui.activity.MainActivity;
import com.cyvelor.theory_learning.ui.activity.TheoryLearningActivity;
import com.cyvelor.theory_learning.ui.activity.WebSimpleActivity;
import com.cyvelor.theory_learning.utils.CallTool;
import com.cyvelor.theory_learning.utils.JsonTool;
import com.cyvelor.theory_learning.utils.ResultUtils;
import com.cyvelor.theory_learning.utils.RxTimerUtil;
import com.cyvelor.theory_learning.utils.SharedPreferencesUtils;
import com.cyvelor.theory_learning.utils.SizeUtils;
import com.cyvelor.theory_learning.view.ActionBarClickListener;
import com.cyvelor.theory_learning.view.RoundImageView;
import com.cyvelor.theory_learning.view.TranslucentActionBar;
import com.cyvelor.theory_learning.view.TranslucentScrollView;
import com.cyvelor.theory_learning.view.indicator.CirclePageIndicator;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives its own tiles' clicks, the action bar's left and right button clicks, and the scroll
 * view's translucency changes.
 */
public class MainFragment extends BaseFragment implements View.OnClickListener, ActionBarClickListener, TranslucentScrollView.TranslucentChangedListener {


    /**
     * Built in setAdv over adList itself, so filling adList and then calling notifyDataSetChanged
     * is how new adverts reach the pager.
     */
    AdvViewFragmentAdapter mAdapter;
    @BindView(R.id.iv_find_school)
    RoundImageView iv_find_school;
    @BindView(R.id.iv_appointment)
    RoundImageView iv_appointment;

    @BindView(R.id.iv_study)
    RoundImageView iv_study;
    @BindView(R.id.iv_guide)
    RoundImageView iv_guide;
    @BindView(R.id.iv_treasure_box)
    RoundImageView iv_treasure_box;
    @BindView(R.id.pullzoom_scrollview)
    TranslucentScrollView translucentScrollView;

    @BindView(R.id.lay_header)
    View zoomView;

    @BindView(R.id.actionbar)
    TranslucentActionBar actionBar;

    @BindView(R.id.pager)
    ViewPager mViewPager;
    @BindView(R.id.indicator)
    CirclePageIndicator indicator;

    /**
     * Shared by the adapter and the advert request; it is filled in place and never replaced, so
     * both always see the same list.
     */
    ArrayList<Advertisement> adList = new ArrayList<>();
    private LocationService locationService;
    /**
     * Empty until the listener gets a usable fix, which is why init first draws the action bar
     * with an empty left text that the listener overwrites later.
     */
    private String area = "";
    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {
                // Only GPS, network and offline fixes count; any other type falls into the empty
                // branch, and the service keeps running for another try.
                if (location.getLocType() != BDLocation.TypeGpsLocation && location.getLocType() != BDLocation.TypeNetWorkLocation
                        && location.getLocType() != BDLocation.TypeOffLineLocation) {

                } else {
                    // Stopping on the first usable fix gives one lookup per start; onStart starts
                    // the service again.
                    locationService.stop();
                    area = location.getDistrict();
                    actionBar.setLeftStr(area);
                    // Coordinates are stored as strings, and the address value joins city,
                    // district, street and street number with no separators.
                    SharedPreferencesUtils.setParam(getActivity(), "latitude", String.valueOf(location.getLatitude()));
                    SharedPreferencesUtils.setParam(getActivity(), "longitude", String.valueOf(location.getLongitude()));
                    SharedPreferencesUtils.setParam(getActivity(), "city", location.getCity());
                    SharedPreferencesUtils.setParam(getActivity(), "district", location.getDistrict());
                    SharedPreferencesUtils.setParam(getActivity(), "address", location.getCity() + location.getDistrict() + location.getStreet() + location.getStreetNumber());
                }
            }
        }

    };

    public MainFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        content = inflater.inflate(R.layout.fragment_main, container, false);
        ButterKnife.bind(this, content);
        // The service lives on the application object, so it outlives this fragment, and the
        // listener has to be taken off again in onStop.
        locationService = ((AppApplication) getMyActivity().getApplication()).locationService;
        locationService.registerListener(mListener);
        locationService.start();
        init();
        // Runs after init so that setAdv has already created mAdapter, which showAdv needs when
        // the adverts arrive.
        getActivityIndex();
        return content;
    }

    @Override
    public void onStart() {
        super.onStart();
        locationService = ((AppApplication) getMyActivity().getApplication()).locationService;
        // onStop took the listener off: the area is looked up again whenever the screen returns.
        locationService.registerListener(mListener);
        locationService.start();


    }

    @Override
    public void onStop() {
        locationService.unregisterListener(mListener); //注销掉监听
        locationService.stop(); //停止定位服务
        super.onStop();
    }

    private void init() {
        // Title, left icon and text (the district, empty at this point), right icon and text, and
        // this fragment as receiver for onLeftClick and onRightClick.
        actionBar.setData("学车掌上宝", R.mipmap.home_nav_icon_arrow, area, R.mipmap.home_nav_icon_servicete, "咨询客服", this);
        actionBar.setNeedTranslucent(true, true);
        actionBar.setStatusBarHeight(getStatusBarHeight());
        translucentScrollView.setTranslucentChangedListener(this);
        // The blue colour and two distances given in dp are converted to pixels for the screen
        // density before being handed to the scroll view together with the action bar.
        translucentScrollView.setTransView(actionBar, getResources().getColor(R.color.text_blue), SizeUtils.dip2px(getContext(), 10), SizeUtils.dip2px(getContext(), 60));
        translucentScrollView.setPullZoomView(zoomView);
        iv_find_school.setOnClickListener(this);
        iv_appointment.setOnClickListener(this);
        iv_study.setOnClickListener(this);
        iv_guide.setOnClickListener(this);
        iv_treasure_box.setOnClickListener(this);
        setAdv();
    }

    private void setAdv() {
        // Created while adList is still empty; the pager shows nothing until getActivityIndex
        // fills the list.
        mAdapter = new AdvViewFragmentAdapter(getChildFragmentManager(), adList);
        mViewPager.setAdapter(mAdapter);
        indicator.setViewPager(mViewPager);
        indicator.setSnap(true);
        indicator.setFillColor(Color.rgb(143, 195, 31));
        indicator.setRadius(5);
        indicator.setEmptyColor(Color.rgb(255, 255, 255));
        mViewPager.setCurrentItem(0);
    }

    void getActivityIndex() {
        // Asks for the adverts of position id 1; the request runs on a new thread and the answer
        // is handled on the main thread, where views may be touched.
        Api.getInstance().getAllAd(JsonTool.build("getAllAd").put("adpositionid", "1").getRequestBody()).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Result<List<Advertisement>>>() {


            @Override
            public void onComplete() {

            }

            // Failures are dropped: the pager stays empty and no timer is started.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Result<List<Advertisement>> result) {

                // Adds the returned adverts into the shared list; the rotation timer starts only
                // when at least one advert is in it.
                ResultUtils.addData(result, adList, true);
                if (!adList.isEmpty()) {
                    showAdv();
                }

            }
        });

    }

    @Override
    public void onLeftClick() {

    }

    @Override
    public void onRightClick() {
        // When the call permission is not yet granted, it is requested with request code 1; the
        // call helper is built right after in either case.
        if (ActivityCompat.checkSelfPermission(getMyActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(getMyActivity(), new String[]{Manifest.permission.CALL_PHONE}, 1);

        }

        new CallTool(getMyActivity(), "01000000000", true, "呼叫客服", "是否拨打客服号码：");
    }

    @Override
    public void onTranslucentChanged(int percent) {
    }


    private void showAdv() {
        mAdapter.notifyDataSetChanged();
        // Ticks every 3000 ms; each tick moves the pager one page on and wraps back at the end.
        RxTimerUtil.interval(3000, new RxTimerUtil.IRxNext() {
            @Override
            public void doNext(long number) {
                // Keeps the modulo below from dividing by zero when the adapter has no pages.
                if (mAdapter.getCount() > 0) {
                    // With 3 adverts, from page 2: (2 + 1) % 3 = 0, so the pager returns to the
                    // first advert.
                    int nextPosition = (mViewPager.getCurrentItem() + 1) % mAdapter.getCount();
                    mViewPager.setCurrentItem(nextPosition);
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // Stays null for the tiles that navigate on their own; only the branches that build an
        // Intent reach startActivity below.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.iv_find_school:
                FindSchoolActivity.startIntentActivity(getActivity());
                break;
            // Casts the host to MainActivity and switches its pager to page 1 instead of opening a
            // new screen, so this fragment must be hosted by MainActivity.
            case R.id.iv_appointment:
                ((MainActivity) getMyActivity()).viewPager.setCurrentItem(1);
                break;
            case R.id.iv_study://理论学习
                intent = new Intent(getMyActivity(), TheoryLearningActivity.class);
                break;
            case R.id.iv_guide:
                // The URL's host part is replaced with URLConfig.SERVER_HOST, so the page follows
                // the configured server while the port and path stay fixed.
                intent = new Intent(getMyActivity(), WebSimpleActivity.class).putExtra("url", "http://203.0.113.10:8080/app/apiAppcommonProblem/page".replace("203.0.113.10", URLConfig.SERVER_HOST)).putExtra("title", "学车指南");
                break;
            case R.id.iv_treasure_box:
                intent = new Intent(getMyActivity(), WebSimpleActivity.class).putExtra("url", "http://203.0.113.10:8080/app/apiAppTreasureBox/page".replace("203.0.113.10", URLConfig.SERVER_HOST)).putExtra("title", "百宝箱");
                break;
        }
        if (null != intent) {
            startActivity(intent);
        }
    }
}
