/*
 * Binds the nine views MyOrderDetailsActivity fills: the status bar, the title and the seven order
 * fields. Clicks on the back image go to onViewClicked. Construction throws at the first id
 * missing from the layout. unbind may run only once; it nulls all nine fields and detaches the
 * back listener.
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

public class MyOrderDetailsActivity_ViewBinding implements Unbinder {
  private MyOrderDetailsActivity target;

  /**
   * Held so unbind can remove the listener set on it.
   */
  private View viewIvBack;

  @UiThread
  public MyOrderDetailsActivity_ViewBinding(MyOrderDetailsActivity target) {
    // Ids are looked up from the window's decor view, the root of the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyOrderDetailsActivity_ViewBinding(final MyOrderDetailsActivity target, View source) {
    this.target = target;

    View view;
    // This is the only view bound untyped, as a plain View.
    target.mVStatusBar = Utils.findRequiredView(source, R.id.vStatusBar, "field 'mVStatusBar'");
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvCoachName = Utils.findRequiredViewAsType(source, R.id.tv_coach_name, "field 'mTvCoachName'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mTvCourses = Utils.findRequiredViewAsType(source, R.id.tv_courses, "field 'mTvCourses'", TextView.class);
    target.mTvTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'mTvTotalTime'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    // A click the debouncing listener lets through calls the no-argument onViewClicked, which
    // finishes the activity.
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
    MyOrderDetailsActivity target = this.target;
    // Setting target to null right after the check makes any later unbind throw
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVStatusBar = null;
    target.mTvTitle = null;
    target.mTvCoachName = null;
    target.mTvPhone = null;
    target.mTvDate = null;
    target.mTvCourses = null;
    target.mTvTotalTime = null;
    target.mTvPrice = null;
    target.mTvStatus = null;

    // Removing the listener drops the anonymous class that holds the activity as its captured
    // target.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
