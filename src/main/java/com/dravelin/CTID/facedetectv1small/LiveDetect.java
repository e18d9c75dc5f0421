/*
 * Runs one background thread that repeatedly calls the native working routine with the Idle
 * movement. The thread is paced by a shared semaphore that frame processing releases, and
 * startWorker and stopWorker manage that single static worker.
 */
package com.dravelin.CTID.facedetectv1small;

import java.util.concurrent.Semaphore;

public class LiveDetect {
    private static LiveDetectThread worker;
    private static boolean loaded = false;

    private native static int jniLive3DDetectWorking(int movement);

    /**
     * The gate starts with one permit, so the worker's first wait passes at once. Permits
     * accumulate, one per release.
     */
    static final Semaphore gate = new Semaphore(1);

    static {
        try {
            System.loadLibrary("FaceLiveDetect_CTID");
            loaded = true;
        } catch (Throwable e) {
        }
    }

    public static int startWorker() {
        if (worker == null) {
            worker = new LiveDetectThread();
            worker.setRunning(true);
            worker.start();
        }
        return 0;
    }


    /**
     * Ends the worker's loop; the gate is released so a worker waiting for a frame sees it.
     */
    public static int stopWorker() {
        if (worker != null) {
            worker.setRunning(false);
            gate.release();
            worker = null;
        }
        return 0;
    }

    public static int runMovement(MovementType movement) {
        int i = -8;
        try {
            // The enum ordinal is passed, so the native side depends on MovementType's declaration
            // order.
            i = jniLive3DDetectWorking(movement.ordinal());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return i;
    }


    public static int releaseGate() {
        gate.release();
        return 0;
    }
}
