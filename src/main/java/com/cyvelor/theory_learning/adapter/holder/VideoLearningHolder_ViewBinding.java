/*
 * Connects a VideoLearningHolder to the views inside its item layout and forwards taps on the
 * course row to the holder's onViewClicked. The constructor looks up the point image and the
 * course-name text by id under source, and throws if either is missing or has the wrong type. It
 * also keeps the row view so its listener can be detached later. unbind undoes all of this and may
 * run only once.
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
import com.cyvelor.theory_learning.view.CircleImageView;

public class VideoLearningHolder_ViewBinding implements Unbinder {
  private VideoLearningHolder target;

  /**
   * Held only so unbind can remove the click listener from the row.
   */
  private View llItemCourse;

  @UiThread
  public VideoLearningHolder_ViewBinding(final VideoLearningHolder target, View source) {
    this.target = target;

    target.mCivPoint = Utils.findRequiredViewAsType(source, R.id.civ_point, "field 'mCivPoint'", CircleImageView.class);
    target.mTvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'mTvCourseName'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_item_course, "method 'onViewClicked'");
    llItemCourse = view;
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
    VideoLearningHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCivPoint = null;
    target.mTvCourseName = null;

    llItemCourse.setOnClickListener(null);
    llItemCourse = null;
  }
}
