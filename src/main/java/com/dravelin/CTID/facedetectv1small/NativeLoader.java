/*
 * Loads the FaceLiveDetect_CTID library at class initialization and records success in a private
 * flag.
 */
package com.dravelin.CTID.facedetectv1small;

public class NativeLoader {
    private static boolean loaded = false;

    static {
        try {
            System.loadLibrary("FaceLiveDetect_CTID");
            loaded = true;
        } catch (Throwable e) {
        }
    }
}
