/*
 * Shows the user's orders page by page for the pay status given at construction, optionally
 * narrowed to a date. loadData posts the request with the token, date, status and page number,
 * runs it on a new thread, and handles the reply on the main thread only while the view exists.
 * Pull-to-refresh and the first load ask for page 1 with no date. Scrolling to the end asks for
 * the next page with the last date, as long as the last reply reported more pages. pageindex and
 * totalPage are the state shared by the listeners and the reply handler.
 */
package com.cyvelor.theory_learning.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyvelor.theory_learning.R;
import com.cyvelor.theory_learning.adapter.BaseRecylerViewItemAdapter;
import com.cyvelor.theory_learning.adapter.holder.BaseRecyclerViewHeadFootAdapter;
import com.cyvelor.theory_learning.adapter.holder.BundleMap;
import com.cyvelor.theory_learning.adapter.holder.MyOrderHolder;
import com.cyvelor.theory_learning.api.Api;
import com.cyvelor.theory_learning.application.AppApplication;
import com.cyvelor.theory_learning.bean.Appointment;
import com.cyvelor.theory_learning.bean.Result;
import com.cyvelor.theory_learning.utils.JsonTool;
import com.cyvelor.theory_learning.utils.ToastUtil;
import com.cyvelor.theory_learning.view.recycler.RecyclerMoreView;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.List;

@SuppressLint("ValidFragment")
public class MyOrderFragment extends BaseFragment implements BaseRecyclerViewHeadFootAdapter.OnConnectionTaskListener {
    Unbinder unbinder;
    @BindView(R.id.view_recycler)
    RecyclerMoreView mViewRecycler;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.ll_none_data)
    LinearLayout mLlNoneData;
    private BaseRecylerViewItemAdapter mAdapter;
    /**
     * One-based number of the newest page asked for; stepped back by one when a later page fails.
     */
    private int pageindex=1;
    /**
     * Date of the latest load, reused for next pages so paging stays within the same filter.
     */
    private String mDate = "";
    /**
     * Sent as states; null or empty goes out as an empty string.
     */
    private String paystatus="";
    /**
     * Page count from the last successful reply. It is 0 before any reply, so scrolling asks for
     * nothing more until page 1 has answered.
     */
    int totalPage;
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
    @SuppressLint("ValidFragment")
    public MyOrderFragment(String paystatus){
        this.paystatus=paystatus;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.show_myorder_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    /**
     * Must run after binding because it uses the bound views. The first load comes last, once the
     * adapter and listeners are in place.
     */
    private void initView() {
        mAdapter = new BaseRecylerViewItemAdapter(getActivity(), MyOrderHolder.class, R.layout.list_item_myorder);
        mSwipeRefresh.setColorSchemeResources(R.color.text_blue, R.color.colorAccent, R.color.yellow);
        mAdapter.setOnConnectionTaskListener(this);
        mViewRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mViewRecycler.setHasFixedSize(true);
        mViewRecycler.setAdapter(mAdapter);
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes the reply replace the list instead of appending to it.
                pageindex = 1;
                loadData("", pageindex);
            }
        });
        mViewRecycler.setOnScrollListener(new RecyclerMoreView.OnScrollListener() {
            @Override
            public void onScrollMore() {
                // With totalPage 3 and page 3 already asked for, nothing is sent; with page 2,
                // page 3 is requested.
                if (totalPage > pageindex) {
                    pageindex++;
                    loadData(mDate, pageindex);
                }
            }
        });

        loadData("", 1);
    }

    @Override
    public void onConnectParameter(BundleMap dataMap, int pos) {
    }

    /**
     * Restarts at page 1; the caller then loads that page with its date (a load here with the last
     * date could answer after it and show the unfiltered list).
     */
    public void dataClear() {
            pageindex = 1;
    }

    /**
     * The date is kept even when nothing is sent, and currentPage goes out as text, for example
     * "2".
     */
    public void loadData(String date, int pageindex) {
        mDate = date;
        // Before its view is made the page has nowhere to show a reply; initView loads it then.
        if (mSwipeRefresh == null) {
            return;
        }

        // Binding to DESTROY_VIEW disposes the request when the view goes, so no reply reaches
        // views that unbind has cleared.
        Api.getInstance().getOrderList(JsonTool.build("getOrderList").put("token", AppApplication.token).put("times", date).put("states",TextUtils.isEmpty(paystatus)?"":paystatus).put("currentPage", String.valueOf(pageindex)).getRequestBody()).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .compose(this.<Result<List<Appointment>>>bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe(new Observer<Result<List<Appointment>>>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Result<List<Appointment>> result) {
                // OK of 1 marks success. Any other value shows the server's MSG and leaves the
                // list and spinner as they were.
                if (result.OK == 1) {
                    totalPage=result.totalPage;
                    if (mSwipeRefresh.isRefreshing()) {
                        mSwipeRefresh.setRefreshing(false);
                    }
                    // The empty-data panel shows whenever this reply has no rows, whether data is
                    // null or an empty list.
                    mLlNoneData.setVisibility(result.data != null && result.data.size() >= 1 ? View.GONE : View.VISIBLE);
                    // pageindex here is the page this request asked for, not the field, so each
                    // reply is placed by its own page number.
                    if (pageindex == 1) {
                        mAdapter.refreshData(result.data);
                    } else if (result.totalPage>= pageindex) {
                        mAdapter.addData(result.data);
                    }
                    // The footer offers more while the total exceeds this page: page 2 of 3 keeps
                    // it, page 3 of 3 hides it.
                    mViewRecycler.setFootViewStatus(result.totalPage > pageindex ? true : false, mAdapter.getData().size());
                } else {
                    ToastUtil.show(getActivity(),result.MSG);
                }
            }

            @Override
            public void onError(Throwable e) {
                // The spinner is reset and a later page that failed is asked for again by the next
                // scroll; the list is left as it was.
                if (mSwipeRefresh.isRefreshing()) {
                    mSwipeRefresh.setRefreshing(false);
                }
                if (pageindex > 1) {
                    // Uses the request's page, so a failed page 3 sets the field to 2 and the next
                    // scroll asks for 3 again.
                    MyOrderFragment.this.pageindex = pageindex - 1;
                }
                ToastUtil.show(getActivity(), "网络异常，请稍后重试");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

}
