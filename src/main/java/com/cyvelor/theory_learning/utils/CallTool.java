/*
 * Places a phone call to a given number. The constructor either calls at once or shows a
 * confirmation dialog whose positive button makes the call. call chooses the intent according to
 * whether the CALL_PHONE permission is granted. Creating the object is the whole action, since the
 * constructor does all the work.
 */
package com.cyvelor.theory_learning.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.content.ContextCompat;

/**
 * 拨打电话：构造即弹出确认框（标题、提示语 + 号码），确认后拨号
 */
public class CallTool {

    private final Context context;
    private final String phone;

    /**
     * Uses the default title and prompt; when isShow is true the dialog shows the prompt followed
     * by the number.
     */
    public CallTool(Context context, String phone, boolean isShow) {
        this(context, phone, isShow, "拨打电话", "是否拨打号码：");
    }

    /**
     * @param isShow 为 true 时先弹出确认框，否则直接拨号
     * @param title  确认框标题
     * @param msg    确认框提示语，后接号码
     */
    public CallTool(Context context, String phone, boolean isShow, String title, String msg) {
        this.context = context;
        this.phone = phone;
        // Without the dialog, call runs during construction.
        if (!isShow) {
            call();
            return;
        }
        // Showing an AlertDialog needs a context that can host a window, such as an activity.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg + phone)
                .setPositiveButton("拨打", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is dismissed before the call starts, so it is already closed
                        // when the call screen opens.
                        dialog.dismiss();
                        call();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Calls straight away when the CALL_PHONE permission is granted; otherwise opens the dialer
     * with the number filled in.
     */
    private void call() {
        boolean canCall = ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
        // For the number 123 this builds tel:123, with ACTION_CALL when the permission is granted
        // and ACTION_DIAL otherwise.
        Intent intent = new Intent(canCall ? Intent.ACTION_CALL : Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // Starting an activity from a context that is not an activity needs a new task, so the
        // flag is added only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
