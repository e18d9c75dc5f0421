/*
 * Checks a server for a newer app version and, when the reply asks for it, downloads the package
 * into internal storage and opens the system installer. checkUpdate sends the installed
 * versionName through Api and handles the reply on the main thread. The download runs on a new
 * thread that shares the pd dialog field with downloadFile. The file is checked against this app's
 * package name and signing certificates before installing, and a mismatch deletes it.
 */
package com.cyvelor.theory_learning.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.cyvelor.theory_learning.api.Api;
import com.cyvelor.theory_learning.bean.Result;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

public class UpdateUtil {
    private final String TAG = this.getClass().getSimpleName();//获取当前类的名字

    private Activity context = null;

    /**
     * showDownloadDialog assigns pd and downloadFile sets its maximum and progress, so
     * downloadFile must only run after that assignment.
     */
    private ProgressDialog pd = null;

    public UpdateUtil(Activity context){
        this.context = context;
    }


    /**
     * 检查更新
     */
    public void checkUpdate(){
        PackageInfo packageInfo = getPackageInfo();
        // getPackageInfo returns null only when its lookup throws NameNotFoundException, and in
        // that case no request is sent.
        if(packageInfo != null){
            LogTool.i("checkUpdate","version:"+packageInfo.versionName);
            checkUpdate(packageInfo.versionName);
        }else{
            LogTool.e("checkUpdate","获取本地当前版本信息失败");
        }
    }

    /**
     * 检查更新
     * @param currentVersion 当前版本
     */
    private void checkUpdate(String currentVersion){
        Api.getInstance().getVersionUpdate(JsonTool.build("getVersionUpdate")
                .put("currentVer",currentVersion)
                .getRequestBody())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Result result) {
                        if(result == null){
                            return;
                        }
                        LogTool.i("checkUpdate",result.toString());
                        // All three conditions must hold: a reply with OK 1 but updateSign 0 does
                        // nothing. This path opens the download dialog directly, without
                        // showUpdateDialog's confirmation.
                        if(result.OK == 1 && !TextUtils.isEmpty(result.downloadPpath) && result.updateSign == 1){
                            showDownloadDialog(result.downloadPpath);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged, so the user sees no message.
                        LogTool.e("checkUpdate","onError: ",e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    public void showUpdateDialog(final String downloadUrl){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("版本升级");
        builder.setMessage("检测到新版本，请及时更新");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showDownloadDialog(downloadUrl);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //do nothing
            }
        });
        // Setting cancelable to false means the back key does not close the dialog, so the user
        // must press one of the two buttons.
        builder.setCancelable(false);
        builder.create().show();
    }

    public void showDownloadDialog(final String downloadUrl){
        pd = new ProgressDialog(context);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setMessage("正在下载更新,请稍等...");
        // Cancelling closes only the dialog; the download thread keeps running.
        pd.setCancelable(true);
        pd.setCanceledOnTouchOutside(false);
        pd.show();
        //使用线程下载所更新的完整apk安装包
        new Thread(){
            @Override
            public void run() {
                File file = downloadFile(downloadUrl);
                pd.dismiss();
                // downloadFile returns null on failure, which skips both checks. A package that
                // fails hasSameSigner is deleted and set to null, so installApk is never reached
                // for it.
                if(file != null && !hasSameSigner(file)){
                    LogTool.e("checkUpdate","安装包签名与当前程序不一致");
                    file.delete();
                    file = null;
                }
                if(file != null){
                    try {
                        sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    installApk(file);
                }
            }
        }.start();
    }

    /**
     * 下载指定地址的新版本程序
     * @param httpUrl
     * @return
     */
    @SuppressLint("WorldReadableFiles")
    private File downloadFile(String httpUrl) {
        //把地址文件命名为drive_.apk
        String fileName = "drive_.apk";
        File ret = null;
        try {
            URL url = new URL(httpUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5000);
            // The Content-Length header sets the progress maximum, and the downloadSize counted
            // below fills the bar toward it.
            pd.setMax(conn.getContentLength());
            InputStream inputStream = conn.getInputStream();
            //在应用内部存储目录下创建文件
            String apkDirPath = context.getFilesDir().getAbsolutePath();
            File fileApkDirPath = new File(apkDirPath);
            if(!fileApkDirPath.exists()){
                fileApkDirPath.mkdirs();
            }
            File fileApk = new File(apkDirPath,fileName);
            if(fileApk.exists()){
                // An earlier copy is removed so the new download starts from an empty file.
                fileApk.delete();
            }
            // openFileOutput writes into getFilesDir(), the same directory as fileApk, so fileApk
            // names the file being written. The try-with-resources closes both streams even if a
            // read fails.
            try (FileOutputStream outputStream = context.openFileOutput(fileName, Context.MODE_WORLD_READABLE);
                 BufferedInputStream bis = new BufferedInputStream(inputStream)) {
                byte[] tmp = new byte[1024];
                int i = 0;
                int downloadSize = 0;
                // Each pass reads up to 1024 bytes, and downloadSize keeps a running total: three
                // full reads followed by one of 500 bytes give 3572.
                while ((i = bis.read(tmp)) != -1) {
                    outputStream.write(tmp, 0, i);
                    downloadSize += i;
                    pd.setProgress(downloadSize);
                }
            }
            ret = fileApk;
        } catch (Exception e) {
            LogTool.e("checkUpdate", "下载失败", e);
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.show(context, "更新下载失败");
                }
            });
        }
        return ret;
    }

    /**
     * 校验安装包的包名和签名是否与当前程序一致
     * @param apk
     * @return
     */
    private boolean hasSameSigner(File apk) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        // An archive that cannot be parsed or has no signatures is treated as not matching.
        if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo own = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Both the package name and the whole signature array must match. Arrays.equals
            // compares element by element, so order and count matter.
            return context.getPackageName().equals(archive.packageName)
                    && Arrays.equals(own.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    protected void installApk(File file) {
        Intent intent = new Intent();

        intent.setAction(Intent.ACTION_VIEW);

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // The package-archive MIME type routes this VIEW intent to the system installer, and
        // NEW_TASK starts it as a separate task.
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");

        context.startActivity(intent);
    }

    /**
     * 获取当前程序的版本号
     * @return
     */
    private PackageInfo getPackageInfo(){
        PackageInfo pi = null;
        try{
            PackageManager pm = context.getPackageManager();
            // Flags 0 is enough because only versionName is read from the result.
            pi = pm.getPackageInfo(context.getPackageName(), 0);
        }catch(PackageManager.NameNotFoundException e){
            e.printStackTrace();
        }
        return pi;
    }
}
