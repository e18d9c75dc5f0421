/*
 * Holds one schedule entry from JSON with a numeric amount and status.
 */
package com.cyvelor.theory_learning.bean;

import com.google.gson.annotations.SerializedName;

public class ScheduleItem {
    @SerializedName("course")
    public String course;
    @SerializedName("courseamount")
    public float courseamount;
    @SerializedName("id")
    public String id;
    @SerializedName("status")
    public int status;

    /**
     * Unannotated selection flag that starts false.
     */
    public boolean isSelect;
}
