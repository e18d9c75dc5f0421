/*
 * Binds the activity's annotated fields to views in the layout and routes clicks on the back
 * button, title, search icon and the two filter rows to onViewClicked. Each click listener is a
 * DebouncingOnClickListener. Clickable views are kept in fields so that unbind can remove their
 * listeners. unbind clears both the activity's fields and these references, and can run only once.
 */
package com.cyvelor.theory_learning.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvelor.theory_learning.R;
import com.cyvelor.theory_learning.view.recycler.RecyclerMoreView;

public class FindSchoolActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private FindSchoolActivity target;

  /**
   * The clickable views are kept here, rather than read back from the activity, so unbind can
   * detach listeners after the activity's fields are nulled.
   */
  private View viewTvTitle;

  private View viewIvNotice;

  private View viewSelectArea;

  private View viewSelectOrder;

  private View viewIvBack;

  @UiThread
  public FindSchoolActivity_ViewBinding(FindSchoolActivity target) {
    // Without an explicit root, views are searched in the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindSchoolActivity_ViewBinding(final FindSchoolActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout, and castView also fails if
    // the view has the wrong type.
    target.vStatusBar = Utils.findRequiredView(source, R.id.vStatusBar, "field 'vStatusBar'");
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'tv_title' and method 'onViewClicked'");
    target.tv_title = Utils.castView(view, R.id.tv_title, "field 'tv_title'", TextView.class);
    viewTvTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivNotice, "field 'ivNotice' and method 'onViewClicked'");
    target.ivNotice = Utils.castView(view, R.id.ivNotice, "field 'ivNotice'", ImageView.class);
    viewIvNotice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.ivArea = Utils.findRequiredViewAsType(source, R.id.iv_area, "field 'ivArea'", ImageView.class);
    target.tvOrder = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'tvOrder'", TextView.class);
    target.ivOrder = Utils.findRequiredViewAsType(source, R.id.iv_order, "field 'ivOrder'", ImageView.class);
    target.mViewRecycler = Utils.findRequiredViewAsType(source, R.id.view_recycler, "field 'mViewRecycler'", RecyclerMoreView.class);
    view = Utils.findRequiredView(source, R.id.rl_select_area, "field 'rl_select_area' and method 'onViewClicked'");
    target.rl_select_area = view;
    viewSelectArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_select_order, "field 'rl_select_order' and method 'onViewClicked'");
    target.rl_select_order = view;
    viewSelectOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.ll_tip = Utils.findRequiredViewAsType(source, R.id.ll_tip, "field 'll_tip'", LinearLayout.class);
    // The back button has no field in the activity; only its click listener is bound.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws, because target was nulled by the first.
    FindSchoolActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.vStatusBar = null;
    target.tv_title = null;
    target.ivNotice = null;
    target.tvArea = null;
    target.ivArea = null;
    target.tvOrder = null;
    target.ivOrder = null;
    target.mViewRecycler = null;
    target.rl_select_area = null;
    target.rl_select_order = null;
    target.mSwipeRefresh = null;
    target.ll_tip = null;

    // Listeners are removed so the released views no longer reference the activity.
    viewTvTitle.setOnClickListener(null);
    viewTvTitle = null;
    viewIvNotice.setOnClickListener(null);
    viewIvNotice = null;
    viewSelectArea.setOnClickListener(null);
    viewSelectArea = null;
    viewSelectOrder.setOnClickListener(null);
    viewSelectOrder = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
