/*
 * Feeds motion sensor readings into the live-detection activity. Magnitudes go into a rolling
 * history, and the y-axis value decides whether the hold-upright tip is shown.
 */
package com.dravelin.CTID.facelivedetection;

import android.util.Log;
import android.view.View;
import com.dravelin.CTID.utilty.ShakeListener;

class CameraSpeedListener implements ShakeListener {
    CameraSpeedListener(CTIDLiveDetectActivity liveDetectionActivity) {
        this.activity = liveDetectionActivity;

    }

    final CTIDLiveDetectActivity activity;

    @Override
    public void onMagnitudeChanged(double magnitude) {
        Log.d("FaceLiveDetectSDK71", "mspee===" + magnitude);
        // Drops the oldest entry once 30 are held, so the list keeps a window of the latest
        // readings.
        if (activity.angleHistory.size() >= 30){
        	 activity.angleHistory.remove(0);
        }
         this.activity.angleHistory.add(Double.valueOf(magnitude));
        
    }

    @Override
    public void onYAxisChanged(float yAcceleration) {
        activity.yAcceleration = yAcceleration;
        Log.d("TAG6", "mspee=" + yAcceleration);
        // The tip appears when y is at most 9.0 and the check is pending; the isShown test keeps
        // it from being set again while visible.
        if ((this.activity.yAcceleration <= 9.0D) && (activity.uprightCheckPending) && (!activity.portraitTipText.isShown())) {
            this.activity.portraitTipText.setVisibility(View.VISIBLE);
            this.activity.portraitTipText.setText("请保持您的手机竖直");
        }
    }
}
