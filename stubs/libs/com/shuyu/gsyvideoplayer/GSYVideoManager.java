// Stand-in for GSYVideoPlayer's GSYVideoManager: owns the one host MediaPlayer that the players share, so that only one video plays at a time.
package com.shuyu.gsyvideoplayer;

import android.media.MediaPlayer;

public class GSYVideoManager {
    private static MediaPlayer mediaPlayer;

    /** Releases any video playing and gives a fresh MediaPlayer. */
    public static MediaPlayer newMediaPlayer() {
        releaseAllVideos();
        mediaPlayer = new MediaPlayer();
        return mediaPlayer;
    }

    /** The MediaPlayer in use, or null once released. */
    public static MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public static void releaseAllVideos() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
