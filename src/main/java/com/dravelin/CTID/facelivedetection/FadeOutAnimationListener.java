/*
 * Animation listener that, once the attached animation ends, hides the activity's nod layout and
 * stops nodFrames. Start and repeat events are ignored.
 */
package com.dravelin.CTID.facelivedetection;

import android.view.View;
import android.view.animation.Animation;

class FadeOutAnimationListener implements Animation.AnimationListener {
    FadeOutAnimationListener(CTIDLiveDetectActivity liveDetectionActivity) {
        this.activity = liveDetectionActivity;

    }

    final CTIDLiveDetectActivity activity;

    @Override
    public void onAnimationEnd(Animation animation) {
        this.activity.nodLayout.setVisibility(View.GONE);
        activity.nodFrames.stop();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
