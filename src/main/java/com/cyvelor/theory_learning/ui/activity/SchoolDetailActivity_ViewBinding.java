/*
 * Connects SchoolDetailActivity's view fields and its click handler to the inflated layout. The
 * constructor looks up each view by id and stores it on the activity. It also hooks four clickable
 * views to onViewClicked through debouncing listeners, and keeps its own references to those four
 * so unbind can detach them. unbind reverses all of this and may be called only once.
 */
package com.cyvelor.theory_learning.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvelor.theory_learning.R;
import com.cyvelor.theory_learning.view.ScrollListView;
import com.cyvelor.theory_learning.view.TranslucentActionBar;
import com.cyvelor.theory_learning.view.TranslucentScrollView;

public class SchoolDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value afterwards marks the binding as
   * released.
   */
  private SchoolDetailActivity target;

  /**
   * These view references exist only so unbind can remove the click listeners after the activity's
   * fields are nulled.
   */
  private View tvSchoolNameView;

  private View rlCommentView;

  private View rlCallServiceView;

  private View rlSchooolAddressView;

  @UiThread
  public SchoolDetailActivity_ViewBinding(SchoolDetailActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SchoolDetailActivity_ViewBinding(final SchoolDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type; the quoted
    // text names the field for that error.
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    // The name view is both a bound field and a click source, so it is found once, then cast,
    // stored and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_school_name, "field 'tvSchoolName' and method 'onViewClicked'");
    target.tvSchoolName = Utils.castView(view, R.id.tv_school_name, "field 'tvSchoolName'", TextView.class);
    tvSchoolNameView = view;
    // The debouncing listener ignores repeated taps in quick succession and forwards the view to
    // onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivStar1 = Utils.findRequiredViewAsType(source, R.id.ivStar1, "field 'ivStar1'", ImageView.class);
    target.ivStar2 = Utils.findRequiredViewAsType(source, R.id.ivStar2, "field 'ivStar2'", ImageView.class);
    target.ivStar3 = Utils.findRequiredViewAsType(source, R.id.ivStar3, "field 'ivStar3'", ImageView.class);
    target.ivStar4 = Utils.findRequiredViewAsType(source, R.id.ivStar4, "field 'ivStar4'", ImageView.class);
    target.ivStar5 = Utils.findRequiredViewAsType(source, R.id.ivStar5, "field 'ivStar5'", ImageView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.tvSchooolAddress = Utils.findRequiredViewAsType(source, R.id.tv_schoool_address, "field 'tvSchooolAddress'", TextView.class);
    target.lvCarType = Utils.findRequiredViewAsType(source, R.id.lvCarType, "field 'lvCarType'", ScrollListView.class);
    target.tvImagesCount = Utils.findRequiredViewAsType(source, R.id.tv_images_count, "field 'tvImagesCount'", TextView.class);
    target.gv = Utils.findRequiredViewAsType(source, R.id.gv, "field 'gv'", GridView.class);
    target.llPhotos = Utils.findRequiredViewAsType(source, R.id.llPhotos, "field 'llPhotos'", LinearLayout.class);
    target.lvComment = Utils.findRequiredViewAsType(source, R.id.lv_comment, "field 'lvComment'", ScrollListView.class);
    target.translucentScrollView = Utils.findRequiredViewAsType(source, R.id.pullzoom_scrollview, "field 'translucentScrollView'", TranslucentScrollView.class);
    target.actionBar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionBar'", TranslucentActionBar.class);
    target.zoomView = Utils.findRequiredViewAsType(source, R.id.lay_header, "field 'zoomView'", FrameLayout.class);
    target.llTag = Utils.findRequiredViewAsType(source, R.id.ll_tag, "field 'llTag'", LinearLayout.class);
    // These three views only receive clicks and are not stored on the activity.
    view = Utils.findRequiredView(source, R.id.rl_call_service, "method 'onViewClicked'");
    rlCallServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_schoool_address, "method 'onViewClicked'");
    rlSchooolAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_comment, "method 'onViewClicked'");
    rlCommentView = view;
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
    SchoolDetailActivity target = this.target;
    // A second unbind call fails here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLogo = null;
    target.tvSchoolName = null;
    target.ivStar1 = null;
    target.ivStar2 = null;
    target.ivStar3 = null;
    target.ivStar4 = null;
    target.ivStar5 = null;
    target.tvPhone = null;
    target.tvSchooolAddress = null;
    target.lvCarType = null;
    target.tvImagesCount = null;
    target.gv = null;
    target.llPhotos = null;
    target.lvComment = null;
    target.translucentScrollView = null;
    target.actionBar = null;
    target.zoomView = null;
    target.llTag = null;

    // The listeners are removed so these views no longer hold anonymous classes that reference the
    // activity.
    tvSchoolNameView.setOnClickListener(null);
    tvSchoolNameView = null;
    rlCallServiceView.setOnClickListener(null);
    rlCallServiceView = null;
    rlSchooolAddressView.setOnClickListener(null);
    rlSchooolAddressView = null;
    rlCommentView.setOnClickListener(null);
    rlCommentView = null;
  }
}
