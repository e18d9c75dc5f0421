/*
 * Collects camera frames as bitmaps while the activity is capturing, keeping only the five most
 * recent.
 */
package com.dravelin.CTID.facelivedetection;

import android.graphics.Bitmap;
import com.dravelin.CTID.facelivedetection.capture.FrameCallback;

class FrameBitmapListener implements FrameCallback {

    FrameBitmapListener(CTIDLiveDetectActivity liveDetectionActivity) {
        this.activity = liveDetectionActivity;
    }

    final CTIDLiveDetectActivity activity;

    @Override
    public void onFrame(Bitmap bitmap) {
    	
        if (activity.isCapturing) {
            // Removing an entry only drops the list reference; the bitmap itself is not recycled
            // here.
            if (activity.bitmapList.size() >= 5) {
                activity.bitmapList.remove(0);
            }
            activity.bitmapList.add(bitmap);

        }
    }

}
