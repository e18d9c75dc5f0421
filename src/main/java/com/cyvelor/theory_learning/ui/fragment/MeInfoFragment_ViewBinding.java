/*
 * Wires a profile-screen fragment's views and click handlers from an inflated layout, and undoes
 * that wiring on request. The constructor looks up each id in source and stores the typed views
 * straight into the target's fields. For nine clickable ids it also installs a listener that
 * forwards to target.onViewClicked, which has to tell them apart by the clicked view's id. Those
 * clickable views are also kept here, because unbind is the only place that removes their
 * listeners. unbind must be called at most once, after the constructor, and a second call throws.
 */
package com.cyvelor.theory_learning.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvelor.theory_learning.R;
import com.cyvelor.theory_learning.view.CircleImageView;
import com.cyvelor.theory_learning.view.RoundProgressBar;

public class MeInfoFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private MeInfoFragment target;

  /**
   * Each of the nine View fields holds a clickable view only so unbind can clear its listener.
   * vOrder, vConsumerOrder, vComplaints, vFeedback, vAboutUs, vSettings and ll_Credential have no
   * matching field on the target.
   */
  private View ivInfoView;

  private View tvLiveValidationView;

  private View vOrderView;

  private View vConsumerOrderView;

  private View vComplaintsView;

  private View vFeedbackView;

  private View vAboutUsView;

  private View vSettingsView;

  private View llCredentialView;

  /**
   * Must run on the main thread. If an id is missing from source, or a view is of the wrong class,
   * the lookup fails at once, and the quoted description names the field or method in the error.
   */
  @UiThread
  public MeInfoFragment_ViewBinding(final MeInfoFragment target, View source) {
    this.target = target;

    View view;
    // ivInfo is both a field and a click target, so it is found once as a plain View, cast for the
    // field, then given a listener.
    view = Utils.findRequiredView(source, R.id.ivInfo, "field 'ivInfo' and method 'onViewClicked'");
    target.ivInfo = Utils.castView(view, R.id.ivInfo, "field 'ivInfo'", ImageView.class);
    ivInfoView = view;
    // The debouncing listener drops clicks that come while an earlier one is still being handled,
    // so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These sixteen views are only read or updated by the fragment, so each is found and cast in
    // one call and gets no click handler.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvSchoolName = Utils.findRequiredViewAsType(source, R.id.tvSchoolName, "field 'tvSchoolName'", TextView.class);
    target.tvCoachName = Utils.findRequiredViewAsType(source, R.id.tvCoachName, "field 'tvCoachName'", TextView.class);
    target.roundProgressBar1 = Utils.findRequiredViewAsType(source, R.id.roundProgressBar1, "field 'roundProgressBar1'", RoundProgressBar.class);
    target.tvFinish1 = Utils.findRequiredViewAsType(source, R.id.tvFinish1, "field 'tvFinish1'", TextView.class);
    target.tvUnfinish1 = Utils.findRequiredViewAsType(source, R.id.tvUnfinish1, "field 'tvUnfinish1'", TextView.class);
    target.roundProgressBar2 = Utils.findRequiredViewAsType(source, R.id.roundProgressBar2, "field 'roundProgressBar2'", RoundProgressBar.class);
    target.tvFinish2 = Utils.findRequiredViewAsType(source, R.id.tvFinish2, "field 'tvFinish2'", TextView.class);
    target.tvUnfinish2 = Utils.findRequiredViewAsType(source, R.id.tvUnfinish2, "field 'tvUnfinish2'", TextView.class);
    target.roundProgressBar3 = Utils.findRequiredViewAsType(source, R.id.roundProgressBar3, "field 'roundProgressBar3'", RoundProgressBar.class);
    target.tvFinish3 = Utils.findRequiredViewAsType(source, R.id.tvFinish3, "field 'tvFinish3'", TextView.class);
    target.tvUnfinish3 = Utils.findRequiredViewAsType(source, R.id.tvUnfinish3, "field 'tvUnfinish3'", TextView.class);
    target.roundProgressBar4 = Utils.findRequiredViewAsType(source, R.id.roundProgressBar4, "field 'roundProgressBar4'", RoundProgressBar.class);
    target.tvFinish4 = Utils.findRequiredViewAsType(source, R.id.tvFinish4, "field 'tvFinish4'", TextView.class);
    target.tvUnfinish4 = Utils.findRequiredViewAsType(source, R.id.tvUnfinish4, "field 'tvUnfinish4'", TextView.class);
    // Same pattern as ivInfo: a field on the target that also forwards clicks.
    view = Utils.findRequiredView(source, R.id.tv_live_validation, "field 'mTvLiveValidation' and method 'onViewClicked'");
    target.mTvLiveValidation = Utils.castView(view, R.id.tv_live_validation, "field 'mTvLiveValidation'", TextView.class);
    tvLiveValidationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here on the views only take clicks, so the description names just the method and
    // nothing is stored on the target.
    view = Utils.findRequiredView(source, R.id.vOrder, "method 'onViewClicked'");
    vOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.vConsumerOrder, "method 'onViewClicked'");
    vConsumerOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.vComplaints, "method 'onViewClicked'");
    vComplaintsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.vFeedback, "method 'onViewClicked'");
    vFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.vAboutUs, "method 'onViewClicked'");
    vAboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.vSettings, "method 'onViewClicked'");
    vSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_Credential, "method 'onViewClicked'");
    llCredentialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Subclasses that override this must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    MeInfoFragment target = this.target;
    // A second call finds target already null and throws instead of touching views that were
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields stops it from holding on to the views it was bound to.
    target.ivInfo = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvSchoolName = null;
    target.tvCoachName = null;
    target.roundProgressBar1 = null;
    target.tvFinish1 = null;
    target.tvUnfinish1 = null;
    target.roundProgressBar2 = null;
    target.tvFinish2 = null;
    target.tvUnfinish2 = null;
    target.roundProgressBar3 = null;
    target.tvFinish3 = null;
    target.tvUnfinish3 = null;
    target.roundProgressBar4 = null;
    target.tvFinish4 = null;
    target.tvUnfinish4 = null;
    target.mTvLiveValidation = null;

    // Each anonymous listener captured the target, so removing it leaves the views with no path
    // back to the fragment.
    ivInfoView.setOnClickListener(null);
    ivInfoView = null;
    tvLiveValidationView.setOnClickListener(null);
    tvLiveValidationView = null;
    vOrderView.setOnClickListener(null);
    vOrderView = null;
    vConsumerOrderView.setOnClickListener(null);
    vConsumerOrderView = null;
    vComplaintsView.setOnClickListener(null);
    vComplaintsView = null;
    vFeedbackView.setOnClickListener(null);
    vFeedbackView = null;
    vAboutUsView.setOnClickListener(null);
    vAboutUsView = null;
    vSettingsView.setOnClickListener(null);
    vSettingsView = null;
    llCredentialView.setOnClickListener(null);
    llCredentialView = null;
  }
}
