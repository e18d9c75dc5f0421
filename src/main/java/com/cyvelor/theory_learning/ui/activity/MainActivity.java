/*
 * Builds the app's three-tab home screen and, at startup, pulls the student profile and an
 * exercise sync from the server while prompting for liveness verification when the profile asks
 * for it. The profile response saves the face SDK keys to preferences. Below SDK level 27, for a
 * student bound to a school, it downloads the profile photo through the Picasso target when the
 * photo URL differs from the stored faceUrl or no face is registered yet. The target writes the
 * photo to a PNG, decodes it and posts it to UIHandler, which starts a background thread that
 * detects the face and extracts its feature. The thread reports each outcome back to the handler,
 * which registers the feature and stores or clears faceUrl so the next launch knows whether to
 * download again.
 */
package com.cyvelor.theory_learning.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arcsoft.facedetection.AFD_FSDKEngine;
import com.arcsoft.facedetection.AFD_FSDKError;
import com.arcsoft.facedetection.AFD_FSDKFace;
import com.arcsoft.facedetection.AFD_FSDKVersion;
import com.arcsoft.facerecognition.AFR_FSDKEngine;
import com.arcsoft.facerecognition.AFR_FSDKError;
import com.arcsoft.facerecognition.AFR_FSDKFace;
import com.arcsoft.facerecognition.AFR_FSDKVersion;
import com.cyvelor.location.LocationManage;
import com.cyvelor.location.service.LocationService;
import com.cyvelor.theory_learning.R;
import com.cyvelor.theory_learning.adapter.MainFragmentAdapter;
import com.cyvelor.theory_learning.api.Api;
import com.cyvelor.theory_learning.application.AppApplication;
import com.cyvelor.theory_learning.arcface.FaceDB;
import com.cyvelor.theory_learning.bean.Exercise;
import com.cyvelor.theory_learning.bean.Result;
import com.cyvelor.theory_learning.bean.Student;
import com.cyvelor.theory_learning.business.Business;
import com.cyvelor.theory_learning.business.Constant;
import com.cyvelor.theory_learning.business.StudyRecordHelper;
import com.cyvelor.theory_learning.ui.fragment.AppointmentFragment;
import com.cyvelor.theory_learning.ui.fragment.MainFragment;
import com.cyvelor.theory_learning.ui.fragment.MeInfoFragment;
import com.cyvelor.theory_learning.utils.DateUtil;
import com.cyvelor.theory_learning.utils.FileUtil;
import com.cyvelor.theory_learning.utils.JsonTool;
import com.cyvelor.theory_learning.utils.LogTool;
import com.cyvelor.theory_learning.utils.PermissionsUtil;
import com.cyvelor.theory_learning.utils.SharedPreferencesUtils;
import com.cyvelor.theory_learning.utils.ToastUtil;
import com.cyvelor.theory_learning.utils.WindowManagerUtils;
import com.cyvelor.theory_learning.utils.scheduler.RxScheduler;
import com.cyvelor.theory_learning.utils.scheduler.Task;
import com.cyvelor.theory_learning.view.dialog.OkCancelDialog;
import com.cyvelor.theory_learning.widgets.CommonProgressBar;
import com.google.android.exoplayer2.util.Util;
import com.guo.android_extend.image.ImageConverter;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.viewpager.SViewPager;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import io.reactivex.Flowable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Also listens for tab changes so that opening the appointment tab without a bound school offers
 * to bind one.
 */
public class MainActivity extends BaseActivity implements IndicatorViewPager.OnIndicatorPageChangeListener {


