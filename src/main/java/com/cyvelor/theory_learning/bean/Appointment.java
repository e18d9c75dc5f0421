/*
 * Holds one appointment row that Gson fills from the lowercase JSON keys in the annotations.
 * Amounts and the day stay as raw Strings, while rowid, countcourse and status are ints.
 */
package com.cyvelor.theory_learning.bean;

import com.google.gson.annotations.SerializedName;

public class Appointment {
    @SerializedName("headpic")
    public String headpic;
    @SerializedName("payamount")
    public String payamount;
    @SerializedName("coachname")
    public String coachname;
    @SerializedName("id")
    public String id;
    @SerializedName("phone")
    public String phone;
    @SerializedName("courseamount")
    public String courseamount;
    @SerializedName("statusmsg")
    public String statusmsg;
    @SerializedName("daytime")
    public String daytime;
    /**
     * These int fields stay 0 when the key is missing from the JSON.
     */
    @SerializedName("rowid")
    public int rowid;
    @SerializedName("countcourse")
    public int countcourse;
    @SerializedName("abc012")
    public String abc012;
    @SerializedName("status")
    public int status;
    @SerializedName("weekDay")
    public String weekDay;
    @SerializedName("courses")
    public String courses;


}
