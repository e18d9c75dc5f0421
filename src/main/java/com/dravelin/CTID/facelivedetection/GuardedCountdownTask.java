/*
 * Timer tick for GuardedCountdownTimer. While seconds remain it lowers them and posts
 * HintThresholdRunnable to the activity handler; at zero it clamps the count and stops its own
 * timer.
 */
package com.dravelin.CTID.facelivedetection;

import java.util.TimerTask;

class GuardedCountdownTask extends TimerTask {
    final GuardedCountdownTimer owner;


    GuardedCountdownTask(GuardedCountdownTimer guardedCountdownTimer) {
        owner = guardedCountdownTimer;
    }

    @Override
    public void run() {
        if (owner.remainingSeconds > 0) {
            owner.remainingSeconds -= (int) Math.floor(owner.intervalMillis / 1000);
            owner.activity.handler.post(new HintThresholdRunnable(this));
        } else {
            owner.remainingSeconds = 0;
            owner.stopTimer();
        }

    }
}
