// Stand-in for the Baidu map SDK's SuggestionSearch: place suggestions for typed text from the host's Geocoder (getFromLocationName).
package com.baidu.mapapi.search.sug;

import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SuggestionSearch {
    private static final int MAX_RESULTS = 10;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Geocoder geocoder = new Geocoder(SDKInitializer.getContext());
    private OnGetSuggestionResultListener listener;

    private SuggestionSearch() {
    }

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    /**
     * Looks up the keyword, prefixed by the city as a hint, and delivers the places found to the
     * listener on the main thread. Returns false, asking nothing, when there is no keyword.
     */
    public boolean requestSuggestion(SuggestionSearchOption option) {
        if (option == null || TextUtils.isEmpty(option.keyword)) {
            return false;
        }
        final String query = (option.city == null ? "" : option.city) + option.keyword;
        if (Build.VERSION.SDK_INT >= 33) {
            geocoder.getFromLocationName(query, MAX_RESULTS, new Geocoder.GeocodeListener() {
                @Override
                public void onGeocode(List<Address> addresses) {
                    deliver(addresses);
                }

                @Override
                public void onError(String errorMessage) {
                    deliver(null);
                }
            });
        } else {
            // The blocking lookup runs off the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    List<Address> addresses = null;
                    try {
                        addresses = geocoder.getFromLocationName(query, MAX_RESULTS);
                    } catch (IOException e) {
                        // Delivered as an empty result.
                    }
                    deliver(addresses);
                }
            }).start();
        }
        return true;
    }

    /** Stops delivering: a result still on its way is dropped. */
    public void destroy() {
        listener = null;
    }

    /** Turns the addresses that have a position into suggestions and hands them on. */
    private void deliver(List<Address> addresses) {
        final List<SuggestionResult.SuggestionInfo> infos = new ArrayList<>();
        if (addresses != null) {
            for (Address address : addresses) {
                if (!address.hasLatitude() || !address.hasLongitude()) {
                    continue;
                }
                SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
                info.city = orEmpty(address.getLocality());
                info.district = orEmpty(address.getSubLocality());
                info.key = address.getFeatureName() != null ? address.getFeatureName() : orEmpty(address.getAddressLine(0));
                info.pt = new LatLng(address.getLatitude(), address.getLongitude());
                infos.add(info);
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetSuggestionResult(new SuggestionResult(infos));
                }
            }
        });
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }
}
