/*
 * Wires WrongActivity's layout views to its fields and to its click handler. The constructor looks
 * up each view under the given root and casts it to the field's type. For the six clickable views
 * it installs a debouncing listener that forwards the clicked view to onViewClicked. Views that
 * are both a field and clickable are fetched once and used for both. unbind clears the fields,
 * removes the listeners through the binding's own references and nulls them. A second unbind
 * throws.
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

public class WrongActivity_ViewBinding implements Unbinder {
  private WrongActivity target;

  /**
   * These references are kept so unbind can detach listeners, including those on iv_back and
   * ivNotice, which have no field in the activity.
   */
  private View tvCollectionView;

  private View tvRightView;

  private View tvWrongView;

  private View tvProgressView;

  private View ivBackView;

  private View ivNoticeView;

  @UiThread
  public WrongActivity_ViewBinding(WrongActivity target) {
    // Searches from the window's decor view, so setContentView must already have run; in onCreate,
    // ButterKnife.bind(this) comes after it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WrongActivity_ViewBinding(final WrongActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent from the layout. Removing one of these views
    // from activity_wrong therefore breaks binding at startup.
    target.vStatusBar = Utils.findRequiredView(source, R.id.vStatusBar, "field 'vStatusBar'");
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tvCollection, "field 'tvCollection' and method 'onViewClicked'");
    // castView checks the type, so changing the widget class in the layout fails here rather than
    // at first use.
    target.tvCollection = Utils.castView(view, R.id.tvCollection, "field 'tvCollection'", DrawableCenterTextView.class);
    tvCollectionView = view;
    // Passes the actual clicked view, which onViewClicked switches on by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRight, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tvRight, "field 'tvRight'", DrawableCenterTextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvWrong, "field 'tvWrong' and method 'onViewClicked'");
    target.tvWrong = Utils.castView(view, R.id.tvWrong, "field 'tvWrong'", DrawableCenterTextView.class);
    tvWrongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    target.tvTiming = Utils.findRequiredViewAsType(source, R.id.tvTiming, "field 'tvTiming'", TextView.class);
    // iv_back and ivNotice only get click listeners; no activity field is assigned for them.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivNotice, "method 'onViewClicked'");
    ivNoticeView = view;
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
    WrongActivity target = this.target;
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

    // Removing the listeners stops these views from holding anonymous listeners that reference the
    // activity.
    tvCollectionView.setOnClickListener(null);
    tvCollectionView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    tvWrongView.setOnClickListener(null);
    tvWrongView = null;
    tvProgressView.setOnClickListener(null);
    tvProgressView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivNoticeView.setOnClickListener(null);
    ivNoticeView = null;
  }
}
