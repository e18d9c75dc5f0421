/*
 * Binds nine views of PersonalInfoActivity and hooks up five click sources. The phone, head and
 * project rows and the change-password layout all call onClick with the clicked view, while the
 * back image calls onViewClicked. The click views are kept in their own fields so unbind can
 * detach each listener after nulling the activity's fields. unbind may run only once.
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
import com.cyvelor.theory_learning.view.RoundImageView;

public class PersonalInfoActivity_ViewBinding implements Unbinder {
  private PersonalInfoActivity target;

  /**
   * Each of these five fields holds a view only so unbind can clear its listener.
   */
  private View rlPhoneView;

  private View rlHeadView;

  private View rlProjectView;

  private View llChangePswView;

  private View ivBackView;

  @UiThread
  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target) {
    // Using the decor view as the root lets the lookups reach every view in the activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalInfoActivity_ViewBinding(final PersonalInfoActivity target, View source) {
    this.target = target;

    View view;
    // Field names are written as the activity declares them, including tv_title.
    target.vStatusBar = Utils.findRequiredView(source, R.id.vStatusBar, "field 'vStatusBar'");
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", RoundImageView.class);
    target.tvCoachName = Utils.findRequiredViewAsType(source, R.id.tv_coach_name, "field 'tvCoachName'", TextView.class);
    target.tvIdCard = Utils.findRequiredViewAsType(source, R.id.tv_idCard, "field 'tvIdCard'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    target.tvProject = Utils.findRequiredViewAsType(source, R.id.tv_project, "field 'tvProject'", TextView.class);
    // llChangePsw is looked up here as a typed field and again below as a click source. Both
    // lookups resolve the same id to the same view.
    target.llChangePsw = Utils.findRequiredViewAsType(source, R.id.ll_change_psw, "field 'llChangePsw'", LinearLayout.class);
    // The description names the method, so a missing row fails with an error about onClick rather
    // than about a field.
    view = Utils.findRequiredView(source, R.id.rl_phone, "method 'onClick'");
    rlPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, which is all onClick receives to tell the four sources apart.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_head, "method 'onClick'");
    rlHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_project, "method 'onClick'");
    rlProjectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_change_psw, "method 'onClick'");
    llChangePswView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Back is the only source routed to a separate method, and that method takes no view.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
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
    PersonalInfoActivity target = this.target;
    // A second unbind call throws here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vStatusBar = null;
    target.tv_title = null;
    target.ivHead = null;
    target.tvCoachName = null;
    target.tvIdCard = null;
    target.tvPhone = null;
    target.tvEmail = null;
    target.tvProject = null;
    target.llChangePsw = null;

    // Listeners are detached in the order they were set, and each kept view reference is then
    // dropped.
    rlPhoneView.setOnClickListener(null);
    rlPhoneView = null;
    rlHeadView.setOnClickListener(null);
    rlHeadView = null;
    rlProjectView.setOnClickListener(null);
    rlProjectView = null;
    llChangePswView.setOnClickListener(null);
    llChangePswView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
