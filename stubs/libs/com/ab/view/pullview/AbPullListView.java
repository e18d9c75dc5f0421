// Stand-in for andbase's AbPullListView: a ListView with a pull-down refresh header and a load-more footer that call an AbOnListViewListener.
package com.ab.view.pullview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.view.listener.AbOnListViewListener;

/**
 * Refresh: with the list at its top, dragging down opens the header; letting go once it is fully
 * open calls onRefresh and keeps it open until stopRefresh. Load more: scrolling to the end of the
 * list, or tapping the footer, calls onLoadMore and shows the footer as loading until stopLoadMore.
 * Both are on until turned off.
 */
public class AbPullListView extends ListView {
    private final TextView headerView;
    private final TextView footerView;
    private final int headerHeight;
    private AbOnListViewListener listener;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable = true;
    private boolean refreshing;
    private boolean loading;
    /** Y of the last touch event while a pull may be under way; -1 when none. */
    private float lastY = -1;

    public AbPullListView(Context context) {
        this(context, null);
    }

    public AbPullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        headerView = newBar(context, 0);
        footerView = newBar(context, headerHeight);
        footerView.setText("查看更多");
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        addHeaderView(headerView, null, false);
        addFooterView(footerView, null, false);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
                    startLoadMore();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    private static TextView newBar(Context context, int height) {
        TextView bar = new TextView(context);
        bar.setGravity(Gravity.CENTER);
        bar.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return bar;
    }

    public void setAbOnListViewListener(AbOnListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        if (!enable) {
            stopRefresh();
        }
    }

    /** Off: the footer is hidden and the end of the list asks for nothing. */
    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        loading = false;
        footerView.setText("查看更多");
        setBarHeight(footerView, enable ? headerHeight : 0);
    }

    public void stopRefresh() {
        refreshing = false;
        setBarHeight(headerView, 0);
    }

    public void stopLoadMore() {
        loading = false;
        footerView.setText("查看更多");
    }

    private void startLoadMore() {
        if (!pullLoadEnable || loading || refreshing || listener == null) {
            return;
        }
        loading = true;
        footerView.setText("正在加载...");
        listener.onLoadMore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastY < 0) {
                    lastY = ev.getRawY();
                }
                float dy = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                int height = headerView.getLayoutParams().height;
                if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0 && (dy > 0 || height > 0)) {
                    // Half the finger's travel opens the header.
                    height = Math.max(0, height + (int) (dy / 2));
                    setBarHeight(headerView, height);
                    headerView.setText(height >= headerHeight ? "松开刷新" : "下拉刷新");
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                if (!refreshing && headerView.getLayoutParams().height > 0) {
                    if (headerView.getLayoutParams().height >= headerHeight && listener != null) {
                        refreshing = true;
                        setBarHeight(headerView, headerHeight);
                        headerView.setText("正在刷新...");
                        listener.onRefresh();
                    } else {
                        setBarHeight(headerView, 0);
                    }
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private static void setBarHeight(View bar, int height) {
        bar.getLayoutParams().height = height;
        bar.requestLayout();
    }
}
