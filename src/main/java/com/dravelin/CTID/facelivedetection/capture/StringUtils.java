/*
 * Null-and-empty string check used by CameraImageHelper before loading image paths.
 */
package com.dravelin.CTID.facelivedetection.capture;

public class StringUtils {
    public static boolean isNotEmpty(String str){
        return str != null && str.length() > 0;
    }
}
