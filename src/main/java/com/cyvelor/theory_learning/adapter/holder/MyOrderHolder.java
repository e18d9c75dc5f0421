/*
 * Binds one appointment order row in a RecyclerView list. fillData copies the Appointment's status
 * message, coach avatar and name, date, weekday, hours and amount into views that ButterKnife
 * binds. From the numeric status it then sets the pay button's text, background and click
 * behaviour, and decides whether the order-details button responds. A status-1 order gets a
 * listener that builds a PayOrder and opens PayActivity, while the details button reaches
 * onViewClicked through the listener MyOrderHolder_ViewBinding attaches. Holders are reused across
 * rows, so each bind sets the text and background of both buttons again.
 */
package com.cyvelor.theory_learning.adapter.holder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvelor.theory_learning.R;
import com.cyvelor.theory_learning.application.AppApplication;
import com.cyvelor.theory_learning.bean.Appointment;
import com.cyvelor.theory_learning.bean.PayOrder;
import com.cyvelor.theory_learning.ui.activity.MyOrderDetailsActivity;
import com.cyvelor.theory_learning.ui.activity.PayActivity;
import com.cyvelor.theory_learning.utils.GsonUtil;
import com.cyvelor.theory_learning.utils.glide.GlideImageUtil;
import com.cyvelor.theory_learning.view.CircleImageView;

