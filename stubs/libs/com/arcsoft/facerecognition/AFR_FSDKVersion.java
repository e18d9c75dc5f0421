// Stand-in for ArcSoft's AFR_FSDKVersion: the version text the face recognition engine fills in.
package com.arcsoft.facerecognition;

public class AFR_FSDKVersion {
    String version = "";

    @Override
    public String toString() {
        return version;
    }
}
