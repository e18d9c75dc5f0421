/*
 * Renders each Appointment as a list row showing the avatar, date, weekday, status text, coach
 * name, course count, one sub-row per booked time slot, and the total price. Which of the cancel
 * and evaluation buttons show, and what they do, depends on the student's apply type read from
 * AppApplication.student and on the appointment's numeric status. Paying a deposit opens
 * PayActivity with a serialized PayOrder, while cancelling is handed back to the
 * IAppointmentAdapter callback given to the constructor. Rows are recycled through
 * BaseListAdapter.ViewHolder, so any view touched here may still hold state from an earlier
 * appointment.
 */
package com.cyvelor.theory_learning.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvelor.theory_learning.R;
import com.cyvelor.theory_learning.application.AppApplication;
import com.cyvelor.theory_learning.bean.Appointment;
import com.cyvelor.theory_learning.bean.PayOrder;
import com.cyvelor.theory_learning.ui.activity.PayActivity;
import com.cyvelor.theory_learning.utils.CallTool;
import com.cyvelor.theory_learning.utils.GsonUtil;
import com.cyvelor.theory_learning.view.CircleImageView;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AppointmentAdapter extends BaseListAdapter<Appointment> {
    /**
     * formatc parses daytime in the status checks below, so daytime must have the yyyy-MM-dd
     * HH:mm:ss shape for the evaluation button to be set.
     */
    public SimpleDateFormat formatc= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd");
    LayoutInflater mLayoutInflater;
    IAppointmentAdapter iAdapter;
    public AppointmentAdapter(List<Appointment> list, LayoutInflater mLayoutInflater, IAppointmentAdapter callback) {
        super(list);
        this.mLayoutInflater = mLayoutInflater;
        this.iAdapter=callback;
    }

    /**
     * Implemented by the list's owner to perform the cancellation; the adapter only passes on the
     * tapped appointment.
     */
    public interface IAppointmentAdapter{
        void cancelAppointment(Appointment appointment);
    }
    @Override
    public ViewHolder getViewHolder(View convertView, ViewGroup parent, int position) {
        final ViewHolder holder = ViewHolder.get(parent.getContext(), convertView, parent,
                R.layout.list_item_appointment);
        final CircleImageView head = holder.findViewById(R.id.iv_head);
        final TextView date = holder.findViewById(R.id.tv_date);
        final TextView week = holder.findViewById(R.id.tv_week);
        final TextView status = holder.findViewById(R.id.tv_status);
        final TextView coachName = holder.findViewById(R.id.tv_coach_name);
        final TextView totalTime = holder.findViewById(R.id.tv_total_time);
        final TextView totalPrice = holder.findViewById(R.id.tv_total_price);
        final Button call = holder.findViewById(R.id.btn_call);
        final Button evaluation = holder.findViewById(R.id.btn_evaluation);
        final Button btn_cancel = holder.findViewById(R.id.btn_cancel);
        final TextView time_count=holder.findViewById(R.id.tv_time_count);
        final View  pay_notice=holder.findViewById(R.id.ll_pay_notice);
        final LinearLayout ll_times=holder.findViewById(R.id.ll_times);
        final Appointment appointment = list.get(position);
        if(!TextUtils.isEmpty(appointment.headpic)){
        // Picasso scales the avatar to 200x200 and shows default_img while loading or on error. An
        // empty headpic skips loading altogether.
        Picasso.with(parent.getContext()).load(appointment.headpic).resize(200,200).error(R.mipmap.default_img).placeholder(R.mipmap.default_img).into(head);}
        date.setText(appointment.daytime);
        week.setText(appointment.weekDay);
        status.setText(appointment.statusmsg);
        coachName.setText(appointment.coachname);
        totalTime.setText(""+appointment.countcourse);
        if(!TextUtils.isEmpty(appointment.courses)){
            // courses is a comma-separated list of slot labels: for "08:00-09:00,09:00-10:00" two
            // sub-rows are added, each priced with the same courseamount. Clearing first stops a
            // recycled row from keeping the slots of the appointment it showed before.
            String[] times=appointment.courses.split(",");
            ll_times.removeAllViews();
            for(String time:times) {
                View view = mLayoutInflater.inflate(R.layout.list_item_appointment_item, null);
                TextView tv_time = view.findViewById(R.id.tv_time);
                TextView tv_price = view.findViewById(R.id.tv_price);
                tv_time.setText(time);
                tv_price.setText("¥ " + appointment.courseamount);
                ll_times.addView(view);
            }
        }
        // The total shown is payamount, separate from the per-slot courseamount.
        totalPrice.setText("¥ "+ appointment.payamount);

        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CallTool(parent.getContext(),appointment.phone,true);
            }
        });

        // For apply type "1", status -1 hides both buttons. Status 0 allows only cancel, 1 offers
        // cancel plus a deposit payment, 2 offers evaluation, and 3 to 6 hide both. Any other
        // status leaves both buttons as the recycled row had them.
        if("1".equals(AppApplication.student.getApplyType())) {
                switch (appointment.status) {
                    case -1:
                        btn_cancel.setVisibility(View.GONE);
                        evaluation.setVisibility(View.GONE);
                        break;
                    case 0:
                        btn_cancel.setVisibility(View.VISIBLE);
                        evaluation.setVisibility(View.GONE);
                        break;
                    case 1:
                        btn_cancel.setVisibility(View.VISIBLE);
                        evaluation.setVisibility(View.VISIBLE);
                        evaluation.setBackgroundResource(R.drawable.radius_blue_stroke_5);
                        evaluation.setText("付预约押金");
                        evaluation.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The order reuses the appointment id as businessid and payamount
                                // as the amount. PayActivity receives it as a GsonUtil string
                                // under "PayOrder", together with paySourceType "courseSub".
                                PayOrder payOrder = new PayOrder();
                                payOrder.businessid = appointment.id;
                                payOrder.amount = appointment.payamount;
                                payOrder.productname = appointment.coachname + "教练学车费用";
                                parent.getContext().startActivity(new Intent(parent.getContext(), PayActivity.class)
                                        .putExtra("PayOrder", GsonUtil.ObjectToString(payOrder)).putExtra("paySourceType", "courseSub"));
                            }
                        });
                        break;
                    case 2:
                        btn_cancel.setVisibility(View.GONE);
                        evaluation.setVisibility(View.VISIBLE);
                        evaluation.setText("评价");
                        try {
                            // Evaluation becomes clickable with the blue background only once
                            // daytime has passed; before that it is grey and cannot be clicked. If
                            // daytime does not parse with formatc, the exception is printed and
                            // the button keeps whatever clickability and background it had.
                            Date d=formatc.parse(appointment.daytime);
                            if(d.before(new Date())){//已过订单时间
                                evaluation.setClickable(true);
                                evaluation.setBackgroundResource(R.drawable.radius_bg_blue_10);
                                evaluation.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                });
                            }else{//未到订单时间
                                evaluation.setClickable(false);
                                evaluation.setBackgroundResource(R.drawable.radius_gray_bg_5);
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 3:
                        btn_cancel.setVisibility(View.GONE);
                        evaluation.setVisibility(View.GONE);
                        break;
                    case 4:
                        btn_cancel.setVisibility(View.GONE);
                        evaluation.setVisibility(View.GONE);
                        break;
                    case 5:
                        btn_cancel.setVisibility(View.GONE);
                        evaluation.setVisibility(View.GONE);
                        break;
                    case 6:
                        btn_cancel.setVisibility(View.GONE);
                        evaluation.setVisibility(View.GONE);
                        break;
                }
        } else if("2".equals(AppApplication.student.getApplyType())) {
            pay_notice.setVisibility(View.GONE);
            switch (appointment.status) {
                case -1:
                    btn_cancel.setVisibility(View.GONE);
                    evaluation.setVisibility(View.GONE);
                    break;
                case 0:
                    btn_cancel.setVisibility(View.VISIBLE);
                    evaluation.setVisibility(View.GONE);
                    break;
                case 1:
                case 2:
                    btn_cancel.setVisibility(View.GONE);
                    evaluation.setVisibility(appointment.status==1?View.GONE:View.VISIBLE);
                    evaluation.setText("评价");
                    try {
                        Date d=formatc.parse(appointment.daytime);
                        if(d.before(new Date())){//已过订单时间
                            evaluation.setClickable(true);
                            evaluation.setBackgroundResource(R.drawable.radius_bg_blue_10);
                            evaluation.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            });
                        }else{//未到订单时间
                            evaluation.setClickable(false);
                            evaluation.setBackgroundResource(R.drawable.radius_gray_bg_5);
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    break;
                case 3:
                    btn_cancel.setVisibility(View.GONE);
                    evaluation.setVisibility(View.GONE);

                    break;
                case 4:
                    btn_cancel.setVisibility(View.GONE);
                    evaluation.setVisibility(View.GONE);
                    break;
                case 5:
                    btn_cancel.setVisibility(View.GONE);
                    evaluation.setVisibility(View.GONE);
                    break;
            }
        }
        // Set on every row, even when the button is hidden; with a null callback a tap does
        // nothing.
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(iAdapter!=null){
                    iAdapter.cancelAppointment(appointment);
                }
            }
        });
        return holder;
    }

}
