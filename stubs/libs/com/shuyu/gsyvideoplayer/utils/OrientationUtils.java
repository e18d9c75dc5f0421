// Stand-in for GSYVideoPlayer's OrientationUtils: turns the activity between portrait and landscape fullscreen, by click or by how the device is held.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;
import android.view.WindowManager;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * After a click the device's own turning is ignored until the device is held the way the click
 * chose; from then on it is followed again.
 */
public class OrientationUtils {
    private final Activity activity;
    private final OrientationEventListener orientationListener;
    private int screenType = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    private boolean clickLock;

    /** The player fills the screen through its layout; it is not needed here. */
    public OrientationUtils(Activity activity, StandardGSYVideoPlayer player) {
        this.activity = activity;
        orientationListener = new OrientationEventListener(activity) {
            @Override
            public void onOrientationChanged(int degrees) {
                int type;
                if (degrees == ORIENTATION_UNKNOWN) {
                    return;
                } else if (degrees >= 330 || degrees <= 30) {
                    type = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                } else if ((degrees >= 60 && degrees <= 120) || (degrees >= 240 && degrees <= 300)) {
                    type = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                } else {
                    return;
                }
                if (clickLock) {
                    clickLock = type != screenType;
                } else if (type != screenType) {
                    setScreenType(type);
                }
            }
        };
        orientationListener.enable();
    }

    /** ActivityInfo.SCREEN_ORIENTATION_PORTRAIT or SCREEN_ORIENTATION_LANDSCAPE. */
    public int getScreenType() {
        return screenType;
    }

    /** Switches to the other orientation: landscape goes fullscreen, portrait leaves it. */
    public void resolveByClick() {
        clickLock = true;
        setScreenType(screenType == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    public void releaseListener() {
        orientationListener.disable();
    }

    private void setScreenType(int type) {
        screenType = type;
        activity.setRequestedOrientation(type);
        if (type == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
