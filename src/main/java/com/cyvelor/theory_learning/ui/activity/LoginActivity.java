/*
 * Signs a student in with phone number and password. login checks both fields, shows a progress
 * bar and posts them through Api.userLogin. When OK is 1 the returned token and Student go into
 * AppApplication's static fields, which later requests such as feedback read, and MainActivity
 * replaces this screen. The progress bar closes on completion or error, and any other OK shows the
 * server's MSG.
 */
package com.cyvelor.theory_learning.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvelor.theory_learning.R;
import com.cyvelor.theory_learning.api.Api;
import com.cyvelor.theory_learning.application.AppApplication;
import com.cyvelor.theory_learning.bean.Result;
import com.cyvelor.theory_learning.bean.Student;
import com.cyvelor.theory_learning.utils.JsonTool;
import com.cyvelor.theory_learning.utils.ToastUtil;
import com.cyvelor.theory_learning.widgets.CommonProgressBar;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_password)
    EditText etPassword;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
    }

    /**
     * 登录
     */
    private void login() {
        // The phone is trimmed but the password is not, so spaces around a password are sent as
        // typed.
        String phone = etPhone.getText().toString().trim();
        String password = etPassword.getText().toString();
        // The phone is checked first; with both fields empty only the phone prompt appears and
        // focus goes there.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show(LoginActivity.this, "请输入手机号");
            etPhone.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.show(LoginActivity.this, "请输入密码");
            etPassword.requestFocus();
            return;
        }
        // Shown only after both checks pass, so an early return never leaves it open.
        CommonProgressBar.showProgressBar(LoginActivity.this, "正在登录");
        Api.getInstance().userLogin(JsonTool.build("userLogin")
                .put("phoneNum", phone)
                .put("password", password)
                .getRequestBody())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<Result<Student>>bindToLifecycle())
                .subscribe(new Observer<Result<Student>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result<Student> result) {
                        if (result == null) {
                            return;
                        }
                        if (result.OK == 1) {
                            // Stored before MainActivity starts so the next screen and later
                            // requests can read the token and student.
                            AppApplication.token = result.token;
                            AppApplication.student = result.data;
                            startActivity(new Intent(LoginActivity.this, MainActivity.class));
                            // Finishing takes the login screen off the back stack, so Back from
                            // MainActivity does not return here.
                            finish();
                        } else {
                            ToastUtil.show(getApplicationContext(), result.MSG);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("login", "onError: ", e);
                        // Dismissed here as well as in onComplete, because a stream that ends in
                        // error never calls onComplete.
                        CommonProgressBar.dismiss();
                    }

                    @Override
                    public void onComplete() {
                        CommonProgressBar.dismiss();
                    }
                });
    }

    @OnClick(R.id.btn_login)
    public void onViewClicked() {
        // Only btn_login is bound, so no id check is needed.
        login();
    }
}
