/*
 * When a media clip finishes, packs the detection result into an Intent, returns it with RESULT_OK
 * and closes the activity.
 */
package com.dravelin.CTID.facelivedetection;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import com.dravelin.CTID.utilty.BitmapUtils;

class ResultCompletionListener implements MediaPlayer.OnCompletionListener {
    ResultCompletionListener(CTIDLiveDetectActivity liveDetectionActivity) {
        this.activity = liveDetectionActivity;

    }

    final CTIDLiveDetectActivity activity;

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Both bitmaps are turned into byte arrays by BitmapUtils helpers and stored in the bundle
        // under the keys below.
        byte[] faceBytes = BitmapUtils.bitmapToJpegBytes(activity.faceCropBitmap);
        byte[] thumbnailBytes = BitmapUtils.bitmapToLowQualityJpegBytes(activity.bestPicBitmap);

        bundle.putByteArray("encryption", faceBytes);
        bundle.putByteArray("pic_thumbnail", thumbnailBytes);
        // These are fixed success values: check_pass is always true here, and mBadReason is the
        // literal "000".
        bundle.putBoolean("check_pass", true);
        bundle.putString("mBadReason", "000");
        // The bundle travels as one extra named result, so the caller reads all four values from
        // it.
        intent.putExtra("result", bundle);
        // Sounds are released before finish so no players stay held.
        activity.setResult(Activity.RESULT_OK, intent);
        this.activity.releaseSounds();
        // setResult has already run, so the result reaches the caller when the activity finishes.
        this.activity.finish();

    }

}
