/*
 * Shows one car type row using the site row's views: the type name goes in the name field, its
 * price in red goes in the address field, and the button is relabelled "选择". Tapping the button
 * puts the row's position into mapParams and passes it to the adapter with the CHOOSE_CAR_TYPE
 * action id, so the adapter's listener learns which row was picked.
 */
package com.cyvelor.theory_learning.adapter.holder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvelor.theory_learning.R;
import com.cyvelor.theory_learning.bean.SchoolDetail;
import com.cyvelor.theory_learning.ui.activity.ChooseCarTypeActivity;

public class ChooseCarTypeHolder extends BaseRecyclerViewHolder<SchoolDetail.CarTypeListBean> {
    @BindView(R.id.tv_site_name)
    TextView mTvSiteName;
    @BindView(R.id.tv_site_address)
    TextView mTvSiteAddress;
    @BindView(R.id.tv_sign_up)
    TextView mTvSignUp;

    public ChooseCarTypeHolder(View itemView, Context context, BaseRecyclerViewHeadFootAdapter adapter) {
        super(itemView, context,adapter);
        // Fills the @BindView fields and wires onViewClicked through
        // ChooseCarTypeHolder_ViewBinding. It must run before fillData touches the views.
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void fillData(SchoolDetail.CarTypeListBean data, int position) {
        super.fillData(data, position);
        // With null data the position is still recorded, but the views keep whatever a recycled
        // row last showed.
        if(data == null){
            return;
        }
        mTvSiteAddress.setTextColor(Color.RED);
        mTvSignUp.setText("选择");
        mTvSiteName.setText(data.vehicletype);
        mTvSiteAddress.setText(String.valueOf(data.prices));
    }

    @OnClick(R.id.tv_sign_up)
    public void onViewClicked() {
        // position is the value last passed to fillData. adapter must be non-null, which the
        // constructor ensures only if the caller passes one.
        mapParams.put("position",position);
        adapter.connectionTaskRun(mapParams,ChooseCarTypeActivity.CHOOSE_CAR_TYPE);
    }
}
