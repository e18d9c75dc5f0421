/*
 * Sets up process-wide services when the app starts and shares them through static and instance
 * fields. onCreate installs multidex, stores the singleton in mInstance, creates the location
 * service and vibrator, starts the Baidu map SDK with BD09LL coordinates, starts Umeng analytics,
 * opens the greenDAO session, then loads ArcFace keys into FaceDB's static fields before
 * constructing FaceDB. The static student and token hold the signed-in user for other screens, and
 * isLivingValidation reads student to decide whether a face check is required. copyDBToDatabases
 * replaces the on-device database with the bundled asset and reopens the session.
 */
package com.cyvelor.theory_learning.application;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Vibrator;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.cyvelor.greendao.gen.DaoMaster;
import com.cyvelor.greendao.gen.DaoSession;
import com.cyvelor.location.service.LocationService;
import com.cyvelor.theory_learning.arcface.FaceDB;
import com.cyvelor.theory_learning.bean.Student;
import com.cyvelor.theory_learning.ui.activity.IdentifyFaceActivity;
import com.cyvelor.theory_learning.utils.LogTool;
import com.cyvelor.theory_learning.utils.SharedPreferencesUtils;
import com.google.android.exoplayer2.util.Util;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AppApplication extends MultiDexApplication {
    private final String DB_NAME = "theory_learn.db"; //保存到手机里面的文件名
    private static final String DB_PATH = "/data/data/com.cyvelor.theory_learning" + "/databases/"; //在手机里面的路径

    /**
     * Null until setupDatabase runs in onCreate, and replaced again by copyDBToDatabases.
     */
    public static DaoSession daoSession;//数据库操作会话

    public LocationService locationService;
    public Vibrator mVibrator;
    public FaceDB mFaceDB;
    public Uri mImage;

    /**
     * Null means no signed-in user, which makes isLivingValidation show the prompt.
     */
    public static Student student = null;
    public static AppApplication mInstance;
    public static String token = "";

    @Override
    public void onCreate() {
        super.onCreate();
        MultiDex.install(this);
        mInstance = this;
        //初始化定位sdk
        locationService = new LocationService(getApplicationContext());
        mVibrator = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
        //百度地图初始化
        SDKInitializer.initialize(getApplicationContext());
        SDKInitializer.setCoordType(CoordType.BD09LL);
        //友盟统计分析
        initUMeng();
        //数据库创建
        setupDatabase();
        //人脸识别SDK的key与已注册人脸
        setARCFace();
        mFaceDB = new FaceDB();
        LogTool.e("SDK_INT", "Android SDK :" + Util.SDK_INT);
        mImage = null;
    }

    //判断是否活体验证
    public boolean isLivingValidation(final Context context){
        //已实名认证
        if (student != null && student.getIsRealauth().equals("1")) {
            return true;
        }
        //不进行 活体验证
        if (student != null && student.getIsopenlivevali().equals("0")) {
            return true;
        }
        // Reached when student is null or neither flag lets the check be skipped. The dialog can't
        // be cancelled, so the user must tap the button that opens the face check screen. The
        // method returns false at once and does not wait for that result.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("您当前未活体验证,请先进行活体验证");
        builder.setTitle("提示");
        builder.setPositiveButton("去验证", new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                IdentifyFaceActivity.startForResultActivity(context);
                dialog.dismiss();
            }
        });
        builder.create();
        builder.setCancelable(false);
        builder.show();
        return false;
    }

    public void setARCFace(){
        // Each key falls back to the value already in FaceDB when the preference is absent, so
        // stored keys override the built-in ones.
        FaceDB.appid = SharedPreferencesUtils.getString(this.getApplicationContext(),"appid", FaceDB.appid);
        FaceDB.ft_key = SharedPreferencesUtils.getString(this.getApplicationContext(),"ft_key", FaceDB.ft_key);
        FaceDB.fd_key = SharedPreferencesUtils.getString(this.getApplicationContext(),"fd_key", FaceDB.fd_key);
        FaceDB.fr_key = SharedPreferencesUtils.getString(this.getApplicationContext(),"fr_key", FaceDB.fr_key);
        FaceDB.age_key = SharedPreferencesUtils.getString(this.getApplicationContext(),"age_key", FaceDB.age_key);
        FaceDB.gender_key = SharedPreferencesUtils.getString(this.getApplicationContext(),"gender_key", FaceDB.gender_key);
    }

    /**
     * Holds the most recently captured image; onCreate resets it to null.
     */
    public void setCaptureImage(Uri image){
        mImage = image;
    }

    public Uri getCaptureImage(){
        return mImage;
    }

    /**
     * Rotates the decoded photo to match its EXIF orientation. Any exception returns null,
     * including a failed decode, because decodeFile then gives null and getWidth throws. Example:
     * a 4000x3000 file tagged ROTATE_90 comes back as 3000x4000.
     */
    public static Bitmap decodeImage(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A sample size of 1 decodes at full resolution with no downscaling.
            options.inSampleSize = 1;
            options.inJustDecodeBounds = false;
            Bitmap src = BitmapFactory.decodeFile(path, options);
            Matrix m = new Matrix();
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                m.postRotate(90);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180){
                m.postRotate(180);
            }else if (orientation == ExifInterface.ORIENTATION_ROTATE_270){
                m.postRotate(270);
            }
            // With no rotation the matrix is identity, and createBitmap can hand back src itself.
            Bitmap res = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), m, true);
            Log.d("com.arcsoft", "check target Image:" + res.getWidth() + "X" + res.getHeight());

            //旋转后生成了新图片时回收原图
            if (!res.equals(src)){
                src.recycle();
            }
            return res;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    //初始化友盟统计分析
    private void initUMeng() {
        UMConfigure.init(this, "YOUR_UMENG_APPKEY", "Umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
        // Lets Umeng record crashes from uncaught exceptions.
        MobclickAgent.setCatchUncaughtExceptions(true);
    }

    //创建数据库工具类实例
    private void setupDatabase() {//数据库创建
        // A new session replaces the static one on every call, and the one before is closed, so
        // callers should fetch daoSession again after a reload.
        if (daoSession != null) {
            // Closing first keeps the old connection from staying open beside the new one.
            daoSession.getDatabase().close();
        }
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, DB_NAME, null);
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
    }

    /**
     * Deletes the existing database file and copies the bundled asset over it in 1024-byte chunks.
     * An IOException is only logged, and the session is reopened either way.
     */
    public void copyDBToDatabases() {
        try {
            File dir = new File(DB_PATH);
            if (!dir.mkdirs()) // 不存在数据库目录时，创建目录
            {
                dir.mkdirs();
            }
            File dbf = new File(DB_PATH + DB_NAME);
            if (dbf.exists()) { // 存在之前的数据库文件,删除
                dbf.delete();
            }

            // 取得assets的Db文件
            try (InputStream is = this.getApplicationContext().getAssets().open(DB_NAME);
                 OutputStream os = new FileOutputStream(DB_PATH + DB_NAME)) {
                byte[] buffer = new byte[1024];
                int length;
                // read returns -1 at end of stream, so the loop stops there.
                while ((length = is.read(buffer)) > 0) {
                    os.write(buffer, 0, length);
                }

                os.flush();
            }

            Log.e("helper", "copy了");
        } catch (IOException e) {
            Log.e("copyDBToDatabases", "error--->" + e.toString());
            e.printStackTrace();
        }
        // Runs even after a failed copy, so the session always points at whatever file now sits at
        // the path.
        setupDatabase();
    }

    public static void restartAPP() {
        // Ends the current process immediately, so no code after this call runs and all static
        // state is lost.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
