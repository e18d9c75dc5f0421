/*
 * Holds the full record for one school read from JSON, with three nested lists for car types,
 * sites and pictures. Each list is null when its key is absent from the JSON and empty when the
 * array is empty. CoachDetial reuses CarTypeListBean, so it parses its car types the same way.
 */
package com.cyvelor.theory_learning.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SchoolDetail {
    @SerializedName("schoolnum")
    public int schoolnum;
    @SerializedName("schoolname")
    public String schoolname;
    @SerializedName("schooladdr")
    public String schooladdr;
    @SerializedName("phone")
    public String phone;
    @SerializedName("intros")
    public String intros;
    @SerializedName("evaluatelevel")
    public float evaluatelevel;
    @SerializedName("lon")
    public String lon;
    @SerializedName("lat")
    public String lat;
    @SerializedName("headpic")
    public String headpic;

    @SerializedName("carTypeList")
    public List<CarTypeListBean> carTypeList;

    @SerializedName("siteList")
    public List<SiteListBean> siteList;

    @SerializedName("picList")
    public List<PicListBean> picList;


    /**
     * One picture entry holding a single String.
     */
    public static class PicListBean {
        @SerializedName("pic")
        public String pic;

    }

    /**
     * One site entry; aag001 is a long.
     */
    public static class SiteListBean {
        @SerializedName("aag001")
        public long aag001;
        @SerializedName("sitename")
        public String sitename;
        @SerializedName("siteaddr")
        public String siteaddr;
    }

    /**
     * One car type offer, with prices and creditamount as floats and coordinates as Strings.
     */
    public static class CarTypeListBean {
        @SerializedName("id")
        public String id;
        @SerializedName("conments")
        public String conments;
        @SerializedName("prices")
        public float prices;
        @SerializedName("vehiclenum")
        public String vehiclenum;
        @SerializedName("lon")
        public String lon;
        @SerializedName("lat")
        public String lat;
        @SerializedName("vehicletype")
        public String vehicletype;
        @SerializedName("creditamount")
        public float creditamount;

    }


}
