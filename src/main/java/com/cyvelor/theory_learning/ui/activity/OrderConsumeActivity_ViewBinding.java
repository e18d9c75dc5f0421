/*
 * Wires OrderConsumeActivity's list view and back button to its lv field and its onViewClicked
 * method, and undoes the wiring in unbind. The one-argument constructor searches the activity
 * window's decor view. unbind clears target first, so a second call throws.
 */
package com.cyvelor.theory_learning.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ab.view.pullview.AbPullListView;
import com.cyvelor.theory_learning.R;

public class OrderConsumeActivity_ViewBinding implements Unbinder {
  private OrderConsumeActivity target;

  private View ivBack;

  @UiThread
  public OrderConsumeActivity_ViewBinding(OrderConsumeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderConsumeActivity_ViewBinding(final OrderConsumeActivity target, View source) {
    this.target = target;

    View view;
    // The lookup throws if R.id.lv is missing or is not an AbPullListView; the string names the
    // field in that error.
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", AbPullListView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBack = view;
    // The debouncing listener filters rapid repeated taps before it forwards to onViewClicked,
    // which finishes the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderConsumeActivity target = this.target;
    // A null target means unbind already ran; this guard makes double unbinding fail loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv = null;

    // The listener is detached so that the view no longer holds the activity through the anonymous
    // class.
    ivBack.setOnClickListener(null);
    ivBack = null;
  }
}
