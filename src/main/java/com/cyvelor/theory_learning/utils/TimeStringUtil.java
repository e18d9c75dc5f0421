/*
 * Formats a count of seconds as zero-padded "mm:ss" text and epoch milliseconds as a "yyyy-MM-dd
 * HH:mm:ss" string.
 */
package com.cyvelor.theory_learning.utils;

import java.text.SimpleDateFormat;

/**
 * 时间转换处理类
 */
public class TimeStringUtil {
    public static String seconds2Minutes(int seconds){
        String strTime = "";
        int second = seconds%60;//秒
        // Minutes are not capped at 59: 3725 seconds gives minute 62 and second 5, so the result
        // is "62:05".
        int minute = seconds/60;//分
        if (minute < 10){
            strTime += "0";
        }
        strTime += minute + ":";
        if (second < 10){
            strTime += "0";
        }
        strTime += second;
        return strTime;
    }
    public static String seconds2HourMinutes(int seconds){
        String strTime = "";
        int second = seconds%60;//秒
        int hour = seconds/3600;//时
        // Whole hours are removed before the minutes are taken: 3725 seconds gives hour 1, minute
        // 2 and second 5. Only minutes and seconds are appended, so the result is "02:05".
        int minute = (seconds - hour*3600)/60;//分
        if(minute < 10){
            strTime += "0";
        }
        strTime += minute + ":";
        if(second < 10){
            strTime += "0";
        }
        strTime += second;
        return strTime;
    }
    public static String timeMillis2YearMouthDay(long timemillis){
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // SimpleDateFormat.format accepts the boxed long as milliseconds since the epoch and uses
        // the device's default time zone.
        return dateFormat.format(timemillis);
    }
}
