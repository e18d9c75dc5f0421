// Stand-in for the Baidu map SDK's SDKInitializer: keeps the application context the map stand-ins use to reach the host's Geocoder.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static Context context;

    public static void initialize(Context context) {
        SDKInitializer.context = context.getApplicationContext();
    }

    /** No effect: the host's Geocoder answers in its own (WGS84) coordinates, which are passed on unconverted. */
    public static void setCoordType(CoordType type) {
    }

    /** The context given to initialize; the search stand-ins need it and fail without it. */
    public static Context getContext() {
        if (context == null) {
            throw new IllegalStateException("SDKInitializer.initialize was not called");
        }
        return context;
    }
}
