/*
 * Connects ExamActivity's annotated fields and four click targets to views in its layout. Views
 * are looked up by required id. Every click goes through a debouncing listener into the single
 * onViewClicked(View), which branches on the clicked view's id. unbind clears the fields and
 * listeners and may run only once.
 */
package com.cyvelor.theory_learning.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvelor.theory_learning.R;
import com.cyvelor.theory_learning.view.DrawableCenterTextView;

public class ExamActivity_ViewBinding implements Unbinder {
  private ExamActivity target;

  private View ivBackView;

  private View tvProgressView;

  private View ivNoticeView;

  private View tvRemoveView;

  @UiThread
  public ExamActivity_ViewBinding(ExamActivity target) {
    // The activity's decor view is the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExamActivity_ViewBinding(final ExamActivity target, View source) {
    this.target = target;

    View view;
    // vStatusBar is a plain View field, so it needs no cast.
    target.vStatusBar = Utils.findRequiredView(source, R.id.vStatusBar, "field 'vStatusBar'");
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // tvProgress is both a field and a click target. It is looked up once, cast to
    // DrawableCenterTextView, and also kept in tvProgressView so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.tvProgress, "field 'tvProgress' and method 'onViewClicked'");
    target.tvProgress = Utils.castView(view, R.id.tvProgress, "field 'tvProgress'", DrawableCenterTextView.class);
    tvProgressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through so onViewClicked can tell the four targets apart by
        // id.
        target.onViewClicked(p0);
      }
    });
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.tvCountdownTime = Utils.findRequiredViewAsType(source, R.id.tvCountdownTime, "field 'tvCountdownTime'", TextView.class);
    // iv_back, ivNotice and tvRemove are click targets only, with no activity fields; each is kept
    // here just for unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivNotice, "method 'onViewClicked'");
    ivNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRemove, "method 'onViewClicked'");
    tvRemoveView = view;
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
    ExamActivity target = this.target;
    // A second unbind throws, because target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the bound views.
    target.vStatusBar = null;
    target.tv_title = null;
    target.tvProgress = null;
    target.vp = null;
    target.tvCountdownTime = null;

    // Each listener is removed because the anonymous listeners hold the final target, and the
    // views would otherwise keep the activity reachable.
    tvProgressView.setOnClickListener(null);
    tvProgressView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivNoticeView.setOnClickListener(null);
    ivNoticeView = null;
    tvRemoveView.setOnClickListener(null);
    tvRemoveView = null;
  }
}
