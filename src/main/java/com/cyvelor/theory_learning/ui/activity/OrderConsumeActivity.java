/*
 * Lists the user's orders in a pull-to-refresh list and lets the user cancel or pay each one. The
 * list is reloaded from the server on every resume and on every pull-down. Replies are handled on
 * the main thread: a success refills the list that the adapter reads, an OK of -1 sends the user
 * to login, and any other code shows the server's MSG. The adapter calls back through
 * IOrderConsume. Cancelling posts the order id and reloads the list on success. Paying packs the
 * order into a PayOrder JSON extra for PayActivity.
 */
package com.cyvelor.theory_learning.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.cyvelor.theory_learning.R;
import com.cyvelor.theory_learning.adapter.OrderConsumeAdapter;
import com.cyvelor.theory_learning.api.Api;
import com.cyvelor.theory_learning.application.AppApplication;
import com.cyvelor.theory_learning.bean.OrderConsume;
import com.cyvelor.theory_learning.bean.PayOrder;
import com.cyvelor.theory_learning.bean.Result;
import com.cyvelor.theory_learning.utils.GsonUtil;
import com.cyvelor.theory_learning.utils.JsonTool;
import com.cyvelor.theory_learning.utils.ResultUtils;
import com.cyvelor.theory_learning.utils.ToastUtil;
import com.cyvelor.theory_learning.widgets.CommonProgressBar;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class OrderConsumeActivity extends BaseActivity implements OrderConsumeAdapter.IOrderConsume {

    @BindView(R.id.lv)
    AbPullListView lv;
    OrderConsumeAdapter adapter;
    /**
     * The adapter is built over this same list instance, so a refresh fills it in place and then
     * notifies the adapter instead of replacing the list.
     */
    List<OrderConsume> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_consume);
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here also refreshes the list when the user comes back from PayActivity or
        // LoginActivity.
        getData();
    }

    private void init() {
        adapter = new OrderConsumeAdapter(list, this);
        lv.setAdapter(adapter);
        // Only pull-down refresh is enabled, because one applist request returns the whole list;
        // onLoadMore is left empty to match.
        lv.setPullLoadEnable(false);
        lv.setPullRefreshEnable(true);
        lv.setAbOnListViewListener(new AbOnListViewListener() {
            @Override
            public void onRefresh() {
                getData();
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    private void getData() {
        // This progress bar is dismissed only in onError or onComplete, not in onNext.
        CommonProgressBar.showProgressBar(this, "加载中…");
        // The request carries only the stored token, so it fails with OK -1 after the login
        // expires.
        Api.getInstance().applist(JsonTool.build("applist")
                .put("token", AppApplication.token)
                .getRequestBody())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<List<OrderConsume>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    // A null result is ignored, and the list keeps its previous rows.
                    @Override
                    public void onNext(Result<List<OrderConsume>> result) {
                        if (result != null) {
                            if (result.OK == 1) {
                                // ResultUtils merges the reply into the shared list, and the
                                // adapter is then told to redraw.
                                ResultUtils.addData(result, list, true);
                                adapter.notifyDataSetChanged();
                            } else if (result.OK == -1) {
                                ToastUtil.show(OrderConsumeActivity.this, "登录过期，请重新登录");
                                startCommonActivity(LoginActivity.class);
                            } else {
                                ToastUtil.show(OrderConsumeActivity.this, result.MSG);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // stopRefresh runs on both error and completion, so the pull-down header
                        // always closes even when the request fails.
                        lv.stopRefresh();
                        CommonProgressBar.dismiss();
                    }

                    @Override
                    public void onComplete() {
                        lv.stopRefresh();
                        CommonProgressBar.dismiss();
                    }
                });
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void cancelOrder(OrderConsume order) {
        // Unlike getData, this progress bar is dismissed as soon as a reply arrives in onNext, or
        // in onError; onComplete has nothing left to do.
        CommonProgressBar.showProgressBar(this, "正在取消…");
        Api.getInstance().cancel(JsonTool.build("applist")
                .put("token", AppApplication.token)
                .put("orderid", order.orderid)
                .getRequestBody())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result result) {
                        CommonProgressBar.dismiss();
                        if (result != null) {
                            if (result.OK == 1) {
                                // On success the whole list is fetched again to show the order's
                                // new state; getData opens its own progress bar.
                                getData();
                            } else if (result.OK == -1) {
                                ToastUtil.show(OrderConsumeActivity.this, "登录过期，请重新登录");
                                startCommonActivity(LoginActivity.class);
                            } else {
                                ToastUtil.show(OrderConsumeActivity.this, result.MSG);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        CommonProgressBar.dismiss();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void payOrder(OrderConsume order) {
        // The order id becomes businessid, which PayActivity sends to the server as order_id. The
        // product name is aab002 followed by a fixed suffix.
        PayOrder payOrder = new PayOrder();
        payOrder.amount = order.payamount;
        payOrder.businessid = order.orderid;
        payOrder.productname = order.aab002 +"报名费用";
        // The PayOrder is passed as a JSON string under the key "PayOrder", the key
        // PayActivity.init reads back.
        startActivity(new Intent(this, PayActivity.class).putExtra("PayOrder", GsonUtil.ObjectToString(payOrder)));
    }

    @Override
    public void evaluation(OrderConsume order) {

    }
}
