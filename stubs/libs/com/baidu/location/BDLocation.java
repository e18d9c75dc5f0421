// Stand-in for the Baidu location SDK's BDLocation: one fix from the host's LocationManager, with the address its Geocoder found.
package com.baidu.location;

import android.location.Address;
import android.location.LocationManager;

public class BDLocation {
    /** The fix came from the GPS provider. */
    public static final int TypeGpsLocation = 61;
    /** The fix came from a network (or passive) provider. */
    public static final int TypeNetWorkLocation = 161;
    /** A fix from offline data; the host gives none. */
    public static final int TypeOffLineLocation = 66;
    /** No fix can be had: the host has no enabled location provider, or the app may not use it. */
    public static final int TypeServerError = 167;

    private double latitude;
    private double longitude;
    private int locType;
    // Address parts stay empty when no address was asked for or the Geocoder found none.
    private String city = "";
    private String district = "";
    private String street = "";
    private String streetNumber = "";

    BDLocation(int locType) {
        this.locType = locType;
    }

    BDLocation(android.location.Location fix) {
        this(LocationManager.GPS_PROVIDER.equals(fix.getProvider()) ? TypeGpsLocation : TypeNetWorkLocation);
        latitude = fix.getLatitude();
        longitude = fix.getLongitude();
    }

    void setAddress(Address address) {
        city = orEmpty(address.getLocality());
        district = orEmpty(address.getSubLocality());
        street = orEmpty(address.getThoroughfare());
        streetNumber = orEmpty(address.getSubThoroughfare());
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** The host's fixes are WGS84 and are passed on unconverted. */
    public String getCoorType() {
        return "wgs84";
    }

    public int getLocType() {
        return locType;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNumber() {
        return streetNumber;
    }
}
