/*
 * Shows one coach's details, looked up by the "coachnum" extra in the launching intent. The number
 * is posted to getCoachDetail through Api on a new thread, and the result is observed on the main
 * thread. A successful result is stored in coachDetial, and setData copies it into the bound
 * views. The call button reads the same stored phone number, so it does nothing until the response
 * has arrived.
 */
package com.cyvelor.theory_learning.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvelor.theory_learning.R;
import com.cyvelor.theory_learning.adapter.CarTypeAdapter;
import com.cyvelor.theory_learning.adapter.StarsAdapter;
import com.cyvelor.theory_learning.api.Api;
import com.cyvelor.theory_learning.bean.CoachDetial;
import com.cyvelor.theory_learning.bean.Result;
import com.cyvelor.theory_learning.utils.CallTool;
import com.cyvelor.theory_learning.utils.JsonTool;
import com.cyvelor.theory_learning.utils.ToastUtil;
import com.cyvelor.theory_learning.view.CircleImageView;
import com.cyvelor.theory_learning.view.ScrollListView;
import com.cyvelor.theory_learning.widgets.CommonProgressBar;
import com.squareup.picasso.Picasso;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 教练信息
 */
public class CoachDetailActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_coach_name)
    TextView tvCoachName;
    @BindView(R.id.iv_rz)
    ImageView ivRz;
    @BindView(R.id.ivStar1)
    ImageView ivStar1;
    @BindView(R.id.ivStar2)
    ImageView ivStar2;
    @BindView(R.id.ivStar3)
    ImageView ivStar3;
    @BindView(R.id.ivStar4)
    ImageView ivStar4;
    @BindView(R.id.ivStar5)
    ImageView ivStar5;
    @BindView(R.id.tv_school)
    TextView tvSchool;
    @BindView(R.id.tv_jialing)
    TextView tvJialing;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.lv_class_type)
    ScrollListView lvClassType;
    @BindView(R.id.lv_list)
    ScrollListView lvList;
    @BindView(R.id.rl_comment)
    RelativeLayout rlComment;
    @BindView(R.id.rl_no_comment)
    RelativeLayout rlNoComment;
    /**
     * Coach number read from the intent; 0 is treated as "no coach given".
     */
    long coachnum;
    /**
     * Null until a response with OK == 1 arrives; read by setData and by the call button.
     */
    CoachDetial coachDetial;
    CarTypeAdapter carTypeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coach_detial);
        ButterKnife.bind(this);
        // Because the default is 0, a missing extra and a coach numbered 0 look the same, and both
        // close the screen.
        coachnum = getIntent().getLongExtra("coachnum", 0);
        if (coachnum == 0) {
            ToastUtil.show(this, "暂无该教练信息");
            finish();
            // Returning here means no request is sent for an activity that is already finishing.
            return;
        }
        getCoachDetial();
    }


    /**
     * 设置数据
     */
    private void setData() {
        // Also reached when the server reports success but sends no data, so the screen closes
        // instead of throwing on the field reads below.
        if (coachDetial == null) {
            ToastUtil.show(this, "暂无该教练信息");
            finish();
            return;
        }
        // With an empty head URL Picasso is skipped and the layout's own image stays; otherwise
        // default_img is shown while loading and on failure.
        if (!TextUtils.isEmpty(coachDetial.headpic)) {
            Picasso.with(this).load(coachDetial.headpic).fit().centerCrop().error(R.mipmap.default_img).placeholder(R.mipmap.default_img).tag("CoachHead")
                    .into(ivHead);
        }
        // The class-type list gets the school name and number from the same response along with
        // the car types.
        carTypeAdapter = new CarTypeAdapter(coachDetial.carTypeList, coachDetial.schoolname, coachDetial.schoolnum);
        lvClassType.setAdapter(carTypeAdapter);
        tvPhone.setText(coachDetial.phone);
        tv_title.setText(coachDetial.coachname);
        tvCoachName.setText(coachDetial.coachname);
        tvSchool.setText(coachDetial.schoolname);
        // Appends a fixed suffix to the number, e.g. an educateage of 5 gives "5" followed by the
        // suffix.
        tvJialing.setText(coachDetial.educateage + "年教龄");
        // The five star views are passed in display order together with evaluatelevel.
        StarsAdapter.setStars(this, new ImageView[]{ivStar1, ivStar2, ivStar3, ivStar4, ivStar5}, coachDetial.evaluatelevel);
    }

    /**
     * 获取教练详情
     */
    private void getCoachDetial() {
        // This progress bar is dismissed only in onError or onComplete; a result with OK != 1
        // leaves it up until the stream completes.
        CommonProgressBar.showProgressBar(this, "请稍等…");
        // The request body holds the method name plus coachnum; bindToLifecycle limits the
        // subscription to this activity's lifecycle.
        Api.getInstance().getCoachDetail(JsonTool.build("getCoachDetail")
                .put("coachnum", coachnum)
                .getRequestBody()).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<Result<CoachDetial>>bindToLifecycle())
                .subscribe(new Observer<Result<CoachDetial>>() {


                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Result<CoachDetial> value) {
                        // A null result is ignored; onComplete still dismisses the progress bar.
                        if (value == null) {
                            return;
                        }
                        if (value.OK == 1) {
                            coachDetial = value.data;
                            setData();
                        } else {
                            // On failure the server's MSG is shown and coachDetial keeps its
                            // previous value.
                            ToastUtil.show(CoachDetailActivity.this, value.MSG);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        CommonProgressBar.dismiss();
                        ToastUtil.show(CoachDetailActivity.this, "网络异常，请稍后重试");
                    }

                    @Override
                    public void onComplete() {
                        CommonProgressBar.dismiss();
                    }
                });
    }


    /**
     * All five ids land here; comment, no-comment and "more" taps currently fall through with no
     * action.
     */
    @OnClick({R.id.iv_back, R.id.rl_coach_more, R.id.rl_no_comment, R.id.rl_comment, R.id.rl_call_service})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_comment:
                break;
            case R.id.rl_no_comment:
                break;
            case R.id.rl_coach_more:
                break;
            case R.id.rl_call_service:
                // Ignores taps that arrive before the detail has loaded or when no phone number
                // came back.
                if (coachDetial == null || TextUtils.isEmpty(coachDetial.phone)) {
                    return;
                }
                // The CallTool is built for its effect alone; it gets the coach's phone, a flag, a
                // title and a prompt text.
                new CallTool(this, coachDetial.phone, true, "呼叫教练", "是否拨打该教练号码：");
                break;
        }
    }
}
