/*
 * Verifies the student's face before opening a study screen. onCreate starts ArcSoft face
 * detection and recognition engines with the FaceDB keys and listens for the preview surface.
 * surfaceCreated opens the front camera, or camera 0, with NV21 preview, and every preview frame
 * goes to onFaceFrame, which detects a face, extracts its feature and takes the best match score
 * against each face registered in the app's FaceDB. A score above MATCH_SCORE sets mMatched,
 * releases the camera and starts the Activity class named in the intent with sbj and type passed
 * on. The camera and engines are released in surfaceDestroyed and onDestroy.
 */
package com.cyvelor.theory_learning.ui.activity;

import android.content.Intent;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.arcsoft.facedetection.AFD_FSDKEngine;
import com.arcsoft.facedetection.AFD_FSDKError;
import com.arcsoft.facedetection.AFD_FSDKFace;
import com.arcsoft.facerecognition.AFR_FSDKEngine;
import com.arcsoft.facerecognition.AFR_FSDKError;
import com.arcsoft.facerecognition.AFR_FSDKFace;
import com.arcsoft.facerecognition.AFR_FSDKMatching;
import com.cyvelor.theory_learning.R;
import com.cyvelor.theory_learning.application.AppApplication;
import com.cyvelor.theory_learning.arcface.FaceDB;
import com.cyvelor.theory_learning.business.BusinessData;
import com.cyvelor.theory_learning.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 人脸验证（SDK 26 及以下）：相机预览的每一帧与注册的人脸比对，本人通过后进入 Activity 指定的学习界面
 */
