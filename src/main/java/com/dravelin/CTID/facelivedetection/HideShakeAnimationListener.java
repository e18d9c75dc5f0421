/*
 * Once the attached animation ends, hides shakeLayout, which StepHandler shows for the ShakeHead
 * action, and stops shakeFrames. Start and repeat events are ignored.
 */
package com.dravelin.CTID.facelivedetection;

import android.view.View;
import android.view.animation.Animation;

class HideShakeAnimationListener implements Animation.AnimationListener {
    HideShakeAnimationListener(CTIDLiveDetectActivity liveDetectionActivity) {
        this.activity = liveDetectionActivity;

    }

    final CTIDLiveDetectActivity activity;

    @Override
    public void onAnimationEnd(Animation animation) {
       
        
        this.activity.shakeLayout.setVisibility(View.GONE);
        activity.shakeFrames.stop();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
