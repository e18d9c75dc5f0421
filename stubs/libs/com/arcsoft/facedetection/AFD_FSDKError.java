// Stand-in for ArcSoft's AFD_FSDKError: the result code of a face detection engine call (0 is success).
package com.arcsoft.facedetection;

public class AFD_FSDKError {
    public static final int MOK = 0;
    /** Bad arguments: unknown image format, a buffer too small for the size. */
    public static final int MERR_INVALID_PARAM = 1;
    /** The engine was not initialised. */
    public static final int MERR_BAD_STATE = 2;

    private final int code;

    AFD_FSDKError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
