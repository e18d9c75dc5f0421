/*
 * Looks up MainActivity's SViewPager and FixedIndicatorView by id and stores them in its fields.
 * unbind clears both and may run only once. No click listeners are attached here.
 */
package com.cyvelor.theory_learning.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvelor.theory_learning.R;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.viewpager.SViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Binding against the decor view covers everything in the activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException if the id is absent or its view is not of the requested class.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.tabmain_viewPager, "field 'viewPager'", SViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.tabmain_indicator, "field 'indicator'", FixedIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.indicator = null;
  }
}
