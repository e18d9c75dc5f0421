// Stand-in for ArcSoft's AFR_FSDKError: the result code of a face recognition engine call (MOK is success).
package com.arcsoft.facerecognition;

public class AFR_FSDKError {
    public static final int MOK = 0;
    /** Bad arguments: unknown image format, a face outside the image or without any contrast, features that do not match in kind. */
    public static final int MERR_INVALID_PARAM = 1;
    /** The engine was not initialised. */
    public static final int MERR_BAD_STATE = 2;

    private final int code;

    AFR_FSDKError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
