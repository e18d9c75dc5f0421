/*
 * Four float study totals read by Gson from the keys studyTime1 to studyTime4; a key absent from
 * the JSON leaves its field at 0.0.
 */
package com.cyvelor.theory_learning.bean;

import com.google.gson.annotations.SerializedName;

public class StudyTime {

    /**
     * studyTime1 : 34.0
     * studyTime2 : 4822.0
     * studyTime3 : 80.0
     * studyTime4 : 0.0
     */

    @SerializedName("studyTime1")
    public float studyTime1;
    @SerializedName("studyTime2")
    public float studyTime2;
    @SerializedName("studyTime3")
    public float studyTime3;
    @SerializedName("studyTime4")
    public float studyTime4;
}
