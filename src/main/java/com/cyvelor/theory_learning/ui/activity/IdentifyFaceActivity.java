/*
 * Collects a name and ID number, checks that neither is empty and starts a face identity check
 * through IdentityAuthManager. The callback returns the result code and description to the caller
 * through setResult with RESULT_OK, then finishes the activity. Callers start it with
 * startForResultActivity and read the result under request code FACE_RESULT. Any pending auth
 * request is cancelled when the activity is destroyed.
 */
package com.cyvelor.theory_learning.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvelor.theory_learning.R;
import com.cyvelor.theory_learning.utils.ToastUtil;
import com.solraLin.identifyauth.IdentityAuthManager;
import com.solraLin.identifyauth.callback.AutheCallBack;
import com.solraLin.identifyauth.callback.AutheResultVo;

/**
 * 实名认证
 */
public class IdentifyFaceActivity extends BaseActivity {

    /**
     * Request code passed to startActivityForResult; callers match on it in onActivityResult.
     */
    public static int               FACE_RESULT = 200;
    @BindView(R.id.name)
    EditText                        mName;
    @BindView(R.id.idcard)
    EditText                        mIdcard;
    private String                  name;
    private String                  idcardNum;


    /**
     * appId, appKey and businessId are passed unchanged to identityFaceAuth.
     */
    private final String            appId      = "YOUR_APP_ID";
    private final String            appKey     = "YOUR_APP_KEY";
    //业务id，业务方自定义
    private String                  businessId = "123kkdjga";

    public static void startForResultActivity(Context context) {
        Intent intent = new Intent(context, IdentifyFaceActivity.class);
        ((BaseActivity) context).startActivityForResult(intent, FACE_RESULT);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identify_face);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.btn2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn2:
                //认证
                identifyFace();
                break;
        }
    }

    private void identifyFace() {
        if (!checkInput()) {
            return;
        }
        // name and idcardNum were set by checkInput just before this call.
        IdentityAuthManager.identityFaceAuth(this,
                businessId,
                name,
                idcardNum,
                true,
                appId,
                appKey,
                new AutheCallBack() {
                    @Override
                    public void onAutheResult(AutheResultVo autheResultVo) {
                        // RESULT_OK is set for every outcome, so callers must check face_result to
                        // tell success from failure.
                        Intent intent = new Intent();
                        intent.putExtra("face_result", autheResultVo.getResultCode());
                        intent.putExtra("result_describe", autheResultVo.getResultDescribe());
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
    }

    private boolean checkInput() {
        // Input is trimmed and stored in fields for identifyFace; a value of spaces only counts as
        // empty.
        name = mName.getText().toString().trim();
        idcardNum = mIdcard.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.show(this, "请输入姓名");
            return false;
        }
        if (TextUtils.isEmpty(idcardNum)) {
            ToastUtil.show(this, "请输入身份证");
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any auth request still pending so it cannot report back after the activity is
        // gone.
        IdentityAuthManager.cancelRequest();
    }
}
