// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer: a view that plays a URL with the host's MediaPlayer, with a title bar (back, title, fullscreen).
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

/**
 * A tap on the video pauses or resumes it; with the touch widget on, a sideways drag seeks by the
 * dragged share of the view's width times the video's length.
 */
public class StandardGSYVideoPlayer extends FrameLayout {
    private final TextView backButton;
    private final TextView titleTextView;
    private final TextView fullscreenButton;
    private SurfaceHolder surfaceHolder;
    private String url;
    private VideoAllCallBack videoAllCallBack;
    private boolean isTouchWiget;
    /** The player this view started; it is only used while GSYVideoManager still holds it. */
    private MediaPlayer mediaPlayer;
    private boolean prepared;
    /** Whether the user wants the video playing (startPlayLogic, or a tap to resume). */
    private boolean playWanted;
    /** Set between onVideoPause and onVideoResume. */
    private boolean inBackground;
    private float downX;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        SurfaceView surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surfaceHolder = holder;
                if (ownPlayer() != null) {
                    mediaPlayer.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                surfaceHolder = null;
                if (ownPlayer() != null) {
                    mediaPlayer.setDisplay(null);
                }
            }
        });
        addView(surfaceView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        backButton = newBarText(context, "返回");
        titleTextView = newBarText(context, "");
        fullscreenButton = newBarText(context, "全屏");
        titleBar.addView(backButton);
        titleBar.addView(titleTextView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        titleBar.addView(fullscreenButton);
        addView(titleBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    private static TextView newBarText(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    /**
     * In the GSYVideoPlayer library, getBackButton and getFullscreenButton return ImageViews that
     * show icons. This stub returns TextViews with text labels, typed only as View.
     */
    public View getBackButton() {
        return backButton;
    }

    public View getFullscreenButton() {
        return fullscreenButton;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    /** cacheWithPlay is accepted and has no effect: the host's MediaPlayer streams the URL itself. */
    public void setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        titleTextView.setText(title);
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
        this.isTouchWiget = isTouchWiget;
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        videoAllCallBack = callBack;
    }

    /** Plays the URL given to setUp from its start: prepared asynchronously, started once ready. */
    public void startPlayLogic() {
        mediaPlayer = GSYVideoManager.newMediaPlayer();
        prepared = false;
        playWanted = true;
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                applyPlayState();
                if (videoAllCallBack != null) {
                    videoAllCallBack.onPrepared(url);
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playWanted = false;
                if (videoAllCallBack != null) {
                    videoAllCallBack.onAutoComplete(url);
                }
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                playError();
                return true;
            }
        });
        try {
            mediaPlayer.setDataSource(url);
            if (surfaceHolder != null) {
                mediaPlayer.setDisplay(surfaceHolder);
            }
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // A missing or unreadable URL.
            playError();
        }
    }

    public void onVideoPause() {
        inBackground = true;
        applyPlayState();
    }

    public void onVideoResume() {
        inBackground = false;
        applyPlayState();
    }

    private void playError() {
        prepared = false;
        playWanted = false;
        GSYVideoManager.releaseAllVideos();
        if (videoAllCallBack != null) {
            videoAllCallBack.onPlayError(url);
        }
    }

    /** This view's player while GSYVideoManager has not released it, else null. */
    private MediaPlayer ownPlayer() {
        return mediaPlayer != null && mediaPlayer == GSYVideoManager.getMediaPlayer() ? mediaPlayer : null;
    }

    /** Plays while the user wants it and the screen is in front; pauses otherwise. */
    private void applyPlayState() {
        MediaPlayer player = ownPlayer();
        if (player == null || !prepared) {
            return;
        }
        boolean play = playWanted && !inBackground;
        if (play && !player.isPlaying()) {
            player.start();
        } else if (!play && player.isPlaying()) {
            player.pause();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - downX;
                MediaPlayer player = ownPlayer();
                if (player == null || !prepared) {
                    return true;
                }
                if (Math.abs(dx) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    playWanted = !playWanted;
                    applyPlayState();
                } else if (isTouchWiget && getWidth() > 0) {
                    int duration = player.getDuration();
                    int position = player.getCurrentPosition() + (int) (dx / getWidth() * duration);
                    player.seekTo(Math.max(0, Math.min(position, duration)));
                }
                return true;
            default:
                return true;
        }
    }
}
