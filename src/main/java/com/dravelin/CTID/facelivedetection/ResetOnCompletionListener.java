/*
 * When playback completes, this listener picks the best and second-best of the activity's first
 * three qualityScores and switches the detection engine to the nod movement. It then reopens frame
 * processing with the action counters reset, releases the countdown views and starts the nodFrames
 * animation. The views are cleared and their fields set to null, so the callback can finish only
 * once per set of views; a later call would dereference null.
 */
package com.dravelin.CTID.facelivedetection;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;

import com.dravelin.CTID.facedetectv1small.MovementType;

/**
 * 视频播放完成后切换到下一动作的监听
 */
class ResetOnCompletionListener implements MediaPlayer.OnCompletionListener {
    final CTIDLiveDetectActivity activity;

    // 构造方法，做一些初始化的工作
    ResetOnCompletionListener(CTIDLiveDetectActivity liveDetectionActivity) {
        this.activity = liveDetectionActivity;
    }

    // 视频播放完成的回调方法
    @Override
    public void onCompletion(MediaPlayer media) {
        this.activity.brightnessTipText.setVisibility(View.GONE);
        // 遍历得分集合找到最大的值
        float score = this.activity.qualityScores[0];
        // Only slots 0 to 2 are compared, so qualityScores needs at least three entries, and
        // frameIndex and candidateIndex always fall in 0..2.
        int frameSlot = 0;
        // Strict less-than keeps the earliest index on ties; for example, scores {0.4, 0.9, 0.7}
        // give frameIndex 1.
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
        // Second pass after the best is zeroed: {0.4, 0.0, 0.7} gives candidateIndex 2. If all
        // three scores are 0, both indexes are 0.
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
        // Started last, after the engine movement type, the frame flags and the counters are set
        // for the nod step.
        this.activity.nodFrames.start();
    }
}
