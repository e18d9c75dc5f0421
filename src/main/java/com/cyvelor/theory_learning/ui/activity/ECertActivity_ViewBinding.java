/*
 * Connects ECertActivity's annotated fields and back-arrow click to views in its layout. Required
 * views are looked up once by id and cast to the field types. unbind clears those references and
 * the click listener, and it may run only once per binding.
 */
package com.cyvelor.theory_learning.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvelor.theory_learning.R;
import com.cyvelor.theory_learning.view.CircleImageView;

public class ECertActivity_ViewBinding implements Unbinder {
  private ECertActivity target;

  private View ivBackView;

  @UiThread
  public ECertActivity_ViewBinding(ECertActivity target) {
    // The activity's decor view is the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ECertActivity_ViewBinding(final ECertActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvIdcard = Utils.findRequiredViewAsType(source, R.id.tv_idcard, "field 'tvIdcard'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.ivEcert = Utils.findRequiredViewAsType(source, R.id.iv_ecert, "field 'ivEcert'", ImageView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    // iv_back is only a click target, so it gets no activity field; it is kept here so unbind can
    // detach its listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    // The debouncing listener drops rapid repeat taps before they reach onViewClicked.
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
    ECertActivity target = this.target;
    // A second unbind throws, because target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvIdcard = null;
    target.tvPhone = null;
    target.ivEcert = null;
    target.tvState = null;

    // Removing the listener drops the anonymous object that holds the activity, so the view no
    // longer keeps it alive.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
