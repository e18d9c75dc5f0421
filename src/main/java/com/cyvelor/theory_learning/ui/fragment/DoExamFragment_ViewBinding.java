/*
 * Connects DoExamFragment's annotated view fields to views in the inflated layout and sends
 * commit-button clicks to onViewClicked, while unbind undoes both.
 */
package com.cyvelor.theory_learning.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvelor.theory_learning.R;

public class DoExamFragment_ViewBinding implements Unbinder {
  private DoExamFragment target;

  private View btCommitView;

  @UiThread
  public DoExamFragment_ViewBinding(final DoExamFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type, naming the field given in the
    // string.
    target.tvExcercise = Utils.findRequiredViewAsType(source, R.id.tvExcercise, "field 'tvExcercise'", TextView.class);
    target.ivExcercise = Utils.findRequiredViewAsType(source, R.id.ivExcercise, "field 'ivExcercise'", ImageView.class);
    target.llOptions = Utils.findRequiredViewAsType(source, R.id.llOptions, "field 'llOptions'", LinearLayout.class);
    target.rlOptions = Utils.findRequiredViewAsType(source, R.id.rlOptions, "field 'rlOptions'", RelativeLayout.class);
    target.tvAnswer = Utils.findRequiredViewAsType(source, R.id.tvAnswer, "field 'tvAnswer'", TextView.class);
    // The button is found once as a View so that the same reference can be cast, given a listener
    // and kept for unbind.
    view = Utils.findRequiredView(source, R.id.btCommit, "field 'btCommit' and method 'onViewClicked'");
    target.btCommit = Utils.castView(view, R.id.btCommit, "field 'btCommit'", Button.class);
    btCommitView = view;
    // ButterKnife's debouncing listener ignores a click that follows another one too closely.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DoExamFragment target = this.target;
    // Unbinding works once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvExcercise = null;
    target.ivExcercise = null;
    target.llOptions = null;
    target.rlOptions = null;
    target.tvAnswer = null;
    target.btCommit = null;

    // Removing the listener stops the button from keeping a reference to the fragment.
    btCommitView.setOnClickListener(null);
    btCommitView = null;
  }
}
