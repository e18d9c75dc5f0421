// Stand-in for ArcSoft's AFD_FSDKFace: one face the detection engine found, as a rectangle in the image.
package com.arcsoft.facedetection;

import android.graphics.Rect;

public class AFD_FSDKFace {
    private final Rect rect;

    AFD_FSDKFace(Rect rect) {
        this.rect = rect;
    }

    public Rect getRect() {
        return rect;
    }

    /** The face's turn in the image; this engine finds upright faces only, so always 0. */
    public int getDegree() {
        return 0;
    }
}
