/*
 * Binds MyOrderFragment's recycler, swipe-refresh layout and empty-state layout from a given root
 * view, and clears those three fields on unbind. No click handlers are attached, so unbind only
 * sets the fields to null.
 */
package com.cyvelor.theory_learning.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvelor.theory_learning.R;
import com.cyvelor.theory_learning.view.recycler.RecyclerMoreView;

public class MyOrderFragment_ViewBinding implements Unbinder {
  private MyOrderFragment target;

  /**
   * source is the fragment's inflated view; each lookup throws if its id is missing or the view
   * has another type.
   */
  @UiThread
  public MyOrderFragment_ViewBinding(MyOrderFragment target, View source) {
    this.target = target;

    target.mViewRecycler = Utils.findRequiredViewAsType(source, R.id.view_recycler, "field 'mViewRecycler'", RecyclerMoreView.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.mLlNoneData = Utils.findRequiredViewAsType(source, R.id.ll_none_data, "field 'mLlNoneData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOrderFragment target = this.target;
    // Throws on a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewRecycler = null;
    target.mSwipeRefresh = null;
    target.mLlNoneData = null;
  }
}
