/*
 * Wraps native face detection and quality scoring on grayscale frames. convertArgbToGray produces
 * the gray buffer. detectFaces packs a request into a shared int buffer, calls the native
 * detector, and unpacks rectangles and scores into caller-supplied FaceRect objects.
 * computeQuality goes through getFaceQuality and spreads the twenty-float native output onto a
 * FaceQuality. The wrappers return -8 when the native call throws, and all except detectFaces also
 * return -8 without calling when the library did not load.
 */
package com.dravelin.CTID.facedetectv1small;

import android.graphics.Rect;

public class FaceDetect {
    private native int jniARGBtoGray(byte[] argb, byte[] gray, int width, int height);

    private native int jniFaceDetect(byte[] gray, int[] results, int width, int height);

    private native int jniGetFaceQuality(byte[] gray, byte[] reserved, int width, int height, int[] faceArray, float[] floatArray, byte[] detectRange);

    private native int jniInitFaceDetect();


    private static boolean loaded = false;

    /**
     * Request and reply buffer for the native detector, reused across calls. Indexes 0 to 7 carry
     * the request, and the reply overwrites the buffer, starting with the face count at index 0.
     */
    private int[] results = new int[164];

    /**
     * The lock is static, so detectFaces calls on all instances are serialized, even though each
     * instance has its own results buffer.
     */
    private static Object lock = new Object();

    static {
        try {
            System.loadLibrary("FaceLiveDetect_CTID");
            loaded = true;
        } catch (Throwable e) {
        }
    }

    public int initFaceDetect() {
        int i = -8;
        if (!loaded) {
            return i;
        }
        try {
            i = jniInitFaceDetect();
        } catch (Throwable e) {
        }
        return i;
    }

    /**
     * faceCount[0] is both input and output: the caller passes the maximum face count and receives
     * the number of faces copied into faceArray.
     */
    public int detectFaces(int mode, byte[] gray, int width, int height, Rect rect, int minFaceSize, int maxFaceSize, FaceRect[] faceArray, int[] faceCount) {
        int i = 0;
        int firstIndex = 0;
        int maxFaces = 5;

        synchronized (lock) {
            int valuesPerFace = 5;
            results[0] = mode;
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
            results[6] = minFaceSize;
            results[7] = maxFaceSize;
            // The caller's limit is read before faceCount[0] is cleared, so any early return
            // leaves the count at zero.
            maxFaces = faceCount[0];
            faceCount[0] = 0;

            try {
                i = jniFaceDetect(gray, results, width, height);
            } catch (Throwable e) {
                return -8;
            }
            if (0 != i) {
                return i;
            }
            // A count below zero or above the caller's limit is ignored, which leaves faceCount[0]
            // at zero and copies no rectangles. Otherwise faceArray must hold that many non-null
            // entries.
            if ((results[0] < 0) || (results[0] > maxFaces)) {
            } else {
                faceCount[0] = results[0];
            }
            i = 0;
            // mode 3 packs 5 values per face from index 1, other modes 8 values from index 2
            if (3 == mode) {
                firstIndex = 1;
            } else {
                valuesPerFace = 8;
                firstIndex = 2;
            }
            while (i < faceCount[0]) {
                // Face i's rectangle starts at valuesPerFace*i+firstIndex. In mode 3, face 1 reads
                // indexes 6 to 9 and its score from index 10; in other modes, face 1 reads indexes
                // 10 to 13.
                faceArray[i].left = results[(valuesPerFace * i + firstIndex)];
                faceArray[i].top = results[(1 + (valuesPerFace * i + firstIndex))];
                faceArray[i].right = results[(2 + (valuesPerFace * i + firstIndex))];
                faceArray[i].bottom = results[(3 + (valuesPerFace * i + firstIndex))];
                if (3 == mode) {
                    // The native score is scaled by a thousand, so 950 becomes 0.95.
                    faceArray[i].score = (results[(4 + (valuesPerFace * i + firstIndex))] / 1e+03F);
                }
                // In mode 1 the score sits two slots after the rectangle, at index 8 for face 0.
                // Modes other than 1 and 3 leave score untouched.
                if (1 == mode) {
                    faceArray[i].score = (results[(6 + (valuesPerFace * i + firstIndex))] / 1e+03F);
                }
                i++;
            }
            return 0;
        }
    }

    public int convertArgbToGray(byte[] argb, byte[] gray, int width, int height) {
        int i = -8;
        if (!loaded) {
            return i;
        }
        try {
            i = jniARGBtoGray(argb, gray, width, height);
        } catch (Throwable e) {
        }
        return i;
    }


    /**
     * A successful result is passed through the logistic step; a failed one leaves the fields as
     * they were.
     */
    public int computeQuality(byte[] gray, int[] faceRect, FaceQuality quality, int width, int height) {
        int i = -8;
        if (!loaded) {
            return i;
        }
        float[] slots = new float[20];
        // Slot 9 is filled before the native call, and whatever it holds afterwards becomes
        // quality.mode.
        slots[9] = 2.0F;
        i = getFaceQuality(gray, faceRect, slots, width, height);
        // Worked values for the mapping below: a raw score of 1.5 gives exponent 0 and a result of
        // 0.5; a score of 3 gives 1/(1+1/27), about 0.96; a score of 0 gives 1/28, about 0.036.
        if (i == 0) {
            fillFaceInfo(slots, quality);
            // map the raw score onto (0, 1)
            quality.score = ((float) (1.0D / (1.0D + Math.pow(3.0D, 3.0D - 2.0D * quality.score))));
        }

        return i;
    }


    /**
     * Copies the native slot layout onto quality field by field. Slots 17 to 19 are not read, and
     * the return value is always 0.
     */
    private int fillFaceInfo(float[] slots, FaceQuality quality) {
        quality.yaw = slots[0];
        quality.pitch = slots[1];
        quality.roll = slots[2];
        quality.brightness = slots[3];
        quality.sharpness = slots[4];
        quality.contrast = slots[5];
        quality.occlusion = slots[6];
        quality.score = slots[7];
        quality.eyeDistance = slots[8];
        quality.mode = slots[9];
        // slot 10 carries packed bytes in its bit pattern
        int bits = Float.floatToRawIntBits(slots[10]);
        quality.leftEyeState = ((byte) (bits >> 0));
        quality.rightEyeState = ((byte) (bits >> 8));
        quality.mouthState = ((byte) (bits >> 16));
        quality.glassesState = ((byte) (bits >> 24));
        quality.centerX = slots[11];
        quality.centerY = slots[12];
        quality.faceWidth = slots[13];
        quality.faceHeight = slots[14];
        quality.blur = slots[15];
        bits = Float.floatToRawIntBits(slots[16]);
        quality.maskState = ((byte) (bits >> 0));
        // The arithmetic shift gives extraFlags the upper 24 bits, sign-extended when the top bit
        // is set.
        quality.extraFlags = (bits >> 8);

        return 0;
    }

    public int getFaceQuality(byte[] gray, int[] faceRect, float[] slots, int width, int height) {
        int i = -8;
        if (!loaded) {
            return i;
        }
        // Any Throwable from the native call leaves the result at -8.
        try {
            // faceRect is passed as the int face array argument, while the byte array and detect
            // range arguments are passed as null.
            i = jniGetFaceQuality(gray, null, width, height, faceRect, slots, null);
        } catch (Throwable e) {
        }
        return i;
    }
}
