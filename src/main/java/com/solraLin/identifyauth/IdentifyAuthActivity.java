/*
 * Runs the face path. It reads user data from its launching Intent and immediately opens the
 * liveness detection screen for a result. On return it either sends the captured thumbnail to
 * AuthRequest.authenticate with auth level "2", or maps the failure to an R code and reports it
 * through AuthRequest.notifyResult. Both outcomes lead to AuthRequest finishing this activity.
 * Destroying it cancels any pending network calls.
 */
package com.solraLin.identifyauth;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;

import com.dravelin.CTID.facelivedetection.CTIDLiveDetectActivity;
import com.dravelin.CTID.utilty.BitmapUtils;

public class IdentifyAuthActivity extends Activity {

    MediaPlayer mediaPlayer;
    private boolean isFront;
    private Intent intent;
    private AuthRequest authRequest;
    String flag, businessUserId, appId, appKey, name, idCardNum, picBase64;
    private byte[] randomNumber;

    //构造必要参数
    protected void initialize() {
        // Resource looked up by name at run time; the player is released in onDestroy.
        mediaPlayer = MediaPlayer.create(getApplicationContext(), BitmapUtils.getResourceId(getApplicationContext(), "raw", "ctidfail"));
        intent = this.getIntent();
        flag = intent.getStringExtra("flag");
        businessUserId = intent.getStringExtra("businessUserID");
        appId = intent.getStringExtra("AppID");
        appKey = intent.getStringExtra("AppKey");
        name = intent.getStringExtra("name");
        idCardNum = intent.getStringExtra("idCardNum");
        // Defaults to true when the extra is absent; this later becomes "0" for the detector.
        isFront = intent.getBooleanExtra("isFront", true);
        // Passing this activity lets AuthRequest finish it once any result is reported.
        authRequest = new AuthRequest(this);
        // Detection starts straight from onCreate, so the waiting layout only shows behind it.
        startLiveDetection();

    }

    public void reportResult(String resultCode, String resultMessage) {
        authRequest.notifyResult(resultCode, resultMessage);
    }

    /*
     * 调用华视微讯活体检测
     */
    public void startLiveDetection() {

        Intent intent = new Intent();
        intent.setClass(IdentifyAuthActivity.this, CTIDLiveDetectActivity.class);
        Bundle settings = new Bundle();
        settings.putByteArray("randomNomber", this.randomNumber);
        // isFront true maps to "0" and false to "1".
        settings.putString("mIsFornt", isFront ? "0" : "1");
        settings.putString("mIsUpDown", "1");


        intent.putExtra("mSet", settings);
        // Request code 20 must match the check in onActivityResult, or the result is ignored.
        startActivityForResult(intent, 20);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every branch under request code 20 that reaches reportResult sets both values first.
        String reason = "";
        String message = "";
        if (requestCode == 20) {
            if (resultCode == RESULT_OK) {
                Bundle bundle = data.getBundleExtra("result");
                boolean checkPassed = bundle.getBoolean("check_pass");
                if (checkPassed) {
                    byte[] thumbnail = bundle.getByteArray("pic_thumbnail");
                    if (thumbnail != null) {
                        // Base64.DEFAULT adds line breaks every 76 characters and a trailing
                        // newline; the string is sent as is in "pic".
                        picBase64 = new String(Base64.encode(thumbnail, Base64.DEFAULT));
                        // Level "2" marks the face comparison, against "1" in the identity-only
                        // path. The return skips reportResult because the result arrives later
                        // from the network callbacks.
                        authRequest.authenticate(this.businessUserId, this.appId, this.appKey, this.name, this.idCardNum, "2", picBase64);
                        return;
                    } else {
                        reason = "R2";
                        message = "返回人脸图片为空";
                    }
                } else {
                    String badReason = bundle.getString("mBadReason");
                    Log.d("IdentifyAuthActivity", "mBadReason=" + badReason);
                    // Detector codes "001" to "008" map in order to R3 to R10, and any other
                    // value, including null, becomes R1.
                    if ("001".equals(badReason)) {
                        reason = "R3";
                        message = "请确保人脸始终在屏幕中";
                    } else if ("002".equals(badReason)) {
                        reason = "R4";
                        message = "请确保屏幕中只有一张人脸";
                    } else if ("003".equals(badReason)) {
                        reason = "R5";
                        message = "检测时动作不符合要求";
                    } else if ("004".equals(badReason)) {
                        reason = "R6";
                        message = "图片采集不成功";
                    } else if ("005".equals(badReason)) {
                        reason = "R7";
                        message = "检测时周围环境光线过暗";
                    } else if ("006".equals(badReason)) {
                        reason = "R8";
                        message = "检测时周围环境光线过亮";
                    } else if ("007".equals(badReason)) {
                        reason = "R9";
                        message = "检测时受到图片攻击";
                    } else if ("008".equals(badReason)) {
                        reason = "R10";
                        message = "检测超时";
                    } else {
                        reason = "R1";
                        message = "人脸检测失败";
                    }
                }
            } else {
                // Any result other than RESULT_OK, such as the user backing out, becomes R0.
                reason = "R0";
                message = "人脸检测异常";
            }
            reportResult(reason, message);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(BitmapUtils.getResourceId(IdentifyAuthActivity.this, "layout", "_identify_waitting_layout"));
        this.initialize();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The calls are static, so this cancels whichever calls the most recent authentication
        // started.
        IdentityAuthManager.cancelRequest();
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }
}
