/*
 * Frame size and face-size limits, defaulting to 640x480 and 80/100, which LiveDetectEngine.init
 * copies into its native init parameters.
 */
package com.dravelin.CTID.facelivedetection.capture;

public class DetectConfig {
    public int width;
    public int height;
    public int minFaceSize;
    public int maxFaceSize;

    public DetectConfig() {
        this.width = 640;
        this.height = 480;
        this.minFaceSize = 80;
        this.maxFaceSize = 100;
    }
}
