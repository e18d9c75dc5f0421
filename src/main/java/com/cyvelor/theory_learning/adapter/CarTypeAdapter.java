/*
 * Fills each row of a school's list of car-type offers with the type name, comments, price and an
 * optional installment label, and makes the row's sign-up button open SchoolSignUpActivity. The
 * school name and number given at construction are shared by every row. They are sent on with the
 * chosen offer, which GsonUtil turns into a JSON string so the next screen gets the whole bean in
 * one extra.
 */
package com.cyvelor.theory_learning.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvelor.theory_learning.R;
import com.cyvelor.theory_learning.bean.SchoolDetail;
import com.cyvelor.theory_learning.business.Constant;
import com.cyvelor.theory_learning.ui.activity.SchoolSignUpActivity;
import com.cyvelor.theory_learning.utils.GsonUtil;

import java.util.List;

/**
 *学车类型
 */
public class CarTypeAdapter extends BaseListAdapter<SchoolDetail.CarTypeListBean> {
    /**
     * Held only so it can be sent as an extra when a row's sign-up button is tapped.
     */
    private String schoolname;
    private int schoolnum;

    public CarTypeAdapter(List<SchoolDetail.CarTypeListBean> list, String schoolname, int schoolnum) {
        super(list);
        this.schoolname = schoolname;
        this.schoolnum = schoolnum;
    }

    @Override
    public ViewHolder getViewHolder(View convertView, final ViewGroup parent, int position) {
        ViewHolder holder = ViewHolder.get(parent.getContext(), convertView, parent, R.layout.list_item_car_type);
        TextView tvClassName = holder.findViewById(R.id.tv_class_name);
        TextView tvClassText = holder.findViewById(R.id.tv_class_text);
        TextView tvSignUp = holder.findViewById(R.id.tv_sign_up);
        TextView tvCashBack1 = holder.findViewById(R.id.tv_cash_back1);
        TextView tvPrice = holder.findViewById(R.id.tv_price);
        final SchoolDetail.CarTypeListBean classType = list.get(position);
        // Joining the value to an empty string turns it into text, so a null reference shows as
        // the word null instead of failing.
        tvClassName.setText("" + classType.vehicletype);
        tvClassText.setText("" + classType.conments);
        // Only a positive amount shows the installment label, so 3000 gives 分期3000元. Zero or a
        // negative amount hides the label with INVISIBLE, which keeps its space so rows stay
        // aligned.
        if (classType.creditamount > 0) {
            tvCashBack1.setText("分期" + classType.creditamount + "元");
            tvCashBack1.setVisibility(View.VISIBLE);
        } else {
            tvCashBack1.setVisibility(View.INVISIBLE);
        }
        tvPrice.setText("¥ " + classType.prices);
        // The listener closes over this position's bean, so a tap always sends the offer the row
        // shows now.
        tvSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                parent.getContext().startActivity(new Intent(parent.getContext(), SchoolSignUpActivity.class)
                        .putExtra(Constant.SCHOOL_NAME, schoolname)
                        .putExtra(Constant.SCHOOL_NUM, schoolnum)
                        .putExtra(Constant.CAR_TYPE_BEAN, GsonUtil.ObjectToString(classType)));
            }
        });
        return holder;
    }
}
