/*
 * Holds the full record for one coach read from JSON: the Coach summary fields plus phone, intro
 * text and the coach's car types.
 */
package com.cyvelor.theory_learning.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CoachDetial {
    @SerializedName("schoolnum")
    public int schoolnum;
    @SerializedName("schoolname")
    public String schoolname;
    @SerializedName("coachnum")
    public long coachnum;
    @SerializedName("coachname")
    public String coachname;
    @SerializedName("phone")
    public String phone;
    @SerializedName("intros")
    public String intros;
    @SerializedName("evaluatelevel")
    public float evaluatelevel;
    @SerializedName("educateage")
    public String educateage;
    @SerializedName("headpic")
    public String headpic;

    /**
     * Reuses SchoolDetail.CarTypeListBean, so any change to that nested class also changes how
     * this list parses.
     */
    @SerializedName("carTypeList")
    public List<SchoolDetail.CarTypeListBean> carTypeList;
}
