/*
 * Once the attached animation ends, hides rightLayout, which StepHandler shows for the nod action,
 * and stops rightFrames. Start and repeat events are ignored.
 */
package com.dravelin.CTID.facelivedetection;

import android.view.View;
import android.view.animation.Animation;

class HideHintAnimationListener implements Animation.AnimationListener {
    HideHintAnimationListener(CTIDLiveDetectActivity liveDetectionActivity) {
        this.activity = liveDetectionActivity;

    }

    final CTIDLiveDetectActivity activity;

    @Override
    public void onAnimationEnd(Animation animation) {
        this.activity.rightLayout.setVisibility(View.GONE);
        activity.rightFrames.stop();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
