/*
 * Shows a paged, pull-to-refresh list of coaches, filtered by area and sorted by one of two
 * orders. init loads the city list in the background and requests page 1. The pull list calls
 * onRefresh and onLoadMore, which adjust pageindex and totalPage before calling getCoachList. Two
 * dropdowns, built on first tap, set areaNum or sorting and then call onRefresh, so every filter
 * change restarts from page 1 with a cleared list. Request results arrive on the main thread, and
 * list is shared with the coach adapter, which is notified after each update.
 */
package com.cyvelor.theory_learning.ui.activity;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.cyvelor.theory_learning.R;
import com.cyvelor.theory_learning.adapter.BaseListAdapter;
import com.cyvelor.theory_learning.adapter.CoachAdapter;
import com.cyvelor.theory_learning.api.Api;
import com.cyvelor.theory_learning.bean.City;
import com.cyvelor.theory_learning.bean.Coach;
import com.cyvelor.theory_learning.bean.Result;
import com.cyvelor.theory_learning.utils.JsonTool;
import com.cyvelor.theory_learning.utils.ResultUtils;
import com.cyvelor.theory_learning.utils.ScreenUtils;
import com.cyvelor.theory_learning.utils.ToastUtil;
import com.cyvelor.theory_learning.widgets.CommonProgressBar;
import com.google.gson.JsonObject;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/*
*  查找教练
* */
public class FindCoachActivity extends BaseActivity implements AbOnListViewListener {
    @BindView(R.id.iv_area)
    ImageView ivArea;
    @BindView(R.id.iv_order)
    ImageView ivOrder;
    @BindView(R.id.lv_coach)
    AbPullListView lv_coach;
    @BindView(R.id.rl_select_area)
    RelativeLayout rlSelectArea;
    @BindView(R.id.rl_select_order)
    RelativeLayout rlSelectOrder;
    @BindView(R.id.tv_area)
    TextView tv_area;
    @BindView(R.id.tv_order)
    TextView tv_order;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.vStatusBar)
    View vStatusBar;
    /**
     * Backing data for adapter. It is changed in place, so the adapter must be notified after each
     * change.
     */
    List<Coach> list = new ArrayList<>();
    CoachAdapter adapter;
    final int pagesize = 5;
    /**
     * totalPage comes from the last successful response; pageindex starts at 1 and is sent as
     * currentPage.
     */
    int totalPage;
    int pageindex = 1;
    /**
     * 服务排序（1-口碑最好，2-驾龄最长） 0：全部
     */
    int sorting = 0;
    /**
     * 地区编号
     */
    String areaNum;

    List<City> cities = new ArrayList<>();
    PopupWindow popupWindow;
    List<String> orders = new ArrayList<>();
    PopupWindow popupWindow2;
    /**
     * Never changed here, so every request sends an empty name filter.
     */
    String coachName = "";
    List<JsonObject> places;
    private String province = "";
    private String city = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_coach);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        setImmerseLayout(vStatusBar);
        tv_title.setText("查找教练");
        // The city request runs alongside the first coach request; the area dropdown reads cities
        // when it is first opened, and again while it has none.
        getCityList();
        lv_coach.setAbOnListViewListener(this);
        adapter = new CoachAdapter(list);
        lv_coach.setAdapter(adapter);
        getCoachList();
    }

    /**
     * Shows a progress bar that onError or onComplete dismisses. The request runs on a new thread
     * and its result returns on the main thread so views can be updated.
     */
    private void getCoachList(boolean isClear) {
        CommonProgressBar.showProgressBar(this,"请稍等…");
        Api.getInstance().getCoachList(
                JsonTool.build("getCoachList")
                        .put("coachName", coachName)
                        .put("sorting", sorting)
                        .put("areaNum", areaNum)
                        .put("currentPage", pageindex).getRequestBody())
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<List<Coach>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result<List<Coach>> r) {
                        // Both pull indicators are stopped on every response, whether or not it
                        // succeeded.
                        lv_coach.stopLoadMore();
                        lv_coach.stopRefresh();
                        if (r != null) {
                            // OK == 1 marks success. Only then are totalPage and list updated;
                            // otherwise the server message is shown and the list is left
                            // unchanged.
                            if (r.OK == 1) {
                                totalPage = r.totalPage;
                                // isClear is true only when called from onRefresh, so load-more
                                // keeps earlier pages while a refresh or filter change starts
                                // over.
                                ResultUtils.addData(r, list, isClear);
                                adapter.notifyDataSetChanged();
                            } else {
                                ToastUtil.show(FindCoachActivity.this, r.MSG);
                                // A page that failed is asked for again by the next load-more.
                                if (pageindex > 1) pageindex--;
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        lv_coach.stopLoadMore();
                        lv_coach.stopRefresh();
                        if (pageindex > 1) pageindex--;
                        CommonProgressBar.dismiss();
                    }

                    @Override
                    public void onComplete() {
                        CommonProgressBar.dismiss();
                    }
                });
    }

    private void getCoachList() {
        getCoachList(false);
    }

    private void getCityList() {
        Api.getInstance().getCityList().subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<List<City>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result<List<City>> r) {
                        // Passes true so each response replaces the cities held so far.
                        ResultUtils.addData(r, cities, true);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Holds the last area chosen in the dropdown.
     */
    City.Area area = new City.Area();
    List<City.Area> areas = new ArrayList<>();

    private void initPopupWindow() {
        View parent = LayoutInflater.from(this).inflate(R.layout.popup_place, null);
        // Width is a third of the screen height; the popup is focusable, so a tap outside closes
        // it.
        popupWindow = new PopupWindow(parent, ScreenUtils.getScreenHeight(this) / 3, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        // areas is flattened from cities only here, once per popup; a popup left without areas is
        // made again on the next tap.
        areas.clear();
        for (City city : cities) {
            areas.addAll(city.setAreaPrefix(city.list));
        }
        ListView lv = parent.findViewById(R.id.lv);
        lv.setAdapter(new BaseListAdapter<City.Area>(areas) {
            @Override
            public ViewHolder getViewHolder(View convertView, ViewGroup parent, int position) {
                ViewHolder holder = ViewHolder.get(FindCoachActivity.this, convertView, parent, R.layout.item_text);
                TextView tv = holder.findViewById(R.id.tv_place);
                // list here is the adapter's own list (areas), not the activity's coach list; it
                // is an Area, so it must resolve to the inherited field.
                tv.setText(list.get(position).areaname);
                // Area numbers of at most four characters are drawn bold at 16sp and longer ones
                // plain at 14sp; for example, a 4-character number gets bold 16sp and a
                // 6-character one gets 14sp.
                tv.getPaint().setFakeBoldText(list.get(position).areanum.length() <= 4);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,list.get(position).areanum.length() <= 4 ? 16 : 14);
                return holder;
            }
        });
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                area = areas.get(position);
                // Setting areaNum before onRefresh makes the reload filter by this area.
                areaNum = area.areanum;
                tv_area.setText(area.areaname);
                popupWindow.dismiss();
                onRefresh();
            }
        });
        popupWindow.setContentView(parent);
    }

    private void initPopupWindow2() {
        View parent = LayoutInflater.from(this).inflate(R.layout.popup_place, null);
        popupWindow2 = new PopupWindow(parent, ScreenUtils.getScreenHeight(this) / 3, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow2.setOutsideTouchable(true);
        orders.clear();
        // The order of these labels matters, because the click handler turns the position into the
        // sorting code.
        orders.add("口碑最好");
        orders.add("驾龄最长");
        ListView lv = parent.findViewById(R.id.lv);
        lv.setAdapter(new BaseListAdapter<String>(orders) {
            @Override
            public ViewHolder getViewHolder(View convertView, ViewGroup parent, int position) {
                ViewHolder holder = ViewHolder.get(FindCoachActivity.this, convertView, parent, R.layout.item_text);
                TextView tv = holder.findViewById(R.id.tv_place);
                tv.setText(list.get(position));
                return holder;
            }
        });
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 gives sorting 1 and position 1 gives sorting 2, matching the codes
                // described on sorting; 0 (all) is never chosen here.
                sorting = position + 1;
                tv_order.setText(orders.get(position));
                popupWindow2.dismiss();
                onRefresh();
            }
        });
        popupWindow2.setContentView(parent);
    }

    @Override
    public void onLoadMore() {
        // More pages are fetched only while pageindex is below totalPage. With totalPage 3 and
        // pageindex 3, nothing is requested and the footer just stops. Before any success
        // totalPage is 0, so load-more does nothing.
        if (totalPage > pageindex) {
            pageindex++;
            getCoachList();
        } else {
            lv_coach.stopLoadMore();
        }
    }

    @Override
    public void onRefresh() {
        // Resetting totalPage blocks load-more until the fresh first page reports a new total.
        totalPage = 0;
        pageindex = 1;
        getCoachList(true);
    }

    @OnClick({R.id.iv_back, R.id.rl_select_area, R.id.rl_select_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_select_area:
                // Each popup is created on its first tap and reused after that; the area popup is
                // made again while it has no areas, as when the cities had not arrived yet.
                if (popupWindow == null || areas.isEmpty()) {
                    initPopupWindow();
                }
                popupWindow.showAsDropDown(view);
                break;
            case R.id.rl_select_order:
                if (popupWindow2 == null) {
                    initPopupWindow2();
                }
                popupWindow2.showAsDropDown(view);
                break;
        }
    }

}