    private final String TAG=this.getClass().getSimpleName();
    @BindView(R.id.tabmain_viewPager)
    public SViewPager viewPager;
    private IndicatorViewPager indicatorViewPager;
    @BindView(R.id.tabmain_indicator)
    FixedIndicatorView indicator;
    /**
     * Index of the selected tab, updated on every indicator page change.
     */
    public int currentPosition;
    /**
     * Kept so onActivityResult can forward a passed liveness result to this tab.
     */
    MeInfoFragment meInfoFragment;
    /**
     * Sent as the createTime parameter of the exercise sync; after a successful sync, today's date
     * replaces it in preferences for the next launch, but this field keeps the value read at
     * startup.
     */
    private String createTime;
    /**
     * URL of the photo whose face was last registered, as read at startup; getInfo compares it
     * with the server's photo URL to decide whether to download again.
     */
    private String faceUrl;
    private LocationService locationService;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding has to come before init, because initViewPager uses the bound indicator and
        // viewPager.
        ButterKnife.bind(this);
        createTime=SharedPreferencesUtils.getString(this,"createTime","2018-04-01");
        // Read before init so the asynchronous getInfo callback has the stored URL to compare
        // against.
        faceUrl=SharedPreferencesUtils.getString(this,"faceUrl","");
        init();
        PermissionsUtil.getInstance().getPermissions(this);
        StudyRecordHelper.getStudyRecordHelper().doUploadStudyTime();
        // Runs right away with whatever AppApplication.student already holds, because getInfo has
        // only started its request at this point and replaces the student later.
        livingValidation();
        LocationManage.getInstance().start();
    }
    //活体验证
    private void livingValidation() {
        // With no student loaded there are no flags to check, so no dialog is shown.
        if(AppApplication.student==null){
            return;
        }
        // The dialog appears unless the student is already real-name verified ("1") or the
        // liveness check is switched off ("0"). For example, isRealauth "0" with isopenlivevali
        // "1" shows it. Null values fail both equals checks, so they show it too.
        if(!"1".equals(AppApplication.student.getIsRealauth())&&!"0".equals(AppApplication.student.getIsopenlivevali())){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("您当前未活体验证,请先进行活体验证");
            builder.setTitle("提示");
            builder.setPositiveButton("去验证", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    IdentifyFaceActivity.startForResultActivity(MainActivity.this);
                    if(dialogInterface!=null){
                        dialogInterface.dismiss();
                    }
                }
            });
            builder.create();
            // The dialog cannot be cancelled and has only the positive button, so the user's only
            // way forward is IdentifyFaceActivity, whose result comes back in onActivityResult.
            builder.setCancelable(false);
            builder.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resets the window to fully opaque each time the activity returns to the foreground.
        WindowManagerUtils.setWindowAlpha(MainActivity.this,1f);
        Business.getIP();
        StudyRecordHelper.getStudyRecordHelper().endTiming();
    }

    private void init() {
        // Both requests run asynchronously, so the pager is built before either response arrives.
        // Some getInfo branches also dismiss the progress bar that getTopic shows.
        getInfo();
        getTopic();
        initViewPager();
    }

    private void initViewPager() {
        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
        MainFragmentAdapter.MainFragmentInfo pagerInfo = new MainFragmentAdapter.MainFragmentInfo();
        // 设置初始化内容（indexInfo参数含义：Fragment位置、Fragment、Tab名、Tab图标）
        pagerInfo.setIndexInfo(0, new MainFragment(), "主页", R.drawable.maintab_1_selector);
        pagerInfo.setIndexInfo(1, new AppointmentFragment(), "预约教练", R.drawable.maintab_2_selector);
        meInfoFragment = new MeInfoFragment();
        pagerInfo.setIndexInfo(2, meInfoFragment, "我的", R.drawable.maintab_3_selector);
        indicatorViewPager.setAdapter(new MainFragmentAdapter(getSupportFragmentManager(), pagerInfo));
        indicatorViewPager.setOnIndicatorPageChangeListener(this);
        // Swiping is disabled, so pages change only through the indicator tabs.
        viewPager.setCanScroll(false);
        // The limit is higher than the three pages, so all three fragments stay alive once they
        // are created.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setCurrentItem(0);
    }

    private void getInfo() {
        // The request carries the login token. The network call runs on a new thread and the
        // callbacks run on the main thread.
        Api.getInstance().getStudentInfo(JsonTool.build("getStudentInfo").put("token", AppApplication.token).getRequestBody())
                .compose(this.<Result<Student>>getTransformer(this.<Result<Student>>bindToLifecycle()))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<Student>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result<Student> result) {
                        if (result == null) {
                            return;
                        }
                        // Any value of OK other than 1 is ignored silently and leaves the student
                        // and stored keys unchanged.
                        if (result.OK == 1) {
                            Student student = result.data;
                            setStudentInfo(student);
                            //人脸识别SDK的key，本次与下次启动使用
                            SharedPreferencesUtils.setParam(MainActivity.this,"appid",student.getAndroidappid());
                            SharedPreferencesUtils.setParam(MainActivity.this,"fd_key",student.getAndroidfdkey());
                            SharedPreferencesUtils.setParam(MainActivity.this,"ft_key",student.getAndroidftkey());
                            SharedPreferencesUtils.setParam(MainActivity.this,"fr_key",student.getAndroidfrkey());
                            SharedPreferencesUtils.setParam(MainActivity.this,"age_key",student.getAndroidagekey());
                            SharedPreferencesUtils.setParam(MainActivity.this,"gender_key",student.getAndroidgenderkey());
                            AppApplication.mInstance.setARCFace();
                            LogTool.i("getInfo","photoGraph:"+student.getPhotoGraph());
                            // The same SDK level gate guards addFace in UIHandler, so on level 27
                            // and above no photo is downloaded and no face is registered.
                            if(Util.SDK_INT<27) {
                                // With no school bound, the registered faces are cleared so that
                                // no face from an earlier account stays in the register.
                                if(TextUtils.isEmpty(student.getStuId())){
                                    AppApplication.mInstance.mFaceDB.mRegister.clear();
                                    CommonProgressBar.dismiss();
                                    ToastUtil.show(MainActivity.this,"请先绑定驾校",1);
                                }else {
                                    // Example: stored "a.jpg" against server "b.jpg" downloads.
                                    // The same URL with an empty register also downloads. The same
                                    // URL with a registered face skips the download. A null server
                                    // URL fails equals and reaches download, which returns because
                                    // of its empty check.
                                    if (!faceUrl.equals(student.getPhotoGraph()) || AppApplication.mInstance.mFaceDB.mRegister.isEmpty()) {
                                        //非同一人像、获取不到人脸记录，开启下载人像,校验
                                        download();
                                    } else {
                                        //同一人像，并且获取到人脸记录时，不下载图片
                                        LogTool.i("getInfo", "已经缓存认证图片");
                                    }
                                }
                            }else{
                                //此系统版本及以上不加载人脸识别
                                CommonProgressBar.dismiss();
                                LogTool.i("getInfo","Android版本号："+Util.SDK_INT+"  不加载人脸识别");
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only logs the error; the student and stored keys stay as they were.
                        LogTool.e("getInfo", "onError: ", e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    private void getTopic() {
        LogTool.i(TAG,"AppApplication.daoSession.getExerciseDao().count(): " +AppApplication.daoSession.getExerciseDao().count());
        // Every getTopic path dismisses this bar: a null result, OK not equal to 1, an error, or
        // the UI step of setTopics. onComplete does not dismiss it.
        CommonProgressBar.showProgressBar(this, "正在获取题目");
        Api.getInstance().synchronousTopic(JsonTool.build("getTopic")
                .put("createTime", createTime)
                .getRequestBody())
                .compose(this.<Result<List<Exercise>>>getTransformer(this.<Result<List<Exercise>>>bindToLifecycle()))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<List<Exercise>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result<List<Exercise>> result) {
                        if (result == null) {
                            CommonProgressBar.dismiss();
                            return;
                        }
                        if (result.OK == 1) {
                            setTopics(result.data);
                            // The date is saved only after a successful response, so a failed sync
                            // is retried on the next launch with the old date.
                            SharedPreferencesUtils.setParam(MainActivity.this,"createTime",DateUtil.getDateString("yyyy-MM-dd"));
                        } else {
                            CommonProgressBar.dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogTool.e("getTopic", "onError: ", e);
                        CommonProgressBar.dismiss();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    private void setTopics(final List<Exercise> exercises){
        //子线程操作数据库和变量赋值
        RxScheduler.doTask(new Task<Long>(1L) {
            @Override
            public void doOnUIThread() {
                CommonProgressBar.dismiss();
            }

            @Override
            public void doOnIOThread() {
                // An empty list saves nothing, but the UI callback still dismisses the progress
                // bar.
                if (!exercises.isEmpty()) {
                    Business.saveTopics(exercises);
                }
                LogTool.i(TAG,"AppApplication.daoSession.getExerciseDao().count(): loadAll:" +AppApplication.daoSession.getExerciseDao().count());
            }
        });
    }


    private void download() {
        // Reads AppApplication.student, which setStudentInfo set earlier in the same onNext.
        if(AppApplication.student!=null&&!TextUtils.isEmpty(AppApplication.student.getPhotoGraph())) {
            LogTool.i("download","开始下载人脸图片");
            // Picasso holds its Target only weakly, so the target is kept in a field to stay
            // reachable until the load finishes.
            Picasso.with(this).load(AppApplication.student.getPhotoGraph()).into(target);
        }
    }


    private void setStudentInfo(Student student) {
        // A null student keeps whatever student was stored before.
        if (student == null) {
            return;
        }
        AppApplication.student = student;
    }

    @Override
    public void onIndicatorPageChange(int preItem, int currentItem) {
        this.currentPosition = currentItem;
        // Fires only for tab index 1 (appointment) when a loaded student has no school id. The
        // cancel action is null, so "算了" just closes the dialog.
        if (currentItem == 1&&AppApplication.student!=null&&TextUtils.isEmpty(AppApplication. student.getStuId())) {
             OkCancelDialog okCancelDialog=new OkCancelDialog(this, new Runnable() {
                 @Override
                 public void run() {
                     FindSchoolActivity.startIntentActivity(MainActivity.this);
                 }
             },null);
            okCancelDialog.setButtonText("去绑定", "算了");
            okCancelDialog.setMsg("您还没有绑定驾校，请绑定获取更多功能~");
            okCancelDialog.showDialog();
        }
    }



    /**
     * Written on the registration thread before the MSG_EVENT_REG message is sent, and read by
     * UIHandler when it handles that message.
     */
    private AFR_FSDKFace mAFR_FSDKFace;
    private Target target = new Target() {
        @SuppressLint("CheckResult")
        @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
                    // Writing the file and decoding it both run off the main thread.
                    Flowable.just(bitmap).subscribeOn(Schedulers.newThread()).observeOn(Schedulers.newThread()).subscribe(new Consumer<Bitmap>() {
                        @Override
                        public void accept(Bitmap bitmap) throws Exception {
                            // Every download overwrites the same face.png.
                            File path = FileUtil.getDCIMFile(Constant.FilePath, "face.png");
                            LogTool.i("download", "bitmap=" + bitmap);
                            try (FileOutputStream fos = new FileOutputStream(path)) {
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                            } catch (Exception e) {
                                e.printStackTrace();
                                // no file is decoded below, so no face is registered from a stale one
                                path.delete();
                            }
                            LogTool.i("download", "图片下载至:" + path);
                            // The decoded bitmap can be null, and startRegister handles that case
                            // by clearing faceUrl.
                            Bitmap mBitmap = AppApplication.decodeImage(path.getPath());
                            // 交给主线程进行人脸注册
                            Message msg = Message.obtain();
                            msg.what = MSG_FACE_DOWNLOADED;
                            msg.obj = mBitmap;
                            mUIHandler.sendMessage(msg);
                        }
                    });

                }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
            //图片加载失败时，重新登录
            SharedPreferencesUtils.setParam(MainActivity.this,"faceUrl","");
            ToastUtil.show(MainActivity.this,"人脸识别图片加载失败，请重新登录！");
            startCommonActivity(LoginActivity.class);
            finish();
        }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {

                }
            };
    /**
     * Converts the bitmap to NV21 and runs face detection, then extracts a feature from the first
     * detected face. Apart from a null bitmap, every path posts exactly one MSG_CODE message with
     * its outcome in arg1. The name argument is not read.
     */
    private void startRegister(final Bitmap bitmap, final String name) {
        registerThread=new Thread(new Runnable() {
            @Override
            public void run() {
                // In this case no message is sent; faceUrl is cleared directly from this thread.
                if(bitmap==null){
                    //头像为null时，值设置为空
                    SharedPreferencesUtils.setParam(MainActivity.this,"faceUrl","");
                    return;
                }
                    // NV21 takes 1.5 bytes per pixel, so a 640x480 photo needs 640*480*3/2 =
                    // 460800 bytes.
                    byte[] bgr24 = new byte[bitmap.getWidth() * bitmap.getHeight() * 3 / 2];
                    ImageConverter convert = new ImageConverter();
                    convert.initial(bitmap.getWidth(), bitmap.getHeight(), ImageConverter.CP_PAF_NV21);
                    // The conversion result is only logged, and detection runs on the buffer
                    // either way.
                    if (convert.convert(bitmap, bgr24)) {
                        LogTool.d(TAG, "convert ok!");
                    }
                    convert.destroy();

                    AFD_FSDKEngine engine = new AFD_FSDKEngine();
                    AFD_FSDKVersion version = new AFD_FSDKVersion();
                    List<AFD_FSDKFace> result = new ArrayList<AFD_FSDKFace>();


                    AFD_FSDKError err = engine.AFD_FSDK_InitialFaceEngine(FaceDB.appid, FaceDB.fd_key, AFD_FSDKEngine.AFD_OPF_0_HIGHER_EXT, 16, 5);
                    LogTool.d(TAG, "AFD_FSDK_InitialFaceEngine = " + err.getCode());
                // A nonzero code means the detection engine failed to start. The code travels in
                // arg2 so the handler can show it.
                if(err.getCode()!=0){
                    Message msg=Message.obtain();
                    msg.what=MSG_CODE;
                    msg.arg1=MSG_EVENT_FD_ERROR;
                    msg.arg2=err.getCode();
                    mUIHandler.sendMessage(msg);
                    return;
                }
                    err = engine.AFD_FSDK_GetVersion(version);
                    LogTool.d(TAG, "AFD_FSDK_GetVersion =" + version.toString() + ", " + err.getCode());

                    err = engine.AFD_FSDK_StillImageFaceDetection(bgr24, bitmap.getWidth(), bitmap.getHeight(), AFD_FSDKEngine.CP_PAF_NV21, result);
                    LogTool.d(TAG, "AFD_FSDK_StillImageFaceDetection =" + err.getCode() + "<" + result.size());

                    // Only result.get(0) is used from here on, so any further faces are ignored.
                    if (!result.isEmpty()) {
                        AFR_FSDKVersion frVersion = new AFR_FSDKVersion();
                        AFR_FSDKEngine frEngine = new AFR_FSDKEngine();
                        AFR_FSDKFace frFace = new AFR_FSDKFace();

                        AFR_FSDKError frError = frEngine.AFR_FSDK_InitialEngine(FaceDB.appid, FaceDB.fr_key);
                        LogTool.d("com.arcsoft", "AFR_FSDK_InitialEngine = " + frError.getCode());

                    // A nonzero code means the recognition engine failed to start. The handler
                    // clears faceUrl for this case but shows no toast.
                    if(frError.getCode()!=0){
                        Message msg=Message.obtain();
                        msg.what=MSG_CODE;
                        msg.arg1=MSG_EVENT_FR_ERROR;
                        msg.arg2=frError.getCode();
                        mUIHandler.sendMessage(msg);
                        return;
                    }

                        frError = frEngine.AFR_FSDK_GetVersion(frVersion);
                        LogTool.d("com.arcsoft", "FR=" + frVersion.toString() + "," + frError.getCode());

                        frError = frEngine.AFR_FSDK_ExtractFRFeature(bgr24, bitmap.getWidth(), bitmap.getHeight(), AFR_FSDKEngine.CP_PAF_NV21, new Rect(result.get(0).getRect()), result.get(0).getDegree(), frFace);
                        LogTool.d("com.arcsoft", "Face=" + frFace.getFeatureData()[0] + "," + frFace.getFeatureData()[1] + "," + frFace.getFeatureData()[2] + "," + frError.getCode());
                        // 保存人脸
                        if (frError.getCode() == frError.MOK) {
                            // Stored for UIHandler to pass to FaceDB.addFace once it handles the
                            // MSG_EVENT_REG message below.
                            mAFR_FSDKFace = frFace.clone();
                            int widthR=result.get(0).getRect().width();
                            int heightR=result.get(0).getRect().height();
                            // Crops the face rectangle into a bitmap of the same size; a 200x240
                            // rectangle gives a 200x240 RGB_565 bitmap.
                            Bitmap faceBitmap = Bitmap.createBitmap(widthR, heightR, Bitmap.Config.RGB_565);
                            Canvas canvas = new Canvas(faceBitmap);
                            canvas.drawBitmap(bitmap, result.get(0).getRect(), new Rect(0, 0, widthR, heightR), null);

                            Message msg=Message.obtain();
                            msg.what=MSG_CODE;
                            msg.arg1=MSG_EVENT_REG;
                            msg.obj=faceBitmap;
                            mUIHandler.sendMessage(msg);

                        } else {
                            //特征提取失败
                            Message msg=Message.obtain();
                            msg.what=MSG_CODE;
                            msg.arg1=MSG_EVENT_NO_FEATURE;
                            mUIHandler.sendMessage(msg);
                        }
                        // The recognition engine is released only on the paths that get past its
                        // initialisation.
                        LogTool.d("com.arcsoft", "AFR_FSDK_UninitialEngine : " + frEngine.AFR_FSDK_UninitialEngine().getCode());
                    } else {
                        //没有检测到人脸
                        Message msg=Message.obtain();
                        msg.what=MSG_CODE;
                        msg.arg1=MSG_EVENT_NO_FACE;
                        mUIHandler.sendMessage(msg);
                    }
                    // Releases the detection engine on both the face and no-face paths.
                    err = engine.AFD_FSDK_UninitialFaceEngine();
                    LogTool.d(TAG, "AFD_FSDK_UninitialFaceEngine =" + err.getCode());

            }
        });
        // Each call starts a new thread, and the field keeps only the most recent one.
        registerThread.start();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a face result with RESULT_OK is handled; any other request or result code is
        // ignored.
        if(requestCode==IdentifyFaceActivity.FACE_RESULT&&resultCode==RESULT_OK) {
            String face_result = data.getStringExtra("face_result");
            String result_describe = data.getStringExtra("result_describe");
            // "0" means the check passed. Any other value shows a toast with the description and
            // calls livingValidation again, so the prompt keeps coming back until a check passes.
            if ("0".equals(face_result)) {
                //验证通过，交给"我的"页面更新服务器状态并刷新实名状态
                meInfoFragment.onActivityResult(requestCode, resultCode, data);
            } else {
                ToastUtil.show(this, "验证失败!" + result_describe);
                livingValidation();
            }
        }
    }

    private Thread registerThread;
    /**
     * Created during activity construction on the main thread, so its messages are handled on the
     * main thread.
     */
    private UIHandler mUIHandler = new UIHandler();
    /**
     * The value of what for the outcomes of registration; arg1 holds one of the event codes below.
     */
    private static final int MSG_CODE = 0x1000;

    private static final int MSG_EVENT_REG = 0x1001;
    private static final int MSG_EVENT_NO_FACE = 0x1002;
    private static final int MSG_EVENT_NO_FEATURE = 0x1003;
    private static final int MSG_EVENT_FD_ERROR = 0x1004;
    private static final int MSG_EVENT_FR_ERROR = 0x1005;

    /**
     * A separate value of what, distinct from MSG_CODE, for a downloaded bitmap that is ready to
     * register.
     */
    private static final int MSG_FACE_DOWNLOADED = 700;
    class UIHandler extends Handler {

        public UIHandler() {
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_CODE) {
                // On success the photo URL is stored as faceUrl, so the next getInfo with the same
                // URL and a non-empty register skips the download.
                if (msg.arg1 == MSG_EVENT_REG) {
                    Bitmap mBitmap = (Bitmap) msg.obj;
                    if(Util.SDK_INT<27) {
                        AppApplication.mInstance.mFaceDB.addFace("face", mAFR_FSDKFace);//保存已注册人脸
                    }
                    LogTool.i(TAG,"addFace: \u4eba\u8138\u6dfb\u52a0\u6210\u529f");
                    SharedPreferencesUtils.setParam(MainActivity.this,"faceUrl",AppApplication.student.getPhotoGraph());//判断是否为同一图片，同一图片不重新注册
                } else if (msg.arg1 == MSG_EVENT_NO_FEATURE) {
                    Toast.makeText(MainActivity.this, "人脸特征无法检测，请换一张图片", Toast.LENGTH_SHORT).show();
                    SharedPreferencesUtils.setParam(MainActivity.this,"faceUrl","");
                } else if (msg.arg1 == MSG_EVENT_NO_FACE) {
                    Toast.makeText(MainActivity.this, "没有检测到人脸，请换一张图片", Toast.LENGTH_SHORT).show();
                    SharedPreferencesUtils.setParam(MainActivity.this,"faceUrl","");
                } else if (msg.arg1 == MSG_EVENT_FD_ERROR) {
                    Toast.makeText(MainActivity.this, "FD初始化失败，错误码：" + msg.arg2, Toast.LENGTH_SHORT).show();
                    SharedPreferencesUtils.setParam(MainActivity.this,"faceUrl","");
                } else if (msg.arg1 == MSG_EVENT_FR_ERROR) {
                    SharedPreferencesUtils.setParam(MainActivity.this,"faceUrl","");
                }else{
                    SharedPreferencesUtils.setParam(MainActivity.this,"faceUrl","");
                }
            } else if(msg.what == MSG_FACE_DOWNLOADED){
                Bitmap mBitmap = (Bitmap) msg.obj;
                // 人脸注册
                startRegister(mBitmap, "face");
            }
        }
    }
    /**
     * Starting at 0, the first back press is always more than 1500 ms after it, so it only shows
     * the toast.
     */
    private long lastClick=0;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            long nowTemp= System.currentTimeMillis();
            // Example: a press at t followed by one at t+1000 exits, while a second press at
            // t+2000 shows the toast again and restarts the window.
            if(nowTemp-lastClick>1500){
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                lastClick=nowTemp;
            }else {
                finish();
                // Finishes the activity and then ends the whole process.
                System.exit(0);
            }

            //返回true表示已经处理,不再向下一层传递
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
