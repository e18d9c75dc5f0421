/*
 * Settings screen that sends its three tap targets through one onClick switch. The back arrow
 * closes the screen, the update row hands off to UpdateUtil, and the logout button clears the
 * session held in AppApplication's static fields and then restarts the app at the login screen.
 */
package com.cyvelor.theory_learning.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.cyvelor.theory_learning.R;
import com.cyvelor.theory_learning.application.AppApplication;
import com.cyvelor.theory_learning.utils.UpdateUtil;

/**
 * 设置：检查更新，退出登录
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Adds no flags or extras to the intent.
     */
    public static void startIntentActivity(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initView();
    }

    private void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("设置");
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.rl_check_update).setOnClickListener(this);
        findViewById(R.id.btn_logout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_check_update:
                // A fresh UpdateUtil is built on every tap, with this activity as its context.
                new UpdateUtil(this).checkUpdate();
                break;
            case R.id.btn_logout:
                logout();
                break;
        }
    }

    /**
     * 退出登录
     */
    private void logout() {
        // Clearing the token and student logs the user out for the whole app, since other screens
        // read these static fields; VerifyPhotoActivity, for one, sends the user to login when
        // student is null.
        AppApplication.token = "";
        AppApplication.student = null;
        Intent intent = new Intent(this, LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every activity in the task, so Back from the
        // login screen cannot return to a screen opened while logged in; finish() closes this one
        // as well.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
