/*
 * Wraps the FaceLiveDetect_CTID native liveness engine in one static session. initLiveDetect fills
 * a twelve-int parameter block and starts the LiveDetect worker thread. processFrame runs a frame
 * through the engine and then releases the worker's semaphore. release stops the worker, then
 * shuts the native session down. The sessionStarted flag turns a repeat initialization into a
 * no-op, and processFrame returns 18 until an initialization has succeeded.
 */
package com.dravelin.CTID.FaceSDK;

import com.dravelin.CTID.facedetectv1small.LiveDetect;

public class FaceLiveDetect {
    /**
     * The two tables are parallel: each index holds the same prompt in both, and each table has
     * eleven entries.
     */
    public static final String[] messagesZh = new String[]{"请靠近", "请远离", "检测通过", "检测未通过", "检测失败", "没有找到人脸", "没有找到眼睛", "请点头", "请保证仅一人使用", "请摇头", "请看屏幕"};
    public static final String[] messagesEn = new String[]{"move closer", "move farther", "live", "not live", "failure", "no face", "no eye", "Nod Head", "not single face", "Shake Head", "Look at Screen"};

    private static boolean sessionStarted;

    private native static synchronized int jniInitLiveDetect(int[] params);

    public native static int jniLiveDetectProcess(byte[] data, int[] result);

    public native static synchronized int jniUninitLiveDetect();

    public native static synchronized int THIDInitLiveDetectChannel(int channel, int[] params);

    public native static synchronized int THIDSetMethod(int channel, int[] methods, int count);

    private static boolean soLoaded = false;

    static {
        try {
            System.loadLibrary("FaceLiveDetect_CTID");
            soLoaded = true;
            System.out.println("FaceLiveDetect isSoLoaded = " + soLoaded);
        } catch (Throwable e) {
            soLoaded = false;
            e.printStackTrace();
        }
    }

    public static int release() {
        if (!soLoaded) {
            return 8;
        }
        LiveDetect.stopWorker();
        int i = jniUninitLiveDetect();
        if (i == 0) {
            sessionStarted = false;
        }
        return i;
    }

    public static int initLiveDetect(int width, int height, int[] params) {

        // Slots 0 and 1 are replaced by width and height, and caller params replace slots from
        // index 2 on. At most ten values fit, and a two-value array changes only the 640 and 480
        // defaults.
        int[] defaultParams = {1, 120, 640, 480, 80, 60, 70, 6, 2, 5, 60, 100};
        int i = 0;

        if (!soLoaded) {
            return 8;
        }
        // A second call while a session is open returns 0 without touching the engine.
        if (sessionStarted) {
            return 0;
        }

        defaultParams[0] = width;
        defaultParams[1] = height;
        if (params != null) {
            i = params.length;
            System.arraycopy(params, 0, defaultParams, 2, i);
        }

        i = jniInitLiveDetect(defaultParams);
        if (i == 0) {
            sessionStarted = true;
        }

        LiveDetect.startWorker();
        return i;
    }

    public static int processFrame(byte[] frame, int[] results) {
        if ((!soLoaded) || (!sessionStarted)) {
            return 18;
        }
        int i = jniLiveDetectProcess(frame, results);
        // Each processed frame adds one permit, which wakes the worker if it is waiting on the
        // gate.
        LiveDetect.releaseGate();
        return i;
    }
}
