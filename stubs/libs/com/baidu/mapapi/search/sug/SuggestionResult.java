// Stand-in for the Baidu map SDK's SuggestionResult: the places a SuggestionSearch found for the typed text.
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class SuggestionResult {
    private final List<SuggestionInfo> suggestions;

    SuggestionResult(List<SuggestionInfo> suggestions) {
        this.suggestions = suggestions;
    }

    /** The places found, best first; empty when nothing matched or the lookup failed. */
    public List<SuggestionInfo> getAllSuggestions() {
        return new ArrayList<>(suggestions);
    }

    public static class SuggestionInfo {
        /** The place's own name, without city and district. */
        public String key;
        public String city;
        public String district;
        public LatLng pt;
    }
}
