/*
 * Links ExamResultActivity's fields to its layout views and sends back-button clicks to its
 * no-argument onViewClicked. Each required view is looked up by id at construction, failing at
 * once if it is absent or of the wrong type. The back view is kept so unbind can remove its
 * listener. unbind nulls every field and may run only once.
 */
package com.cyvelor.theory_learning.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvelor.theory_learning.R;

public class ExamResultActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind call sees this and throws.
   */
  private ExamResultActivity target;

  private View ivBackView;

  @UiThread
  public ExamResultActivity_ViewBinding(ExamResultActivity target) {
    // Uses the decor view as the search root, so every view in the window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExamResultActivity_ViewBinding(final ExamResultActivity target, View source) {
    this.target = target;

    View view;
    target.vStatusBar = Utils.findRequiredView(source, R.id.vStatusBar, "field 'vStatusBar'");
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tvUseTime = Utils.findRequiredViewAsType(source, R.id.tvUseTime, "field 'tvUseTime'", TextView.class);
    target.tvPass = Utils.findRequiredViewAsType(source, R.id.tvPass, "field 'tvPass'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tvScore, "field 'tvScore'", TextView.class);
    target.tvPassMsg = Utils.findRequiredViewAsType(source, R.id.tvPassMsg, "field 'tvPassMsg'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
    target.tvWrong = Utils.findRequiredViewAsType(source, R.id.tvWrong, "field 'tvWrong'", TextView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'tvEmpty'", TextView.class);
    // Bound as a plain View because the activity only changes its background.
    target.constraintLayout = Utils.findRequiredView(source, R.id.constraintLayout, "field 'constraintLayout'");
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on, since the target method takes no argument.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamResultActivity target = this.target;
    // Guards against a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vStatusBar = null;
    target.tv_title = null;
    target.tvUseTime = null;
    target.tvPass = null;
    target.tvScore = null;
    target.tvPassMsg = null;
    target.tvRight = null;
    target.tvWrong = null;
    target.tvEmpty = null;
    target.constraintLayout = null;

    // Removing the listener breaks the reference from the view back to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
