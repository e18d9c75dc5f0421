/*
 * Counts whole seconds down for the live-detection activity. A java.util.Timer thread runs
 * CountdownTask every intervalMillis; the task lowers remainingSeconds and posts a
 * CountdownTickRunnable to the activity handler, which updates the screen and handles the timeout
 * at zero. stopTimer cancels the Timer and the task and drops both, so startTimer always builds
 * fresh ones. pause and resume are a stop and a start that keep remainingSeconds.
 */
package com.dravelin.CTID.facelivedetection;

import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

class CountdownTimer {
    final CTIDLiveDetectActivity activity;
    private int totalMillis = 10000;
    int intervalMillis = 1000;
    /**
     * Starts at millisInFuture / 1000 with integer truncation, so 10000 gives 10 and 2500 gives 2.
     * Each tick removes intervalMillis / 1000, which is one per tick for 1000.
     */
    public int remainingSeconds = 0;
    private Timer timer = null;
    private TimerTask task = null;

    // 构造方法中传入了倒计时的总时间和执行一次的间隔时间
    public CountdownTimer(CTIDLiveDetectActivity liveDetectionActivity, int millisInFuture, int countDownInterval) {
        this.activity = liveDetectionActivity;
        this.totalMillis = millisInFuture;
        this.intervalMillis = countDownInterval;
        // 根据传入数值得到剩余的秒数
        this.remainingSeconds = (int) Math.floor(millisInFuture / 1000);
    }

    // 开始方法
    public void startTimer() {
        // 首先停止任务
        stopTimer();
        if (this.timer == null) {
            // 若执行器不存在则在此初始化执行器
            this.timer = new Timer();
        }
        if (this.task == null) {
            // 若任务不存在则对任务进行初始化
            this.task = new CountdownTask(this);
        }
        if (this.timer != null && this.task != null) {
            Log.i("FaceLiveDetectSDK69", "time=" + this.intervalMillis);
            // 将任务添加到执行器中并开始执行
            this.timer.schedule(this.task, (long) this.intervalMillis, (long) this.intervalMillis);
        }
    }


    // 关闭方法
    public void stopTimer() {

        if (this.timer != null) {
            // 结束任务执行器
            this.timer.cancel();
            this.timer = null;
        }
        if (this.task != null) {
            // 结束任务
            this.task.cancel();
            this.task = null;
        }
    }

    // 取消方法---就是执行停止方法
    public void cancelTimer() {
        stopTimer();
    }

    // 暂停方法---就是执行停止方法
    public void pause() {
        // Pause keeps remainingSeconds because stopTimer() does not reset it; resume continues from
        // there.
        stopTimer();
    }

    // 继续方法---暂停后的继续执行
    public void resume() {
        startTimer();
    }
}
