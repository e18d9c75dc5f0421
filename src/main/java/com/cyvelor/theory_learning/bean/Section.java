/*
 * Holds one theory section from JSON with its name and completion fields.
 */
package com.cyvelor.theory_learning.bean;

import com.google.gson.annotations.SerializedName;

public class Section {

    @SerializedName("id")
    public String id;
    @SerializedName("abc012")
    public String abc012;
    @SerializedName("theoryname")
    public String theoryname;
    /**
     * isdone is a String while iscomplete is an int.
     */
    @SerializedName("isdone")
    public String isdone;
    @SerializedName("iscomplete")
    public int iscomplete;

}
