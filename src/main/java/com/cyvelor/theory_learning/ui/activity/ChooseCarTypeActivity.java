/*
 * Lists the car types (sites) passed in by the caller and returns the one the user taps.
 * startForResultActivity serializes the list to JSON under carTypeList and starts this screen with
 * request code CHOOSE_CAR_TYPE; initView decodes it into mTypeListBeanList and feeds it to the
 * adapter. When the adapter reports a selection through onConnectParameter, the chosen bean goes
 * back as JSON under car_type_bean with RESULT_OK.
 */
package com.cyvelor.theory_learning.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvelor.theory_learning.R;
import com.cyvelor.theory_learning.adapter.BaseRecylerViewItemAdapter;
import com.cyvelor.theory_learning.adapter.holder.BaseRecyclerViewHeadFootAdapter;
import com.cyvelor.theory_learning.adapter.holder.BundleMap;
import com.cyvelor.theory_learning.adapter.holder.ChooseCarTypeHolder;
import com.cyvelor.theory_learning.bean.SchoolDetail;
import com.cyvelor.theory_learning.utils.GsonUtil;
import com.cyvelor.theory_learning.view.recycler.RecyclerMoreView;

import java.util.List;

/**
 * 选择车型（场地）
 */
public class ChooseCarTypeActivity extends BaseActivity implements BaseRecyclerViewHeadFootAdapter.OnConnectionTaskListener {
    public static int CHOOSE_CAR_TYPE = 200;
    @BindView(R.id.vStatusBar)
    View mVStatusBar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.view_recycler)
    RecyclerMoreView mViewRecycler;
    private BaseRecylerViewItemAdapter mAdapter;

    List<SchoolDetail.CarTypeListBean> mTypeListBeanList;

    /**
     * mContext must be a BaseActivity because it is cast to start for result; the caller receives
     * the choice in onActivityResult with request code 200.
     */
    public static void startForResultActivity(Context mContext, List mTypeListBeanList) {

        Intent intent = new Intent(mContext, ChooseCarTypeActivity.class);

        intent.putExtra("carTypeList", GsonUtil.List2JsonArray(mTypeListBeanList));
        ((BaseActivity) mContext).startActivityForResult(intent, CHOOSE_CAR_TYPE);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_car_type);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        setImmerseLayout(mVStatusBar);

        mTvTitle.setText("选择场地");
        mTvTitle.setGravity(Gravity.CENTER);

        // Decoded from the launch extra, so its positions match the rows the adapter shows.
        mTypeListBeanList = GsonUtil.jsonArrayStringToList(getIntent().getStringExtra("carTypeList"), SchoolDetail.CarTypeListBean.class);

        mAdapter = new BaseRecylerViewItemAdapter(this, ChooseCarTypeHolder.class, R.layout.list_item_site_type);
        mAdapter.setOnConnectionTaskListener(this);
        mViewRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mViewRecycler.setHasFixedSize(true);
        mViewRecycler.setAdapter(mAdapter);

        mAdapter.refreshData(mTypeListBeanList);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * Other request codes are ignored. The position from the map indexes mTypeListBeanList and
     * must lie within its range; for example position 0 returns the first bean.
     */
    @Override
    public void onConnectParameter(BundleMap map, int requestCode) {
        if (requestCode == CHOOSE_CAR_TYPE) {
            Intent intent = new Intent();

            intent.putExtra("car_type_bean", GsonUtil.ObjectToString(mTypeListBeanList.get(map.getInt("position"))));

            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
