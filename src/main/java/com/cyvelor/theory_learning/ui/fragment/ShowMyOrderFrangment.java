/*
 * Shows one page-by-page list of the student's appointment orders, filtered by a pay-status code
 * fixed at construction. loadData sends the token, date, status and page number to the order-list
 * API. On the main thread it merges the reply into the shared list field through
 * ResultUtils.addData, and the isClear flag is passed on for that merge. The inner adapter reads
 * rows from that same list and copies its size into dataSize whenever it is notified. The ll_null
 * empty-state view is shown or hidden from the list size after each load, and again on resume when
 * the list is still empty.
 */
package com.cyvelor.theory_learning.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.view.pullview.AbPullListView;
import com.cyvelor.theory_learning.R;
import com.cyvelor.theory_learning.adapter.BaseArrayListAdapter;
import com.cyvelor.theory_learning.api.Api;
import com.cyvelor.theory_learning.application.AppApplication;
import com.cyvelor.theory_learning.bean.Appointment;
import com.cyvelor.theory_learning.bean.Result;
import com.cyvelor.theory_learning.ui.activity.AppointmentOrderActivity;
import com.cyvelor.theory_learning.ui.activity.BaseFragmentActivity;
import com.cyvelor.theory_learning.utils.JsonTool;
import com.cyvelor.theory_learning.utils.ResultUtils;
import com.cyvelor.theory_learning.view.CircleImageView;
import com.squareup.picasso.Picasso;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class ShowMyOrderFrangment extends BaseFragment {
    /**
     * Page size for the order list; the request built in loadData does not send it.
     */
    private final int pagesize = 5;
    /**
     * Backing data shared by loadData, which fills it, and ListItemAdapter, which reads rows from
     * it by position.
     */
    List<Appointment> list = new ArrayList<>();
    /**
     * One-based page number sent as currentPage; dataClear puts it back to 1.
     */
    private int pageindex = 1;
    /**
     * Last date passed to loadData, kept so that onResume and dataClear can repeat the same query.
     */
    private String mDate = "";
    private TextView tv_date, tv_week;
    private RelativeLayout layoutDate;
    private MyOrderFragment fatherFragment;
    private int mYear;
    private int mMonth;
    private int mDay;
    /**
     * Status code used as the states filter; "0" is sent as an empty string. It stays "" when the
     * no-argument constructor is used.
     */
    private String paystatus = "";
    private BaseFragmentActivity mActivity;

    private ListItemAdapter listItemAdapter = null;
    private AbPullListView lv = null;
    private LinearLayout ll_null;
    int totalPage;

    public ShowMyOrderFrangment() {
    }

    @SuppressLint("ValidFragment")
    public ShowMyOrderFrangment(String status, AppointmentOrderActivity activity) {
        paystatus = status;
        mActivity = activity;
    }

    @SuppressLint("ValidFragment")
    public ShowMyOrderFrangment(String status, BaseFragmentActivity activity, MyOrderFragment fatherFragment) {
        paystatus = status;
        mActivity = activity;
        this.fatherFragment = fatherFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.show_myorder_fragment, container, false);
    }

    /**
     * Restarts from the first page and reloads the last date with isClear set, so the reply is
     * handed to ResultUtils.addData as a fresh result.
     */
    public void dataClear() {
        this.pageindex = 1;
        loadData(mDate, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The request is asynchronous, so the emptiness check below sees the list as it was before
        // this reply arrives; onNext sets the empty view again once data comes in.
        loadData(mDate);

        if (list.isEmpty())//判断list是否为空
            ll_null.setVisibility(View.VISIBLE);//显示为空时文字
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void loadData(String date) {
        loadData(date, false);
    }

    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Storing the date first lets later dataClear and onResume calls reuse it. The call is made on
     * a new thread and observed on the main thread, because onNext touches views and the adapter.
     */
    public void loadData(final String date, final boolean isClear) {
        mDate = date;

        Api.getInstance().getOrderList(JsonTool.build("getOrderList")
                .put("token", AppApplication.token)
                .put("times", date)
                .put("states", paystatus.equals("0") ? "" : paystatus)
                .put("currentPage", pageindex)
                .getRequestBody())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<List<Appointment>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result<List<Appointment>> result) {
                        // Keeps the server's page count for paging decisions.
                        totalPage = result.totalPage;
                        ResultUtils.addData(result,list,isClear);
                        ll_null.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
                        // Runs after the list is updated, so the adapter's dataSize override picks
                        // up the new size.
                        listItemAdapter.notifyDataSetChanged();
                        setData();
                        // Both the pull-down refresh and the load-more indicators are stopped,
                        // whichever gesture started the request.
                        lv.stopRefresh();
                        lv.stopLoadMore();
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
     * Changes visibility only when it differs from the target state: hidden for a non-empty list,
     * shown for an empty one.
     */
    private void setData() {
        if (!list.isEmpty()) {
            if (ll_null.getVisibility() != View.GONE)
                ll_null.setVisibility(View.GONE);
        } else {
            if (ll_null.getVisibility() != View.VISIBLE)
                ll_null.setVisibility(View.VISIBLE);
        }
    }

    class ListItemAdapter extends BaseArrayListAdapter {

        /**
         * dataSize starts at the list size when the adapter is built.
         */
        public ListItemAdapter() {
            if (list != null)
                dataSize = list.size();
        }

        @Override
        public void notifyDataSetChanged() {
            // dataSize is refreshed before the base class is notified, so the base adapter counts
            // rows against the current list length.
            if (list != null)
                dataSize = list.size();
            super.notifyDataSetChanged();
        }

        @Override
        public ViewHolder getViewHolder(View contentView,
                                        ViewGroup parent, int position) {
            // Binds row layout list_item_myorder; the row data comes from list at the same
            // position.
            final ViewHolder holder = ViewHolder.get(getActivity()
                            .getApplicationContext(), contentView, parent,
                    R.layout.list_item_myorder);
            TextView tv_status;// 状态
            TextView tv_date, tv_week;// 预约时间
            TextView tv_total_time;// 学车时长
            TextView tv_price;// 费用共计
            TextView coach_name;// 教练名字
            CircleImageView iv_head;// 头像
            Button btn_order_details;// 订单详情
            Button btn_delete_order;// 删除订单
            final Button btn_pay;// 支付
            tv_status = holder.findViewById(R.id.tv_status);
            tv_date = holder.findViewById(R.id.tv_date);
            tv_week = holder.findViewById(R.id.tv_week);
            tv_total_time = holder.findViewById(R.id.tv_total_time);
            tv_price = holder.findViewById(R.id.tv_price);
            coach_name = holder.findViewById(R.id.tv_coach_name);
            iv_head = holder.findViewById(R.id.iv_head);
            btn_order_details = holder
                    .findViewById(R.id.btn_order_details);
            btn_delete_order = holder
                    .findViewById(R.id.btn_delete_order);
            btn_pay = holder.findViewById(R.id.btn_pay);
            final Appointment appointment = list.get(position);
            // 定义数据
            tv_status.setText(appointment.statusmsg);
            // With no head picture URL, Picasso is not called for this row. Otherwise it loads a
            // 120 by 120 centre-cropped image and shows the default image while loading and on
            // error.
            if (!TextUtils.isEmpty(appointment.headpic)) {
                Picasso.with(mActivity) //
                        .load(appointment.headpic) //
                        .resize(120, 120) //
                        .error(R.mipmap.default_img) //
                        .placeholder(R.mipmap.default_img) //
                        .centerCrop() //
                        .into(iv_head);
            }
            coach_name.setText(appointment.coachname);
            tv_date.setText(appointment.daytime);
            String weekDay = appointment.weekDay;

            // Weekday text containing the Saturday or Sunday characters gets the yellow rounded
            // background.
            if (weekDay.contains("六")
                    || weekDay.contains("日")
                    || weekDay.contains("天")) {
                holder.findViewById(R.id.tv_week).setBackgroundResource(
                        R.drawable.radius_all_yellow);
            }

            tv_week.setText(weekDay);
            tv_total_time.setText(appointment.countcourse + "小时学车费用");
            tv_price.setText("费用共计¥ " + appointment.payamount);

            // Only status 0 gets a clickable order-details button with the white background; every
            // other status gets a grey, non-clickable one.
            if (appointment.status == 0) {
                btn_order_details.setClickable(true);
                btn_order_details
                        .setBackgroundResource(R.drawable.radius_btn_all_white);
                btn_order_details.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                    }
                });
            } else {
                btn_order_details.setClickable(false);
                btn_order_details
                        .setBackgroundResource(R.drawable.radius_btn_all_gray);
            }
            // The literal comes first so that a null apply type falls through to the else branch
            // instead of throwing. Apply type "1" is the only case where status 1 means awaiting
            // payment.
            if ("1".equals(AppApplication.student.getApplyType()))
            {
                switch (appointment.status) {
                    case 0:// 待审核
                        btn_pay.setText("待审核");
                        btn_pay.setBackgroundResource(R.drawable.radius_btn_all_gray);
                        btn_pay.setClickable(false);
                        break;
                    case 1:// 待付款
                        btn_pay.setText("付款");
                        btn_pay.setBackgroundResource(R.drawable.radius_btn_all_blue);
                        // Status 1 here shows a blue pay button whose click only shows a toast.
                        btn_pay.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Toast.makeText(getActivity(), "支付订单", Toast.LENGTH_SHORT).show();
                            }
                        });
                        break;
                    case 2:// 待评价
                        btn_pay.setText("评价");
                        btn_pay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                        break;
                    case 3:// 已评价
                        btn_pay.setText("已评价");
                        btn_pay.setBackgroundResource(R.drawable.radius_btn_all_gray);
                        btn_pay.setClickable(false);
                        break;
                    case 5:// 取消1
                    case 4:// 取消2
                        btn_pay.setText("已取消");
                        btn_pay.setBackgroundResource(R.drawable.radius_btn_all_gray);
                        btn_pay.setClickable(false);
                        break;
                }
            } else {
                // Without apply type "1", statuses 1 and 2 both show the evaluate button. Statuses
                // outside 0 to 5 in either branch leave btn_pay as the layout or an earlier
                // binding left it.
                switch (appointment.status) {
                    case 0:// 待审核
                        btn_pay.setText("待审核");
                        btn_pay.setBackgroundResource(R.drawable.radius_btn_all_gray);
                        btn_pay.setClickable(false);
                        break;
                    case 1:// 待评价
                    case 2:// 待评价
                        btn_pay.setText("评价");
                        btn_pay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                        break;
                    case 3:// 已评价
                        btn_pay.setText("已评价");
                        btn_pay.setBackgroundResource(R.drawable.radius_btn_all_gray);
                        btn_pay.setClickable(false);
                        break;
                    case 5:// 取消1
                    case 4:// 取消2
                        btn_pay.setText("已取消");
                        btn_pay.setBackgroundResource(R.drawable.radius_btn_all_gray);
                        btn_pay.setClickable(false);
                        break;
                }
            }
            return holder;
        }
    }

}
