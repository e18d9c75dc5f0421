/*
 * Looks up each view MainFragment needs in the inflated layout by id and stores it in the matching
 * field, then clears those fields again on unbind. Each lookup goes through ButterKnife's Utils,
 * which throws when a view is absent or of the wrong type and names the field in the message. The
 * binder holds the fragment from construction until unbind, and unbind can run only once.
 */
package com.cyvelor.theory_learning.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvelor.theory_learning.R;
import com.cyvelor.theory_learning.view.RoundImageView;
import com.cyvelor.theory_learning.view.TranslucentActionBar;
import com.cyvelor.theory_learning.view.TranslucentScrollView;
import com.cyvelor.theory_learning.view.indicator.CirclePageIndicator;

public class MainFragment_ViewBinding implements Unbinder {
  private MainFragment target;

  @UiThread
  public MainFragment_ViewBinding(MainFragment target, View source) {
    this.target = target;

    // Every field is set independently from the same source view, so the order of these lookups
    // does not matter.
    target.translucentScrollView = Utils.findRequiredViewAsType(source, R.id.pullzoom_scrollview, "field 'translucentScrollView'", TranslucentScrollView.class);
    target.actionBar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionBar'", TranslucentActionBar.class);
    // Fetched as a plain View, so any view type is accepted for lay_header.
    target.zoomView = Utils.findRequiredView(source, R.id.lay_header, "field 'zoomView'");
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CirclePageIndicator.class);
    target.iv_find_school = Utils.findRequiredViewAsType(source, R.id.iv_find_school, "field 'iv_find_school'", RoundImageView.class);
    target.iv_appointment = Utils.findRequiredViewAsType(source, R.id.iv_appointment, "field 'iv_appointment'", RoundImageView.class);
    target.iv_study = Utils.findRequiredViewAsType(source, R.id.iv_study, "field 'iv_study'", RoundImageView.class);
    target.iv_guide = Utils.findRequiredViewAsType(source, R.id.iv_guide, "field 'iv_guide'", RoundImageView.class);
    target.iv_treasure_box = Utils.findRequiredViewAsType(source, R.id.iv_treasure_box, "field 'iv_treasure_box'", RoundImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFragment target = this.target;
    // A second unbind fails here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binder drops its reference to the fragment before clearing the fields, so it no longer
    // holds the fragment once unbind returns.
    this.target = null;

    target.translucentScrollView = null;
    target.actionBar = null;
    target.zoomView = null;
    target.mViewPager = null;
    target.indicator = null;
    target.iv_find_school = null;
    target.iv_appointment = null;
    target.iv_study = null;
    target.iv_guide = null;
    target.iv_treasure_box = null;
  }
}
