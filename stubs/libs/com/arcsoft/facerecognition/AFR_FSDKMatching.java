// Stand-in for ArcSoft's AFR_FSDKMatching: the similarity score (0..1) of two faces that the recognition engine compared.
package com.arcsoft.facerecognition;

public class AFR_FSDKMatching {
    float score;

    public float getScore() {
        return score;
    }
}
