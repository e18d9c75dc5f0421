package com.dravelin.CTID.facedetectv1small;

/**
 * One detected face box in frame pixels, with the detector's confidence (0..1).
 */
public class FaceRect {
    public int left;
    public int top;
    public int right;
    public int bottom;
    public float score;
}
