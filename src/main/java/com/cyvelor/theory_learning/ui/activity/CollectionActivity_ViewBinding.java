/*
 * Connects CollectionActivity's views from its layout to its fields and routes clicks on six views
 * to its single onViewClicked handler. The constructor looks up every view and fails with an
 * exception naming the field if a required id is missing. unbind later nulls the fields and clears
 * the six listeners, and may run only once. The View fields keep the clickable views so their
 * listeners can be removed, including rlRight, rlWrong and rlCollection, which have no field on
 * the activity.
 */
package com.cyvelor.theory_learning.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvelor.theory_learning.R;
import com.cyvelor.theory_learning.view.DrawableCenterTextView;

public class CollectionActivity_ViewBinding implements Unbinder {
  private CollectionActivity target;

  /**
   * Kept only so unbind can detach this view's click listener.
   */
  private View ivBackView;

  private View tvProgressView;

  private View tvCollectionView;

  private View rlRightView;

  private View rlWrongView;

  private View rlCollectionView;

  @UiThread
  public CollectionActivity_ViewBinding(CollectionActivity target) {
    // Binds against the window's decor view, so ids are searched through the whole activity
    // content; setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollectionActivity_ViewBinding(final CollectionActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the error message thrown when the id is not in the
    // layout.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = view;
    ivBackView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one's debounce
    // resets, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same handler with the clicked view, which tells the views apart
        // by id.
        target.onViewClicked(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", DrawableCenterTextView.class);
    target.tvWrong = Utils.findRequiredViewAsType(source, R.id.tvWrong, "field 'tvWrong'", DrawableCenterTextView.class);
    view = Utils.findRequiredView(source, R.id.tvProgress, "field 'tvProgress' and method 'onViewClicked'");
    // castView checks that the found view is a DrawableCenterTextView and throws with the field
    // description otherwise; the uncast view is still kept for listener removal.
    target.tvProgress = Utils.castView(view, R.id.tvProgress, "field 'tvProgress'", DrawableCenterTextView.class);
    tvProgressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTiming = Utils.findRequiredViewAsType(source, R.id.tvTiming, "field 'tvTiming'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvCollection, "field 'tvCollection' and method 'onViewClicked'");
    target.tvCollection = Utils.castView(view, R.id.tvCollection, "field 'tvCollection'", DrawableCenterTextView.class);
    tvCollectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vStatusBar = Utils.findRequiredView(source, R.id.vStatusBar, "field 'vStatusBar'");
    // rlRight has no activity field; only its click listener is bound, and rlRightView holds it
    // for unbind.
    view = Utils.findRequiredView(source, R.id.rlRight, "method 'onViewClicked'");
    rlRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlWrong, "method 'onViewClicked'");
    rlWrongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlCollection, "method 'onViewClicked'");
    rlCollectionView = view;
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
    CollectionActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these lines any activity code that touches the bound views sees null.
    target.ivBack = null;
    target.tv_title = null;
    target.vp = null;
    target.tvRight = null;
    target.tvWrong = null;
    target.tvProgress = null;
    target.tvTiming = null;
    target.tvCollection = null;
    target.vStatusBar = null;

    // The anonymous listeners capture the activity, so each is cleared before the view reference
    // is dropped.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvProgressView.setOnClickListener(null);
    tvProgressView = null;
    tvCollectionView.setOnClickListener(null);
    tvCollectionView = null;
    rlRightView.setOnClickListener(null);
    rlRightView = null;
    rlWrongView.setOnClickListener(null);
    rlWrongView = null;
    rlCollectionView.setOnClickListener(null);
    rlCollectionView = null;
  }
}
