/*
 * Connects AppointmentFragment to its layout. The constructor looks up each required view in
 * source, fills the matching fields, and sends taps on ivNotice and iv_add to onViewClicked, which
 * tells them apart by view id. unbind works once, clearing every field and removing both
 * listeners; a second call throws IllegalStateException.
 */
package com.cyvelor.theory_learning.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ab.view.pullview.AbPullListView;
import com.cyvelor.theory_learning.R;

public class AppointmentFragment_ViewBinding implements Unbinder {
  private AppointmentFragment target;

  /**
   * Both views are kept only so that unbind can detach their listeners.
   */
  private View ivNoticeView;

  private View ivAddView;

  @UiThread
  public AppointmentFragment_ViewBinding(final AppointmentFragment target, View source) {
    this.target = target;

    target.mVStatusBar = Utils.findRequiredView(source, R.id.vStatusBar, "field 'mVStatusBar'");
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    View view;
    // The description names both the field and the method, and it appears in the exception thrown
    // when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.ivNotice, "field 'mIvNotice' and method 'onViewClicked'");
    target.mIvNotice = Utils.castView(view, R.id.ivNotice, "field 'mIvNotice'", ImageView.class);
    ivNoticeView = view;
    // Debounced, so rapid repeat taps do not reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lv_appointment = Utils.findRequiredViewAsType(source, R.id.lv_appointment, "field 'lv_appointment'", AbPullListView.class);
    target.ll_null = Utils.findRequiredView(source, R.id.ll_null, "field 'll_null'");
    // iv_add is looked up only to attach the click listener; the fragment has no field for it.
    view = Utils.findRequiredView(source, R.id.iv_add, "method 'onViewClicked'");
    ivAddView = view;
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
    AppointmentFragment target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVStatusBar = null;
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mIvNotice = null;
    target.lv_appointment = null;
    target.ll_null = null;

    ivNoticeView.setOnClickListener(null);
    ivNoticeView = null;
    ivAddView.setOnClickListener(null);
    ivAddView = null;
  }
}
