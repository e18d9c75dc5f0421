/*
 * Connects TheoreticalStudyActivity to its layout. The constructor looks up four required views by
 * id and stores them in the activity's fields, then attaches a debounced click listener to the
 * back arrow that calls onViewClicked. unbind reverses both steps. The one-argument constructor
 * searches the window's decor view, so it can find the views only after setContentView.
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
import com.cyvelor.theory_learning.view.recycler.RecyclerMoreView;

public class TheoreticalStudyActivity_ViewBinding implements Unbinder {
  private TheoreticalStudyActivity target;

  private View viewIvBack;

  @UiThread
  public TheoreticalStudyActivity_ViewBinding(TheoreticalStudyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TheoreticalStudyActivity_ViewBinding(final TheoreticalStudyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no view with this id, and the string names the field
    // in that error.
    target.mVStatusBar = Utils.findRequiredView(source, R.id.vStatusBar, "field 'mVStatusBar'");
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mViewRecycler = Utils.findRequiredViewAsType(source, R.id.view_recycler, "field 'mViewRecycler'", RecyclerMoreView.class);
    target.mLlNoneData = Utils.findRequiredViewAsType(source, R.id.ll_none_data, "field 'mLlNoneData'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    // The debouncing listener lets a quick double tap reach onViewClicked only once.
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
    TheoreticalStudyActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVStatusBar = null;
    target.mTvTitle = null;
    target.mViewRecycler = null;
    target.mLlNoneData = null;

    // The listener's inner class holds the target activity, so removing it drops that reference.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
