/*
 * Holds one course module from JSON, with progress fields and an order number.
 */
package com.cyvelor.theory_learning.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable, so any field added here must itself be serializable; the current fields are all
 * String or int.
 */
public class Module implements Serializable{
    @SerializedName("coursename")
    public String coursename;
    @SerializedName("createtime")
    public String createtime;
    @SerializedName("edittime")
    public String edittime;
    @SerializedName("id")
    public String id;
    /**
     * iscomplete is an int while isdone is a String, so the two take different JSON types.
     */
    @SerializedName("iscomplete")
    public int iscomplete;
    @SerializedName("media")
    public String media;
    @SerializedName("orders")
    public int orders;
    @SerializedName("remark")
    public String remark;
    @SerializedName("theoryid")
    public String theoryid;
    @SerializedName("usedtime")
    public int usedtime;
    @SerializedName("versionnum")
    public int versionnum;
    @SerializedName("isdone")
    public String isdone;

}
