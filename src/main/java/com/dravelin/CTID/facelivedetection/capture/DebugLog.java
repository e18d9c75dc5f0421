package com.dravelin.CTID.facelivedetection.capture;

import android.util.Log;

/**
 * Logging helpers of the liveness module, one per log level.
 */
public class DebugLog {
    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void trace(String tag, String msg) {
        Log.v(tag, msg);
    }
}
