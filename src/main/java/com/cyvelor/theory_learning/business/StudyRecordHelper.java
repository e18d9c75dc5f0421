/*
 * Counts study time for the current session and turns it into per-minute records that are stored
 * locally and then uploaded. startTiming starts a one-second tick on the main thread; every 60
 * seconds a StudyRecord row is inserted, and once the count passes five minutes each tick tries to
 * upload every stored row as one JSON body. A successful reply resets the count and deletes the
 * rows whose ids the server returned, so unconfirmed rows wait for a later try. pauseTiming stops
 * the tick but keeps the count, endTiming also zeroes it; a separate method uploads the latest
 * face photo.
 */
package com.cyvelor.theory_learning.business;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.TextView;

import com.cyvelor.theory_learning.api.Api;
import com.cyvelor.theory_learning.application.AppApplication;
import com.cyvelor.theory_learning.bean.Result;
import com.cyvelor.theory_learning.bean.StudyRecord;
import com.cyvelor.theory_learning.ui.activity.DetecterActivity;
import com.cyvelor.theory_learning.utils.FileUtil;
import com.cyvelor.theory_learning.utils.GsonUtil;
import com.cyvelor.theory_learning.utils.LogTool;
import com.cyvelor.theory_learning.utils.MultipartBodysTool;
import com.cyvelor.theory_learning.utils.TimeStringUtil;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class StudyRecordHelper {
    private static volatile StudyRecordHelper studyRecordHelper;
    /**
     * Set before a study-time request and cleared in onError or onComplete, so the per-second
     * calls made after five minutes do not send overlapping uploads of the same rows.
     */
    private volatile boolean isUploading = false;

    private static String TAG = "StudyRecordHelper";
    
    /**
     * 安下装置标志
     */
    public volatile boolean isValidation = false;
    /**
     * The running one-second subscription, or null when the timer is stopped; starting, pausing
     * and ending each dispose it first.
     */
    private Disposable disposable = null;

    /**
     * Seconds counted since the last endTiming or successful upload, not a lifetime total.
     */
    public int getTotalSeconds() {
        return totalSeconds;
    }

    private int totalSeconds;

    /**
     * When set, each tick writes the elapsed time into this view; when null the tick still counts,
     * saves and uploads.
     */
    private TextView tvTiming;

    private StudyRecordHelper() {
    }

    /**
     * Takes the class lock on every call and creates the instance only the first time.
     */
    public static StudyRecordHelper getStudyRecordHelper() {
        synchronized (StudyRecordHelper.class) {
            if (studyRecordHelper == null) {
                studyRecordHelper = new StudyRecordHelper();
            }
        }
        return studyRecordHelper;
    }

    /**
     * Disposes any earlier subscription first so two intervals never run together and count each
     * second twice.
     */
    private void timing() {
        if (disposable!=null && !disposable.isDisposed()){
            disposable.dispose();
            disposable=null;
        }
        disposable = Flowable.interval(1, TimeUnit.SECONDS, Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                totalSeconds++;
                //每分钟保存一次
                if (totalSeconds % 60 ==0){
                    saveUnUploadData();
                }
                if (tvTiming != null) {
                    tvTiming.setText("当前学习时间： " + TimeStringUtil.seconds2Minutes(totalSeconds));
                    needValidation();
                }
                // 如果一次性学习超过5分钟就上传一次
                if (totalSeconds/60 >5){
                    doUploadStudyTime();
                }
            }
        });
    }

    //总秒数能被60整除是需要验证的倍数
    private int validationN = 0;

    /**
     * 判断是否需要 安下学管家进行验证安全
     */
    private void needValidation() {
        int n = totalSeconds / 60;
    }

    public void setTopTiming(TextView tvTiming) {
        this.tvTiming = tvTiming;

    }

    /**
     * Subject number written into projectType of every saved row; 1 until startTiming sets it.
     */
    int sbj = 1;

    /**
     * Does not reset totalSeconds, so resuming after pauseTiming keeps counting from where it
     * stopped.
     */
    public void startTiming(int val) {
        sbj = val;
        timing();
        LogTool.i(TAG, "开始计时");
        LogTool.i(TAG, "当前总学习时间:" + totalSeconds);


    }

    public void pauseTiming() {
        if (disposable!=null && !disposable.isDisposed()){
            disposable.dispose();
            disposable=null;
        }
        LogTool.i(TAG, "暂停计时");
        LogTool.i(TAG, "当前总学习时间:" + totalSeconds);
    }

    /**
     * Zeroing the count drops the partial minute since the last save; rows already saved stay in
     * the database for a later upload.
     */
    public void endTiming() {
        totalSeconds = 0;
        if (disposable!=null && !disposable.isDisposed()){
            disposable.dispose();
            disposable=null;
        }
        LogTool.i(TAG, "当前总学习时间:" + totalSeconds);
        LogTool.i(TAG, "结束计时");
    }

    /**
     * Passes the target class name under the extra key "Activity"; a null or destroyed activity
     * just skips the start, while a null aClass throws.
     */
    public void startValidationActivity(Activity activity, Class aClass) {
        if (activity != null && !activity.isDestroyed()) {
            activity.startActivity(new Intent(activity, DetecterActivity.class).putExtra("Activity", aClass.getName()));
        }
    }

    /**
     * When AppApplication.student is null no row is written, so that minute is not recorded;
     * BusinessData.IP may still be null here.
     */
    private void saveUnUploadData() {
        if (AppApplication.student==null)return;
        StudyRecord studyRecord = new StudyRecord();
        studyRecord.setId(UUID.randomUUID().toString());
        studyRecord.setStuId(AppApplication.student.getStuId());
        studyRecord.setProjectType(""+sbj);
        studyRecord.setIP(BusinessData.IP);
        studyRecord.setTrainingscenarios("安卓学习");
        studyRecord.setValidtime("1");

        AppApplication.daoSession.getStudyRecordDao().insert(studyRecord);
        LogTool.i("saveUnUploadData","保存本条记录"+studyRecord.toString());
        LogTool.i("saveUnUploadData","保存记录总数："+AppApplication.daoSession.getStudyRecordDao().count());

    }

    /**
     * Builds a body of the form {"data":[record, record, ...]} from every stored row, or an empty
     * string when there are none.
     */
    private String getUnUploadData(){
        List<StudyRecord> studyRecords = AppApplication.daoSession.getStudyRecordDao().loadAll();
        if (studyRecords.isEmpty()){
            return "";
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.add("data", GsonUtil.ListToJsonArray(studyRecords));
        String json = jsonObject.toString();
        LogTool.i("getUnUploadData",json);
        return json;
    }

    /**
     * Only the rows whose ids the server returned are deleted, so rows saved while the upload was
     * running stay for the next one.
     */
    private void deleteUploadData(String[] ids){
        LogTool.i("deleteUploadData","删除记录的ID集合"+ids);
        LogTool.i("deleteUploadData","删除记录的ID集合总数"+ids.length);
        AppApplication.daoSession.getStudyRecordDao().deleteByKeyInTx(ids);
    }

    public void doUploadStudyTime() {
        if (isUploading) return;
        if (AppApplication.daoSession.getStudyRecordDao().count()==0) return;
        isUploading = true;

        // getUnUploadData runs here on the calling thread, before subscribeOn applies, so the body
        // holds the rows present at this moment.
        Api.getInstance().doUploadStudyTime( RequestBody.create(MediaType.parse("application/json; charset=utf-8"), getUnUploadData()))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<String[]>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result<String[]> result) {
                        if (result != null) {
                            if (result.OK == 1) {
                                // Reset to 0 so the next automatic upload waits for another six
                                // minutes of counting; any other OK value only logs MSG and keeps
                                // the rows.
                                totalSeconds =0;
                                deleteUploadData(result.data);
                            }else {
                                LogTool.e("doUploadStudyTime",result.MSG);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogTool.e("doUploadStudyTime",e.getLocalizedMessage());
                        // Clearing the flag lets the next tick retry with the same rows, since
                        // nothing was deleted.
                        isUploading = false;
                    }

                    @Override
                    public void onComplete() {
                        isUploading = false;
                    }
                });
    }
    /**
     * 上传学员学习时的拍照图片
     *
     * @param type 学员要学习的模块类型 1:科目一  2:科目二  3:科目三  4:科目四
     */

    public void doUploadAttachment(int type) {
        File user_face = FileUtil.getDCIMFile(Constant.FilePath, Constant.USER_FACE);
        if (!user_face.exists()) {
            Log.e("doTakingPictures", "学员学习时的拍照图片上传  studyId: 不存在");
            return;
        }

        List<MultipartBody.Part> parts = MultipartBodysTool.build()
                .put("token", AppApplication.token)
                .put("trainingscenarios", "安卓学习")
                .put("IP", BusinessData.IP)
                .put("studyId", AppApplication.student.getStuId())
                .put("projectType", type+"")
                .putImage("photo",user_face)
                .parts();

        // The reply is only logged; a failed or rejected upload is not retried.
        Api.getInstance().doUploadAttachment(parts)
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
                                LogTool.i("doTakingPictures", "学员学习时的拍照图片上传  stuId: " + AppApplication.student.getStuId());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogTool.e("doUploadAttachment", "onError: ", e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
