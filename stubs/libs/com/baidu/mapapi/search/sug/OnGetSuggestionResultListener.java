// Stand-in for the Baidu map SDK's OnGetSuggestionResultListener: receives a SuggestionSearch's result on the main thread.
package com.baidu.mapapi.search.sug;

public interface OnGetSuggestionResultListener {
    void onGetSuggestionResult(SuggestionResult result);
}
