/*
 * On playback completion this listener ranks the activity's first three qualityScores to find the
 * best and runner-up slots, sets the engine to the nod movement, and re-enables frame processing
 * with the step counters at zero. It clears the drawables of the countdown views and sets their
 * fields to null, then starts the rightFrames animation. Because the views end up null, a second
 * completion for the same activity would dereference null.
 */
package com.dravelin.CTID.facelivedetection;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;

import com.dravelin.CTID.facedetectv1small.MovementType;

/**
 * 视频播放完成后切换到下一动作的监听
 */
class ResetOnCompletionListenerAlt implements MediaPlayer.OnCompletionListener {
    final CTIDLiveDetectActivity activity;


    // 构造方法，做一些初始化的工作
    ResetOnCompletionListenerAlt(CTIDLiveDetectActivity liveDetectionActivity) {
        this.activity = liveDetectionActivity;
    }

    // 视频播放完成的回调方法
    @Override
    public void onCompletion(MediaPlayer media) {
        this.activity.brightnessTipText.setVisibility(View.GONE);
        // 遍历得分集合找到最大的值
        float score = this.activity.qualityScores[0];
        // Only indexes 0 to 2 take part, so qualityScores must hold at least three values, and
        // both chosen indexes stay within 0..2.
        int frameSlot = 0;
        // Ties keep the lower index because the test is strict; for example, {0.2, 0.8, 0.8} gives
        // frameIndex 1.
        for (int scoreIndex = 1; scoreIndex < 3; scoreIndex++) {
            if (score < this.activity.qualityScores[scoreIndex]) {
                score = this.activity.qualityScores[scoreIndex];
                frameSlot = scoreIndex;
            }
        }
        // 记录最大的值所在的位置
        this.activity.frameIndex = frameSlot;
        Log.d("FaceLiveDetectSDK34", "综合分数最高=" + this.activity.qualityScores[this.activity.frameIndex] + "mByteLastPass.size()=" + this.activity.frameDataList.size());
        // 将最大的值清零
        this.activity.qualityScores[this.activity.frameIndex] = 0.0F;
        // The best slot is now 0, so this pass finds the runner-up: {0.2, 0.0, 0.8} gives
        // candidateIndex 2. With all scores 0, both indexes stay 0.
        score = this.activity.qualityScores[0];
        frameSlot = 0;
        for (int scoreIndex = 1; scoreIndex < 3; scoreIndex++) {
            if (score < this.activity.qualityScores[scoreIndex]) {
                score = this.activity.qualityScores[scoreIndex];
                frameSlot = scoreIndex;
            }
        }
        // 将第二大的值所在的位置记录到candidateIndex变量中
        this.activity.candidateIndex = frameSlot;
        // 下一动作的检测方式
        int[] methodIds = {MovementType.NodHead.ordinal()};
        // 记录当前检测方式
        this.activity.currentMethod = MovementType.NodHead.ordinal();
        // 设置检测方式
        CTIDLiveDetectActivity.liveDetectEngine.setMovementType(methodIds);
        // 打开帧处理开关
        this.activity.processingFrames = true;
        // 将动作的标识变量清零，这样才可以进行下一动作的采帧操作
        this.activity.completedActions = 0;

        // 将动作序列索引清零
        this.activity.actionIndex = 0;
        // 重置稳定标识
        this.activity.stableDetected = false;

        // 将该组件的背景图片设为null
        this.activity.advertisementView.setBackgroundDrawable(null);
        this.activity.advertisementView = null;
        // 将该组件的图片设为null
        this.activity.countImageView.setImageDrawable(null);
        this.activity.countImageView = null;
        // 将该组件的图片设为null
        this.activity.countImageView2.setImageDrawable(null);
        this.activity.countImageView2 = null;
        // 将该组件的图片设为null
        this.activity.countImageView1.setImageDrawable(null);
        this.activity.countImageView1 = null;
        // 释放该组件的引用
        this.activity.headAnimLayout = null;
        // 将该组件的背景图片设为null
        this.activity.countdownAnimLayout.setBackgroundDrawable(null);
        // 将该layout组件隐藏起来
        activity.countdownAnimLayout.setVisibility(View.GONE);
        activity.countdownAnimLayout = null;

        this.activity.countPicLayout = null;
        this.activity.isDetecting = true;
        // Runs after the engine, flags and counters are reset and the countdown views are
        // released.
        this.activity.rightFrames.start();
    }
}
