/*
 * Holds one schedule entry from JSON with all four values as Strings; ScheduleItem reads the same
 * keys with numeric types.
 */
package com.cyvelor.theory_learning.bean;

import com.google.gson.annotations.SerializedName;

public class Schedule {
    @SerializedName("status")
    public String status;
    @SerializedName("courseamount")
    public String courseamount;
    @SerializedName("course")
    public String course;
    @SerializedName("id")
    public String id;
}
