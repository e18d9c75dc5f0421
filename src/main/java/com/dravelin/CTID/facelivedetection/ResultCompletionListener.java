package com.dravelin.CTID.facelivedetection;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import com.dravelin.CTID.utilty.BitmapUtils;

/**
 * After the success sound, returns both images and a passed result to the caller and finishes the
 * activity.
 */
class ResultCompletionListener implements MediaPlayer.OnCompletionListener {
    ResultCompletionListener(CTIDLiveDetectActivity liveDetectionActivity) {
        this.activity = liveDetectionActivity;

    }

    final CTIDLiveDetectActivity activity;

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        Intent localIntent = new Intent();
        Bundle localBundle = new Bundle();
        // The cropped face goes under "encryption" and a low-quality JPEG of the best picture goes
        // under "pic_thumbnail".
        byte[] faceBytes = BitmapUtils.bitmapToJpegBytes(activity.faceCropBitmap);
        byte[] thumbnailBytes = BitmapUtils.bitmapToLowQualityJpegBytes(activity.bestPicBitmap);

        localBundle.putByteArray("encryption", faceBytes);
        localBundle.putByteArray("pic_thumbnail", thumbnailBytes);
        localBundle.putBoolean("check_pass", true);
        localBundle.putString("mBadReason", "000");
        localIntent.putExtra("result", localBundle);
        // Sounds are released before finish so no players stay held.
        activity.setResult(Activity.RESULT_OK, localIntent);
        this.activity.releaseSounds();
        this.activity.finish();

    }

}
