/*
 * Connects VideoLearningActivity's recycler view and its empty-data layout to the matching views
 * in the layout, and disconnects them again later. A constructor looks up each required view by id
 * and assigns it directly into the activity's fields. unbind nulls those fields and may be called
 * only once.
 */
package com.cyvelor.theory_learning.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvelor.theory_learning.R;
import com.cyvelor.theory_learning.view.recycler.RecyclerMoreView;

public class VideoLearningActivity_ViewBinding implements Unbinder {
  private VideoLearningActivity target;

  @UiThread
  public VideoLearningActivity_ViewBinding(VideoLearningActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoLearningActivity_ViewBinding(VideoLearningActivity target, View source) {
    this.target = target;

    target.mViewRecycler = Utils.findRequiredViewAsType(source, R.id.view_recycler, "field 'mViewRecycler'", RecyclerMoreView.class);
    target.mLlNoneData = Utils.findRequiredViewAsType(source, R.id.ll_none_data, "field 'mLlNoneData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoLearningActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewRecycler = null;
    target.mLlNoneData = null;
  }
}
