// Stand-in for ArcSoft's AFR_FSDKFace: the feature data the recognition engine extracted from one face.
package com.arcsoft.facerecognition;

public class AFR_FSDKFace {
    private byte[] featureData;

    public AFR_FSDKFace() {
    }

    public byte[] getFeatureData() {
        return featureData;
    }

    public void setFeatureData(byte[] featureData) {
        this.featureData = featureData;
    }

    /** A copy with its own copy of the feature data. */
    @Override
    public AFR_FSDKFace clone() {
        AFR_FSDKFace copy = new AFR_FSDKFace();
        copy.featureData = featureData == null ? null : featureData.clone();
        return copy;
    }
}
