/*
 * Connects CoachDetailActivity's fields to views found under a root view, and sends clicks on five
 * views to the activity's onViewClicked through debouncing listeners. Its own references to the
 * clickable views let unbind remove those listeners even where the activity has no field for the
 * view. Construct it only after the layout is set, and call unbind at most once.
 */
package com.cyvelor.theory_learning.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvelor.theory_learning.R;
import com.cyvelor.theory_learning.view.CircleImageView;
import com.cyvelor.theory_learning.view.ScrollListView;

public class CoachDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the bindings as already cleared.
   */
  private CoachDetailActivity target;

  /**
   * Clickable views kept here only so that unbind can detach their listeners.
   */
  private View rlCommentView;
  private View rlNoCommentView;
  private View ivBackView;
  private View rlCallServiceView;
  private View rlCoachMoreView;

  @UiThread
  public CoachDetailActivity_ViewBinding(CoachDetailActivity target) {
    // Uses the window's decor view as the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CoachDetailActivity_ViewBinding(final CoachDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field in its message, if the id is absent or the view is not
    // of the expected type.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.tvCoachName = Utils.findRequiredViewAsType(source, R.id.tv_coach_name, "field 'tvCoachName'", TextView.class);
    target.ivRz = Utils.findRequiredViewAsType(source, R.id.iv_rz, "field 'ivRz'", ImageView.class);
    target.ivStar1 = Utils.findRequiredViewAsType(source, R.id.ivStar1, "field 'ivStar1'", ImageView.class);
    target.ivStar2 = Utils.findRequiredViewAsType(source, R.id.ivStar2, "field 'ivStar2'", ImageView.class);
    target.ivStar3 = Utils.findRequiredViewAsType(source, R.id.ivStar3, "field 'ivStar3'", ImageView.class);
    target.ivStar4 = Utils.findRequiredViewAsType(source, R.id.ivStar4, "field 'ivStar4'", ImageView.class);
    target.ivStar5 = Utils.findRequiredViewAsType(source, R.id.ivStar5, "field 'ivStar5'", ImageView.class);
    target.tvSchool = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'tvSchool'", TextView.class);
    target.tvJialing = Utils.findRequiredViewAsType(source, R.id.tv_jialing, "field 'tvJialing'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.lvClassType = Utils.findRequiredViewAsType(source, R.id.lv_class_type, "field 'lvClassType'", ScrollListView.class);
    target.lvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lvList'", ScrollListView.class);
    // Finding the view and casting it are separate steps because the same view is both stored in a
    // field and given a click listener.
    view = Utils.findRequiredView(source, R.id.rl_comment, "field 'rlComment' and method 'onViewClicked'");
    target.rlComment = Utils.castView(view, R.id.rl_comment, "field 'rlComment'", RelativeLayout.class);
    rlCommentView = view;
    // A debouncing listener filters rapid repeated clicks before forwarding the view to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_no_comment, "field 'rlNoComment' and method 'onViewClicked'");
    target.rlNoComment = Utils.castView(view, R.id.rl_no_comment, "field 'rlNoComment'", RelativeLayout.class);
    rlNoCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Back, call-service and "more" are bound for clicks only; the activity has no field for them.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_call_service, "method 'onViewClicked'");
    rlCallServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_coach_more, "method 'onViewClicked'");
    rlCoachMoreView = view;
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
    CoachDetailActivity target = this.target;
    // A second call fails here instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the check above.
    this.target = null;

    // Nulling each view field drops the activity's references to the layout; any later use of
    // these fields by the activity would throw.
    target.tv_title = null;
    target.ivMore = null;
    target.ivHead = null;
    target.tvCoachName = null;
    target.ivRz = null;
    target.ivStar1 = null;
    target.ivStar2 = null;
    target.ivStar3 = null;
    target.ivStar4 = null;
    target.ivStar5 = null;
    target.tvSchool = null;
    target.tvJialing = null;
    target.tvPhone = null;
    target.lvClassType = null;
    target.lvList = null;
    target.rlComment = null;
    target.rlNoComment = null;

    // Listeners are removed through the held references, since the activity fields are already
    // null or never existed for these views.
    rlCommentView.setOnClickListener(null);
    rlCommentView = null;
    rlNoCommentView.setOnClickListener(null);
    rlNoCommentView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    rlCallServiceView.setOnClickListener(null);
    rlCallServiceView = null;
    rlCoachMoreView.setOnClickListener(null);
    rlCoachMoreView = null;
  }
}
