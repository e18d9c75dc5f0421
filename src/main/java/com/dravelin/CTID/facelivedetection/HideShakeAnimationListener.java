package com.dravelin.CTID.facelivedetection;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the shake prompt and stops the shake frame animation that FirstPlayCompletionListener
 * started.
 */
class HideShakeAnimationListener implements Animation.AnimationListener {
    HideShakeAnimationListener(CTIDLiveDetectActivity paramActivity) {
        this.activity = paramActivity;

    }

    final CTIDLiveDetectActivity activity;

    @Override
    public void onAnimationEnd(Animation arg1) {
       
        
        this.activity.shakeLayout.setVisibility(View.GONE);
        // The frame animation is stopped once the shake prompt is hidden.
        activity.shakeFrames.stop();
    }

    @Override
    public void onAnimationRepeat(Animation arg1) {
    }

    @Override
    public void onAnimationStart(Animation arg1) {
    }
}
