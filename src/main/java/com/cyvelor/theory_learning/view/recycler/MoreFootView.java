/*
 * Builds a list footer that shows either the ll_load group or the tv_load text, and hides or shows
 * the whole footer according to counts the caller passes in. The child layout is inflated only in
 * onFinishInflate, so the view must come from XML before any status method is used. Each
 * setFootViewStatus overload first sets the outer group's visibility and then shows exactly one of
 * ll_load and tv_load. That choice comes either from comparing a position with a threshold or from
 * a load-more flag.
 */
package com.cyvelor.theory_learning.view.recycler;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvelor.theory_learning.R;

public class MoreFootView extends LinearLayout {
    private Context context;
    private View footView;
    private LinearLayout ll_load;
    private TextView tv_load;

    private LinearLayout ll_more_all;

    public MoreFootView(Context context) {
        super(context);
        this.context = context;
    }

    public MoreFootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public MoreFootView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        // Inflated with no parent and added as the only child, so its layout params come from
        // addView's defaults.
        View view = View.inflate(context, R.layout.layout_load, null);
        ll_load = view.findViewById(R.id.ll_loading);
        tv_load = view.findViewById(R.id.tv_load);
        ll_more_all = view.findViewById(R.id.ll_more_all);
        // Starts hidden; only a setFootViewStatus call makes the footer visible.
        ll_more_all.setVisibility(GONE);
        addView(view);
    }

    public void goneFootView() {
        // Covers calls made before onFinishInflate has run; the setFootViewStatus overloads have
        // no such check and need the children to exist.
        if (ll_more_all == null) {
            return;
        }
        ll_more_all.setVisibility(GONE);
    }

    public void setFootViewStatus(int lastVisibleItem) {
        ll_more_all.setVisibility(VISIBLE);
        // Fixed threshold of 10: a position of 7 hides ll_load and shows tv_load, while 12 shows
        // ll_load instead.
        if (lastVisibleItem < 10) {
            ll_load.setVisibility(GONE);
            tv_load.setVisibility(VISIBLE);
        } else {
            ll_load.setVisibility(VISIBLE);
            tv_load.setVisibility(GONE);
        }
    }

    public void setFootViewStatus(int lastVisibleItem, int minPageSize) {
        ll_more_all.setVisibility(VISIBLE);
        if (lastVisibleItem < minPageSize) {
            ll_load.setVisibility(GONE);
            tv_load.setVisibility(VISIBLE);
        } else {
            ll_load.setVisibility(VISIBLE);
            tv_load.setVisibility(GONE);
        }
    }

    public void setFootViewStatus(int lastVisibleItem, int minPageSize, int lastItemCount) {
        // The whole footer is hidden when fewer than 6 items came in, e.g. lastItemCount 4 gives
        // GONE whatever the position test below decides.
        ll_more_all.setVisibility(lastItemCount < 6 ? GONE : VISIBLE);
        if (lastVisibleItem < minPageSize) {
            ll_load.setVisibility(GONE);
            tv_load.setVisibility(VISIBLE);
        } else {
            ll_load.setVisibility(VISIBLE);
            tv_load.setVisibility(GONE);
        }
    }

    public void setFootViewStatus(int lastVisibleItem, int minPageSize, int lastItemCount, int pageMinItem) {
        ll_more_all.setVisibility(lastItemCount < pageMinItem ? GONE : VISIBLE);
        if (lastVisibleItem < minPageSize) {
            ll_load.setVisibility(GONE);
            tv_load.setVisibility(VISIBLE);
        } else {
            ll_load.setVisibility(VISIBLE);
            tv_load.setVisibility(GONE);
        }
    }

    public void setFootViewStatus(boolean hasLoadMore, int lastVisibleItem, int pageMinItem) {
        // Here the position, not an item count, decides the outer group: lastVisibleItem 3 with
        // pageMinItem 5 hides it.
        ll_more_all.setVisibility(lastVisibleItem < pageMinItem ? GONE : VISIBLE);
        // The flag replaces the position test: true shows ll_load, false shows tv_load.
        if (hasLoadMore) {
            ll_load.setVisibility(VISIBLE);
            tv_load.setVisibility(GONE);
        } else {
            ll_load.setVisibility(GONE);
            tv_load.setVisibility(VISIBLE);
        }
    }


    public void setFootViewStatus(boolean hasLoadMore, int lastItemCount) {
        ll_more_all.setVisibility(lastItemCount < 6 ? GONE : VISIBLE);
        if (hasLoadMore) {
            ll_load.setVisibility(VISIBLE);
            tv_load.setVisibility(GONE);
        } else {
            ll_load.setVisibility(GONE);
            tv_load.setVisibility(VISIBLE);
        }
    }


    public void setFootViewTextView(String s) {
        // Null or empty text is ignored, so the layout's current text stays.
        if (s == null || TextUtils.isEmpty(s)) {
            return;
        }
        tv_load.setText(s);
    }
}
