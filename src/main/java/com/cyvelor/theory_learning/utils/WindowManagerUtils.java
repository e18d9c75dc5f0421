/*
 * Changes the alpha of the whole activity window by editing its layout attributes, which take
 * effect only once they are passed back to setAttributes.
 */
package com.cyvelor.theory_learning.utils;

import android.app.Activity;
import android.view.WindowManager;

/**
 * 窗口工具类
 */
public class WindowManagerUtils {

    /**
     * 设置窗口透明度，弹窗显示时变暗（如 0.7f），关闭后恢复 1f
     */
    public static void setWindowAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }
}
