package com.dravelin.CTID.facelivedetection;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the right-hand nod prompt layout when its fade ends.
 */
class HideHintAnimationListener implements Animation.AnimationListener {
    HideHintAnimationListener(CTIDLiveDetectActivity paramActivity) {
        this.activity = paramActivity;

    }

    final CTIDLiveDetectActivity activity;

    @Override
    public void onAnimationEnd(Animation arg1) {
        this.activity.rightLayout.setVisibility(View.GONE);
        // The frame animation is stopped together with the layout being hidden.
        activity.rightFrames.stop();
    }

    @Override
    public void onAnimationRepeat(Animation arg1) {
    }

    @Override
    public void onAnimationStart(Animation arg1) {
    }
}