public class MyOrderHolder extends BaseRecyclerViewHolder<Appointment> {
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.tv_week)
    TextView mTvWeek;
    @BindView(R.id.tv_status)
    TextView mTvStatus;
    @BindView(R.id.iv_head)
    CircleImageView mIvHead;
    @BindView(R.id.tv_coach_name)
    TextView mTvCoachName;
    @BindView(R.id.tv_total_time)
    TextView mTvTotalTime;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.btn_order_details)
    Button mBtnOrderDetails;
    @BindView(R.id.btn_pay)
    Button mBtnPay;

    public MyOrderHolder(View itemView, Context context, BaseRecyclerViewHeadFootAdapter baseAdapter) {
        super(itemView, context, baseAdapter);
        // ButterKnife.bind finds MyOrderHolder_ViewBinding and runs its constructor, which fills
        // the @BindView fields and attaches the click listeners. It must run before fillData
        // touches any field, or those fields are still null.
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void fillData(Appointment appointment, int position) {
        // The base call comes before the null check, so it runs even for a null appointment; on
        // null this method returns early and the views keep whatever an earlier row put in them.
        super.fillData(appointment, position);
        if (appointment == null) {
            return;
        }
        mTvStatus.setText(appointment.statusmsg);
        // Loads appointment.headpic into the circular avatar through the app's Glide helper, using
        // the holder's context.
        GlideImageUtil.load(context, appointment.headpic, mIvHead);
        //显示教练名称
        mTvCoachName.setText(appointment.coachname);
        //预约日期
        mTvDate.setText(appointment.daytime);
        //星期
        String week = appointment.weekDay;
        // Weekday strings containing 六 (Saturday) or 日/天 (Sunday) get the yellow badge, so "星期六"
        // turns yellow and "星期三" stays blue.
        if (week.contains("六") ||
                week.contains("日") ||
                week.contains("天")) {
            mTvWeek.setBackgroundResource(R.drawable.radius_all_yellow);
        } else {
            mTvWeek.setBackgroundResource(R.drawable.radius_btn_all_blue);
        }
        mTvWeek.setText(week);

        //小时
        status:{
            // With countcourse 2 and payamount 200, the two labels read "2小时学车费用" and "费用共计¥ 200".
            mTvTotalTime.setText(appointment.countcourse + "小时" + "学车费用");
            mTvPrice.setText("费用共计¥ " + appointment.payamount);
            //订单状态：0待审核  1待支付  2待评价  3已评价  -1未通过  4、5已取消
            if (appointment.status == 0) {
                mBtnOrderDetails.setClickable(true);
                mBtnOrderDetails.setBackgroundResource(R.drawable.radius_btn_all_white);//订单明细
            } else {
                mBtnOrderDetails.setClickable(false);
                mBtnOrderDetails.setBackgroundResource(R.drawable.radius_btn_all_gray);//订单明细
            }

            // Comparing with the constant first returns false instead of throwing when the apply
            // type is null. Both branches map each status to the same label, colour and click
            // behaviour.
            if ("1".equals(AppApplication.student.getApplyType())) {
                // Only status 1 (pay) and 2 (evaluate) use the blue background with a listener;
                // every other code is gray and not clickable. Any unlisted code falls to default,
                // so a status of 7 shows "已取消" like 4 and 5.
                switch (appointment.status) {
                    case 0:
                        mBtnPay.setText("待审核");
                        mBtnPay.setBackgroundResource(R.drawable.radius_btn_all_gray);
                        mBtnPay.setClickable(false);
                        break;

                    case 1:
                        mBtnPay.setText("付款");
                        mBtnPay.setBackgroundResource(R.drawable.radius_btn_all_blue);
                        // setOnClickListener replaces the debounced listener the binding put on
                        // btn_pay and makes the button clickable again, so a tap calls pay
                        // directly instead of going through onViewClicked.
                        mBtnPay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pay(appointment);
                            }
                        });
                        break;

                    case 2:
                        mBtnPay.setText("评价");
                        mBtnPay.setBackgroundResource(R.drawable.radius_btn_all_blue);
                        mBtnPay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                        break;

                    case 3:
                        mBtnPay.setText("已评价");
                        mBtnPay.setBackgroundResource(R.drawable.radius_btn_all_gray);
                        mBtnPay.setClickable(false);
                        break;
                    case 4:
                        mBtnPay.setText("已取消");
                        mBtnPay.setBackgroundResource(R.drawable.radius_btn_all_gray);
                        mBtnPay.setClickable(false);
                        break;

                    case -1:
                        mBtnPay.setText("未通过");
                        mBtnPay.setBackgroundResource(R.drawable.radius_btn_all_gray);
                        mBtnPay.setClickable(false);
                        break;

                    case 5:
                        mBtnPay.setText("已取消");
                        mBtnPay.setBackgroundResource(R.drawable.radius_btn_all_gray);
                        mBtnPay.setClickable(false);
                        break;
                    default:
                        mBtnPay.setText("已取消");
                        mBtnPay.setBackgroundResource(R.drawable.radius_btn_all_gray);
                        mBtnPay.setClickable(false);
                        break;
                }
            } else {

                // Same status mapping as the branch above.
                switch (appointment.status) {
                    case 0:
                        mBtnPay.setText("待审核");
                        mBtnPay.setBackgroundResource(R.drawable.radius_btn_all_gray);
                        mBtnPay.setClickable(false);
                        break;

                    case 1:
                        mBtnPay.setText("付款");
                        mBtnPay.setBackgroundResource(R.drawable.radius_btn_all_blue);
                        mBtnPay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pay(appointment);
                            }
                        });
                        break;

                    case 2:
                        mBtnPay.setText("评价");
                        mBtnPay.setBackgroundResource(R.drawable.radius_btn_all_blue);
                        mBtnPay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                        break;

                    case 3:
                        mBtnPay.setText("已评价");
                        mBtnPay.setBackgroundResource(R.drawable.radius_btn_all_gray);
                        mBtnPay.setClickable(false);
                        break;
                    case 4:
                        mBtnPay.setText("已取消");
                        mBtnPay.setBackgroundResource(R.drawable.radius_btn_all_gray);
                        mBtnPay.setClickable(false);
                        break;

                    case -1:
                        mBtnPay.setText("未通过");
                        mBtnPay.setBackgroundResource(R.drawable.radius_btn_all_gray);
                        mBtnPay.setClickable(false);
                        break;

                    case 5:
                        mBtnPay.setText("已取消");
                        mBtnPay.setBackgroundResource(R.drawable.radius_btn_all_gray);
                        mBtnPay.setClickable(false);
                        break;
                    default:
                        mBtnPay.setText("已取消");
                        mBtnPay.setBackgroundResource(R.drawable.radius_btn_all_gray);
                        mBtnPay.setClickable(false);
                        break;
                }
            }
        }

    }

    /**
     * 付款：把该预约订单交给 PayActivity 支付
     */
    private void pay(Appointment appointment) {
        // Builds the payment request from the appointment: the appointment id becomes businessid,
        // payamount becomes amount, and a coachname of "A" gives the product name "A教练学车费用".
        PayOrder payOrder = new PayOrder();
        payOrder.businessid = appointment.id;
        payOrder.amount = appointment.payamount;
        payOrder.productname = appointment.coachname + "教练学车费用";
        // The order travels as a string from GsonUtil under the "PayOrder" extra, with "courseSub"
        // as the pay source. The key names must match what PayActivity reads.
        context.startActivity(new Intent(context, PayActivity.class)
                .putExtra("PayOrder", GsonUtil.ObjectToString(payOrder)).putExtra("paySourceType", "courseSub"));
    }

    /**
     * Receives taps forwarded by MyOrderHolder_ViewBinding. The details case uses the id of the
     * base holder's data. The delete and pay cases do nothing here, and once fillData has set its
     * own listener on btn_pay, taps on that button no longer arrive here.
     */
    @OnClick({R.id.btn_order_details, R.id.btn_pay, R.id.btn_delete_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_order_details:
                MyOrderDetailsActivity.startIntentActivity(context, data.id);
                break;
            case R.id.btn_delete_order:
                //删除订单

                break;
            case R.id.btn_pay:
                break;
        }
    }
}
