/*
 * Runs on the activity handler for each countdown tick. It shows the remaining seconds, and once
 * they reach zero it turns off frame processing and ends detection with fail reason "008".
 */
package com.dravelin.CTID.facelivedetection;

class CountdownTickRunnable implements Runnable {
    final CountdownTask task;


    CountdownTickRunnable(CountdownTask countdownTask) {
        task = countdownTask;
    }


    @Override
    public void run() {
        // 在界面上呈现出剩余的时间数值
        this.task.owner.activity.updateCountDigits(this.task.owner.remainingSeconds);
        // 若剩余的时间为0则执行相应的操作
        if (this.task.owner.remainingSeconds == 0) {
            // 超时结束检测
            this.task.owner.activity.processingFrames = false;
            this.task.owner.activity.isRunning = false;
            this.task.owner.activity.failReason = "008";
            this.task.owner.activity.stopDetection();
        }
    }
}
