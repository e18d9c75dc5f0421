/*
 * Runs when a media clip finishes. It ranks the first three quality scores to pick the best and
 * second-best frame indexes, sets the engine to ShakeHead, resets the action counters, releases
 * the countdown views and starts the shake animation.
 */
package com.dravelin.CTID.facelivedetection;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;

import com.dravelin.CTID.facedetectv1small.MovementType;

class FirstPlayCompletionListener implements MediaPlayer.OnCompletionListener {

    FirstPlayCompletionListener(CTIDLiveDetectActivity liveDetectionActivity) {
        this.activity = liveDetectionActivity;
    }

    final CTIDLiveDetectActivity activity;

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        this.activity.brightnessTipText.setVisibility(View.GONE);
        // The strict comparison keeps the earliest index on ties, so scores {0.4, 0.9, 0.7} give
        // frameIndex 1. qualityScores needs at least three entries.
        float max = this.activity.qualityScores[0];
        int j = 0;
        int i = 1;
        while (i < 3) {
            if (max < this.activity.qualityScores[i]) {
                j = i;
                max = this.activity.qualityScores[i];
            }
            i += 1;
        }

        this.activity.frameIndex = j;
        Log.d("FaceLiveDetectSDK34", "综合分数最高=" + this.activity.qualityScores[this.activity.frameIndex] + "mByteLastPass.size()=" + this.activity.frameDataList.size());
        // Zeroing the winner lets the second scan find the runner-up: {0.4, 0, 0.7} gives
        // candidateIndex 2.
        this.activity.qualityScores[this.activity.frameIndex] = 0.0F;

        max = this.activity.qualityScores[0];
        i = 0;
        j = 0;
        while (j < 3) {
            if (max < this.activity.qualityScores[j]) {
                i = j;
                max = this.activity.qualityScores[j];
            }
            j += 1;
        }
        this.activity.candidateIndex = i;

        int[] methods = {MovementType.ShakeHead.ordinal()};
        this.activity.currentMethod = MovementType.ShakeHead.ordinal();


        CTIDLiveDetectActivity.liveDetectEngine.setMovementType(methods);

        // Counters restart at zero for the shake step.
        this.activity.processingFrames = true;
        this.activity.completedActions = 0;
        this.activity.actionIndex = 0;

        this.activity.stableDetected = false;
        this.activity.advertisementView.setBackgroundDrawable(null);
        // These view fields are null afterwards, so later code must not dereference them.
        this.activity.advertisementView = null;
        this.activity.countImageView.setImageDrawable(null);
        this.activity.countImageView = null;
        this.activity.countImageView2.setImageDrawable(null);
        this.activity.countImageView2 = null;
        this.activity.countImageView1.setImageDrawable(null);
        this.activity.countImageView1 = null;
        this.activity.headAnimLayout = null;
        this.activity.countdownAnimLayout.setBackgroundDrawable(null);
        this.activity.countdownAnimLayout.setVisibility(View.GONE);
        this.activity.countdownAnimLayout = null;
        this.activity.countPicLayout = null;
        this.activity.isDetecting = true;
        this.activity.shakeFrames.start();
    }
}
