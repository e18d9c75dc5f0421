/*
 * Holds one exam attempt from JSON with score, pass flag and time fields, all times kept as raw
 * Strings.
 */
package com.cyvelor.theory_learning.bean;

import com.google.gson.annotations.SerializedName;

public class ExamRecord {
    @SerializedName("id")
    public String id;
    @SerializedName("examtime")
    public String examtime;
    @SerializedName("ip")
    public String ip;
    @SerializedName("studentid")
    public String studentid;
    /**
     * score and ispass are ints that stay 0 when absent, while totalpoints is a String.
     */
    @SerializedName("score")
    public int score;
    @SerializedName("createtime")
    public String createtime;
    @SerializedName("ispass")
    public int ispass;

    @SerializedName("totalpoints")
    public String totalpoints;
    @SerializedName("endtime")
    public String endtime;
    @SerializedName("starttime")
    public String starttime;
}
