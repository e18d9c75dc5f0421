/*
 * Links ExamBeforeActivity's annotated fields to views in its layout and routes clicks on the back
 * and start buttons to its onViewClicked. The constructor looks up every view by id and fails at
 * once if one is missing or of the wrong type. It keeps the two clickable views so unbind can
 * detach their listeners and clear all fields. unbind may run only once; a second call throws.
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
import com.cyvelor.theory_learning.view.CircleImageView;

public class ExamBeforeActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets this to null, which is how a repeated call is
   * detected.
   */
  private ExamBeforeActivity target;

  /**
   * Kept only so that unbind can remove its click listener.
   */
  private View ivBackView;

  private View btStartExamView;

  @UiThread
  public ExamBeforeActivity_ViewBinding(ExamBeforeActivity target) {
    // With no explicit root, views are searched for in the activity's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExamBeforeActivity_ViewBinding(final ExamBeforeActivity target, View source) {
    this.target = target;

    View view;
    target.vStatusBar = Utils.findRequiredView(source, R.id.vStatusBar, "field 'vStatusBar'");
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.textView8 = Utils.findRequiredViewAsType(source, R.id.textView8, "field 'textView8'", TextView.class);
    target.tvTestType = Utils.findRequiredViewAsType(source, R.id.tvTestType, "field 'tvTestType'", TextView.class);
    target.tvQuestions = Utils.findRequiredViewAsType(source, R.id.tvQuestions, "field 'tvQuestions'", TextView.class);
    target.tvTestTime = Utils.findRequiredViewAsType(source, R.id.tvTestTime, "field 'tvTestTime'", TextView.class);
    target.tvScoreNeed = Utils.findRequiredViewAsType(source, R.id.tvScoreNeed, "field 'tvScoreNeed'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    // Both buttons share one target method, which tells them apart by the clicked view's id;
    // DebouncingOnClickListener filters rapid repeated clicks before passing the view on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btStartExam, "method 'onViewClicked'");
    btStartExamView = view;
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
    ExamBeforeActivity target = this.target;
    // Clearing the bindings twice is treated as an error rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vStatusBar = null;
    target.tv_title = null;
    target.ivHead = null;
    target.tvName = null;
    target.textView8 = null;
    target.tvTestType = null;
    target.tvQuestions = null;
    target.tvTestTime = null;
    target.tvScoreNeed = null;

    // Listeners are detached so the views no longer hold a reference back to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btStartExamView.setOnClickListener(null);
    btStartExamView = null;
  }
}
