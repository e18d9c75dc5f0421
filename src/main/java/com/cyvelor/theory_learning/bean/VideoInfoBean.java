/*
 * One video lesson row parsed by Gson: id, course name, a media field, a row number and completion
 * flags.
 */
package com.cyvelor.theory_learning.bean;

import com.google.gson.annotations.SerializedName;

public class VideoInfoBean {

    /**
     * id : 10cf0d8c3f624dac9fa37f036bc34aad
     * coursename : 、心态与安全意识
     * media : {"durationLength":"5'56 ''","media":"4fad13e4796c6254e94b091ae0d2d88a","thumbnailURL":"http://cdn.example/thumbnail/sample.jpg"}
     * rowid : 3
     * iscomplete : 0
     * isdone :
     */

    @SerializedName("id")
    public String id;
    @SerializedName("coursename")
    public String coursename;
    /**
     * media is a plain String; callers wanting the duration, media id or thumbnail must parse its
     * JSON text themselves.
     */
    @SerializedName("media")
    public String media;
    @SerializedName("rowid")
    public int rowid;
    @SerializedName("iscomplete")
    public int iscomplete;
    @SerializedName("isdone")
    public String isdone;
}
