/*
 * Shows a toast immediately, with the short form defaulting to Toast.LENGTH_SHORT; Toast.makeText
 * needs a thread with a Looper, normally the main thread.
 */
package com.cyvelor.theory_learning.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示工具类
 */
public class ToastUtil {

    public static void show(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    /**
     * @param duration Toast.LENGTH_SHORT (0) 或 Toast.LENGTH_LONG (1)
     */
    public static void show(Context context, String msg, int duration) {
        Toast.makeText(context, msg, duration).show();
    }
}
