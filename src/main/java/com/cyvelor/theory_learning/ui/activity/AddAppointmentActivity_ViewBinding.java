/*
 * Wires AddAppointmentActivity to its layout. The constructor looks up each required view, casts
 * it into the activity's fields and attaches debounced click listeners that call onClick or back,
 * keeping the clicked views so unbind can detach them. unbind may be called only once; it nulls
 * the activity's fields, removes the listeners and releases the views.
 */
package com.cyvelor.theory_learning.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvelor.theory_learning.R;
import com.shizhefei.view.indicator.ScrollIndicatorView;

public class AddAppointmentActivity_ViewBinding implements Unbinder {
  private AddAppointmentActivity target;

  private View tvBytimeView;
  private View tvByjiaolianView;
  private View ivBackView;

  /**
   * Uses the window's decor view as the search root, so the content view must be set before
   * binding, as onCreate does.
   */
  @UiThread
  public AddAppointmentActivity_ViewBinding(AddAppointmentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddAppointmentActivity_ViewBinding(final AddAppointmentActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field if the id is missing or the view
    // has a different type.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_bytime, "field 'tv_bytime' and method 'onClick'");
    target.tv_bytime = Utils.castView(view, R.id.tv_bytime, "field 'tv_bytime'", TextView.class);
    tvBytimeView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_byjiaolian, "field 'tv_byjiaolian' and method 'onClick'");
    target.tv_byjiaolian = Utils.castView(view, R.id.tv_byjiaolian, "field 'tv_byjiaolian'", TextView.class);
    tvByjiaolianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.ll_bytime = Utils.findRequiredViewAsType(source, R.id.ll_bytime, "field 'll_bytime'", LinearLayout.class);
    target.ll_byjiaolian = Utils.findRequiredViewAsType(source, R.id.ll_byjiaolian, "field 'll_byjiaolian'", LinearLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.moretab_viewPager, "field 'viewPager'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.moretab_indicator, "field 'indicator'", ScrollIndicatorView.class);
    // iv_back has no field in the activity; only its listener is bound, and the view is kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddAppointmentActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of touching the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.ll_title = null;
    target.tv_bytime = null;
    target.tv_byjiaolian = null;
    target.ll_bytime = null;
    target.ll_byjiaolian = null;
    target.viewPager = null;
    target.indicator = null;

    // Listeners are removed before the views are dropped so they stop referring to the activity.
    tvBytimeView.setOnClickListener(null);
    tvBytimeView = null;
    tvByjiaolianView.setOnClickListener(null);
    tvByjiaolianView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
