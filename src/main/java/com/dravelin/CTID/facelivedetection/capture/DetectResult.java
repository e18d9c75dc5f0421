package com.dravelin.CTID.facelivedetection.capture;

import com.dravelin.CTID.facedetectv1small.LiveDetect.LiveDetectResult;

/**
 * Snapshot filled by processFrame from the previous frame's worker results.
 */
public class DetectResult {
    public boolean valid;
    public int statusSign;
    public LiveDetectResult result;
    public int faceCount;
    public int resultCode;
    public int stepState;
    public int movementOrdinal;
}
