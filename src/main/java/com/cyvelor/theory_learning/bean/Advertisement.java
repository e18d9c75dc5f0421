/*
 * Holds one advertisement entry that Gson fills from the JSON keys named in the annotations.
 */
package com.cyvelor.theory_learning.bean;

import com.google.gson.annotations.SerializedName;

public class Advertisement {
    @SerializedName("path")
    public String path;
    @SerializedName("adpositionid")
    public String adpositionid;
    @SerializedName("url")
    public String url;


    /**
     * Builds debug text with each field quoted; an unset field prints as 'null'.
     */
    @Override
    public String toString() {
        return "Advertisement{" +
                "path='" + path + '\'' +
                ", adpositionid='" + adpositionid + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
