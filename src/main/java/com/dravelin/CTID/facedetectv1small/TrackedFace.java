package com.dravelin.CTID.facedetectv1small;

/**
 * Slot for a face followed by the liveness engine; LiveDetectEngine allocates twenty of them.
 */
public class TrackedFace {
}
