/*
 * Wires ExercisesActivity's views to its fields and routes clicks on the five views its @OnClick
 * names (iv_back, tvReset, tvTiming, tvCollection, tvProgress) to a single handler. The
 * constructor looks up each view in the source tree and assigns the typed ones to the activity. It attaches a debouncing listener to each clickable view that forwards to
 * target.onViewClicked. The clickable views are also kept in the …View fields so that unbind can
 * detach those listeners later. Create this once, after the layout is set, and call unbind once
 * when finished.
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

public class ExercisesActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the bindings as already
   * released.
   */
  private ExercisesActivity target;

  /**
   * The …View fields hold each clicked view so unbind can remove its listener; views without a
   * click handler are not stored.
   */
  private View tvProgressView;

  private View tvCollectionView;

  private View ivBackView;

  private View tvResetView;

  private View tvTimingView;

  @UiThread
  public ExercisesActivity_ViewBinding(ExercisesActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExercisesActivity_ViewBinding(final ExercisesActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired… call throws an exception naming the quoted field if the layout lacks the
    // view, so the layout and the fields must stay in step.
    target.vStatusBar = Utils.findRequiredView(source, R.id.vStatusBar, "field 'vStatusBar'");
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvCollection, "field 'tvCollection' and method 'onViewClicked'");
    // castView checks that the view found above is a DrawableCenterTextView; the same object then
    // serves as both the field and the click source.
    target.tvCollection = Utils.castView(view, R.id.tvCollection, "field 'tvCollection'", DrawableCenterTextView.class);
    tvCollectionView = view;
    // DebouncingOnClickListener drops rapid repeat taps. Every clickable view forwards to the same
    // onViewClicked, which must tell them apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", DrawableCenterTextView.class);
    target.tvWrong = Utils.findRequiredViewAsType(source, R.id.tvWrong, "field 'tvWrong'", DrawableCenterTextView.class);
    view = Utils.findRequiredView(source, R.id.tvProgress, "field 'tvProgress' and method 'onViewClicked'");
    target.tvProgress = Utils.castView(view, R.id.tvProgress, "field 'tvProgress'", DrawableCenterTextView.class);
    tvProgressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tvTiming, "field 'tvTiming' and method 'onViewClicked'");
    target.tvTiming = Utils.castView(view, R.id.tvTiming, "field 'tvTiming'", TextView.class);
    tvTimingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_back and tvReset have no field in the activity; they are looked up only to attach click
    // listeners.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvReset, "method 'onViewClicked'");
    tvResetView = view;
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
    ExercisesActivity target = this.target;
    // Clearing target before anything else makes a second unbind throw instead of touching views
    // that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vStatusBar = null;
    target.tv_title = null;
    target.tvCollection = null;
    target.tvRight = null;
    target.tvWrong = null;
    target.tvProgress = null;
    target.vp = null;
    target.tvTiming = null;

    // Removing the listeners drops the anonymous classes' references to the activity, which the
    // views would otherwise keep alive.
    tvCollectionView.setOnClickListener(null);
    tvCollectionView = null;
    tvProgressView.setOnClickListener(null);
    tvProgressView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvResetView.setOnClickListener(null);
    tvResetView = null;
    tvTimingView.setOnClickListener(null);
    tvTimingView = null;
  }
}
