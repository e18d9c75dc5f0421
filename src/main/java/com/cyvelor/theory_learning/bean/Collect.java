/*
 * Holds one collect record from JSON with ids, content, time and an int type.
 */
package com.cyvelor.theory_learning.bean;

import com.google.gson.annotations.SerializedName;

public class Collect {
    @SerializedName("businessid")
    public String businessid;
    /**
     * The JSON key is spelled "conntent" and must match the incoming key exactly.
     */
    @SerializedName("conntent")
    public String conntent;
    @SerializedName("createtime")
    public String createtime;
    @SerializedName("id")
    public String id;
    @SerializedName("studentid")
    public String studentid;
    @SerializedName("type")
    public int type;
}
