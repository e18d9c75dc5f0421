/*
 * Holds one learning session from JSON with title, times and a numeric validtime.
 */
package com.cyvelor.theory_learning.bean;

import com.google.gson.annotations.SerializedName;

public class LearningRecord {
    @SerializedName("starttime")
    public String starttime;
    @SerializedName("endtime")
    public String endtime;
    /**
     * An int, so it stays 0 when the key is absent; the two times stay Strings.
     */
    @SerializedName("validtime")
    public int validtime;
    @SerializedName("id")
    public String id;
    @SerializedName("title")
    public String title;
    @SerializedName("trainingscenarios")
    public String trainingscenarios;


}
