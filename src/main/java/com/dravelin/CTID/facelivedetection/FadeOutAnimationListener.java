package com.dravelin.CTID.facelivedetection;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the nod prompt and stops its frame animation when the fade ends.
 */
class FadeOutAnimationListener implements Animation.AnimationListener {
    FadeOutAnimationListener(CTIDLiveDetectActivity paramActivity) {
        this.activity = paramActivity;

    }

    final CTIDLiveDetectActivity activity;

    @Override
    public void onAnimationEnd(Animation arg1) {
        this.activity.nodLayout.setVisibility(View.GONE);
        // Stopping the frames when the fade ends keeps the animation from running while the prompt
        // is hidden.
        activity.nodFrames.stop();
    }

    @Override
    public void onAnimationRepeat(Animation arg1) {
    }

    @Override
    public void onAnimationStart(Animation arg1) {
    }
}
