package com.dravelin.CTID.facedetectv1small;

import android.util.Log;

/**
 * Polls native liveness work with the Idle movement until running is set false.
 */
public class LiveDetectThread extends Thread {

    /**
     * Volatile, so a stop requested from another thread is seen by the loop.
     */
    private volatile boolean running = true;

    public void setRunning(boolean running) {
        this.running = running;
    }

    @Override
    public void run() {
        while (running) {
            long start = System.currentTimeMillis();
            LiveDetect.runMovement(MovementType.Idle);
            long costTime = System.currentTimeMillis() - start;
            // Runs that finish in under 10 ms are treated as idle and the loop waits for the next
            // frame instead of spinning.
            if (costTime < 10) {
                Log.d("LiveDetect",
                        "THIDLive3DDetectProcess_Working Sleep costTime = " + costTime + "ms");

                // wait until the next frame has been processed
                try {
                    LiveDetect.gate.acquire();
                } catch (InterruptedException e) {
                }
            } else {
                Log.d("LiveDetect",
                        "THIDLive3DDetectProcess_Working costTime = " + costTime + "ms");
            }
        }
    }
}
