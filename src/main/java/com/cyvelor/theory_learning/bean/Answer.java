/*
 * Describes one answer option of an exercise, with fields bound by Gson to uppercase JSON keys.
 * Exercise holds a list of these, and ExerciseConverter turns such a list into one JSON string and
 * back.
 */
package com.cyvelor.theory_learning.bean;

import com.google.gson.annotations.SerializedName;

public class Answer {
    @SerializedName("PROGRAMMINGEXERCISESOPID")
    public String PROGRAMMINGEXERCISESOPID;
    @SerializedName("OPTIONNAME")
    public String OPTIONNAME;
    @SerializedName("PICTURE")

    public String PICTURE;
    @SerializedName("EDITTIME")
    public String EDITTIME;
    /**
     * ORDERS is an int, so an option that arrives without this key keeps 0.
     */
    @SerializedName("ORDERS")
    public int ORDERS;
    @SerializedName("CONTENT")
    public String CONTENT;
    @SerializedName("ID")
    public String ID;

    @SerializedName("CREATETIME")
    public String CREATETIME;
    @SerializedName("VERSIONNUM")
    public int VERSIONNUM;

    /**
     * Parameters follow the field declaration order. Because String parameters sit in runs,
     * swapped arguments still compile, so keep call sites in this order.
     */
    public Answer(String PROGRAMMINGEXERCISESOPID, String OPTIONNAME, String PICTURE, String EDITTIME, int ORDERS, String CONTENT, String ID, String CREATETIME, int VERSIONNUM) {
        this.PROGRAMMINGEXERCISESOPID = PROGRAMMINGEXERCISESOPID;
        this.OPTIONNAME = OPTIONNAME;
        this.PICTURE = PICTURE;
        this.EDITTIME = EDITTIME;
        this.ORDERS = ORDERS;
        this.CONTENT = CONTENT;
        this.ID = ID;
        this.CREATETIME = CREATETIME;
        this.VERSIONNUM = VERSIONNUM;
    }

    /**
     * Lets Gson and callers create an empty instance and fill fields afterwards; all Strings start
     * null and both ints start at 0.
     */
    public Answer() {
    }

    /**
     * Getters and setters read and write the same public fields directly, so direct field access
     * and the accessors always see the same value.
     */
    public String getPROGRAMMINGEXERCISESOPID() {
        return PROGRAMMINGEXERCISESOPID;
    }

    public void setPROGRAMMINGEXERCISESOPID(String PROGRAMMINGEXERCISESOPID) {
        this.PROGRAMMINGEXERCISESOPID = PROGRAMMINGEXERCISESOPID;
    }

    public String getOPTIONNAME() {
        return OPTIONNAME;
    }

    public void setOPTIONNAME(String OPTIONNAME) {
        this.OPTIONNAME = OPTIONNAME;
    }

    public String getPICTURE() {
        return PICTURE;
    }

    public void setPICTURE(String PICTURE) {
        this.PICTURE = PICTURE;
    }

    public String getEDITTIME() {
        return EDITTIME;
    }

    public void setEDITTIME(String EDITTIME) {
        this.EDITTIME = EDITTIME;
    }

    public int getORDERS() {
        return ORDERS;
    }

    public void setORDERS(int ORDERS) {
        this.ORDERS = ORDERS;
    }

    public String getCONTENT() {
        return CONTENT;
    }

    public void setCONTENT(String CONTENT) {
        this.CONTENT = CONTENT;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getCREATETIME() {
        return CREATETIME;
    }

    public void setCREATETIME(String CREATETIME) {
        this.CREATETIME = CREATETIME;
    }

    public int getVERSIONNUM() {
        return VERSIONNUM;
    }

    public void setVERSIONNUM(int VERSIONNUM) {
        this.VERSIONNUM = VERSIONNUM;
    }

}
