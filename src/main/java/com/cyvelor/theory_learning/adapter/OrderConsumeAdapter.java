/*
 * Shows a user's payment orders, each with a picture, creation time, title, school, vehicle class,
 * amount and a status label. Its action buttons depend on the order's status. The status code
 * picks the buttons and the label, and taps go to the IOrderConsume owner, which pays, cancels or
 * evaluates. The adapter changes no order itself. Pictures load through Picasso at 300 by 300 with
 * center cropping, and the default image is used when there is no URL.
 */
package com.cyvelor.theory_learning.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvelor.theory_learning.R;
import com.cyvelor.theory_learning.bean.OrderConsume;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 *支付订单
 */
public class OrderConsumeAdapter extends BaseListAdapter<OrderConsume> {
    /**
     * Receives the button taps; when it is null, the buttons do nothing.
     */
    IOrderConsume orderConsume;

    public OrderConsumeAdapter(List<OrderConsume> list, IOrderConsume orderConsume) {
        super(list);
        this.orderConsume = orderConsume;
    }

    @Override
    public ViewHolder getViewHolder(View convertView, final ViewGroup parent, int position) {
        ViewHolder holder = ViewHolder.get(parent.getContext(), convertView, parent, R.layout.list_item_order_consume);
        TextView tvDate = holder.findViewById(R.id.tv_date);
        TextView tvStatus = holder.findViewById(R.id.tv_statusstr);
        TextView tvPayName = holder.findViewById(R.id.tv_pay_name);
        TextView tvSchoolName = holder.findViewById(R.id.tv_school_name);
        TextView tvCarClass = holder.findViewById(R.id.tv_car_class);
        TextView tvTotalPrice = holder.findViewById(R.id.tv_total_price);
        Button btnCancel = holder.findViewById(R.id.btn_cancel);
        Button btnPay = holder.findViewById(R.id.btn_pay);
        ImageView ivImg = holder.findViewById(R.id.iv_img);
        final OrderConsume item = list.get(position);
        if (!TextUtils.isEmpty(item.headpic)) {
            Picasso.with(parent.getContext()).load(item.headpic).resize(300, 300).centerCrop().error(R.mipmap.default_img).placeholder(R.mipmap.default_img).centerCrop().into(ivImg);
        } else {
            // When there is no URL, any load still pending for a reused image view is cancelled so
            // it cannot replace the default image later.
            Picasso.with(parent.getContext()).cancelRequest(ivImg);
            ivImg.setImageResource(R.mipmap.default_img);
        }
        // Stays empty for status codes outside -1 to 5, so such orders show no label.
        String statusText = "";
        tvDate.setText("" + item.createtime);
        tvPayName.setText(item.tilte);
        // aab002 is shown after the school label and evaluate after the vehicle-class label.
        tvSchoolName.setText("报名驾校：" + item.aab002);
        tvCarClass.setText("报名车型：" + item.evaluate);
        tvTotalPrice.setText("" + item.payamount);
        // Each handled branch sets the visibility of both buttons. Status 0 (awaiting payment)
        // shows both Cancel and Pay. Status 1 (awaiting review) shows only the second button,
        // relabelled for evaluation. Every other handled status hides both.
        switch (item.status) {
            case -1://取消
                statusText = "取消";
                btnCancel.setVisibility(View.GONE);
                btnPay.setVisibility(View.GONE);
                break;
            case 0:
                statusText = "待付款";
                btnCancel.setVisibility(View.VISIBLE);
                btnPay.setVisibility(View.VISIBLE);
                btnPay.setText("付款");
                // The listeners capture this row's item, so the callback gets the order that is on
                // screen.
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (orderConsume != null) {
                            orderConsume.cancelOrder(item);
                        }
                    }
                });
                btnPay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (orderConsume != null) {
                            orderConsume.payOrder(item);
                        }
                    }
                });
                break;
            case 1://待评价
                statusText = "待评价";
                btnCancel.setVisibility(View.GONE);
                btnPay.setVisibility(View.VISIBLE);
                btnPay.setText("评价");
                // The same button is used for paying and for evaluating; setting its listener here
                // replaces the pay listener, so a reused view sends evaluation for this order.
                btnPay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (orderConsume != null) {
                            orderConsume.evaluation(item);
                        }
                    }
                });
                break;
            case 2://已评价
                statusText = "已评价";
                btnCancel.setVisibility(View.GONE);
                btnPay.setVisibility(View.GONE);
                break;
            // Status 3 is an order that was never paid and has expired, so it offers no action.
            case 3://未支付,过期作废
                statusText = "未支付,过期作废";
                btnCancel.setVisibility(View.GONE);
                btnPay.setVisibility(View.GONE);
                break;
            case 4://申请退款中
                statusText = "申请退款中";
                btnCancel.setVisibility(View.GONE);
                btnPay.setVisibility(View.GONE);
                break;
            case 5://已退款
                statusText = "已退款";
                btnCancel.setVisibility(View.GONE);
                btnPay.setVisibility(View.GONE);
                break;
        }
        tvStatus.setText(statusText);

        return holder;
    }

    /**
     * The actions the host screen carries out for a tapped order; each one gets the full order
     * bean.
     */
    public interface IOrderConsume {
        void payOrder(OrderConsume orderConsume);

        void cancelOrder(OrderConsume orderConsume);

        void evaluation(OrderConsume orderConsume);
    }
}
