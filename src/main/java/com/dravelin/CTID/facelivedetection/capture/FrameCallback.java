/*
 * Receives each converted camera frame as a Bitmap from CameraImageHelper.convertFrame.
 */
package com.dravelin.CTID.facelivedetection.capture;

import android.graphics.Bitmap;

public interface FrameCallback {
    void onFrame(Bitmap bitmap);
}
