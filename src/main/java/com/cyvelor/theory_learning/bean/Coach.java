/*
 * Holds one coach summary that Gson fills from lowercase JSON keys, such as name, school and
 * rating.
 */
package com.cyvelor.theory_learning.bean;

import com.google.gson.annotations.SerializedName;

public class Coach {
    @SerializedName("rowid")
    public int rowid;
    @SerializedName("schoolnum")
    public int schoolnum;
    /**
     * A long, unlike schoolnum, so larger coach numbers fit.
     */
    @SerializedName("coachnum")
    public long coachnum;
    @SerializedName("coachname")
    public String coachname;
    @SerializedName("evaluatelevel")
    public float evaluatelevel;
    @SerializedName("headpic")
    public String headpic;
    @SerializedName("educateage")
    public String educateage;
    @SerializedName("schoolname")
    public String schoolname;
}
