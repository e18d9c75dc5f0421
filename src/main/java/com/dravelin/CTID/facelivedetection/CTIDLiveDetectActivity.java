/*
 * Runs a camera-based face liveness check and returns its outcome to the calling activity. Each
 * preview frame is passed to a LiveDetectEngine, and in the positioning phase also to a FaceDetect
 * detector. The face must first sit inside a fixed box for five frames, and meanwhile the three
 * best-scoring raw frames are kept. Once the three entries of actionSequence have each passed, a
 * stored frame goes to CameraImageHelper.convertFrame with detectCallback, and the detected face
 * is cropped, scaled and written to cache files. Failures end through stopWithReason,
 * stopDetection and finishWithFailure with a three-digit reason code. Many package-visible fields
 * are flags shared with the listener and timer helpers that receive this activity.
 */
package com.dravelin.CTID.facelivedetection;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dravelin.CTID.facedetectv1small.FaceDetect;
import com.dravelin.CTID.facedetectv1small.FaceQuality;
import com.dravelin.CTID.facedetectv1small.FaceRect;
import com.dravelin.CTID.facedetectv1small.FaceTrack;
import com.dravelin.CTID.facedetectv1small.LiveDetectResult;
import com.dravelin.CTID.facedetectv1small.MovementType;
import com.dravelin.CTID.facelivedetection.capture.CameraImageHelper;
import com.dravelin.CTID.facelivedetection.capture.DateUtils;
import com.dravelin.CTID.facelivedetection.capture.DebugLog;
import com.dravelin.CTID.facelivedetection.capture.DetectConfig;
import com.dravelin.CTID.facelivedetection.capture.DetectResult;
import com.dravelin.CTID.facelivedetection.capture.FrameCallback;
import com.dravelin.CTID.facelivedetection.capture.LiveDetectEngine;
import com.dravelin.CTID.facelivedetection.capture.LogcatMonitor;
import com.dravelin.CTID.facelivedetection.capture.StringUtils;
import com.dravelin.CTID.matching.UvcInputAPI;
import com.dravelin.CTID.utilty.BitmapUtils;
import com.dravelin.CTID.utilty.ShakeDetector;
import com.dravelin.CTID.utilty.SurfaceDraw;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/**
 * Of the four callback interfaces, only the preview, surface and permission callbacks carry logic
 * here: handleMessage always returns false and onAutoFocus is empty.
 */
