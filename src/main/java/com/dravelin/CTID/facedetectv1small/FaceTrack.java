package com.dravelin.CTID.facedetectv1small;

/**
 * Slot for a face followed across frames; the activity only allocates the array.
 */
public class FaceTrack {
}
