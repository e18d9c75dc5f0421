// Stand-in for GSYVideoPlayer's VideoAllCallBack: told how playback of a StandardGSYVideoPlayer goes.
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {
    /** The video is ready and starts playing. */
    void onPrepared(String url);

    /** The video played to its end. */
    void onAutoComplete(String url);

    /** The video cannot be played. */
    void onPlayError(String url);
}
