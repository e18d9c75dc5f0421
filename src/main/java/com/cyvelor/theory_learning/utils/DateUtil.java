/*
 * Formats the current moment with a caller-given SimpleDateFormat pattern, using Chinese locale
 * names for months and weekdays.
 */
package com.cyvelor.theory_learning.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具类
 */
public class DateUtil {

    /**
     * 按格式返回当前日期，如 getDateString("yyyy-MM-dd") 得 "2018-04-01"
     */
    public static String getDateString(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }
}
