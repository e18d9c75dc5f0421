package com.dravelin.CTID.facelivedetection;

import com.dravelin.CTID.facelivedetection.capture.DebugLog;

import java.util.TimerTask;

/**
 * One tick of CountdownTimer. It never cancels itself, so at zero it keeps firing without effect
 * until stopTimer().
 */
class CountdownTask extends TimerTask {
    final CountdownTimer owner;

    CountdownTask(CountdownTimer countdownTimer) {
        owner = countdownTimer;
    }

    @Override
    public void run() {
        // 该任务被执行一次则判断剩余秒数是否大于0
        if (this.owner.remainingSeconds > 0) {
            // 若剩余秒数大于0则减去间隔对应的秒数
            this.owner.remainingSeconds -= (int) Math.floor(this.owner.intervalMillis / 1000);
            // 在日志中打印出剩余的时间
            DebugLog.log("info", "倒计时---" + this.owner.remainingSeconds);
            // UI work is handed to the activity handler instead of running on the Timer thread.
            this.owner.activity.handler.post(new CountdownTickRunnable(this));
        }
    }
}
