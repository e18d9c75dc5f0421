/*
 * Extends RecyclerView with load-more support. setAdapter attaches a footer to adapters of the
 * head/foot adapter type and installs a scroll listener. While the list scrolls, that listener
 * records the last visible position. When scrolling stops on the adapter's final item, it calls
 * the registered OnScrollListener so the caller can fetch the next page. The caller then drives
 * the footer through the goneFootView and setFootViewStatus forwards, which do nothing until a
 * footer exists, and a separate OnScrollListenerXY receives every scroll delta.
 */
package com.cyvelor.theory_learning.view.recycler;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.cyvelor.theory_learning.R;
import com.cyvelor.theory_learning.adapter.holder.BaseRecyclerViewHeadFootAdapter;

public class RecyclerMoreView extends RecyclerView {
    private Context context;
    /**
     * Written by onScrolled and read when the scroll goes idle; it stays 0 until the first scroll
     * callback.
     */
    private int lastVisibleItem;
    public View footView;
    /**
     * Null unless the adapter passed to setAdapter was a BaseRecyclerViewHeadFootAdapter, which is
     * why each forwarding method checks it.
     */
    public MoreFootView moreView;
    private RecyclerMoreView.OnScrollListener mOnScrollListener;
    private RecyclerMoreView.OnScrollListenerXY mOnScrollListenerXY;

    public RecyclerMoreView(Context context) {
        super(context, null);
        this.context = context;
    }

    public RecyclerMoreView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        // Other adapter types get no footer, but the scroll listener below is still installed.
        if (adapter instanceof BaseRecyclerViewHeadFootAdapter) {
            setFootView(this, (BaseRecyclerViewHeadFootAdapter) adapter);
        }
        setLoadingMore();
    }

    private void setLoadingMore() {
        // The argument is a RecyclerView.OnScrollListener, so this resolves to RecyclerView's
        // single-listener setter, not this class's setOnScrollListener; each setAdapter call
        // replaces the previous listener.
        setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Fires only when the list is at rest and the last visible position is the
                    // adapter's last index, e.g. 20 items with last visible position 19; a null
                    // adapter skips the check.
                    if (recyclerView.getAdapter() != null && lastVisibleItem + 1 == recyclerView.getAdapter().getItemCount()) {
                        if (mOnScrollListener != null) {
                            mOnScrollListener.onScrollMore();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // The position comes from the layout manager; a layout manager that neither
                    // branch matches leaves the previous value in place.
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                } else if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                    lastVisibleItem = gridLayoutManager.findLastVisibleItemPosition();
                }
                if (mOnScrollListenerXY != null) {
                    mOnScrollListenerXY.onScrolledData(dx, dy);
                }
            }
        });
    }

    public void setOnScrollListener(RecyclerMoreView.OnScrollListener onScrollListener) {
        this.mOnScrollListener = onScrollListener;
    }

    public void setOnScrollListenerXY(OnScrollListenerXY onScrollListenerXY) {
        this.mOnScrollListenerXY = onScrollListenerXY;
    }

    private void setFootView(RecyclerView view, BaseRecyclerViewHeadFootAdapter adapter) {
        // Inflated against this view so it gets matching layout params, but not attached here; the
        // adapter receives it.
        footView = LayoutInflater.from(context).inflate(R.layout.layout_load_more, view, false);
        // The footer's inner MoreFootView is found by id, and its own children exist once
        // inflation has run its onFinishInflate.
        moreView = footView.findViewById(R.id.ll_load_view);
        adapter.setFootView(footView);
    }

    public void goneFootView() {
        if (moreView == null) {
            return;
        }
        moreView.goneFootView();
    }


    public void setFootViewStatus(int lastVisibleItem) {
        if (moreView == null) {
            return;
        }
        moreView.setFootViewStatus(lastVisibleItem);
    }

    public void setFootViewStatus(boolean hasLoadMore, int lastItemCount) {
        if (moreView == null) {
            return;
        }
        moreView.setFootViewStatus(hasLoadMore, lastItemCount);
    }

    /**
     * Passes lastItemCount on as MoreFootView's lastVisibleItem, so the footer's visibility comes
     * from comparing lastItemCount with pageMinItem.
     */
    public void setFootViewStatus(boolean hasLoadMore, int lastItemCount, int pageMinItem) {
        if (moreView == null) {
            return;
        }
        moreView.setFootViewStatus(hasLoadMore, lastItemCount, pageMinItem);
    }

    public void setFootViewStatus(int lastVisibleItem, int minPageSize) {
        if (moreView == null) {
            return;
        }
        moreView.setFootViewStatus(lastVisibleItem, minPageSize);
    }

    public void setFootViewStatus(int lastVisibleItem, int minPageSize, int lastItemCount) {
        if (moreView == null) {
            return;
        }
        moreView.setFootViewStatus(lastVisibleItem, minPageSize, lastItemCount);
    }

    public interface OnScrollListener {
        void onScrollMore();
    }

    public interface OnScrollListenerXY {
        void onScrolledData(int dx, int dy);
    }
}
