/*
 * Holds a city and its nested areas from JSON, with helpers built on the city's own name and
 * number.
 */
package com.cyvelor.theory_learning.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class City {
    @SerializedName("areaname")
    public String areaname;
    @SerializedName("areanum")
    public String areanum;

    @SerializedName("list")
    public List<Area> list;

    /**
     * Each call returns a new Area that copies this city's name and number.
     */
    public Area getCityArea() {
        Area area = new Area();
        area.areaname = this.areaname;
        area.areanum = this.areanum;
        return area;
    }

    /**
     * Prefixes each given area's name in place, so "A" and "B" become "A-B". It then returns
     * this.list, not the argument, and repeated calls add the prefix again.
     */
    public List<Area> setAreaPrefix(List<Area> list){
        for (Area item : list) {
            item.areaname = this.areaname + "-"+item.areaname;
        }
        return this.list;
    }

    public static class Area {
        @SerializedName("areaname")
        public String areaname;
        @SerializedName("areanum")
        public String areanum;
    }


}