public class DetecterActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    /**
     * Similarity above which the face counts as the registered student.
     */
    private static final float MATCH_SCORE = 0.6f;
    /**
     * The tip text also records the last message shown; showTip compares against it to avoid
     * repeating toasts.
     */
    private TextView mTvTip;
    private Camera mCamera;
    /**
     * Read from the camera parameters once and used for every frame, since the NV21 buffer layout
     * depends on the preview size.
     */
    private int mWidth;
    private int mHeight;
    private AFD_FSDKEngine mFdEngine = new AFD_FSDKEngine();
    private AFR_FSDKEngine mFrEngine = new AFR_FSDKEngine();
    /**
     * Stays true after the first match, so frames delivered afterwards return at once and never
     * start a second screen.
     */
    private boolean mMatched = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detecter);
        setImmerseLayout(findViewById(R.id.vStatusBar));
        ((TextView) findViewById(R.id.tv_title)).setText("人脸验证");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvTip = findViewById(R.id.tv_tip);

        // A failed initialisation only shows the error code; onCreate carries on, and the camera
        // and frame checks still run.
        AFD_FSDKError err = mFdEngine.AFD_FSDK_InitialFaceEngine(FaceDB.appid, FaceDB.fd_key, AFD_FSDKEngine.AFD_OPF_0_HIGHER_EXT, 16, 5);
        if (err.getCode() != AFD_FSDKError.MOK) {
            ToastUtil.show(this, "FD初始化失败，错误码：" + err.getCode());
        }
        AFR_FSDKError error = mFrEngine.AFR_FSDK_InitialEngine(FaceDB.appid, FaceDB.fr_key);
        if (error.getCode() != AFR_FSDKError.MOK) {
            ToastUtil.show(this, "FR初始化失败，错误码：" + error.getCode());
        }
        ((SurfaceView) findViewById(R.id.surface_view)).getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // 优先使用前置摄像头
            int cameraId = 0;
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    cameraId = i;
                    break;
                }
            }
            mCamera = Camera.open(cameraId);
            Camera.Parameters parameters = mCamera.getParameters();
            parameters.setPreviewFormat(ImageFormat.NV21);
            mCamera.setParameters(parameters);
            mWidth = parameters.getPreviewSize().width;
            mHeight = parameters.getPreviewSize().height;
            // Rotates only the on-screen preview for portrait; the frame bytes passed to
            // onPreviewFrame are unrotated, and the face's detected degree is given to feature
            // extraction instead.
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewDisplay(holder);
            // The callback is set before startPreview so the first frame already reaches
            // onPreviewFrame.
            mCamera.setPreviewCallback(this);
            mCamera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show(this, "相机打开失败");
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // The return value is unused here; a match is acted on inside onFaceFrame itself.
        onFaceFrame(data, mWidth, mHeight);
    }

    /**
     * Finds the face in one NV21 frame, extracts its feature and compares it with the registered
     * faces. Returns true when the student is recognised; the target screen is then opened.
     */
    public boolean onFaceFrame(byte[] nv21, int width, int height) {
        if (mMatched) {
            return true;
        }
        List<AFD_FSDKFace> faces = new ArrayList<AFD_FSDKFace>();
        // faces receives every face found in the frame, but only faces.get(0) is used below.
        mFdEngine.AFD_FSDK_StillImageFaceDetection(nv21, width, height, AFD_FSDKEngine.CP_PAF_NV21, faces);
        if (faces.isEmpty()) {
            showTip("未检测到人脸，请正对屏幕");
            return false;
        }
        AFR_FSDKFace face = new AFR_FSDKFace();
        // The face rect is copied into a new Rect before being handed to the recognition engine.
        AFR_FSDKError error = mFrEngine.AFR_FSDK_ExtractFRFeature(nv21, width, height, AFR_FSDKEngine.CP_PAF_NV21, new Rect(faces.get(0).getRect()), faces.get(0).getDegree(), face);
        if (error.getCode() != AFR_FSDKError.MOK) {
            showTip("人脸特征无法检测，请正对屏幕");
            return false;
        }
        // Stays 0 when FaceDB is null or holds no faces, so verification then never passes. With
        // registered scores 0.42 and 0.71 the loop keeps 0.71, which exceeds 0.6 and matches.
        float score = 0;
        if (AppApplication.mInstance.mFaceDB != null) {
            for (FaceDB.FaceRegist regist : AppApplication.mInstance.mFaceDB.mRegister) {
                AFR_FSDKMatching matching = new AFR_FSDKMatching();
                mFrEngine.AFR_FSDK_FacePairMatching(face, regist.mFace, matching);
                score = Math.max(score, matching.getScore());
            }
        }
        // Strictly greater: a score of exactly 0.6 does not pass.
        if (score > MATCH_SCORE) {
            mMatched = true;
            onMatched();
            return true;
        }
        showTip("人脸验证不通过，请本人验证");
        return false;
    }

    private void showTip(String tip) {
        // The toast is shown once per new message, not for every frame.
        if (!tip.equals(mTvTip.getText().toString())) {
            ToastUtil.show(this, tip);
        }
        mTvTip.setText(tip);
    }

    private void onMatched() {
        mTvTip.setText("验证通过");
        // BusinessData.isValidation is set before the next screen starts.
        BusinessData.isValidation = true;
        // Stops further preview frames; releaseCamera's null check makes the later calls from
        // surfaceDestroyed and onDestroy do nothing.
        releaseCamera();
        try {
            // The target class is named by the "Activity" extra; a name that is no class is only
            // logged, and the screen still finishes without opening anything. sbj defaults to 1
            // and type to 0 when absent.
            startActivity(new Intent(this, Class.forName(getIntent().getStringExtra("Activity")))
                    .putExtra("sbj", getIntent().getIntExtra("sbj", 1))
                    .putExtra("type", getIntent().getIntExtra("type", 0)));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        finish();
    }

    private void releaseCamera() {
        if (mCamera != null) {
            // The callback is removed first so no frame is delivered for a camera that is being
            // released.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    protected void onDestroy() {
        releaseCamera();
        // The engines are uninitialised only after releaseCamera has removed the preview callback.
        mFrEngine.AFR_FSDK_UninitialEngine();
        mFdEngine.AFD_FSDK_UninitialFaceEngine();
        super.onDestroy();
    }
}
