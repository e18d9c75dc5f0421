/*
 * Plain holder of quality figures with no methods or checks: a new instance has zero in every
 * field, and each field keeps whatever was last written to it.
 */
package com.dravelin.CTID.facedetectv1small;

/**
 * Face quality figures filled by FaceDetect.computeQuality from the native 20-slot float layout.
 */
public class FaceQuality {
    public float yaw;
    public float pitch;
    public float roll;
    public float brightness;
    public float sharpness;
    public float contrast;
    public float occlusion;
    public float score;
    public float eyeDistance;
    public float mode;
    public byte leftEyeState;
    public byte rightEyeState;
    public byte mouthState;
    public byte glassesState;
    public float centerX;
    public float centerY;
    public float faceWidth;
    public float faceHeight;
    public float blur;
    public byte maskState;
    public int extraFlags;
}
