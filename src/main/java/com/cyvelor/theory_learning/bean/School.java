/*
 * Holds one school listing from JSON with name, address, rating, tags and distance.
 */
package com.cyvelor.theory_learning.bean;

import com.google.gson.annotations.SerializedName;

public class School {
    @SerializedName("schoolnum")
    public int schoolnum;
    @SerializedName("schoolname")
    public String schoolname;
    /**
     * Coordinates and distance are Strings, so any arithmetic on them must parse them first.
     */
    @SerializedName("lon")
    public String lon;
    @SerializedName("lat")
    public String lat;
    @SerializedName("distance")
    public String distance;
    @SerializedName("headpic")
    public String headpic;
    /**
     * A float, so it stays 0.0 when the key is absent.
     */
    @SerializedName("evaluatelevel")
    public float evaluatelevel;
    @SerializedName("lessprices")
    public String lessprices;
    @SerializedName("schooladdr")
    public String schooladdr;
    @SerializedName("tags")
    public String tags;
    @SerializedName("subtitle")
    public String subtitle;
}
