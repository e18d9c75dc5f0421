/*
 * Shows a paged list of driving schools that can be filtered by name, area and sort order,
 * starting from the user's location. Every request goes through getSchoolList, which records the
 * requested page in currentPage and sends the current filters plus coordinates; the shared
 * observer then appends or replaces rows and updates the footer by comparing currentPage with
 * totalPage. Location comes from stored preferences first, then from mListener, which persists
 * each successful fix. The city list is fetched at start and is flattened into the area popup the
 * first time that popup opens.
 */
package com.cyvelor.theory_learning.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.cyvelor.location.LocationManage;
import com.cyvelor.location.service.LocationService;
import com.cyvelor.theory_learning.R;
import com.cyvelor.theory_learning.adapter.BaseListAdapter;
import com.cyvelor.theory_learning.adapter.BaseRecylerViewItemAdapter;
import com.cyvelor.theory_learning.adapter.holder.SchoolHolder;
import com.cyvelor.theory_learning.api.Api;
import com.cyvelor.theory_learning.application.AppApplication;
import com.cyvelor.theory_learning.bean.City;
import com.cyvelor.theory_learning.bean.Result;
import com.cyvelor.theory_learning.bean.School;
import com.cyvelor.theory_learning.utils.JsonTool;
import com.cyvelor.theory_learning.utils.LogTool;
import com.cyvelor.theory_learning.utils.ResultUtils;
import com.cyvelor.theory_learning.utils.ScreenUtils;
import com.cyvelor.theory_learning.utils.SharedPreferencesUtils;
import com.cyvelor.theory_learning.utils.ToastUtil;
import com.cyvelor.theory_learning.view.dialog.SearchDialog;
import com.cyvelor.theory_learning.view.recycler.RecyclerMoreView;
import com.cyvelor.theory_learning.widgets.CommonProgressBar;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class FindSchoolActivity extends BaseActivity {

    @BindView(R.id.vStatusBar)
    View                                  vStatusBar;
    @BindView(R.id.tv_title)
    TextView                              tv_title;
    @BindView(R.id.ivNotice)
    ImageView                             ivNotice;
    @BindView(R.id.tv_area)
    TextView                              tvArea;
    @BindView(R.id.iv_area)
    ImageView                             ivArea;
    @BindView(R.id.tv_order)
    TextView                              tvOrder;
    @BindView(R.id.iv_order)
    ImageView                             ivOrder;
    @BindView(R.id.view_recycler)
    RecyclerMoreView                      mViewRecycler;
    @BindView(R.id.rl_select_area)
    View                                  rl_select_area;
    @BindView(R.id.rl_select_order)
    View                                  rl_select_order;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout                    mSwipeRefresh;
    @BindView(R.id.ll_tip)
    LinearLayout ll_tip;
    /**
     * currentPage is the page last requested and totalPage is the page count from the last
     * successful response; pull-to-refresh, scroll-to-load and the observer all read and write
     * them.
     */
    private int          currentPage;
    private int          totalPage;
    private BaseRecylerViewItemAdapter mAdapter;
    private List<City>   cities = new ArrayList<>();
    private PopupWindow  popupWindow;
    private PopupWindow  popupWindow2;
    private String       schoolName;//模糊查询
    private int          sorting     = 1;//排序规则
    private String       areaNum;//地区编码
    /**
     * init replaces these starting values with the stored coordinates (an empty string when
     * nothing is stored) before the first request, and mListener overwrites them on a successful
     * fix.
     */
    private String       lng         = "108.2798021762";
    private String       lat         = "22.7872199515";
    private String       address;
    private LocationService locationService;
    /**
     * Receives location fixes from the service registered in init.
     */
    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Only a GPS, network or offline fix is taken. On a null or failed fix the service is not
            // stopped, so it can keep delivering fixes; the title falls back to the stored address,
            // or to the default title when none is stored.
            if (location == null || (location.getLocType() != BDLocation.TypeGpsLocation
                    && location.getLocType() != BDLocation.TypeNetWorkLocation
                    && location.getLocType() != BDLocation.TypeOffLineLocation)) {
                tv_title.setText(SharedPreferencesUtils.getString(FindSchoolActivity.this, "address", "找驾校"));
                return;
            }
            locationService.stop();//成功定位后即停止
            // The street address is plain concatenation of city, district, street and number with
            // no separators. The coordinates, city, district and address are persisted so that
            // later launches can read them in init.
            address = location.getCity() + location.getDistrict() + location.getStreet() + location.getStreetNumber();
            // Stored as strings: setParam writes nothing for a Double, and init reads them back
            // with getString.
            SharedPreferencesUtils.setParam(FindSchoolActivity.this, "latitude", String.valueOf(location.getLatitude()));
            SharedPreferencesUtils.setParam(FindSchoolActivity.this, "longitude", String.valueOf(location.getLongitude()));
            SharedPreferencesUtils.setParam(FindSchoolActivity.this, "city", location.getCity());
            SharedPreferencesUtils.setParam(FindSchoolActivity.this, "district", location.getDistrict());
            SharedPreferencesUtils.setParam(FindSchoolActivity.this, "address", address);
            tv_title.setText(address);
            // Only the fields change here; the list is not reloaded, so the new coordinates are
            // used by the next request.
            lat = String.valueOf(location.getLatitude());
            lng = String.valueOf(location.getLongitude());
        }
    };
    /**
     * Flat list of every city's areas, filled by initPopupWindow and indexed by the popup's click
     * positions.
     */
    List<City.Area> areas = new ArrayList<>();

    /**
     * One observer instance is shared by every getSchoolList call, so results are always
     * interpreted against the current values of currentPage and totalPage. It receives results on
     * the main thread, which lets it touch views directly.
     */
    Observer<Result<List<School>>> observer = new Observer<Result<List<School>>>() {

        @Override
        public void onError(Throwable e) {
            // Only the refresh spinner and the page are put back on failure; the list and the tip
            // view are left as they were.
            if (mSwipeRefresh.isRefreshing()) {
                mSwipeRefresh.setRefreshing(false);
            }
            // A page that failed is asked for again by the next scroll.
            if (currentPage > 1) currentPage--;
            LogTool.e("getSchoolList onError", e.getLocalizedMessage());
        }

        @Override
        public void onComplete() {
            CommonProgressBar.dismiss();
        }

        @Override
        public void onNext(Result<List<School>> result) {
            if (mSwipeRefresh.isRefreshing()) {
                mSwipeRefresh.setRefreshing(false);
            }
            if (result != null) {
                // The empty-result tip is hidden first and then shown again for an empty page, a
                // response whose OK is not 1, or a null result.
                ll_tip.setVisibility(View.GONE);
                if (result.OK == 1) {
                    totalPage = result.totalPage;
                    if (result.data.size()==0) {
                        ll_tip.setVisibility(View.VISIBLE);
                    }
                    // A later page (e.g. currentPage 2 of 3) is appended; page 1 (a refresh, a new
                    // filter or a search) replaces the adapter's rows.
                    if (currentPage > 1 && currentPage <= result.totalPage) {
                        mAdapter.addData(result.data);
                    } else {
                        mAdapter.refreshData(result.data);
                    }
                    // The footer shows "more" while pages remain: totalPage 3 and currentPage 2
                    // gives true, while currentPage 3 gives false.
                    mViewRecycler.setFootViewStatus(result.totalPage > currentPage, mAdapter.getData().size());
                } else {
                    ToastUtil.show(FindSchoolActivity.this,result.MSG);
                    ll_tip.setVisibility(View.VISIBLE);
                }
            }else{
                ll_tip.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onSubscribe(Disposable d) {
        }
    };

    public static void startIntentActivity(Context context) {
        context.startActivity(new Intent(context, FindSchoolActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_school);
        ButterKnife.bind(this);
        // ButterKnife binding must come before init, which uses the bound views. The city request
        // is started first so the data may have arrived before the area popup is first opened.
        getCityList();
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LocationManage.getInstance().start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (locationService != null) {
            locationService.unregisterListener(mListener);
            locationService.stop();
        }
    }

    private void init() {
        // The coordinates are read as strings; when none are stored they become empty strings and
        // are sent that way.
        lat = SharedPreferencesUtils.getString(this, "latitude", "");
        lng = SharedPreferencesUtils.getString(this, "longitude", "");
        // address is only set by mListener, which is registered in this branch, so it is still
        // null here and this branch runs on every onCreate.
        if (TextUtils.isEmpty(address)) {
           locationService = ((AppApplication) getApplication()).locationService;
           locationService.registerListener(mListener);
           locationService.start();
           tv_title.setText(SharedPreferencesUtils.getString(this, "address", "找驾校"));
        }
        setImmerseLayout(vStatusBar);
        Drawable leftDrawable = getResources().getDrawable(
                R.mipmap.ic_location);
        tv_title.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null, null);
        // Padding is given in pixels, not dp.
        tv_title.setCompoundDrawablePadding(10);
        ivNotice.setImageResource(R.mipmap.common_nav_btn_search);
        ivNotice.setVisibility(View.VISIBLE);
        mAdapter = new BaseRecylerViewItemAdapter(this, SchoolHolder.class, R.layout.list_item_school);
        mViewRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mViewRecycler.setHasFixedSize(true);
        mViewRecycler.setAdapter(mAdapter);
        mSwipeRefresh.setColorSchemeResources(R.color.text_blue, R.color.colorAccent, R.color.yellow);
        // Pull-to-refresh always requests page 1 with the current filters and coordinates.
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                currentPage = 1;
                getSchoolList(1, lat, lng);
            }
        });
        mViewRecycler.setOnScrollListener(new RecyclerMoreView.OnScrollListener() {
            @Override
            public void onScrollMore() {
                // A further page is requested only while the last response reported more pages
                // than have been loaded.
                if (totalPage > currentPage) {
                    currentPage++;
                    getSchoolList(currentPage, lat, lng);
                }
            }
        });
        getSchoolList(1, lat, lng);
    }

    private void getSchoolList(int currentPage, String lat, String lng) {
        // The field is set before the request so that the observer compares the response with the
        // page that was actually asked for. The parameter hides the field of the same name.
        // schoolName and areaNum stay null until a search or an area is chosen, and sorting starts
        // at 1. The request runs on a new thread and its result is delivered on the main thread.
        this.currentPage = currentPage;
        Api.getInstance().getSchoolList(JsonTool
                .build("getSchoolList")
                .put("schoolName", schoolName)
                .put("sorting", sorting)
                .put("areaNum", areaNum)
                .put("lon", lng)
                .put("lat", lat)
                .put("currentPage", currentPage)
                .getRequestBody())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    private void getCityList() {
        Api.getInstance().getCityList().subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Result<List<City>>>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(Result<List<City>> result) {
                    // Failures are ignored, which leaves cities empty; the area popup then lists
                    // no areas.
                    ResultUtils.addData(result, cities,true);
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onComplete() {
                }
        });
    }

    private void showPopupWindow(int popType) {
        if (popType == 1) {
            // Each popup is built on first use and reused for later taps; the area popup is built
            // again while it has no areas, as when the cities had not arrived yet.
            if (popupWindow == null || areas.isEmpty()) {
                initPopupWindow();
            }
            popupWindow.showAsDropDown(rl_select_area);
        } else {
            if (popupWindow2 == null) {
                initPopupWindow2();
            }
            popupWindow2.showAsDropDown(rl_select_order);


        }

    }
    /**
     * Last area chosen in the area popup.
     */
    City.Area area = new City.Area();
    private void initPopupWindow() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_place, null);
        // The popup width is a third of the screen height, not of its width.
        popupWindow = new PopupWindow(contentView, ScreenUtils.getScreenHeight(this)/3, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        ListView lv = contentView.findViewById(R.id.lv);

        // areas reflects the cities that had loaded when the popup was built; a popup left without
        // areas is built again on the next tap.
        areas.clear();
        for (City city: cities) {
            areas.addAll(city.setAreaPrefix(city.list));
        }
        lv.setAdapter(new BaseListAdapter<City.Area>(areas) {
            @Override
            public ViewHolder getViewHolder(View convertView, ViewGroup parent, int position) {
                ViewHolder holder = ViewHolder.get(FindSchoolActivity.this, convertView, parent, R.layout.item_text);
                TextView tv = holder.findViewById(R.id.tv_place);
                tv.setText(list.get(position).areaname);
                // Areas with codes of up to four characters are shown bold at 16sp and longer
                // codes at 14sp; for example "4501" gets the larger bold style and "450102" the
                // smaller one.
                tv.getPaint().setFakeBoldText(list.get(position).areanum.length() <= 4);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, list.get(position).areanum.length() <= 4 ? 16 : 14);
                return holder;
            }
        });
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Choosing an area sets the areaNum filter, updates the label and reloads page 1.
                area = areas.get(position);
                areaNum = area.areanum;
                tvArea.setText(area.areaname);
                getSchoolList(1, lat, lng);
                popupWindow.dismiss();
            }
        });
        popupWindow.setContentView(contentView);

    }

    List<String> orders = new ArrayList<>();

    private void initPopupWindow2() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_place, null);
        popupWindow2 = new PopupWindow(contentView,  ScreenUtils.getScreenHeight(this)/3, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow2.setOutsideTouchable(true);
        // The two labels are added only once, because this method runs only while popupWindow2 is
        // null.
        orders.add("综合排序");
        orders.add("离我最近");

        ListView lv = contentView.findViewById(R.id.lv);
        lv.setAdapter(new BaseListAdapter<String>(orders) {
            @Override
            public ViewHolder getViewHolder(View convertView, ViewGroup parent, int position) {
                ViewHolder holder = ViewHolder.get(FindSchoolActivity.this, convertView, parent, R.layout.item_text);
                TextView tv = holder.findViewById(R.id.tv_place);
                tv.setText(list.get(position));
                return holder;
            }
        });
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Sorting is one-based: the first entry gives 1 (the starting value) and the
                // second gives 2.
                sorting = position + 1;
                tvOrder.setText(orders.get(position));
                getSchoolList(1, lat, lng);
                popupWindow2.dismiss();
            }
        });
        popupWindow2.setContentView(contentView);

    }

    @OnClick({R.id.iv_back, R.id.tv_title, R.id.ivNotice, R.id.rl_select_area, R.id.rl_select_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_title://定位
                // The picked location comes back through onActivityResult.
                MapInfoActivity.startForResultActivity(FindSchoolActivity.this);
                break;
            case R.id.ivNotice:
                // Every search sets the name filter, which later requests also send, and reloads
                // page 1.
                new SearchDialog(this, new SearchDialog.onSearchListener() {
                    @Override
                    public void onclick(String schoolname) {
                        schoolName = schoolname;
                        getSchoolList(1, lat, lng);
                    }
                }).showDialog();
                break;
            case R.id.rl_select_area:
                showPopupWindow(1);
                break;
            case R.id.rl_select_order:
                showPopupWindow(2);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // MAP_INFO: request code used by MapInfoActivity.startForResultActivity
        if (requestCode == MapInfoActivity.MAP_INFO && resultCode == RESULT_OK) {
            // The picked coordinates are kept, so later pages and refreshes use them too.
            tv_title.setText(data.getStringExtra("address"));
            lat = data.getStringExtra("latitude");
            lng = data.getStringExtra("longitude");
            getSchoolList(1, lat, lng);
        }
    }
}
