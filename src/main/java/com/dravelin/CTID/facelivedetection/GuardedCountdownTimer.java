/*
 * Counts whole seconds down to enable the activity's timeout check. A java.util.Timer runs
 * GuardedCountdownTask every intervalMillis; the task posts HintThresholdRunnable while seconds
 * remain and stops the timer itself once they run out. startTimer stops any running timer first,
 * so two schedules never stack.
 */
package com.dravelin.CTID.facelivedetection;

import java.util.Timer;
import java.util.TimerTask;

class GuardedCountdownTimer {
    final CTIDLiveDetectActivity activity;
    private int totalMillis = 10000;
    int intervalMillis = 1000;
    public int remainingSeconds = 0;
    private Timer timer = null;
    private TimerTask task = null;


    public GuardedCountdownTimer(CTIDLiveDetectActivity liveDetectionActivity, int millisInFuture, int countDownInterval) {
        this.activity = liveDetectionActivity;
        totalMillis = millisInFuture;
        intervalMillis = countDownInterval;
        remainingSeconds = (int) Math.floor(millisInFuture / 1000);
    }


    public void startTimer() {
        this.stopTimer();
        if (this.timer == null) {
            timer = new Timer();
        }

        if (this.task == null) {
            task = new GuardedCountdownTask(this);
        }

        if (this.timer != null && this.task != null) {
            // The first tick comes one interval after start, then one every interval with fixed
            // delay. For example, 20000 ms at 1000 gives 20 counting ticks, then one more that
            // stops the timer.
            this.timer.schedule(this.task, (long) this.intervalMillis, (long) this.intervalMillis);
        }
    }

    public void stopTimer() {
        if (this.timer != null) {
            // A cancelled Timer cannot be rescheduled, so the field is cleared for startTimer() to
            // rebuild.
            this.timer.cancel();
            timer = null;
        }

        if (this.task != null) {
            this.task.cancel();
            task = null;
        }

    }

    public void cancelTimer() {
        this.stopTimer();
    }

    public void pause() {
        this.stopTimer();
    }

    public void resume() {
        this.startTimer();
    }
}
