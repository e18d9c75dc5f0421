// Stand-in for andbase's AbOnListViewListener: told when an AbPullListView is pulled to refresh or reaches its end.
package com.ab.view.listener;

public interface AbOnListViewListener {
    void onRefresh();

    void onLoadMore();
}
