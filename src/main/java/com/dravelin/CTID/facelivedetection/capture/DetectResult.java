/*
 * Per-frame snapshot that LiveDetectEngine.processFrame fills from the engine state left by the
 * previous frame's worker threads.
 */
package com.dravelin.CTID.facelivedetection.capture;

import com.dravelin.CTID.facedetectv1small.LiveDetectResult;

public class DetectResult {
    public boolean valid;
    public int colorResult;
    public LiveDetectResult continuityResult;
    public int faceCount;
    public int liveResult;
    public int actionResult;
    public int movementOrdinal;
}
