/*
 * Lets the logged-in student change the password by SMS code: the phone comes from
 * AppApplication.student, getCode asks the server to send a code and keeps the returned token, and
 * modifyPassword sends phone, token, code and new password. The token field links the two
 * requests, so a code is requested before committing. After a code is sent, RxTimerUtil calls
 * doNext on each tick to show a 60-step countdown on the button, and onDestroy stops it. Both
 * requests run on a new thread and report back on the main thread.
 */
package com.cyvelor.theory_learning.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvelor.theory_learning.R;
import com.cyvelor.theory_learning.api.Api;
import com.cyvelor.theory_learning.application.AppApplication;
import com.cyvelor.theory_learning.bean.Result;
import com.cyvelor.theory_learning.utils.JsonTool;
import com.cyvelor.theory_learning.utils.RxTimerUtil;
import com.cyvelor.theory_learning.utils.ToastUtil;
import com.cyvelor.theory_learning.widgets.CommonProgressBar;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 修改密码
 */

public class ChangePswActivity extends BaseActivity implements RxTimerUtil.IRxNext {

    @BindView(R.id.vStatusBar)
    View vStatusBar;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.et_phone_code)
    EditText etPhoneCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.et_new_password)
    EditText etNewPassword;
    @BindView(R.id.btCommit)
    Button btCommit;

    /**
     * Set only by a successful getCode reply; if commit is pressed before any code was sent it is
     * still null and is sent that way.
     */
    private String token = null;
    private String phone = null;
    /**
     * Countdown value shown on tvGetCode; put back to 60 when it reaches zero.
     */
    private int time = 60;
    /**
     * True from a sent code until its countdown ends; no other code is asked for meanwhile.
     */
    private boolean counting = false;

    public static void startIntentActivity(Context context) {

        Intent intent = new Intent(context, ChangePswActivity.class);

        context.startActivity(intent);

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.activity_change_psw);
        ButterKnife.bind(this);
        initView();

    }

    private void initView() {
        setImmerseLayout(vStatusBar);

        tv_title.setText("修改密码");

        // Without a logged-in student there is no phone number, so the screen closes at once; the
        // return keeps phone from being read.
        if (AppApplication.student == null){
            ToastUtil.show(ChangePswActivity.this, "信息验证失败,请重新登录");
            ChangePswActivity.this.finish();
            return;
        }
        phone = AppApplication.student.getPhone();
        tvPhone.setText(phone);

    }

    /**
     * 获取验证码
     */
    private void getCode() {
        if (counting) {
            return;
        }
        // An empty phone stops here, before any progress bar or request.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show(ChangePswActivity.this, "手机号有误");
            return;
        }
        CommonProgressBar.showProgressBar(ChangePswActivity.this, "正在发送短信");
        Api.getInstance().ftpCode(JsonTool.build("ftpCode").put("phone_num", phone).getRequestBody())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result result) {
                        if (result != null) {
                            // OK equal to 1 marks success; any other value shows the server's MSG.
                            // A null result is ignored, and onComplete or onError closes the
                            // progress bar either way.
                            if (result.OK == 1) {
                                token = result.token;
                                ToastUtil.show(getApplicationContext(), "短信已发送");

                                tvGetCode.setBackgroundResource(R.drawable.radius_bg_gray_10);
                                // The countdown starts only after the server confirms sending, and
                                // the button turns gray while it runs.
                                invokeTimer();
                            } else {
                                ToastUtil.show(getApplicationContext(), result.MSG);

                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("getCode", "onError: ", e);

                        CommonProgressBar.dismiss();
                    }

                    @Override
                    public void onComplete() {
                        CommonProgressBar.dismiss();
                    }
                });
    }

    /**
     * 倒计时
     */
    private void invokeTimer() {
        // Registers this activity as the callback, so doNext receives each tick at a period of
        // 1000.
        counting = true;
        RxTimerUtil.interval(1000, this);
    }

    /**
     * Shows the value, then decrements: the first tick shows 60秒 and leaves 59; the sixtieth shows
     * 1秒 and leaves 0, which cancels the timer, restores the blue button with 获取验证码 and resets
     * time to 60 for the next request.
     */
    @Override
    public void doNext(long l) {
        tvGetCode.setText(time-- + "秒");
        if (time == 0) {
            RxTimerUtil.cancel();

            tvGetCode.setBackgroundResource(R.drawable.radius_bg_blue_10);
            tvGetCode.setText("获取验证码");
            time = 60;
            counting = false;
        }
    }

    /**
     * 修改密码
     */
    private void modifyPassword() {
        // Checks run in order and stop at the first failure, focusing the offending field: an
        // empty code, then a password that is empty or outside 6 to 18 characters inclusive (5
        // fails, 6 and 18 pass, 19 fails).
        if (TextUtils.isEmpty(etPhoneCode.getText())) {
            ToastUtil.show(ChangePswActivity.this, "请输入验证码");
            etPhoneCode.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(etNewPassword.getText()) ||
                etNewPassword.getText().toString().length() < 6
                || etNewPassword.getText().toString().length() > 18) {
            ToastUtil.show(ChangePswActivity.this, "请输入正确的密码");
            etNewPassword.requestFocus();
            return;
        }
        String nCode = etPhoneCode.getText().toString();
        String nPswd = etNewPassword.getText().toString();
        // The server's reply decides success; on OK equal to 1 the screen closes, otherwise its
        // MSG is shown.
        Api.getInstance().modifyPassword(JsonTool.build("commit")
                .put("phoneNum", phone)
                .put("token", token)
                .put("code", nCode)
                .put("password", nPswd).getRequestBody())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result result) {
                        if (result != null) {
                            if (result.OK == 1) {
                                ToastUtil.show(getApplicationContext(), "密码已经修改");
                                ChangePswActivity.this.finish();
                            } else {
                                ToastUtil.show(getApplicationContext(), result.MSG);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("modifyPassword", "onError: ", e);

                        CommonProgressBar.dismiss();
                    }

                    @Override
                    public void onComplete() {
                        CommonProgressBar.dismiss();
                    }
                });
    }

    @OnClick({R.id.tv_get_code, R.id.btCommit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code:
                getCode();
                break;
            case R.id.btCommit:
                modifyPassword();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so doNext no longer updates the views of a destroyed activity.
        RxTimerUtil.cancel();

    }


    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

}
