/*
 * A theory unit as parsed by Gson, with id, orders number, name, remark, timestamps, completion
 * flags and version; the numeric fields are ints, so Gson leaves them at 0 when a key is absent.
 */
package com.cyvelor.theory_learning.bean;

import com.google.gson.annotations.SerializedName;

public class Unit {

    /**
     * id : fe4343d71d15414fa14c76d36bfa37aa
     * orders : 1
     * theoryname : 学车准备
     * remark :
     * iscomplete :
     * createtime :
     * edittime :
     * isdone :
     * versionnum : 1
     */

    @SerializedName("id")
    public String id;
    @SerializedName("orders")
    public int orders;
    @SerializedName("theoryname")
    public String theoryname;
    @SerializedName("remark")
    public String remark;
    /**
     * iscomplete and isdone are ints here, unlike VideoInfoBean where isdone is a String.
     */
    @SerializedName("iscomplete")
    public int iscomplete;
    @SerializedName("createtime")
    public String createtime;
    @SerializedName("edittime")
    public String edittime;
    @SerializedName("isdone")
    public int isdone;
    @SerializedName("versionnum")
    public int versionnum;
}
