package com.dravelin.CTID.facedetectv1small;

import android.graphics.Rect;

/**
 * Java wrapper over the native face detector and quality scorer; load or call failures surface as
 * -8 rather than exceptions.
 */
public class FaceDetect {
    private native int jniARGBtoGray(byte[] datas, byte[] widthi, int heighti, int aimvalue);

    private native int jniFaceDetect(byte[] datas, int[] widthi, int heighti, int aimvalue);

    private native int jniGetFaceQuality(byte[] datas, byte[] widthi, int heighti, int aimvalue, int[] faceArray, float[] floatArray, byte[] detectRange);

    private native int jniInitFaceDetect();


    private static boolean loaded = false;

    /**
     * Shared in-out buffer for the native detector, guarded by the static lock; 164 ints hold the
     * header plus packed per-face records.
     */
    private int[] results = new int[164];

    private static Object lock = new Object();

    static {
        try {
            System.loadLibrary("FaceLiveDetect_CTID");
            loaded = true;
        } catch (Throwable localThrowable) {
        }
    }

    public int initFaceDetect() {
        int i = -8;
        if (!loaded) {
            return i;
        }
        try {
            i = jniInitFaceDetect();
        } catch (Throwable localThrowable) {
        }
        return i;
    }

    /**
     * aimvalue[0] is both input and output: the caller passes the maximum face count and receives
     * the number of faces copied into faceArray.
     */
    public int detectFaces(int argvay1, byte[] argvay2, int widthi, int heighti, Rect rect, int argvayi, int argvay3, FaceRect[] faceArray, int[] aimvalue) {
        int i = 0;
        int j = 0;
        int maxfacesi = 5;

        synchronized (lock) {
            int k = 5;
            results[0] = argvay1;
            results[1] = 1;

            if (rect != null) {
                results[2] = rect.left;
                results[3] = rect.top;
                results[4] = rect.right;
                results[5] = rect.bottom;
            } else {
                results[2] = 0;
                results[3] = 0;
                results[4] = 0;
                results[5] = 0;
            }
            results[6] = argvayi;
            results[7] = argvay3;
            maxfacesi = aimvalue[0];
            // Cleared before the native call so that any early return leaves the caller with zero
            // faces.
            aimvalue[0] = 0;

            try {
                i = jniFaceDetect(argvay2, results, widthi, heighti);
            } catch (Throwable localThrowable) {
                return -8;
            }
            if (0 != i) {
                return i;
            }
            // An out-of-range count from native code is ignored and the face count stays 0, so
            // faceArray is never indexed past the caller's limit.
            if ((results[0] < 0) || (results[0] > maxfacesi)) {
            } else {
                aimvalue[0] = results[0];
            }
            i = 0;
            // mode 3 packs 5 values per face from index 1, other modes 8 values from index 2
            if (3 == argvay1) {
                j = 1;
            } else {
                k = 8;
                j = 2;
            }
            // faceArray must already hold non-null entries for every index below the returned
            // count.
            while (i < aimvalue[0]) {
                faceArray[i].left = results[(k * i + j)];
                faceArray[i].top = results[(1 + (k * i + j))];
                faceArray[i].right = results[(2 + (k * i + j))];
                faceArray[i].bottom = results[(3 + (k * i + j))];
                if (3 == argvay1) {
                    // Scores arrive as integers scaled by 1000; 850 becomes 0.85. Modes other than
                    // 1 and 3 leave score unchanged.
                    faceArray[i].score = (results[(4 + (k * i + j))] / 1e+03F);
                }
                if (1 == argvay1) {
                    faceArray[i].score = (results[(6 + (k * i + j))] / 1e+03F);
                }
                i++;
            }
            return 0;
        }
    }

    public int convertArgbToGray(byte[] datas, byte[] widthi, int heighti, int aimvalue) {
        int i = -8;
        if (!loaded) {
            return i;
        }
        try {
            i = jniARGBtoGray(datas, widthi, heighti, aimvalue);
        } catch (Throwable localThrowable) {
        }
        return i;
    }


    /**
     * A successful result is passed through the logistic step; a failed one leaves the fields as
     * they were.
     */
    public int computeQuality(byte[] datas, int[] widthi, FaceQuality qualityscore, int heighti, int aimvalue) {
        int i = -8;
        if (!loaded) {
            return i;
        }
        float[] arrayOfFloat = new float[20];
        // Slot 9 is preset to 2.0 before the native call and is later copied into the mode field.
        arrayOfFloat[9] = 2.0F;
        i = getFaceQuality(datas, widthi, arrayOfFloat, heighti, aimvalue);
        if (i == 0) {
            fillFaceInfo(arrayOfFloat, qualityscore);
            // map the raw score onto (0, 1)
            qualityscore.score = ((float) (1.0D / (1.0D + Math.pow(3.0D, 3.0D - 2.0D * qualityscore.score))));
        }

        return i;
    }


    /**
     * Unpacks the fixed 20-slot native float layout into named fields; slots 17 to 19 are not
     * read.
     */
    private int fillFaceInfo(float[] datas, FaceQuality qualityscore) {
        qualityscore.yaw = datas[0];
        qualityscore.pitch = datas[1];
        qualityscore.roll = datas[2];
        qualityscore.brightness = datas[3];
        qualityscore.sharpness = datas[4];
        qualityscore.contrast = datas[5];
        qualityscore.occlusion = datas[6];
        qualityscore.score = datas[7];
        qualityscore.eyeDistance = datas[8];
        qualityscore.mode = datas[9];
        // slot 10 carries packed bytes in its bit pattern
        int i = Float.floatToRawIntBits(datas[10]);
        qualityscore.leftEyeState = ((byte) (i >> 0));
        qualityscore.rightEyeState = ((byte) (i >> 8));
        qualityscore.mouthState = ((byte) (i >> 16));
        qualityscore.glassesState = ((byte) (i >> 24));
        qualityscore.centerX = datas[11];
        qualityscore.centerY = datas[12];
        qualityscore.faceWidth = datas[13];
        qualityscore.faceHeight = datas[14];
        qualityscore.blur = datas[15];
        // Slot 16 is read the same way: its low byte is the mask state and the remaining upper
        // bits are extra flags, kept with their sign.
        i = Float.floatToRawIntBits(datas[16]);
        qualityscore.maskState = ((byte) (i >> 0));
        qualityscore.extraFlags = (i >> 8);

        return 0;
    }

    public int getFaceQuality(byte[] datas, int[] widthi, float[] qualityscore, int heighti, int aimvalue) {
        int i = -8;
        if (!loaded) {
            return i;
        }
        try {
            // widthi is passed as the int face array argument, while the byte array and detect
            // range arguments are passed as null.
            i = jniGetFaceQuality(datas, null, heighti, aimvalue, widthi, qualityscore, null);
        } catch (Throwable localThrowable) {
        }
        return i;
    }
}
