/*
 * Collects a driving school sign-up. The school name, number and phone, an optional site and an
 * optional car type come from the intent as plain extras and JSON strings. A car type can also be
 * picked through ChooseCarTypeActivity, whose result replaces the current one. Sign-up is allowed
 * only once mCarTypeBean is set. apply then posts the school number, site id and car type, and
 * when the server returns an order it opens PayActivity with it and closes.
 */
package com.cyvelor.theory_learning.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvelor.theory_learning.R;
import com.cyvelor.theory_learning.api.Api;
import com.cyvelor.theory_learning.application.AppApplication;
import com.cyvelor.theory_learning.bean.PayOrder;
import com.cyvelor.theory_learning.bean.Result;
import com.cyvelor.theory_learning.bean.SchoolDetail;
import com.cyvelor.theory_learning.business.Constant;
import com.cyvelor.theory_learning.utils.GsonUtil;
import com.cyvelor.theory_learning.utils.JsonTool;
import com.cyvelor.theory_learning.utils.ToastUtil;
import com.cyvelor.theory_learning.widgets.CommonProgressBar;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 驾校报名：显示驾校、场地和车型，车型可由 ChooseCarTypeActivity 选择，提交报名后去支付
 */
public class SchoolSignUpActivity extends BaseActivity {
    @BindView(R.id.vStatusBar)
    View mVStatusBar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_school_name)
    TextView mTvSchoolName;
    @BindView(R.id.tv_school_phone)
    TextView mTvSchoolPhone;
    @BindView(R.id.ll_site)
    LinearLayout mLlSite;
    @BindView(R.id.tv_site_name)
    TextView mTvSiteName;
    @BindView(R.id.tv_site_address)
    TextView mTvSiteAddress;
    @BindView(R.id.tv_car_type)
    TextView mTvCarType;
    @BindView(R.id.tv_price)
    TextView mTvPrice;

    /**
     * 0 when the intent has no SCHOOL_NUM extra; sent as schoolnum in apply.
     */
    private int schoolNum;
    /**
     * Null when no site came with the intent. The site row is then hidden, and apply sends an
     * empty aag001.
     */
    private SchoolDetail.SiteListBean mSiteBean;
    /**
     * The chosen car type. The sign-up button refuses to submit while it is null.
     */
    private SchoolDetail.CarTypeListBean mCarTypeBean;
    /**
     * Set only when the intent carries CAR_TYPE_LIST, as startIntentActivity does. It decides
     * whether the car type picker can open.
     */
    private List<SchoolDetail.CarTypeListBean> mCarTypeList;

    /**
     * Started from a site row: the car type is still to be chosen from the school's list.
     * CarTypeAdapter starts this screen with the same name/number keys and a chosen car type
     * under Constant.CAR_TYPE_BEAN.
     */
    public static void startIntentActivity(Context context, String schoolName, int schoolNum, String schoolPhone,
                                           SchoolDetail.SiteListBean siteBean, List<SchoolDetail.CarTypeListBean> carTypeList) {
        Intent intent = new Intent(context, SchoolSignUpActivity.class);
        intent.putExtra(Constant.SCHOOL_NAME, schoolName);
        intent.putExtra(Constant.SCHOOL_NUM, schoolNum);
        intent.putExtra("schoolPhone", schoolPhone);
        // Beans travel as JSON strings, and initView parses them back with the same GsonUtil into
        // their SchoolDetail types.
        intent.putExtra(Constant.SITE_BEAN, GsonUtil.ObjectToString(siteBean));
        intent.putExtra(Constant.CAR_TYPE_LIST, GsonUtil.List2JsonArray(carTypeList));
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_sign_up);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        setImmerseLayout(mVStatusBar);
        mTvTitle.setText("报名");
        mTvTitle.setGravity(Gravity.CENTER);

        Intent intent = getIntent();
        schoolNum = intent.getIntExtra(Constant.SCHOOL_NUM, 0);
        mTvSchoolName.setText(intent.getStringExtra(Constant.SCHOOL_NAME));
        // The phone uses a literal key, not a Constant. A starter that omits schoolPhone leaves
        // the phone text empty.
        mTvSchoolPhone.setText(intent.getStringExtra("schoolPhone"));

        String site = intent.getStringExtra(Constant.SITE_BEAN);
        if (site != null) {
            mSiteBean = GsonUtil.JsonObjectStringToBean(site, SchoolDetail.SiteListBean.class);
        }
        // This checks the parsed bean rather than the string, so if parsing yields null, the site
        // row is hidden as well.
        if (mSiteBean != null) {
            mTvSiteName.setText(mSiteBean.sitename);
            mTvSiteAddress.setText(mSiteBean.siteaddr);
        } else {
            mLlSite.setVisibility(View.GONE);
        }

        String carTypeList = intent.getStringExtra(Constant.CAR_TYPE_LIST);
        if (carTypeList != null) {
            mCarTypeList = GsonUtil.jsonArrayStringToList(carTypeList, SchoolDetail.CarTypeListBean.class);
        }
        String carType = intent.getStringExtra(Constant.CAR_TYPE_BEAN);
        // A car type in the intent is preselected, so the user can sign up without opening the
        // picker.
        if (carType != null) {
            setCarType(GsonUtil.JsonObjectStringToBean(carType, SchoolDetail.CarTypeListBean.class));
        }
    }

    /**
     * Stores the choice before the null check, so a null bean clears the selection while the texts
     * keep the previous type and price. For example, prices 3000 shows as ¥ 3000.
     */
    private void setCarType(SchoolDetail.CarTypeListBean bean) {
        mCarTypeBean = bean;
        if (bean == null) {
            return;
        }
        mTvCarType.setText(bean.vehicletype);
        mTvPrice.setText("¥ " + bean.prices);
    }

    @OnClick({R.id.iv_back, R.id.ll_car_type, R.id.btn_sign_up})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_car_type:
                // Only a site row brings the school's car types to choose from.
                if (mCarTypeList != null && !mCarTypeList.isEmpty()) {
                    ChooseCarTypeActivity.startForResultActivity(this, mCarTypeList);
                }
                break;
            case R.id.btn_sign_up:
                // Without a car type nothing is sent: the toast asks for one and the click ends
                // here.
                if (mCarTypeBean == null) {
                    ToastUtil.show(this, "请选择车型");
                    return;
                }
                apply();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker comes back with another result code or without data, and the current
        // choice is then kept.
        if (requestCode == ChooseCarTypeActivity.CHOOSE_CAR_TYPE && resultCode == RESULT_OK && data != null) {
            setCarType(GsonUtil.JsonObjectStringToBean(data.getStringExtra(Constant.CAR_TYPE_BEAN), SchoolDetail.CarTypeListBean.class));
        }
    }

    /**
     * 提交报名，返回的订单交给 PayActivity 支付
     */
    private void apply() {
        // Shown before the request. onError and onComplete both dismiss it; onNext does not.
        CommonProgressBar.showProgressBar(this, "请稍等");
        // mCarTypeBean is non-null here because onViewClicked checks it before calling apply. The
        // site id is sent as an empty string when there is no site.
        Api.getInstance().apply(JsonTool.build("apply")
                .put("token", AppApplication.token)
                .put("schoolnum", schoolNum)
                .put("aag001", mSiteBean == null ? "" : String.valueOf(mSiteBean.aag001))
                .put("cartypeid", mCarTypeBean.id)
                .put(Constant.VEHICLETYPE, mCarTypeBean.vehicletype)
                .put(Constant.PRICES, mCarTypeBean.prices)
                .getRequestBody())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<PayOrder>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result<PayOrder> result) {
                        if (result == null) {
                            return;
                        }
                        // Success needs both OK == 1 and an order. OK 1 with null data falls
                        // through to the last branch and shows MSG.
                        if (result.OK == 1 && result.data != null) {
                            startActivity(new Intent(SchoolSignUpActivity.this, PayActivity.class)
                                    .putExtra("PayOrder", GsonUtil.ObjectToString(result.data)));
                            finish();
                        } else if (result.OK == -1) {
                            ToastUtil.show(SchoolSignUpActivity.this, result.MSG);
                            startActivity(new Intent(SchoolSignUpActivity.this, LoginActivity.class));
                        } else {
                            ToastUtil.show(SchoolSignUpActivity.this, result.MSG);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // In RxJava an error ends the stream without onComplete, so the progress
                        // bar has to be dismissed here too.
                        CommonProgressBar.dismiss();
                        ToastUtil.show(SchoolSignUpActivity.this, "报名失败");
                    }

                    @Override
                    public void onComplete() {
                        // This also runs after the success branch has called finish, so the
                        // dismissal happens even while the screen is closing.
                        CommonProgressBar.dismiss();
                    }
                });
    }
}
