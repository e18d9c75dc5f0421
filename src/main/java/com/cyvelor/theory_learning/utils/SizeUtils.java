/*
 * Converts dp to pixels using the display density, rounding to the nearest pixel: 3 dp at density
 * 1.5 is 4.5, plus 0.5 gives 5.
 */
package com.cyvelor.theory_learning.utils;

import android.content.Context;

/**
 * 尺寸转换工具类
 */
public class SizeUtils {

    //dp 转 px
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
