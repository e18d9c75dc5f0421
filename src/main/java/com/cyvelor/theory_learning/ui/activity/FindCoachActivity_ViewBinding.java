/*
 * Connects FindCoachActivity's header, area and order selectors and coach list to its fields. It
 * routes taps on the two selector rows and the back view to onViewClicked. The three clicked views
 * are kept so unbind can remove their listeners and release the activity, and unbind must be
 * called only once.
 */
package com.cyvelor.theory_learning.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ab.view.pullview.AbPullListView;
import com.cyvelor.theory_learning.R;

public class FindCoachActivity_ViewBinding implements Unbinder {
  private FindCoachActivity target;

  /**
   * Stored only so unbind can remove the listener; views that are not clicked are not kept.
   */
  private View rlSelectAreaView;

  private View rlSelectOrderView;

  private View ivBackView;

  @UiThread
  public FindCoachActivity_ViewBinding(FindCoachActivity target) {
    // Searches from the decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindCoachActivity_ViewBinding(final FindCoachActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the quoted field when the layout lacks the view or it
    // has the wrong type.
    target.vStatusBar = Utils.findRequiredView(source, R.id.vStatusBar, "field 'vStatusBar'");
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_area = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tv_area'", TextView.class);
    target.ivArea = Utils.findRequiredViewAsType(source, R.id.iv_area, "field 'ivArea'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_select_area, "field 'rlSelectArea' and method 'onViewClicked'");
    // The selector row is both a field and a click source, so a single lookup serves both uses.
    target.rlSelectArea = Utils.castView(view, R.id.rl_select_area, "field 'rlSelectArea'", RelativeLayout.class);
    rlSelectAreaView = view;
    // Both selector rows and the back view share one debounced handler, which branches on the
    // view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_order = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'tv_order'", TextView.class);
    target.ivOrder = Utils.findRequiredViewAsType(source, R.id.iv_order, "field 'ivOrder'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_select_order, "field 'rlSelectOrder' and method 'onViewClicked'");
    target.rlSelectOrder = Utils.castView(view, R.id.rl_select_order, "field 'rlSelectOrder'", RelativeLayout.class);
    rlSelectOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lv_coach = Utils.findRequiredViewAsType(source, R.id.lv_coach, "field 'lv_coach'", AbPullListView.class);
    // The back view has no field; only its listener is tracked.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FindCoachActivity target = this.target;
    // target is nulled before the fields are cleared, so a repeated call fails here rather than
    // partway through.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vStatusBar = null;
    target.tv_title = null;
    target.tv_area = null;
    target.ivArea = null;
    target.rlSelectArea = null;
    target.tv_order = null;
    target.ivOrder = null;
    target.rlSelectOrder = null;
    target.lv_coach = null;

    // Clearing the listeners drops their captured reference to the activity.
    rlSelectAreaView.setOnClickListener(null);
    rlSelectAreaView = null;
    rlSelectOrderView.setOnClickListener(null);
    rlSelectOrderView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
