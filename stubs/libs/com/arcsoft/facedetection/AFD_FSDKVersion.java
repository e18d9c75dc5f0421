// Stand-in for ArcSoft's AFD_FSDKVersion: the version text the face detection engine fills in.
package com.arcsoft.facedetection;

public class AFD_FSDKVersion {
    String version = "";

    @Override
    public String toString() {
        return version;
    }
}