@SuppressLint({ "HandlerLeak", "InlinedApi" })
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class CTIDLiveDetectActivity extends Activity implements Camera.AutoFocusCallback,
		Camera.PreviewCallback, Handler.Callback, SurfaceHolder.Callback {

	// Static and replaced in onCreate or after the permission grant; initEngine and surfaceCreated
	// both dereference it, so it must be assigned before either runs.
	static LiveDetectEngine liveDetectEngine;
	private Camera camera;
	private boolean mirrorEnabled;
	private LogcatMonitor logWriter;
	private ShakeDetector orientationHelper;


	// Copied from each DetectResult; a BadColor value makes the action phase skip the frame
	// without counting it.
	private int colorResult;//颜色判断的结果
	// Set on the first frame without a continuity failure after the face is stable; within 600 ms
	// of it, continuity failures only discard the stored frames.
	private long continuityStartTime;// 开始计时的时间戳
	ImageView advertisementView;

	Bitmap faceCropBitmap;
	Bitmap bestPicBitmap;
	private boolean cameraPermissionDenied = false;

	// Set true when the back key or onPause stops detection, and reset to false by stopWithReason.
	boolean exitRequested = false;// 是否由于用户选择退出引擎
	// onPreviewFrame branches on this: false runs the positioning and face-box phase, true runs
	// the action phase.
	boolean isDetecting; /*
	 * 0：未开始检测！1：正在检测状态
	 */
	boolean isCapturing = false; /*
	 * 0：未开始采集！1：正在采集状态
	 */

	private int stableFrameCount = 0;
	int pendingCount;
	private int screenWidth;
	private int screenHeight;
	private SurfaceHolder surfaceHolder;
	private ImageView digitTensView;
	private ImageView digitOnesView;
	private ImageView shakeView;
	private ImageView nodView;
	private ImageView rightView;
	ImageView facemakeFirstView;
	ImageView facemakeSecondView;
	MediaPlayer shakeSoundSecond;
	MediaPlayer slowNodSoundSecond;
	private MediaPlayer shakeSound;
	MediaPlayer nodSound;
	private MediaPlayer nodSoundSecond;
	private MediaPlayer slowNodSound;
	private MediaPlayer picSuccessSound;
	MediaPlayer faceInSound;
	private SurfaceView previewSurfaceView;

	TextView brightnessTipText;
	TextView portraitTipText;
	TextView messageText;
	LinearLayout shakeLayout;
	private LinearLayout leftLayout;
	LinearLayout rightLayout;
	LinearLayout nodLayout;
	ImageView countImageView;
	ImageView countImageView1;
	ImageView countImageView2;
	private ImageView waitImageView; //准备倒计时imageview，3.2.1
	private Animation waitingAnim;
	Animation scaleAnim; // 倒计时3.2.1
	RelativeLayout headAnimLayout; // 人脸框
	LinearLayout countdownAnimLayout;
	RelativeLayout countPicLayout;
	Animation rightToLeftInAnim1;
	Animation rightToLeftOutAnim1;
	Animation alphaAnim;
	Animation rightToLeftOutAnim2;
	Animation rightToLeftOutAnim3;
	Animation rightToLeftInAnim2;
	AnimationDrawable shakeFrames;
	AnimationDrawable rightFrames;
	AnimationDrawable nodFrames;
	private SurfaceDraw faceDrawView = null;

	// Both arrays are reallocated on every detectFaceInBitmap call; index 0 of detectedFaces is
	// the only rectangle used.
	FaceTrack[] trackedFaces ;// scratch space for tracked faces
	FaceRect [] detectedFaces;
	int frameIndex = 0; // 帧索引

	// Index into frameDataList of the frame that handleCaptureResult converts before checking
	// bitmapList.
	int candidateIndex = 0;// 候选抓拍照片索引
	private boolean compressOnSave= false; // 是否对抓拍照片做额外处理
	// When true, cropAndSaveFace creates a dated folder on external storage and writes a
	// watermarked copy of the compressed crop.
	private boolean saveDebugPictures = true; // 是否保存调试照片
	// Set when the back camera is chosen or the computed display rotation is 270; every processed
	// frame is then flipped in place.
	private boolean flipFrame= false; // 是否反转图像
	// Becomes true when stableFrameCount reaches 5 and turns on the continuity check in the
	// positioning branch.
	boolean stableDetected = false; // 稳定性是否通过
	private boolean showPositionHint = true;//是否显示position提示
	// handleCaptureResult reads entries 0 and 1 as Bitmaps, and onDestroy recycles every entry.
	ArrayList bitmapList=null; //bitmap 列表
	// Raw preview frames, at most three, kept in the same slot order as qualityScores so that slot
	// i holds the frame scored qualityScores[i].
	ArrayList frameDataList=null;//帧数据
	float [] qualityScores=null;
	// JNI Engine parameters
	private FaceDetect faceDetector = null;

	private String cacheDirPath = null; //缓存目录
	private boolean useFrontCamera = true;
	// Comes from the mIsUpDown extra and, together with actionMode ("0", "1" or "2"), decides how
	// actionSequence is randomised and which prompts and nod checks apply.
	boolean isUpDownMode = true;
	String actionMode = "0";
	boolean checkFaceRegion = true;
	// Both arrays are filled with ten fresh objects at setup and handed to processFrame on every
	// frame.
	private PointF[] landmarkPoints= new PointF[10];//faceRect pointF
	private FaceRect[] faceRects =new FaceRect[10];
	// While this is at or below 9.0 and uprightCheckPending is still true, onPreviewFrame shows
	// the hold-upright tip and drops the frame.
	float yAcceleration = 0.0f;//Y轴加速度
	private int faceCount = 0; // 人脸数
	private int liveResult = 7;// 活检结果
	// 无人脸计数器，超过8帧无人脸返回失败，失败码001
	private int noFaceCount = 0; //
	private boolean firstContinuityFrame = true; // 是否为第一次连续性为失败
	// Same scheme for frames with several faces; the ninth stops with "002".
	private int multiFaceCount = 0;// 多人脸计数器，超过8帧多人脸返回失败，
	// 失败码002
	private int extraFrameCount = 0;// 动作5时额外取的帧数计数
	private int resultCode = 0;// 动作检测结果
	private int passFlag = 0; // 通过的flag
	// Turns on the nod-amplitude check for the first action in mode "0"; it is cleared once the
	// first action completes.
	private boolean needsEnsureCheck = true; // 是否需要点头幅度确认
	// Reaching 3 switches the activity from action checking to capture.
	int completedActions = 0; // 已做完动作数
	// Indexes actionSequence; it moves forward by one after each completed action that is not the
	// last.
	int actionIndex = 0; // 动作索引
	// Makes the engine's movement type switch only once per action, on the first single-face frame
	// after actionIndex advances.
	private boolean actionPending = true; // 动作是否准备
	boolean isRunning = true; // 引擎是否在运行
	private boolean continuityCheckEnabled = true; // 是否进行连续行检测
	// Holds -100 until surfaceCreated sets Idle; it then tracks the movement type last sent to the
	// engine.
	int currentMethod = -100; // 当前方法
	// Cleared after the third action so that no later frame is processed; surfaceChanged sets it
	// true again.
	boolean processingFrames = true; // 是否进行处理帧
	boolean uprightCheckPending = true; // 是否竖直判断处理
	boolean timeoutCheckEnabled = true; // 是否超时判断处理
	private Vibrator vibrator = null;//
	private Random random = null;
	// Default order: nod, shake, 3D. Setup overwrites entries 0 and 1 at random, and entry 2 stays
	// Movement3D in every mode.
	int[] actionSequence = { MovementType.NodHead.ordinal(),
			MovementType.ShakeHead.ordinal(),
			MovementType.Movement3D.ordinal() };
	// Number of filled slots in qualityScores and frameDataList; it stops growing at 3 and is
	// reset when a continuity failure clears the list.
	private int capturedFrameCount = 0;
	// These three paths are set under the app cache directory during setup; the cache is cleared
	// both at setup and in onDestroy.
	private String bestPicPath =""; // 最佳照片路径
	private String bestPicCompressedPath = "";// 最好压缩照片路径
	private String bestPicWatermarkPath = ""; // 最佳有水印照片路径
	private String logTimestamp="";// 日志时间戳
	// stopDetection calls finish only while this is true; the success path clears it so the
	// activity stays open while the success sound plays.
	private boolean shouldFinish = true; // 是否应该提结束
	private boolean finishPending = false; // 结束提示

	// ///点头和摇头判断用
	ArrayList angleHistory=new ArrayList();// 姿态角历史，判断用

	Handler handler=null;// ui 主线程
	boolean initialized=false;// 是否初始化
	boolean hasFaceOnce = false; // 是否有一次人脸
	FrameCallback detectCallback=new FrameBitmapListener(this);
	private boolean brightnessCheck = true; // 是否进行明暗度检测
	boolean isAlive = true;
	// Reason handed to finishWithFailure when handleCaptureResult finds no capture, for example
	// after the back key.
	String failReason = "003"; // 默认生成失败原因

	// Both timers are built with 20000 ms and a 1000 ms step; timeoutTimer starts when the face
	// becomes stable, and countdownTimer is rebuilt and restarted after the first action.
	private CountdownTimer timeoutTimer = new CountdownTimer(this,20000, 1000);
	GuardedCountdownTimer countdownTimer = new GuardedCountdownTimer(this,20000, 1000);

	// Counts dark in-box frames accepted before the darkness tip is shown.
	private int brightnessTipCount = 0; // 是否提示亮度的计数
	int frameCount = 0;
	// Position i holds the drawable id for digit i, so updateCountDigits can index it by the
	// digit's value.
	private int[] digitDrawableIds = null; // 0-9的数字资源id

	// Receives message 1 when the face has stayed in the box for five frames.
	Handler uiHandler = new StepHandler(this);

	private final String logTag30="FaceLiveDetectSDK30";
	private final String logTag31="FaceLiveDetectSDK31";
	private final String logTag39="FaceLiveDetectSDK39";
	private FaceRect [] detectedFaceRects=null;
	// Drawable passed to drawFaces for marking faces when more than one face is seen.
	private int faceDrawableRes = com.cyvelor.theory_learning.R.drawable.abc_btn_radio_to_on_mtrl_000;
	private final String logTag41="FaceLiveDetectSDK41";
	private final String logTag38="FaceLiveDetectSDK38";
	private final String logTagBase="FaceLiveDetectSDK";
	private final String logTag33="FaceLiveDetectSDK33";
	private final String logTag35="FaceLiveDetectSDK35";
	private final String logTag34="FaceLiveDetectSDK34";
	private final String logTag23="FaceLiveDetectSDK23";
	private final String logTag2="FaceLiveDetectSDK2";
	private final String logTag69="FaceLiveDetectSDK69";
	private final String logTag70="FaceLiveDetectSDK70";
	private final String logTag71="FaceLiveDetectSDK71";
	private final String logTag72="FaceLiveDetectSDK72";
	private final String logTag200="FaceLiveDetectSDK200";
	private final String logTag300="FaceLiveDetectSDK300";
	private final String logTag28="FaceLiveDetectSDK28";
	private final String logTag88="FaceLiveDetectSDK88";



	/**
	 * 初始化活体检测引擎SDK
	 * @param context 上下文
	 * @param mixtureType 动作类型
	 * @return
	 *   初始化结果：0：成功
	 *   其它失败	
	 */
	public static int initEngine(Context context,int mixtureType)
	{   
		// Portrait 480x640 frames, matching the 480x640 sizes used for detection and cropping
		// after the 640x480 preview is rotated.
		DetectConfig engineConfig=new DetectConfig();// 检测引擎配置
		engineConfig.width = 480;
		engineConfig.height = 640;
		engineConfig.maxFaceSize = 60;
		engineConfig.minFaceSize = 80;
		// The first element chooses the movement type; the six values after it are the same fixed
		// list onPreviewFrame passes to setMovementType when the action changes.
		int[] detectInitParas={
				mixtureType,
				60,
				80,
				100,
				120,
				3,
				1,
				};



		// Returns the engine's code; only 0 counts as success for initLiveDetectSdk.
		return liveDetectEngine.init(context,engineConfig, detectInitParas);
	}

	/**
	 * 截取人脸结果
	 * @param srcBitmap 源图像位图图像
	 * @param faceRect 人脸区域矩形
	 * @return
	 */
	private Bitmap cropAndSaveFace(Bitmap srcBitmap, FaceRect faceRect) {
		// 人脸监测结果为空，不进行截取
		if (srcBitmap == null || faceRect == null) {
			
			// frameCount is not incremented for null input.
			return null;
		}
		// Counts every crop attempt that gets past the null check.
		frameCount++;
		int t = faceRect.top;
		int b = faceRect.bottom;
		int l = faceRect.left;
		int r = faceRect.right;
		DebugLog.log("info", "人脸特征框"+"t="+t+"b="+b+"l="+l+"r="+r);

		// The face box is widened to 1.7 times its width and 2.26 times its height, then shifted
		// 10 pixels up. Example: l=180, r=300, t=200, b=360 gives cutW=204, cutH=361, hence t=90,
		// b=450, l=138, r=342, a 204x360 crop, one row short because the half-difference is
		// rounded down.
		int cutFaceW = r - l;
		int cutFaceH = b - t;

		int cutH = (int) (cutFaceH * 2.26);
		int cutW = (int) (cutFaceW * 1.7);

		t = t - ((cutH - cutFaceH) / 2) - 10;
		b = b + ((cutH - cutFaceH) / 2) - 10;

		l = l - ((cutW - cutFaceW) / 2);
		r = r + ((cutW - cutFaceW) / 2);

		// 超出顶边
		if (t < 0) {
			t = 0;
			b = cutH;
		}

		// 超出底边
		if (b > 640) {
			b = 640;
			t = b - cutH;
			if (t < 0) {
				t = 0;
			}
		}

		// 超出左边
		if (l < 0) {
			l = 0;
			r = cutW;
		}

		// 超出右边
		if (r > 480) {
			r = 480;
			l = r - cutW;
			if (l < 0) {
				l = 0;
			}
		}
		

		// 根据图片人脸位置，直接在图片上截取
		faceCropBitmap = Bitmap.createBitmap(srcBitmap, l, t, r - l, b - t);

		// The full-size crop is written to bestPicPath and read back, so faceCropBitmap from here
		// on is the decoded file.
		BitmapUtils.saveBitmapToPath(faceCropBitmap, bestPicPath);
		faceCropBitmap =BitmapFactory.decodeFile(bestPicPath);


		// The crop is scaled with target 240 and saved in low quality; that file is the source of
		// bestPicBitmap and of the optional watermark.
		faceCropBitmap = BitmapUtils.scaleBitmap(faceCropBitmap,240);
		BitmapUtils.saveBitmapLowQuality(faceCropBitmap, bestPicCompressedPath);

		// The dated folder is created, but the watermarked output goes to bestPicWatermarkPath in
		// the cache directory.
		if (saveDebugPictures) {			
			String dateString = DateUtils.formatNow(3);
			String sdcard = Environment.getExternalStorageDirectory().getAbsolutePath();
			File folder = new File(sdcard + "/livedetect/savepic/" + dateString + "/");
			if (!folder.exists()) {
				folder.mkdirs();
			}		
			
			int [] bounds = new int[5];
			CameraImageHelper.composeWatermark(bestPicCompressedPath, bestPicWatermarkPath,"CTID",bounds);
		}		
		
		// Reloaded from the compressed file; handleCaptureResult encodes this bitmap as the
		// thumbnail.
		bestPicBitmap = BitmapFactory.decodeFile(bestPicCompressedPath);
		if (compressOnSave) {
			BitmapUtils.saveLogZoomPicture(bestPicBitmap);
		}
		
		return  bestPicBitmap;
	}

	/**
	 * 以指定失败原因停止检测
	 */
	private void stopWithReason(String reason) {
		// isCapturing is cleared before stopDetection so that handleCaptureResult takes its
		// failure branch and reports the reason stored here.
		exitRequested = false;
		isCapturing = false;
		if (countdownTimer != null) {
			countdownTimer.stopTimer();
		}
		if (timeoutTimer != null) {
			timeoutTimer.cancelTimer();
		}
		isRunning = false;
		failReason = reason;
		stopDetection();
	}

	/**
	 * 初始化活体检测SDK，失败时记录日志
	 */
	private void initLiveDetectSdk(int mixtureType) {
		// A non-zero result is only logged; the activity goes on running.
		if (initEngine(this, mixtureType) != 0) {
			Log.e(logTagBase, "活体检测SDK初始化失败");
		}
	}

	/**
	 * 返回失败结果并结束页面
	 */
	private void finishWithFailure(String reason) {
		// The failure result uses the same bundle layout a caller reads: null picture arrays,
		// check_pass false, and the reason under mBadReason, all wrapped under "result".
		Intent pIntent = new Intent();
		Bundle pBundle = new Bundle();

		failReason = reason;
		// Sounds are released before the activity finishes; each player object stays referenced
		// after release.
		releaseSounds();


		pBundle.putByteArray("pic_result", null);
		pBundle.putByteArray("pic_thumbnail", null);
		pBundle.putBoolean("check_pass", false);
		pBundle.putString("mBadReason", failReason);

		pIntent.putExtra("result", pBundle);
		// 通过setResult方法返回参数
		setResult(RESULT_OK, pIntent);
		
		if (timeoutTimer != null) {
			timeoutTimer.cancelTimer();
		}
		if (countdownTimer != null) {
			countdownTimer.cancelTimer();
		}		
		        finish();
	}

	/**
	 * 更新显示的两位数字
	 */
	final void updateCountDigits (int d) {
		// Expects 0 to 99: 15 gives tens "1" and ones "5", and 7 gives tens "0" and ones "7".
		String curD = String.valueOf(d);
		String tensD = "0";

		if (curD.length() > 1) {
			tensD = curD.substring(0, 1);
			curD = curD.substring(1);
		}
		digitTensView.
				setImageDrawable(getResources().getDrawable(digitDrawableIds[Integer.valueOf(tensD)]));
		digitOnesView.
				setImageDrawable(getResources().getDrawable(digitDrawableIds[Integer.valueOf(curD)]));
	}

	/**
	 * 加载并设置各控件
	 */
	private void initViews()
	{
		// Every view, layout and animation is resolved by name through BitmapUtils.getResourceId,
		// so a renamed resource shows up only at runtime.
		previewSurfaceView = findViewById(BitmapUtils
				.getResourceId(this, "id", "sfv_preview"));

		// Gives the preview a 3:4 portrait shape at full screen width; for example, width 1080
		// gets height 1440.
		ViewGroup.LayoutParams params = previewSurfaceView.getLayoutParams();
		params.width = screenWidth;
		params.height = params.width * 640 / 480;
		if (params.width > screenWidth) {
			params.width = screenWidth;
		}
		previewSurfaceView.setLayoutParams(params);

		messageText = findViewById(BitmapUtils
				.getResourceId(this, "id", "txt_message"));

		portraitTipText = findViewById(BitmapUtils
				.getResourceId(this, "id", "iiiumine_tv_s"));

		brightnessTipText = findViewById(BitmapUtils
				.getResourceId(this, "id", "iiiumine_tv"));

		digitTensView = findViewById(BitmapUtils
				.getResourceId(this, "id",
						"dravelin_tv_fist"));

		digitOnesView = findViewById(BitmapUtils
				.getResourceId(this, "id",
						"dravelin_tv_second"));

		shakeView = findViewById(BitmapUtils
				.getResourceId(this, "id",
						"img_shake"));

		nodView = findViewById(BitmapUtils
				.getResourceId(this, "id",
						"img_nod"));

		rightView = findViewById(BitmapUtils
				.getResourceId(this, "id",
						"img_right"));
		
		advertisementView = findViewById(BitmapUtils.getResourceId(this,
				"id", "advertisement_iv"));
		

		facemakeFirstView  = findViewById(BitmapUtils.getResourceId(this,
				"id", "facemake_fist"));
		
		facemakeSecondView = findViewById(BitmapUtils.getResourceId(this,
				"id", "facemake_second"));
		
		shakeLayout = findViewById(BitmapUtils.getResourceId(this,
				"id", "ll_shake"));

		nodLayout = findViewById(BitmapUtils.getResourceId(this,
				"id", "ll_nod"));

		leftLayout = findViewById(BitmapUtils.getResourceId(this,
				"id", "ll_left"));

		rightLayout = findViewById(BitmapUtils.getResourceId(this,
				"id", "ll_right"));

		rightToLeftInAnim2 = AnimationUtils.loadAnimation(this,
				BitmapUtils.getResourceId( this, "anim", "ctid_right_to_left_in"));
		rightToLeftInAnim1 = AnimationUtils.loadAnimation(this,
				BitmapUtils.getResourceId( this,"anim", "ctid_right_to_left_in"));
		rightToLeftOutAnim1 = AnimationUtils.loadAnimation(this,
				BitmapUtils.getResourceId(this, "anim","ctid_right_to_left_out"));
		rightToLeftOutAnim2 = AnimationUtils.loadAnimation(this,
				BitmapUtils.getResourceId(this, "anim", "ctid_right_to_left_out"));
		rightToLeftOutAnim3 = AnimationUtils.loadAnimation(this,
				BitmapUtils.getResourceId(this, "anim", "ctid_right_to_left_out"));

		alphaAnim = AnimationUtils.loadAnimation(this,
				BitmapUtils.getResourceId(this, "anim", "ctid_alpha"));

		// These casts require each background to be an AnimationDrawable; any other drawable
		// throws ClassCastException.
		shakeFrames = (AnimationDrawable) shakeView.getBackground();

		nodFrames = (AnimationDrawable) nodView.getBackground();

		rightFrames = (AnimationDrawable) rightView.getBackground();

		// Each exit animation has its own listener, and the first-action handling in
		// onPreviewFrame picks which one runs.
		rightToLeftOutAnim1
				.setAnimationListener(new FadeOutAnimationListener(this));

		rightToLeftOutAnim2
				.setAnimationListener(new HideHintAnimationListener(this));

		rightToLeftOutAnim3
				.setAnimationListener(new HideShakeAnimationListener(this));


		// Registering this activity as the surface callback is what opens the camera
		// (surfaceCreated) and starts the preview (surfaceChanged).
		if (previewSurfaceView != null) {
			SurfaceHolder holder = previewSurfaceView.getHolder();
			surfaceHolder = holder;
			holder.addCallback(this);
		}
	}

	/**
	 * 设置是否销毁引擎状态，设置是否销毁页面
	 */
	final void stopDetection() {
		try {
			// isAlive is cleared first; handleCaptureResult then chooses between success and
			// finishWithFailure.
			isAlive = false;
			orientationHelper.stop();
			handleCaptureResult();// 结束前处理最后的抓拍数据
			if (logWriter != null) {
				logWriter.stop();
			}
			// After a successful capture shouldFinish is false, so finishing is left to whatever
			// follows the success sound.
			if (shouldFinish) {
				if (timeoutTimer != null) {
					timeoutTimer.cancelTimer();
				}
				if (countdownTimer != null) {
					countdownTimer.cancelTimer();
				}
				finish();
			}
		} catch (Exception e) {
			finishWithFailure("004");// 004:未知错误
			return;
		}
	}

	/**
	 * 处理抓拍完的
	 */
	private void handleCaptureResult() {
		// In capture mode, a null first bitmap cancels the capture, and the code below then takes
		// the failure branch.
		if (isCapturing) {
			if (bitmapList.size() > 0 && bitmapList.get(0) == null) {
			   isCapturing = false;
			} else {
				try {
					// 选择帧进行处理
					if (frameDataList.size() >= (candidateIndex + 1) && frameDataList.get(candidateIndex) != null) {
						// The stored candidate frame goes to convertFrame with detectCallback.
						CameraImageHelper.convertFrame((byte[])frameDataList.get(candidateIndex), detectCallback);
					}
					// Evaluation short-circuits: the second bitmap is checked only if the first
					// gives the no-face value. A hit crops and saves the face, which sets
					// faceCropBitmap and bestPicBitmap. Fewer than two entries throws, which is
					// caught as "004".
					if ((detectFaceInBitmap((Bitmap)bitmapList.get(0)) == 2016001)
							&& (detectFaceInBitmap((Bitmap)bitmapList.get(1)) == 2016001)) {// 两张都没检测到人脸
						finishWithFailure("004");// 004:未知错误
						return;
					}
				} catch (Exception e) {
					finishWithFailure("004");// 004:未知错误
					return;
				}
			}
		}

		// 根据抓拍状态，返回截取成功的数据或者截取失败
		if (isCapturing) {
			// The full crop and the thumbnail are both JPEG-encoded; a null from either ends with
			// "004".
			byte[] bytes = BitmapUtils.bitmapToJpegBytes(faceCropBitmap);
			byte[] thumbnailBytes = BitmapUtils.bitmapToLowQualityJpegBytes(bestPicBitmap);

			if (thumbnailBytes == null || bytes == null) {
				finishWithFailure("004");// 004:未知错误
				return;
			}

			if (timeoutTimer != null) {
				timeoutTimer.cancelTimer();
			}
			if (countdownTimer != null) {
				countdownTimer.cancelTimer();
			}


			// nodSoundSecond is released here, not in releaseSounds.
			if (nodSoundSecond != null) {
				nodSoundSecond.release();
				nodSoundSecond = null;
			}
			// From here the completion listener of picSuccessSound takes over; clearing
			// shouldFinish keeps stopDetection from finishing first.
			picSuccessSound.start();  // 声音播完之后再显示结果
			shouldFinish = false;
		}  else {
			finishWithFailure(failReason);
		}
	}

	/**
	 * 加载动作声音
	 */
	private void loadSounds() {
		// Each prompt has its own MediaPlayer, and the second copies of shake, nod and slow-nod
		// are separate instances with their own listeners.
		slowNodSound = MediaPlayer.create(getApplicationContext(),
				BitmapUtils
						.getResourceId(
								getApplicationContext(),
								"raw",
								"ctidslownod"));

		shakeSound = MediaPlayer.create(getApplicationContext(),
				BitmapUtils
						.getResourceId(
								getApplicationContext(),
								"raw",
								"ctidshake"));

		nodSound = MediaPlayer
				.create(getApplicationContext(),
						BitmapUtils
								.getResourceId(
										getApplicationContext(),
										"raw",
										"ctidnod"));

		nodSoundSecond = MediaPlayer
				.create(getApplicationContext(),
						BitmapUtils
								.getResourceId(
										getApplicationContext(),
										"raw",
										"ctidnod"));

		picSuccessSound = MediaPlayer
				.create(getApplicationContext(),
						BitmapUtils
								.getResourceId(
										getApplicationContext(),
										"raw",
										"ctidgetpicsuccess"));

		shakeSoundSecond = MediaPlayer
				.create(getApplicationContext(),
						BitmapUtils
								.getResourceId(
										getApplicationContext(),
										"raw",
										"ctidshake"));

		slowNodSoundSecond = MediaPlayer
				.create(getApplicationContext(),
						BitmapUtils
								.getResourceId(
										getApplicationContext(),
										"raw",
										"ctidslownod"));

		// Completion listeners are attached only to these four players; the one on picSuccessSound
		// continues the success path.
		picSuccessSound.setOnCompletionListener(new ResultCompletionListener(
				this));

		nodSound.setOnCompletionListener(new ResetOnCompletionListener(this));

		slowNodSoundSecond
				.setOnCompletionListener(new ResetOnCompletionListenerAlt(this));

		shakeSoundSecond
				.setOnCompletionListener(new FirstPlayCompletionListener(this));
	}

	/**
	 * 开始采集，播放进入提示音
	 */
	private void prepareCapture() {
		// From now on every preview frame is mirrored; the frame counter in CameraImageHelper is
		// reset to 0.
		mirrorEnabled = true;
		CameraImageHelper.setFrameIndex(0);

		Log.e("test", "5");
		// A new player is created on every call, and surfaceChanged may call this more than once;
		// the field keeps only the latest.
		faceInSound = MediaPlayer
				.create(getApplicationContext(),
						BitmapUtils
								.getResourceId(
										getApplicationContext(),
										"raw",
										"ctidfacein"));
		 faceInSound.start();


	}

	/**
	 * 释放音乐资源
	 */
	final void releaseSounds() {
		// The players are released but not set to null.
		if (shakeSound != null) {
			shakeSound.release();
		}
		if (picSuccessSound != null) {
			picSuccessSound.release();
		}
		if (faceInSound != null) {
			faceInSound.release();
		}

		if (slowNodSound != null) {
			slowNodSound.release();
		}
		if (nodSound != null) {
			nodSound.release();
		}
		if (slowNodSoundSecond != null) {
			slowNodSoundSecond.release();
		}


		if (shakeSoundSecond != null) {
			shakeSoundSecond.release();
		}

	}

	/**
	 * 计算点头的姿态角变化幅度
	 */
	private Double computeNodAmplitude() {
		// Returns 0 when there are fewer than two samples or when the angles cross their mean at
		// least twice between the two extremes; otherwise it returns max minus min. Example:
		// [0,1,3,5,4] falls at the end, so max=5 at index 3, the window gives min=0 at index 0,
		// the mean is 2.6, there is one crossing (1 to 3), and the result is 5.
		Double maxValue=0.0;
		Double minValue=0.0;
		Double averageValue=0.0;
		float sum=0.0f;
		int cnt=0;
		int maxIndex=0,minIndex=0;
		ArrayList windowAngles=new ArrayList();

		int count=angleHistory.size();

		if(count<2)
		{
			averageValue=0.0;// 数据不足，返回小于2的值
		}
		else
		{
			int lastIndex = count - 1;
			// The newest angle rises, so the code walks back to the last dip. The loop stops at
			// index 2, so if no dip is found minValue and prevIndex stay 0.
			if((Double)angleHistory.get(lastIndex)>(Double)angleHistory.get(count-2))// 最后一个姿态角大于倒数第二个姿态角
			{
				int prevIndex = 0;
				for(int x=lastIndex;x>1;x--)// 向前找到最小值
				{
					if((Double)angleHistory.get(x)<(Double)angleHistory.get(x-1))// 后一个姿态角小于前一个姿态角
					{
						minValue=(Double)angleHistory.get(x);
						minIndex = x;
						prevIndex = x - 1;
						break;
					}
				}
				// The window is the ten samples from prevIndex backward, or all samples down to
				// index 0 when fewer exist.
				if (prevIndex>=9) {// 取最小值之前的10个
					for (int x=prevIndex; x>=prevIndex-9; x--) {
						windowAngles.add(angleHistory.get(x));
					}
				} else {// 不足10个则全部取
					for (int x=prevIndex; x>=0; x--) {
						windowAngles.add(angleHistory.get(x));
					}
				}
				// After an ascending sort the last element is the largest, so the comparison just
				// picks the larger end.
				Collections.sort(windowAngles);// 排序后为增序
				if ((Double)windowAngles.get(windowAngles.size()-1)>(Double)windowAngles.get(0)) {
					maxValue = (Double)windowAngles.get(windowAngles.size()-1);
				} else {
					maxValue=(Double)windowAngles.get(0);
				}

				Log.i("info1",
						"10个里最大的值"+maxValue);
				// The peak is raised to the newest sample if that sample is higher.
				if (maxValue < (Double) angleHistory.get(lastIndex)) {// 最大值不能小于最后一个姿态角
					maxValue = (Double) angleHistory.get(lastIndex);
				}
				// maxIndex is found by == against each entry; if no entry compares equal, it stays
				// 0.
				for (int x=0; x<=angleHistory.size()-1; x++) {
					if (maxValue==angleHistory.get(x)) {
						maxIndex=x;
						break;
					}
				}
			}
			else
			{
				// Mirror case for a falling tail: walk back to the last rise, which sets maxValue,
				// then take the minimum from up to ten earlier samples. With prevIndex 0 the
				// minimum stays 0.
				int prevIndex = 0;
				for (int i=lastIndex ; i>1; i--) {
					if((Double)angleHistory.get(i)>(Double)angleHistory.get(i-1))// 后一个姿态角大于前一个姿态角
					{
						maxValue=(Double)angleHistory.get(i);
						maxIndex = i;
						prevIndex = i - 1;
						break;
					}
				}
				if (prevIndex>0) {
					if (prevIndex>=9) {// 同上同理
						for (int x=prevIndex; x>=prevIndex-9; x--) {
							windowAngles.add(angleHistory.get(x));
						}
					} else {
						for (int x=prevIndex; x>=0; x--) {
							windowAngles.add(angleHistory.get(x));
						}
					}
					Collections.sort(windowAngles);// 排序后为增序
					if ((Double)windowAngles.get(windowAngles.size()-1)>(Double)windowAngles.get(0)) {
						minValue = (Double)windowAngles.get(0);
					} else {
						minValue=(Double)windowAngles.get(windowAngles.size()-1);
					}
				}


				Log.i("info1",
						"10个里最小的值"+minValue);

				if (minValue > (Double) angleHistory.get(lastIndex)) {// 最小值不能大于最后一个姿态角
					minValue = (Double) angleHistory.get(lastIndex);
				}
				for (int x=0; x<=angleHistory.size()-1; x++) {
					if (minValue==angleHistory.get(x)) {
						minIndex=x;
						break;
					}
				}
			}

			/*
			 * 统计最大值与最小值之间跨过均值线的次数
			 */
			for(int j=0;j<count;j++)
			{
				sum+=(Double)angleHistory.get(j);
			}
			averageValue=(double) (sum/count);// 整段数据的均值
			// Crossings are counted from the earlier extreme to the later one: upward when the
			// minimum comes first, downward otherwise.
			if(maxIndex>minIndex){
				for(int count_i=minIndex;count_i<maxIndex;count_i++)
				{
					if((Double)angleHistory.get(count_i)<=averageValue&&(Double)angleHistory.get(count_i+1)>=averageValue)// 上一个角度小于均值，后一个角度大于均值，说明跨过了均值线
					{
						cnt++;
					}
				}
			}
			else{
				for(int count_i=maxIndex;count_i<minIndex;count_i++)
				{
					if((Double)angleHistory.get(count_i)>=averageValue&&(Double)angleHistory.get(count_i+1)<=averageValue)// 上一个角度大于均值，后一个角度小于均值，说明跨过了均值线
					{
						cnt++;
					}
				}
			}
			if(cnt>=2)
			{
				averageValue=0.0;
			}
			else
			{
				averageValue=maxValue-minValue;
			}
		}		

		return averageValue;
	}

	/**
	 * 检测位图中的人脸并截取保存
	 */
	public int detectFaceInBitmap(Bitmap bitmap) {
		// Assumes four bytes per pixel, as in ARGB_8888, then converts to one gray byte per pixel
		// for detection.
		ByteBuffer buffer = ByteBuffer.allocate(bitmap.getWidth() * bitmap.getHeight() * 4);  
        bitmap.copyPixelsToBuffer(buffer);  
		byte [] data = buffer.array();
		byte[] grayBytes = new byte[bitmap.getWidth() * bitmap.getHeight()];
		faceDetector.convertArgbToGray(data,grayBytes,bitmap.getWidth(),bitmap.getHeight());

		Rect roiRect=new Rect();
		roiRect.left=0;
		roiRect.top=0;
		roiRect.right=bitmap.getWidth();
		roiRect.bottom=bitmap.getHeight();
		// Faces from 40 pixels up to the full bitmap width are searched over the whole image.
		int maxFaceSize=bitmap.getWidth();

		int[] faceCountInts=new int[1];
		trackedFaces = new FaceTrack[1];
		// Starts at 20, the length of detectedFaces; the value the detector leaves here is
		// returned on a hit.
		faceCountInts[0]=20;
		detectedFaces = new FaceRect[20];
		for(int i=0;i<20;i++)
		{
			detectedFaces[i] = new FaceRect();
		}
		faceDetector.detectFaces(1,grayBytes, bitmap.getWidth(), bitmap.getHeight(), roiRect
				,40
				, maxFaceSize
				, detectedFaces
				, faceCountInts);

				int left = detectedFaces[0].left;
				int top = detectedFaces[0].top;
				int right = detectedFaces[0].right;
				int bottom =detectedFaces[0].bottom;
				Log.i(logTag30, "left="+left+"right="+right);

				// An all-zero first rectangle means no face, and 2016001 is the value
				// handleCaptureResult checks for.
				if (left == 0 && top == 0 && right == 0
						&& bottom == 0) {
					//截不到图
					return 2016001;//无人脸
				}else{
					cropAndSaveFace(bitmap, detectedFaces[0]);// 保存截图到本地
                    // The bitmap passed in is recycled after cropping, so the caller's list entry
                    // can no longer be drawn.
                    bitmap.recycle();
                    System.gc();
					return faceCountInts[0];
				}

	}

	void initFaceDetector() {
		// Runs at most once; sounds are loaded only when the detector initialises with 0, and any
		// other code shows a toast and finishes.
		if (faceDetector == null) {
			faceDetector = new FaceDetect();
			int initResult = faceDetector.initFaceDetect();
			if (initResult == 0) {
				loadSounds(); // 加载并设置各音乐
			} else {
				Toast.makeText(getApplicationContext(), "初始化SDK失败" + initResult,
									Toast.LENGTH_LONG).show();			
				finish();
			}
		}
	}


	public void setCameraPreviewSize(int textureSize) {
		if (camera == null) {
			return;
		}
		Camera.Parameters params = camera.getParameters();
		String previewSizeValueString = params.get("preview-size-values");
		if (StringUtils.isNotEmpty(previewSizeValueString)) {
			CameraImageHelper.selectPreviewSize(previewSizeValueString,textureSize);
		}
		// Preview and picture size are fixed at 640x480, the landscape size that mirrorFrame and
		// the later 480x640 processing assume.
		params.setPreviewSize(640, 480);
		previewSizeValueString = params.get("picture-size-values");
		if (StringUtils.isNotEmpty(previewSizeValueString)) {
			CameraImageHelper.selectPreviewSize(previewSizeValueString,textureSize);
		}
		params.setPictureSize(640, 480);

		camera.setParameters(params);
	}

	public void startCameraPreview(Camera.PreviewCallback callback,
								   Camera.AutoFocusCallback focusCallback) {

		// With no open camera, detection stops straight away, and handleCaptureResult reports
		// failReason.
		if (camera == null) {
			stopDetection();
			return;
		}
		setCameraPreviewSize(480);
		Log.e("info", "setCameraParametersnew");
		// Registering the callback makes every preview frame arrive in onPreviewFrame.
		camera.setPreviewCallback(callback); //获取回调摄像头得到的值
		camera.startPreview();
		Log.e("info", "mCamera.startPreview()");
		camera.autoFocus(focusCallback);
	}

	public void checkFacePosition(FaceRect facePosition, byte[] data) {
		byte[] frameData = null;
		// Native YUV-to-RGB conversion into a 480x640 buffer runs only when the native library is
		// loaded.
		if (UvcInputAPI.isSoLoaded) {
			frameData = BitmapUtils.allocateFrameBuffer();
			UvcInputAPI.UVCYuvtoRgb(480, 640, data, frameData);
		}
		// 307200 is 480 times 640, one gray byte per pixel.
		byte[] grayPhotoBytes = new byte[307200];
		faceDetector.convertArgbToGray(frameData,grayPhotoBytes,480,640);

		Rect roiRect=new Rect();
		roiRect.left=0;
		roiRect.top=0;

		roiRect.right=480;
		roiRect.bottom=640;

		int[] faceCount=new int[1];
		faceCount[0]=20;
		detectedFaceRects = new FaceRect[20];
		for(int i=0;i<20;i++)
		{
			detectedFaceRects[i] = new FaceRect();
		}
		// Same detection settings as detectFaceInBitmap: minimum 40, maximum 480, whole frame.
		faceDetector.detectFaces(1,grayPhotoBytes, 480, 640, roiRect
						,40
						, 480
						, detectedFaceRects
						, faceCount);

		// Quality is computed from the first rectangle before the face count is known.
		FaceQuality faceQualityEvaluate = new FaceQuality();
		int [] rect = {detectedFaceRects[0].left,detectedFaceRects[0].top,detectedFaceRects[0].right,detectedFaceRects[0].bottom};
		faceDetector.computeQuality(grayPhotoBytes,rect,faceQualityEvaluate,480,640);


		if (faceCount[0] == 1) {
			if (showPositionHint) {
				messageText.setText("请将脸部置于提示框中");
			}



			faceDrawView.setVisibility(View.GONE);
			// The check passes when the face spans the box horizontally and sits inside it
			// vertically. With the box (210,150,300,500), a face at (180,200,320,460) passes, and
			// one at (220,200,320,460) fails on left.
			if ((facePosition.left >= detectedFaceRects[0].left) &&
				(facePosition.top <= detectedFaceRects[0].top) &&
				(facePosition.right <= detectedFaceRects[0].right) &&
				(facePosition.bottom>= detectedFaceRects[0].bottom)) {
				// While brightnessCheck is on, up to four dark in-box frames still count; after
				// that the tip shows and the frame is dropped. brightnessCheck is cleared as soon
				// as the first frame is stored below.
				if (faceQualityEvaluate.brightness > 50) {
					brightnessTipText.setVisibility(View.GONE);
				} else if (brightnessCheck) {
					if (brightnessTipCount > 3)
					{
						brightnessTipText.setVisibility(View.VISIBLE);
						brightnessTipText.setText("光照太暗");
						return;
					}
					brightnessTipCount++;
				}

				// Not reset by frames with no face or with the face outside the box, only by
				// multi-face frames, so the five in-box frames need not be consecutive.
				stableFrameCount++;

				// Fires only when the count is exactly 5: upright gating ends, timeoutTimer
				// starts, stableDetected enables the continuity check, and uiHandler gets message
				// 1.
				if (stableFrameCount == 5) {
					uprightCheckPending = false;
					timeoutTimer.startTimer();
					stableDetected = true;
					showPositionHint = false;

					Log.d("FaceLiveDetectSDK70", "通过");
					uiHandler.sendEmptyMessage(1);
					brightnessTipText.setVisibility(View.GONE);

					if (portraitTipText.isShown()) {
						portraitTipText.setVisibility(View.GONE);
					}
				}

				// The first three in-box frames fill the slots in order, and each later in-box
				// frame competes with them by score.
				if (capturedFrameCount < 3) {
					brightnessTipText.setVisibility(View.GONE);
					brightnessCheck = false;
					frameDataList.add(data);
					qualityScores[capturedFrameCount] = faceQualityEvaluate.score;
					capturedFrameCount++;
				} else {
					// lowestScoreIndex ends up as the index of the lowest stored score. That is the
					// slot a better frame replaces.
					float minScore = qualityScores[0];
					int lowestScoreIndex = 0;
					int i = 1;
					for ( ; i < 3; i++) {
						if (minScore > qualityScores[i]) {
							minScore = qualityScores[i];
							lowestScoreIndex = i;
						}
					}
					// Example: stored scores [0.4, 0.7, 0.5] and a new 0.6 replace slot 0, giving
					// [0.6, 0.7, 0.5]; a new 0.3 changes nothing.
					if (faceQualityEvaluate.score > minScore) {
						qualityScores[lowestScoreIndex] = faceQualityEvaluate.score;
						// Removing and inserting at the same index keeps frameDataList aligned
						// with qualityScores.
						frameDataList.remove(lowestScoreIndex);
						frameDataList.add(lowestScoreIndex, data);
					}
				}
			}
		} else if (faceCount[0] > 1) {
			// Face rectangles are drawn scaled from frame width 480 to the view width; a
			// 1080-pixel view gives scale 2.25 and 90-pixel markers. The stability count restarts.
			messageText.setText("请保持屏幕中只有一张人脸");
			faceDrawView.setVisibility(View.VISIBLE);


			float scale = faceDrawView.getWidth()/480f;
			faceDrawView.drawFaces(detectedFaceRects, faceCount[0], landmarkPoints, 480, 640,
					scale, "ddddd", 0, 0, 0, faceDrawableRes, (int) (40*scale), (int) (40*scale),
					screenWidth);
			stableFrameCount = 0;
		}
	}

	public void mirrorFrame(byte[] data, int width, int height) {
		// Mirrors in place, with 90 and 1 passed to the native call, once prepareCapture has
		// enabled it.
		if (mirrorEnabled) {
			UvcInputAPI.UVCYuvSPMirror(width, height, data, 90, 1);
		}
	}

	@SuppressLint("NewApi")
	public boolean setCameraDisplayOrientation(Context context, int cameraId,
											   android.hardware.Camera camera) {
		// Display rotation is mapped to degrees; only 180 sets the flag this method returns.
		android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
		android.hardware.Camera.getCameraInfo(cameraId, info);
		int rotation = ((Activity) context).getWindowManager()
				.getDefaultDisplay().getRotation();
		int degrees = 0;
		boolean mirrorFlag = false;

		switch (rotation) {
			case Surface.ROTATION_0:
				degrees = 0;
				Log.d(logTag39, "degrees0==" + degrees);
				break;
			case Surface.ROTATION_90:
				degrees = 90;
				Log.d(logTag39, "degrees1==" + degrees);
				break;
			case Surface.ROTATION_180:
				degrees = 180;
				mirrorFlag = true;
				Log.d(logTag39, "degrees2==" + degrees);
				break;
			case Surface.ROTATION_270:
				degrees = 270;
				Log.d(logTag39, "degrees3==" + degrees);
				break;
		}
		boolean frontCameraFlag = true;


		// For one device model, the facing comparison below uses the back-camera constant.
		if (Build.MODEL.equalsIgnoreCase("ATH-UL00"))
			frontCameraFlag = false;

		int result;
		if (info.facing == (frontCameraFlag ? Camera.CameraInfo.CAMERA_FACING_FRONT
				: Camera.CameraInfo.CAMERA_FACING_BACK)) {
			// Front camera: add the rotation, then mirror. Orientation 270 at rotation 0 gives
			// 270, then (360-270)%360 = 90. Back camera with orientation 90 at rotation 0 gives
			// 90.
			result = (info.orientation + degrees) % 360;
			result = (360 - result) % 360; // compensate the mirror 前置摄像头翻转所致
		} else {
			result = (info.orientation - degrees + 360) % 360; // back-facing
		}
		camera.setDisplayOrientation(result);
		// 该机型固定旋转90度
		if (Build.MODEL.equalsIgnoreCase("ATH-UL00")){
			// For that same model the orientation is always overridden to 90.
			camera.setDisplayOrientation(90);

		}



		// 旋转270度时需要翻转图像
		if (result == 270) {
			flipFrame = true;
		}

		return mirrorFlag;
	}

	@SuppressLint("InlinedApi")
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public boolean openCamera(Context context, SurfaceHolder previewHolder) {
		boolean frontCameraFlag = true;
		
		if (Build.MODEL.equalsIgnoreCase("ATH-UL00"))
			frontCameraFlag = false;
		// The front camera is opened only when the model check allows it and the caller asked for
		// it; otherwise the back camera is opened.
		if (frontCameraFlag && useFrontCamera) {
			camera = CameraImageHelper
					.openCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
		} else {
			camera = CameraImageHelper
					.openCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
		}
		if (camera == null) {
			return false;
		}
		// If binding the preview surface fails, the camera is released and false is returned,
		// which surfaceCreated turns into stopDetection.
		try {
			camera.setPreviewDisplay(previewHolder);
			if (!Build.MODEL.equalsIgnoreCase("ATH-UL00") && useFrontCamera) {

				setCameraDisplayOrientation(context,
						Camera.CameraInfo.CAMERA_FACING_FRONT, camera);
			} else {
				setCameraDisplayOrientation(context,
						Camera.CameraInfo.CAMERA_FACING_BACK, camera);
			}
		} catch (IOException e) {
			e.printStackTrace();
			releaseCamera();
			return false;
		}
		return true;
	}

	public void releaseCamera() {


        if (camera == null)
            return;
		// The frame callback is cleared before stopping, so no frame is delivered to a released
		// camera; a null camera returns straight away.
		camera.setPreviewCallback(null);
		camera.stopPreview();
		camera.release();
		camera = null;
	}

	public void initCountdownViews() {
		
		countPicLayout = findViewById(BitmapUtils
				.getResourceId(this, "id", "count_pic_rl"));// --"准备抓拍3.2.1
        headAnimLayout = findViewById(BitmapUtils.getResourceId(this,
                "id", "anim_head_RelativeLayout"));//人脸框框区
        countdownAnimLayout = findViewById(BitmapUtils.getResourceId(this,
                "id", "countdown_anim_RelativeLayout"));//倒计时3.2.1底纹

		// 准备抓拍3.2.1
		waitImageView = findViewById(BitmapUtils
				.getResourceId(this, "id", "img_wait"));// 准备抓拍的imageView
		countImageView = findViewById(BitmapUtils
				.getResourceId(this, "id", "img_count"));// 3
		countImageView1 = findViewById(BitmapUtils
				.getResourceId(this, "id", "img_count1"));// 2
		countImageView2 = findViewById(BitmapUtils
				.getResourceId(this, "id", "img_count2"));// 1

		waitingAnim = AnimationUtils.loadAnimation(this,
				BitmapUtils
						.getResourceId(
								this,
								"anim",
								"ctid_waiting_anim"));// 轮播动画

		scaleAnim = AnimationUtils.loadAnimation(this, BitmapUtils
				.getResourceId(this, "anim",
						"ctid_scale"));// 倒计时动画3.2.1

		// 数字id集
		digitDrawableIds = new int[]{
				BitmapUtils.getResourceId(this,
						"drawable", "ctid_img_0"),
				BitmapUtils.getResourceId(this,
						"drawable", "ctid_img_1"),
				BitmapUtils.getResourceId(this,
						"drawable", "ctid_img_2"),
				BitmapUtils.getResourceId(this,
						"drawable", "ctid_img_3"),
				BitmapUtils.getResourceId(this,
						"drawable", "ctid_img_4"),
				BitmapUtils.getResourceId(this,
						"drawable", "ctid_img_5"),
				BitmapUtils.getResourceId(this,
						"drawable", "ctid_img_6"),
				BitmapUtils.getResourceId(this,
						"drawable", "ctid_img_7"),
				BitmapUtils.getResourceId(this,
						"drawable", "ctid_img_8"),
				BitmapUtils.getResourceId(this,
						"drawable", "ctid_img_9")};

		// The waiting animation starts as soon as the views are set up.
		waitImageView.startAnimation(waitingAnim);
	}

	@Override
	public boolean handleMessage(Message msg) {


		// Returning false leaves every message unhandled by this callback.
		return false;
	}

	@Override
	public void onAutoFocus(boolean success, Camera focusedCamera) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		// Without camera permission, nothing is set up: the request uses code 2,
		// onRequestPermissionsResult repeats the setup, and the flag makes onPause and onDestroy
		// return early.
		if (ContextCompat.checkSelfPermission(this,
				Manifest.permission.CAMERA)
				!= PackageManager.PERMISSION_GRANTED)
		{
			cameraPermissionDenied = true;

			ActivityCompat.requestPermissions(this,
					new String[] { Manifest.permission.CAMERA },  // 请求的权限列表Id
					2); // 应用程序定义的请求代码
		}
		else {
			cameraPermissionDenied = false;
			setContentView(BitmapUtils.getResourceId(this,
					"layout", "ctid_activity_livedetect"));// 渲染的布局

			
			

			initCountdownViews();  //加载并设置了倒计时
		

			handler = new Handler(this);// 主线程隐式
			bitmapList = new ArrayList();// bitmap 列表
			frameDataList = new ArrayList();// 帧数据
			qualityScores = new float[3];//人脸质量数组
			faceDrawView = findViewById(BitmapUtils
					.getResourceId(this, "id", "surfaceView01"));
			if (faceDrawView != null) {
				faceDrawView.setZOrderOnTop(true); // necessary
			}
			// Must be created before initLiveDetectSdk below and before surfaceCreated, both of
			// which use the static engine.
			liveDetectEngine = new LiveDetectEngine();
			cacheDirPath = getCacheDir().getPath(); // /data/data/包名/cache
			bestPicPath = cacheDirPath + "/bestPic.jpg";
			bestPicCompressedPath = cacheDirPath+"/bestPicsuo.jpg";
			bestPicWatermarkPath = cacheDirPath+"/bestPicsuowater.jpg";
			random = new Random();

			/*
			 * 引擎识别的人脸坐标
			 */
			for (int i = 0; i < 10; i++) {
				landmarkPoints[i] = new PointF();
			}

			for (int i = 0; i < 10; i++) {
				faceRects[i]= new FaceRect();
			}
			orientationHelper = new ShakeDetector(this);
			orientationHelper
					.setListener(new PreviewSpeedListener(this));

			// 启动时获取需要的模式，默认为点头 up_down 1 0
			Bundle setBundle = getIntent().getBundleExtra("mSet");
			if (setBundle != null && setBundle.getString("mIsUpDown")
																		!= null
					&& setBundle.getString("mIsUpDown").equalsIgnoreCase("0")) {
				isUpDownMode = true;
			} else if (setBundle != null
					&& setBundle.getString("mIsUpDown") != null
					&& setBundle.getString("mIsUpDown").equalsIgnoreCase("1")) {
				isUpDownMode = false;
			}

			// IsFist defaults to true: up-down with IsFist gives mode "0", up-down without it
			// gives "1", and not up-down gives "2". With no bundle the mode stays "0".
			if (setBundle != null && setBundle.getBoolean("IsFist", true) && isUpDownMode) {
				actionMode = "0";
			} else if (setBundle != null
					&& (setBundle.getBoolean("IsFist", true) == false)
					&& isUpDownMode) {
				actionMode = "1";
			} else if (setBundle != null && !isUpDownMode) {
				actionMode = "2";
			}
			// mIsFornt "1" selects the back camera and turns on frame flipping; any other value
			// keeps the front camera.
			if (setBundle != null && setBundle.getString("mIsFornt") != null
					&& setBundle.getString("mIsFornt").equalsIgnoreCase("0")) {
				useFrontCamera = true; // 前置
			} else if (setBundle != null
					&& setBundle.getString("mIsFornt") != null
					&& setBundle.getString("mIsFornt").equalsIgnoreCase("1")) {
				useFrontCamera = false; // 后置
				flipFrame = true;
			}

			if (logWriter != null) {
				logTimestamp = DateUtils.formatNow(3);
				String sdcard = Environment.getExternalStorageDirectory().getAbsolutePath();
				File folder = new File(sdcard + "/livedetect/log/" + logTimestamp + "/");
				if (!folder.exists()) {
					folder.mkdirs();
				}
				logWriter.start(folder.getAbsolutePath() + "/log.txt");
			}

			vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
			// Clears leftover crop files from the cache before a new run.
			BitmapUtils.clearDirectory(getCacheDir());
			DisplayMetrics metrics = new DisplayMetrics();
			// 获取当前屏幕分辨率
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			screenWidth = metrics.widthPixels;
			screenHeight = metrics.heightPixels;

			// Without a camera feature detection stops; orientationHelper is already created, so
			// stopDetection can stop it.
			if (!BitmapUtils.supportCameraFeature(this)) {
				Toast.makeText(this, "相机无法打开", Toast.LENGTH_SHORT).show();
				stopDetection();
				return;
			}
			initFaceDetector(); // 初始化人脸检测SDK
			CameraImageHelper.init(this);
			initViews(); 
		

			// Mode "0": nod first, then shake or nod. Mode "1": shake then nod, or nod twice.
			// Otherwise: shake and nod in random order. Movement3D stays last in every mode.
			if (isUpDownMode) {// 设置动作
				if (actionMode.equalsIgnoreCase("0")) {
					if (Math.random() >= 0.5) {
						actionSequence[1] = MovementType.ShakeHead.ordinal();
					} else {
						actionSequence[1] = MovementType.NodHead.ordinal();
					}
				} else if (actionMode.equalsIgnoreCase("1")) {
					if (Math.random() >= 0.5) {
						actionSequence[0] = MovementType.ShakeHead.ordinal();
						actionSequence[1] = MovementType.NodHead.ordinal();
					} else {
						actionSequence[0] = MovementType.NodHead.ordinal();
						actionSequence[1] = MovementType.NodHead.ordinal();
					}
				}

			} else {
				if (Math.random() >= 0.5) {
					actionSequence[0] = MovementType.ShakeHead.ordinal();
					actionSequence[1] = MovementType.NodHead.ordinal();
				} else {
					actionSequence[0] = MovementType.NodHead.ordinal();
					actionSequence[1] = MovementType.ShakeHead.ordinal();
				}
			}

			Log.i("FaceLiveDetectSDK32",
					"设置动作" + actionSequence[0] + actionSequence[1]
							+ actionSequence[2]);

			// ******第一个活体检测方法 ******
			initLiveDetectSdk(actionSequence[0]);
			// Cleared at start and set true when the first action completes.
			LiveDetectEngine.setStopRequested(false);
		}
	}

	@Override
	protected void onDestroy() {
		
		super.onDestroy();
		// Nothing was set up when permission was denied, so there is nothing to release.
		if (cameraPermissionDenied) return;
		isAlive = false;
		if (bestPicBitmap != null) {
			bestPicBitmap.recycle();
		}
		if (faceCropBitmap != null) {
			faceCropBitmap.recycle();
		}
		// Each entry is cast to Bitmap and recycled, including bitmaps detectFaceInBitmap already
		// recycled.
		for (int i = 0; i < bitmapList.size(); i++) {
			((Bitmap)bitmapList.get(i)).recycle();
		}
		
		
		if(frameDataList!=null)
		{
			frameDataList.clear();
		}

		if (vibrator != null) {
			vibrator.cancel();
		}
		// Removes the crop files written to the cache during the run.
		BitmapUtils.clearDirectory(getCacheDir());// 退出时清除人脸截图
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {// 当用户按下某个键盘时被调用
        // Only the first back press acts. It stops both timers, and stopDetection then reports
        // failReason unless a capture is ready. Returning true consumes the key.
        if (KeyEvent.KEYCODE_BACK == keyCode
					&& event.getRepeatCount() == 0) {
			if (countdownTimer != null){
				countdownTimer.stopTimer();
			}
			if (timeoutTimer != null) {
				timeoutTimer.stopTimer();
			}
			isRunning = false;
			exitRequested = true;
			stopDetection();			
			return true;	//允许用户点击返回键退出本页面
		}

		return super.onKeyDown(keyCode, event);//其他的KeyEvent仍然交给系统处理
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (cameraPermissionDenied) return;
		// Leaving the screen while running ends detection the same way as the back key; once a
		// stop path has cleared isRunning, a later pause does nothing.
		if (isRunning) {
			if (countdownTimer != null) {
				countdownTimer.stopTimer();
			}
			if (timeoutTimer != null) {
				timeoutTimer.stopTimer();
			}
			exitRequested = true;
			stopDetection();			
		}
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
        // Frames are dropped with a hold-upright tip until the face becomes stable; after that the
        // accelerometer value no longer matters.
        if (yAcceleration <= 9.00 && uprightCheckPending) {
            if (portraitTipText.isShown() == false) {				
				portraitTipText.setVisibility(View.VISIBLE);
				portraitTipText.setText("请保持您的手机竖直");
			}
			return;
		}
		if (!processingFrames) {// 帧处理标志
			return;
		}
		// The native calls take the 640x480 preview frame; mirroring passes 640x480, flipping
		// passes 480x640, both working in place.
		mirrorFrame(data, 640, 480);

		if (flipFrame) {
			UvcInputAPI.UVCYuvFlip(480, 640, data);
		}
		if(isDetecting)
		{


			// Action phase, with checks in this order: 3D-structure failure and continuity failure
			// (while still enabled) stop with "003", bad colour skips the frame, then the face
			// count decides.
			if (!isCapturing) {
				brightnessTipText.setText("");
				DetectResult detectRet =new DetectResult();
				liveDetectEngine.processFrame(data,detectRet,faceRects,landmarkPoints);
				  //faceRects 人脸坐标 landmarkPoints 标准坐标

				resultCode = detectRet.actionResult;
				faceCount = detectRet.faceCount;// 人脸数
				liveResult = detectRet.liveResult; // 活检结果
				colorResult = detectRet.colorResult; // 肤色异常判断

				if (LiveDetectResult.Bad3DStructure.ordinal() == liveResult) {
					Log.d("FaceLiveDetectSDK32", "3D攻击失败");
					stopWithReason("003");// 003:对抗攻击未通过
					return;
				}
				if (LiveDetectResult.BadContinuity == detectRet.continuityResult
						&& continuityCheckEnabled) {// 连续性
					Log.d(logTag72, "连续性检测222失败");
					stopWithReason("003");// 003:对抗攻击未通过
					return;
				}
				if (LiveDetectResult.BadColor.ordinal() == colorResult) {// 肤色判断异常
					Log.d("FaceLiveDetectSDK32", "肤色判断异常");
					return;
				}

				if (faceCount ==0) {//null
					noFaceCount++;
					if (noFaceCount > 8) {
						stopWithReason("001");// 001:未检测到人脸
						return;
					}

                }//faceCount==0人脸
				else if(faceCount >1){
					multiFaceCount++;
					if (multiFaceCount > 8) {
						stopWithReason("002");// 002:多人脸未通过
						return;
					}
				}else {// faceCount == 1
					multiFaceCount = 0;
					noFaceCount = 0;
					// After the first action, timeoutCheckEnabled is false. Until the countdown
					// timer's first tick (more than 19 seconds left), single-face frames are
					// ignored here rather than stopping the timer.
					if(!timeoutCheckEnabled&&countdownTimer.remainingSeconds>19){
						Log.d(logTag300, "11111");
						return;
					}
					// Every single-face frame that gets past the check above stops countdownTimer.
					if (countdownTimer != null)
					{
						countdownTimer.stopTimer();
						Log.d(logTag300, "11111");
					}
					// From the second action on, the engine switches to the next movement once, on
					// the first single-face frame after the previous action completed.
					if (actionIndex >= 1 && actionPending) {
						actionPending = false;
						int[] args = new int[] { actionSequence[actionIndex],
								60,
								80,
								100,
								120,
								3,
								1 };
						currentMethod = actionSequence[actionIndex];

						liveDetectEngine.setMovementType(args);
						Log.d("FaceLiveDetectSDK32",
								"设置动作" + actionSequence[actionIndex]);
					}
					// Movement3D gets at most five frames. IsLive sets passFlag to 2, NoError on
					// the fourth fails with "003", and any other result except Bad3DStructure
					// waits for the next frame. After five frames only resultCode decides.
					if (currentMethod == MovementType.Movement3D.ordinal() && extraFrameCount < 5) {
                        extraFrameCount++;
						Log.d(logTag88, "liveDetectSetMethod2");
						if (liveResult == LiveDetectResult.IsLive.ordinal()) {
							Log.d(logTag88, "通过");
							passFlag = 2;
						} else if (liveResult == LiveDetectResult.NoError
										.ordinal()
								&& extraFrameCount == 4) {
							stopWithReason("003");// 003:对抗攻击未通过
							return;
						} else if (liveResult == LiveDetectResult.Bad3DStructure
										.ordinal()) {
						} else {
							Log.d(logTag88, "再来一次" + extraFrameCount);
							return;
						}
					}

					// An action passes when the engine reports 2 or the 3D step set passFlag;
					// KeepStill never counts.
					if (2 == resultCode || passFlag == 2) {
						if (currentMethod!=MovementType.KeepStill.ordinal()) {
							passFlag = 0;
							// The first nod in mode "0" needs an amplitude of at least 2. A
							// smaller one sets resultCode 7 and returns, so the nod is tried again
							// on later frames.
							if (currentMethod==MovementType.NodHead.ordinal() && needsEnsureCheck && isUpDownMode && actionMode.equalsIgnoreCase("0")) {
								Double nodAmplitude = Math.abs(computeNodAmplitude());
								Log.i(logTag2, "b="+nodAmplitude);
								Log.i("info1",
										nodAmplitude+"---------------------------"+angleHistory.size());
								if (nodAmplitude < 2) {
									resultCode = 7;// 验证无效重来
									Log.i("FaceLiveDetectSDK67", "=20");
									Log.i("info1", "活检不通过");


							
									currentMethod = MovementType.NodHead.ordinal();
									Log.d(logTag71, "=20");
									return;
								} else {
									Log.d(logTag71, "=2");	
									Log.i("info1", "通过");

									Log.i("FaceLiveDetectSDK67", "活检通过");
								}
							}
							// In mode "1" the same amplitude check applies to a nod done as the
							// second action, when completedActions is still 1.
							if (currentMethod==MovementType.NodHead.ordinal() && isUpDownMode && actionMode.equalsIgnoreCase("1") && completedActions==1) {
								Double nodAmplitude = Math.abs(computeNodAmplitude());
								Log.i(logTag2, "b="+nodAmplitude);
								Log.i("info1", nodAmplitude+"==================" + angleHistory.size());
								if (nodAmplitude < 2) {
									resultCode = 7;// 验证无效重来
									Log.i("FaceLiveDetectSDK67", "=20");
									Log.i("info1", "活检不通过");
									
									currentMethod = MovementType.NodHead.ordinal();
									Log.d(logTag71, "=20");
									return;
								} else {
									Log.d(logTag71, "=2");	
									Log.i("info1", "通过");

									Log.i("FaceLiveDetectSDK67", "活检通过");
								}
							}
							
							completedActions++;
							// After the third action the timeout timer is cancelled, frame
							// processing stops, and the capture block below runs on this same
							// frame.
							if (completedActions >= 3) {
								timeoutTimer.cancelTimer();
								processingFrames = false;
								isCapturing = true;
							} else {
								// After the second action, actionIndex becomes 2, and the next
								// single-face frame switches the engine to Movement3D.
								actionIndex = actionIndex + 1;
								actionPending = true;
								// The first action's bookkeeping sets the static stop flag, turns
								// off continuity failures and timeout gating, and vibrates with
								// the pattern wait 100 ms, vibrate 400, wait 100, vibrate 400,
								// without repeating.
								if (completedActions == 1) {
                                  LiveDetectEngine.setStopRequested(true);
									// 第一个动作(点头或摇头)完成
									continuityCheckEnabled = false;
									long[] pattern = { 100, 400, 100, 400 };
									vibrator.vibrate(pattern, -1);
									timeoutCheckEnabled = false;

									// A fresh countdownTimer replaces the old one, so its
									// remainingSeconds starts high again and the gate above
									// ignores frames until its first tick.
									if (countdownTimer != null) {
										countdownTimer.stopTimer();
										countdownTimer = new GuardedCountdownTimer(
												this, 20000, 1000);
										countdownTimer.startTimer();
									}


									isCapturing = false;
									// The exit animation for the first prompt depends on which
									// action came first and on the mode; each animation's listener
									// hides its own layout.
									if (actionSequence[0] == MovementType.ShakeHead.ordinal() && !isUpDownMode) {
										shakeLayout.startAnimation(rightToLeftOutAnim3);
									} else if (actionSequence[0] == MovementType.NodHead.ordinal()
											&& !isUpDownMode) {
										rightLayout.startAnimation(rightToLeftOutAnim2);
										Log.i("mNodJustOutAnim",
												"mNodJustOutAnim1");

									} else if (actionSequence[0] == MovementType.ShakeHead.ordinal()
											&& isUpDownMode
											&& actionMode.equalsIgnoreCase("1")) {
										shakeLayout.startAnimation(rightToLeftOutAnim3);
									} else if (actionSequence[0] == MovementType.NodHead.ordinal()
											&& isUpDownMode
											&& actionMode.equalsIgnoreCase("1")) {
										rightLayout.startAnimation(rightToLeftOutAnim2);
										Log.i("mNodJustOutAnim",
												"mNodJustOutAnim2");
									} else if (actionSequence[0] == MovementType.NodHead.ordinal()
											&& isUpDownMode
											&& actionMode.equalsIgnoreCase("0")) {
										nodLayout.startAnimation(rightToLeftOutAnim1);
									}

									// Shows the prompt for the second action: shake, the phone-nod
									// prompt in mode "1", or slow nod otherwise.
									if (actionSequence[1] == MovementType.ShakeHead.ordinal()) {

										shakeLayout.setVisibility(View.VISIBLE);
										shakeLayout.startAnimation(rightToLeftInAnim1);
										shakeFrames.start();
										shakeSound.start();
										messageText.setText("请缓慢摇头");
									} else if (actionSequence[1] == MovementType.NodHead.ordinal()) {
										if (isUpDownMode && actionMode.equalsIgnoreCase("1")) {
											nodLayout.setVisibility(View.VISIBLE);
											nodLayout.startAnimation(rightToLeftInAnim2);
											facemakeSecondView.setVisibility(View.INVISIBLE);
											nodFrames.start();

											messageText.setText("请上下小幅晃动手机");

											nodSoundSecond.start();
										} else if ((isUpDownMode && actionMode.equalsIgnoreCase("0") )|| !isUpDownMode) {
											rightLayout.setVisibility(View.VISIBLE);
											rightLayout.startAnimation(rightToLeftInAnim1);
											rightFrames.start();

											messageText.setText("请缓慢点头");
											slowNodSound.start();
										}
									}

									// The engine is put to Idle until the next single-face frame
									// sets the second action.
									needsEnsureCheck = false;
									currentMethod = MovementType.Idle
											.ordinal();
									int[] args = new int[] { currentMethod };
									Log.i("methodIdx=", MovementType.Idle
											.ordinal()+"");
									liveDetectEngine.setMovementType(args);

								}// next action

							}// not completed
						}// ideal

					}// passFlag

				}


			}// was_capturing already

			// Converts the frame kept at frameIndex in frameDataList; a missing frame stops with
			// "004".
			if (isCapturing) {
                if (frameDataList.size() < frameIndex + 1
							|| frameDataList.get(frameIndex) == null) {
					Log.d(logTag28, "图片获取失败");
					stopWithReason("004");// 004:未知错误
					return;
				} else {
					CameraImageHelper.convertFrame((byte[])frameDataList.get(frameIndex), detectCallback);
				}

				
				shakeLayout.setVisibility(View.GONE);
				nodLayout.setVisibility(View.GONE);
				rightLayout.setVisibility(View.GONE);
				messageText.setText("照片采集成功");
				leftLayout.setVisibility(View.VISIBLE);
				leftLayout.startAnimation(alphaAnim);
				// Kept true so that stopDetection's handleCaptureResult takes the success branch.
				isCapturing = true;
				countdownTimer.stopTimer();
				timeoutTimer.cancelTimer();
				isRunning = false;
				stopDetection();
			}

		} else {
			Log.d(logTag35,"else");
			if (portraitTipText.isShown()) {
				portraitTipText.setVisibility(View.GONE);
				Log.d(logTag38,"开始引导6666");
			}
			DetectResult detectRet =new DetectResult();
			liveDetectEngine.processFrame(data,detectRet,faceRects,landmarkPoints); //faceRects 人脸坐标 landmarkPoints 标准坐标

			resultCode = detectRet.actionResult;
			faceCount = detectRet.faceCount;
			liveResult = detectRet.liveResult;
			colorResult = detectRet.colorResult;

			// Once stable, the first frame without a continuity failure starts a 600 ms window.
			// Until that frame, and inside the window, a continuity failure only clears the stored
			// frames; after the window it stops with "003".
			if (stableDetected) {
                long curTime = System.currentTimeMillis();

				if ((curTime - continuityStartTime < 600 || firstContinuityFrame)
								&& LiveDetectResult.BadContinuity == detectRet.continuityResult) {
					Log.d(logTag35,  "连续性失败0");
					if (frameDataList != null) {
						frameDataList.clear();
					}
					capturedFrameCount = 0;
					return;
				} else if (firstContinuityFrame) {
					firstContinuityFrame = false;
					Log.d(logTag35, "连续性失败0开始计时");
					continuityStartTime = curTime;
				}

				Log.d(logTag72, "连续性检测" + faceCount);
				if (LiveDetectResult.BadContinuity == detectRet.continuityResult) {
					Log.d(logTag72, "连续性失败1");
					stopWithReason("003");// 003:对抗攻击未通过
					return;
				}
			}

			// Fixed target box in 480x640 frame coordinates: x from 210 to 300, y from 150 to 500.
			if (checkFaceRegion) {
                if (portraitTipText.isShown()) {
                    portraitTipText.setVisibility(View.GONE);
                }
                FaceRect standardRect = new FaceRect();
                standardRect.left = 210;
                standardRect.top = 150;
                standardRect.right = 300;
                standardRect.bottom = 500;
                checkFacePosition(standardRect, data);
            }
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			// Grant repeats the onCreate setup, except that the orientation listener is a
			// CameraSpeedListener; denial or a cancelled request (empty arrays) shows a toast and
			// finishes.
			case 2: {// 相机授权
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {// 同意授权
					cameraPermissionDenied = false;
					setContentView(BitmapUtils.getResourceId(this,
							"layout", "ctid_activity_livedetect"));// 渲染的布局

					initCountdownViews();  //加载并设置了倒计时

					handler = new Handler(this);// 主线程隐式
					bitmapList = new ArrayList();// bitmap 列表
					frameDataList = new ArrayList();// 帧数据
					qualityScores = new float[3];//人脸质量数组
					faceDrawView = findViewById(BitmapUtils
							.getResourceId(this, "id", "surfaceView01"));
					if (faceDrawView != null) {
						faceDrawView.setZOrderOnTop(true); // necessary
					}
					liveDetectEngine = new LiveDetectEngine();
					cacheDirPath = getCacheDir().getPath(); // /data/data/包名/cache
					bestPicPath = cacheDirPath + "/bestPic.jpg";
					bestPicCompressedPath = cacheDirPath+"/bestPicsuo.jpg";
					bestPicWatermarkPath = cacheDirPath+"/bestPicsuowater.jpg";
					random = new Random();

					/*
					 * 引擎识别的人脸坐标
					 */
					for (int i = 0; i < 10; i++) {
						landmarkPoints[i] = new PointF();
					}

					for (int i = 0; i < 10; i++) {
						faceRects[i]= new FaceRect();
					}
					orientationHelper = new ShakeDetector(this);
					orientationHelper
							.setListener(new  CameraSpeedListener(this));

					// 启动时获取需要的模式，默认为点头 up_down 1 0
					Bundle setBundle = getIntent().getBundleExtra("mSet");
					if (setBundle != null && setBundle.getString("mIsUpDown")
							!= null
							&& setBundle.getString("mIsUpDown").equalsIgnoreCase("0")) {
						isUpDownMode = true;
					} else if (setBundle != null
							&& setBundle.getString("mIsUpDown") != null
							&& setBundle.getString("mIsUpDown").equalsIgnoreCase("1")) {
						isUpDownMode = false;
					}

					if (setBundle != null && setBundle.getBoolean("IsFist", true) && isUpDownMode) {
						actionMode = "0";
					} else if (setBundle != null
							&& (setBundle.getBoolean("IsFist", true) == false)
							&& isUpDownMode) {
						actionMode = "1";
					} else if (setBundle != null && !isUpDownMode) {
						actionMode = "2";
					}
					if (setBundle != null && setBundle.getString("mIsFornt") != null
							&& setBundle.getString("mIsFornt").equalsIgnoreCase("0")) {
						useFrontCamera = true; // 前置
					} else if (setBundle != null
							&& setBundle.getString("mIsFornt") != null
							&& setBundle.getString("mIsFornt").equalsIgnoreCase("1")) {
						useFrontCamera = false; // 后置
						flipFrame = true;
					}

					if (logWriter != null) {
						logTimestamp = DateUtils.formatNow(3);
						String sdcard = Environment.getExternalStorageDirectory().getAbsolutePath();
						File folder = new File(sdcard + "/livedetect/log/" + logTimestamp + "/");
						if (!folder.exists()) {
							folder.mkdirs();
						}
						logWriter.start(folder.getAbsolutePath() + "/log.txt");
					}

					vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
					BitmapUtils.clearDirectory(getCacheDir());
					DisplayMetrics metrics = new DisplayMetrics();
					// 获取当前屏幕分辨率
					getWindowManager().getDefaultDisplay().getMetrics(metrics);
					screenWidth = metrics.widthPixels;
					screenHeight = metrics.heightPixels;

					if (!BitmapUtils.supportCameraFeature(this)) {
						Toast.makeText(this, "相机无法打开", Toast.LENGTH_SHORT).show();
						stopDetection();
						return;
					}
					initFaceDetector(); // 初始化人脸检测SDK
					CameraImageHelper.init(this);
					initViews();


					if (isUpDownMode) {// 设置动作
						if (actionMode.equalsIgnoreCase("0")) {
							if (Math.random() >= 0.5) {
								actionSequence[1] = MovementType.ShakeHead.ordinal();
							} else {
								actionSequence[1] = MovementType.NodHead.ordinal();
							}
						} else if (actionMode.equalsIgnoreCase("1")) {
							if (Math.random() >= 0.5) {
								actionSequence[0] = MovementType.ShakeHead.ordinal();
								actionSequence[1] = MovementType.NodHead.ordinal();
							} else {
								actionSequence[0] = MovementType.NodHead.ordinal();
								actionSequence[1] = MovementType.NodHead.ordinal();
							}
						}

					} else {
						if (Math.random() >= 0.5) {
							actionSequence[0] = MovementType.ShakeHead.ordinal();
							actionSequence[1] = MovementType.NodHead.ordinal();
						} else {
							actionSequence[0] = MovementType.NodHead.ordinal();
							actionSequence[1] = MovementType.ShakeHead.ordinal();
						}
					}

					Log.i("FaceLiveDetectSDK32",
							"设置动作" + actionSequence[0] + actionSequence[1]
									+ actionSequence[2]);
					initLiveDetectSdk(actionSequence[0]);
					LiveDetectEngine.setStopRequested(false);
				}
				else {
					// 权限被拒绝
			   		cameraPermissionDenied = true;

			   		Toast.makeText(getApplicationContext(), "请打开您的相机权限", Toast.LENGTH_LONG).show();			   		
					finish();
					return;
				}
				return;
			}
		}
	}

	/**
	 * Preview界面尺寸发生改变时回调
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
							   int height) {

		// Called on each surface change: re-enables mirroring and frame processing, then starts
		// the preview; any exception shows a toast and finishes.
		prepareCapture();// 开始采集
		processingFrames = true;


		try {

		startCameraPreview(this, this);

		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "相机无法打开", Toast.LENGTH_LONG)
					.show();
			finish();
		}
	}

	/**
	 * Preview界面创建时回调
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
        // The engine is set to Idle before the camera opens, so the first frames run no action
        // check.
        surfaceHolder.setKeepScreenOn(true);
        int[] args = new int[] {
                MovementType.Idle.ordinal()
        };
        currentMethod = MovementType.Idle.ordinal();
        liveDetectEngine.setMovementType(args);

        try {
			// If the camera cannot be opened, detection stops; an exception while opening finishes
			// the activity directly.
			if (! openCamera(this, surfaceHolder)) {//surfaceHolder 就是 holder
				Toast.makeText(getApplicationContext(), "相机无法打开", Toast.LENGTH_LONG).show();
				stopDetection();
			}
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "相机无法打开", Toast.LENGTH_LONG).show();
			finish();
		}
	}

	/**
	 * Preview界面销毁时回调
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Releases the camera when the surface goes; releaseCamera does nothing if it is already
		// released.
		surfaceHolder.setKeepScreenOn(false);

		try {
		releaseCamera();
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "相机无法打开", Toast.LENGTH_LONG).show();
			finish();
		}
	}


}
