/*
 * Formats the current time with one of four fixed patterns chosen by number, and returns an empty
 * string for any other number. Each call builds a new SimpleDateFormat with the default locale and
 * time zone.
 */
package com.dravelin.CTID.facelivedetection.capture;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
    public static String formatNow(int pattern) {
        SimpleDateFormat simpleDateFormat = null;
        // Example: pattern 2 gives 14 digits with no separators.
        switch (pattern) {
            case 0:
                simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
                break;
            case 1:
                simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                break;
            case 2:
                simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                break;
            case 3:
                simpleDateFormat = new SimpleDateFormat("yyyy-MM-ddHH:mm:ss:sss");
                break;
        }

        if (simpleDateFormat == null) {
            return "";
        } else {
            return simpleDateFormat.format(new Date());
        }
    }
}
