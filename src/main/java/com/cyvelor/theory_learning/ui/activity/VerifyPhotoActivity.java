/*
 * Photo check that runs before studying. onCreate reads the subject and type extras, sends the
 * user to the login screen when no student is logged in, and otherwise opens the camera at once.
 * When the camera returns RESULT_OK, the photo is uploaded through StudyRecordHelper, the static
 * validation flag is set, and the activity named by the Activity extra is started with the same
 * subject and type; then this screen closes. A cancelled capture only shows a message, and the
 * take-photo button lets the user try again.
 */
package com.cyvelor.theory_learning.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.cyvelor.theory_learning.R;
import com.cyvelor.theory_learning.application.AppApplication;
import com.cyvelor.theory_learning.business.BusinessData;
import com.cyvelor.theory_learning.business.Constant;
import com.cyvelor.theory_learning.business.StudyRecordHelper;
import com.cyvelor.theory_learning.utils.FileUtil;
import com.cyvelor.theory_learning.utils.ToastUtil;

/**
 * 拍照验证（SDK 27 及以上）：用相机拍下学员照片并上传，然后进入 Activity 指定的学习界面
 */
public class VerifyPhotoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code that onActivityResult checks so it can ignore results from any other request.
     */
    public static final int TAKE_PHOTO = 300;
    private int sbj;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_photo);
        setImmerseLayout(findViewById(R.id.vStatusBar));
        ((TextView) findViewById(R.id.tv_title)).setText("拍照验证");
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.btn_take_photo).setOnClickListener(this);
        // Defaults when the extras are missing: subject 1 and type 0.
        sbj = getIntent().getIntExtra("sbj", 1);
        type = getIntent().getIntExtra("type", 0);

        if (AppApplication.student == null) {
            ToastUtil.show(this, "请先登录");
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        // A screen recreated while the camera app is open waits for its result instead.
        if (savedInstanceState == null) {
            takePhoto();
        }
    }

    /**
     * The camera app writes the photo to the file that StudyRecordHelper.doUploadAttachment
     * uploads.
     */
    private void takePhoto() {
        Uri uri = Uri.fromFile(FileUtil.getDCIMFile(Constant.FilePath, Constant.USER_FACE));
        AppApplication.mInstance.setCaptureImage(uri);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT the camera writes the image to that file, so onActivityResult does not
        // use the returned data intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, TAKE_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != TAKE_PHOTO) {
            return;
        }
        // A cancelled or failed capture keeps the user on this screen to try again.
        if (resultCode != RESULT_OK) {
            ToastUtil.show(this, "请拍照完成验证");
            return;
        }
        // The upload is given the subject read from the intent in onCreate.
        StudyRecordHelper.getStudyRecordHelper().doUploadAttachment(sbj);
        // Marks the photo check as passed in static state that other code reads.
        BusinessData.isValidation = true;
        try {
            // The Activity extra holds a fully qualified class name that is resolved by
            // reflection; an unknown name only prints the stack trace, and the screen still
            // closes.
            startActivity(new Intent(this, Class.forName(getIntent().getStringExtra("Activity")))
                    .putExtra("sbj", sbj)
                    .putExtra("type", type));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_take_photo:
                takePhoto();
                break;
        }
    }
}
