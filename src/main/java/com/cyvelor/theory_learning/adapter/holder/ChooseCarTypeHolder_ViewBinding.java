/*
 * ButterKnife view binding for ChooseCarTypeHolder. The constructor finds three TextViews by id in
 * the row view, stores them in the holder's fields, and attaches a debounced click listener to the
 * sign-up view that calls onViewClicked. unbind clears those fields and the listener, and may be
 * called only once.
 */
package com.cyvelor.theory_learning.adapter.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvelor.theory_learning.R;

public class ChooseCarTypeHolder_ViewBinding implements Unbinder {
  private ChooseCarTypeHolder target;

  private View signUpView;

  @UiThread
  public ChooseCarTypeHolder_ViewBinding(final ChooseCarTypeHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // text names the field in that error message.
    target.mTvSiteName = Utils.findRequiredViewAsType(source, R.id.tv_site_name, "field 'mTvSiteName'", TextView.class);
    target.mTvSiteAddress = Utils.findRequiredViewAsType(source, R.id.tv_site_address, "field 'mTvSiteAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_sign_up, "field 'mTvSignUp' and method 'onViewClicked'");
    target.mTvSignUp = Utils.castView(view, R.id.tv_sign_up, "field 'mTvSignUp'", TextView.class);
    // Kept so unbind can detach the listener from the same view.
    signUpView = view;
    // The debouncing listener ignores further clicks until it re-enables itself on the next
    // main-thread pass, so a quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseCarTypeHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSiteName = null;
    target.mTvSiteAddress = null;
    target.mTvSignUp = null;

    // Removing the listener drops the listener's reference to the holder.
    signUpView.setOnClickListener(null);
    signUpView = null;
  }
}
