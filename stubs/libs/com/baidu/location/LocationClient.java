// Stand-in for the Baidu location SDK's LocationClient: fixes from the host's LocationManager, addresses from its Geocoder, handed to the registered listeners on the main thread.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Context context;
    private final LocationManager locationManager;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    /** In one-fix mode (scan span below 1000 ms), set once this start's fix has been taken. */
    private boolean fixTaken;

    private final LocationListener hostListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            onFix(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * Asks every enabled provider of the host (the passive one aside) for updates and hands on the
     * newest last known fix, posted so that it arrives after start returns. When no provider can
     * be used the listeners get a location of type TypeServerError instead.
     */
    public void start() {
        if (started) {
            return;
        }
        started = true;
        fixTaken = false;
        Location newest = null;
        boolean requested = false;
        try {
            for (String provider : locationManager.getProviders(true)) {
                if (LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                    continue;
                }
                Location last = locationManager.getLastKnownLocation(provider);
                if (last != null && (newest == null || last.getTime() > newest.getTime())) {
                    newest = last;
                }
                locationManager.requestLocationUpdates(provider, Math.max(option.scanSpan, 0), 0, hostListener, Looper.getMainLooper());
                requested = true;
            }
        } catch (SecurityException e) {
            // The app holds no location permission: the providers asked so far are all there is.
        }
        final Location lastFix = newest;
        final boolean usable = requested;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (lastFix != null) {
                    onFix(lastFix);
                } else if (!usable) {
                    deliver(new BDLocation(BDLocation.TypeServerError));
                }
            }
        });
    }

    public void stop() {
        started = false;
        locationManager.removeUpdates(hostListener);
    }

    private void onFix(Location fix) {
        if (!started || fixTaken) {
            return;
        }
        if (option.scanSpan < 1000) {
            fixTaken = true;
            locationManager.removeUpdates(hostListener);
        }
        final BDLocation location = new BDLocation(fix);
        if (!option.isNeedAddress) {
            deliver(location);
            return;
        }
        final Geocoder geocoder = new Geocoder(context);
        final double latitude = fix.getLatitude();
        final double longitude = fix.getLongitude();
        if (Build.VERSION.SDK_INT >= 33) {
            geocoder.getFromLocation(latitude, longitude, 1, new Geocoder.GeocodeListener() {
                @Override
                public void onGeocode(List<Address> addresses) {
                    deliverWithAddress(location, addresses);
                }

                @Override
                public void onError(String errorMessage) {
                    deliverWithAddress(location, null);
                }
            });
        } else {
            // The blocking lookup runs off the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    List<Address> addresses = null;
                    try {
                        addresses = geocoder.getFromLocation(latitude, longitude, 1);
                    } catch (IOException e) {
                        // No address: the fix is delivered without one.
                    }
                    deliverWithAddress(location, addresses);
                }
            }).start();
        }
    }

    /** Adds the first address found, if any, and delivers on the main thread. */
    private void deliverWithAddress(final BDLocation location, final List<Address> addresses) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (addresses != null && !addresses.isEmpty()) {
                    location.setAddress(addresses.get(0));
                }
                deliver(location);
            }
        });
    }

    private void deliver(BDLocation location) {
        if (!started) {
            return;
        }
        for (BDLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(location);
        }
    }
}
