/*
 * Binds the nine views SchoolSignUpActivity fills. Clicks on the back image, the car type row and
 * the sign-up button all go to the same onViewClicked(View), which switches on the view id. Each
 * click view is also kept here so unbind, allowed once, can detach its listener after clearing the
 * activity's fields.
 */
package com.cyvelor.theory_learning.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvelor.theory_learning.R;

public class SchoolSignUpActivity_ViewBinding implements Unbinder {
  private SchoolSignUpActivity target;

  /**
   * These three fields exist only so unbind can reach the clicked views again.
   */
  private View viewIvBack;

  private View viewLlCarType;

  private View viewBtnSignUp;

  @UiThread
  public SchoolSignUpActivity_ViewBinding(SchoolSignUpActivity target) {
    // Binding against the decor view searches the whole activity window for each id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SchoolSignUpActivity_ViewBinding(final SchoolSignUpActivity target, View source) {
    this.target = target;

    View view;
    // Lookups run in order, and the first missing id throws IllegalStateException, leaving the
    // later fields unset.
    target.mVStatusBar = Utils.findRequiredView(source, R.id.vStatusBar, "field 'mVStatusBar'");
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvSchoolName = Utils.findRequiredViewAsType(source, R.id.tv_school_name, "field 'mTvSchoolName'", TextView.class);
    target.mTvSchoolPhone = Utils.findRequiredViewAsType(source, R.id.tv_school_phone, "field 'mTvSchoolPhone'", TextView.class);
    // mLlSite is bound even when there is no site, because the activity hides it rather than
    // leaving it out of the layout.
    target.mLlSite = Utils.findRequiredViewAsType(source, R.id.ll_site, "field 'mLlSite'", LinearLayout.class);
    target.mTvSiteName = Utils.findRequiredViewAsType(source, R.id.tv_site_name, "field 'mTvSiteName'", TextView.class);
    target.mTvSiteAddress = Utils.findRequiredViewAsType(source, R.id.tv_site_address, "field 'mTvSiteAddress'", TextView.class);
    target.mTvCarType = Utils.findRequiredViewAsType(source, R.id.tv_car_type, "field 'mTvCarType'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, and its id picks the branch in onViewClicked.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_car_type, "method 'onViewClicked'");
    viewLlCarType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The sign-up button shares the debounced path, so a fast repeated tap is dropped before it
    // can reach onViewClicked.
    view = Utils.findRequiredView(source, R.id.btn_sign_up, "method 'onViewClicked'");
    viewBtnSignUp = view;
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
    SchoolSignUpActivity target = this.target;
    // target is cleared first, so a second unbind throws instead of running on nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVStatusBar = null;
    target.mTvTitle = null;
    target.mTvSchoolName = null;
    target.mTvSchoolPhone = null;
    target.mLlSite = null;
    target.mTvSiteName = null;
    target.mTvSiteAddress = null;
    target.mTvCarType = null;
    target.mTvPrice = null;

    // Removing the listeners drops the anonymous classes that hold the activity as their target.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewLlCarType.setOnClickListener(null);
    viewLlCarType = null;
    viewBtnSignUp.setOnClickListener(null);
    viewBtnSignUp = null;
  }
}
