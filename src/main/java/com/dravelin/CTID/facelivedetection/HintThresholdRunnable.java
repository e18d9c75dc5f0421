/*
 * Runs on the activity handler after each guarded tick and sets timeoutCheckEnabled once fewer
 * than 18 seconds remain, for example at 17.
 */
package com.dravelin.CTID.facelivedetection;

class HintThresholdRunnable implements Runnable {
    final GuardedCountdownTask task;

    HintThresholdRunnable(GuardedCountdownTask countdownTask) {
        task = countdownTask;
    }


    @Override
    public void run() {
        // 若时间计数变量小于18则将超时检测标识变量值为true
        if (this.task.owner.remainingSeconds < 18) {
            this.task.owner.activity.timeoutCheckEnabled = true;
        }

    }

}
