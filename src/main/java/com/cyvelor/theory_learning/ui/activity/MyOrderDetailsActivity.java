/*
 * Shows one order's details. The order id comes in the starting intent, and loadData walks the
 * paged order list from page 1 with no time or state filter. It asks for the next page only when
 * the current one lacks the id. The first appointment whose id matches fills the text views
 * through showOrder. A failed response, a network error or running out of pages ends the search
 * with a toast.
 */
package com.cyvelor.theory_learning.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvelor.theory_learning.R;
import com.cyvelor.theory_learning.api.Api;
import com.cyvelor.theory_learning.application.AppApplication;
import com.cyvelor.theory_learning.bean.Appointment;
import com.cyvelor.theory_learning.bean.Result;
import com.cyvelor.theory_learning.business.Constant;
import com.cyvelor.theory_learning.utils.JsonTool;
import com.cyvelor.theory_learning.utils.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 订单明细：按订单 id 在预约订单列表中逐页查找该订单并显示
 */
public class MyOrderDetailsActivity extends BaseActivity {
    @BindView(R.id.vStatusBar)
    View mVStatusBar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_coach_name)
    TextView mTvCoachName;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.tv_courses)
    TextView mTvCourses;
    @BindView(R.id.tv_total_time)
    TextView mTvTotalTime;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.tv_status)
    TextView mTvStatus;

    /**
     * Null when the intent has no ORDER_ID extra. Then no appointment can match, and every page is
     * read before the not-found toast appears.
     */
    private String orderId;

    public static void startIntentActivity(Context context, String id) {
        Intent intent = new Intent(context, MyOrderDetailsActivity.class);
        intent.putExtra(Constant.ORDER_ID, id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order_details);
        ButterKnife.bind(this);
        setImmerseLayout(mVStatusBar);
        mTvTitle.setText("订单明细");
        mTvTitle.setGravity(Gravity.CENTER);
        orderId = getIntent().getStringExtra(Constant.ORDER_ID);
        // Pages are numbered from 1.
        loadData(1);
    }

    /**
     * Reads the unfiltered order list one page at a time until the order is found or the pages
     * run out.
     */
    private void loadData(final int pageindex) {
        Api.getInstance().getOrderList(JsonTool.build("getOrderList")
                .put("token", AppApplication.token)
                .put("times", "")
                .put("states", "")
                .put("currentPage", String.valueOf(pageindex))
                .getRequestBody())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<List<Appointment>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result<List<Appointment>> result) {
                        // A null response stops the search silently, with no toast.
                        if (result == null) {
                            return;
                        }
                        // Any OK value other than 1 ends the search at this page and shows the
                        // server's MSG.
                        if (result.OK != 1) {
                            ToastUtil.show(MyOrderDetailsActivity.this, result.MSG);
                            return;
                        }
                        if (result.data != null) {
                            for (Appointment appointment : result.data) {
                                // appointment.id is checked for null first, and equals then
                                // compares it with the extra, so a null orderId never matches.
                                if (appointment.id != null && appointment.id.equals(orderId)) {
                                    showOrder(appointment);
                                    return;
                                }
                            }
                        }
                        // Example: with totalPage 3 and the order on page 3, three requests are
                        // made, each started from the previous one's onNext. If page 3 lacks it
                        // too, 3 > 3 is false and the not-found toast shows.
                        if (result.totalPage > pageindex) {
                            loadData(pageindex + 1);
                        } else {
                            ToastUtil.show(MyOrderDetailsActivity.this, "暂无该订单信息");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error on any page ends the search, and pages already read are not
                        // requested again.
                        ToastUtil.show(MyOrderDetailsActivity.this, "订单明细获取失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Called from onNext, which runs on the main thread, so the views can be set directly. Hours
     * and price get a unit and a currency sign; for example, countcourse 2 shows as 2小时.
     */
    private void showOrder(Appointment appointment) {
        mTvCoachName.setText(appointment.coachname);
        mTvPhone.setText(appointment.phone);
        mTvDate.setText(appointment.daytime + " " + appointment.weekDay);
        mTvCourses.setText(appointment.courses);
        mTvTotalTime.setText(appointment.countcourse + "小时");
        mTvPrice.setText("¥ " + appointment.payamount);
        mTvStatus.setText(appointment.statusmsg);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
