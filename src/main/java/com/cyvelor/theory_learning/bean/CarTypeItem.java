/*
 * Holds one car type entry parsed from JSON through private fields and accessors, plus a selection
 * flag kept alongside it.
 */
package com.cyvelor.theory_learning.bean;

import com.google.gson.annotations.SerializedName;

public class CarTypeItem {
    @SerializedName("cartype")
    private String cartype;
    @SerializedName("vehiclenum")
    private String vehiclenum;
    @SerializedName("typename")
    private String typename;
    /**
     * Not annotated; Gson would still fill it from an "isSelected" key, and otherwise it starts
     * false.
     */
    public boolean isSelected;

    public String getCartype() {
        return cartype;
    }

    public void setCartype(String cartype) {
        this.cartype = cartype;
    }

    public String getVehiclenum() {
        return vehiclenum;
    }

    public void setVehiclenum(String vehiclenum) {
        this.vehiclenum = vehiclenum;
    }

    public String getTypename() {
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }
}
