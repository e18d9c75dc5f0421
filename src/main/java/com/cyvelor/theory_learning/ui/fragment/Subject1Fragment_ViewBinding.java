/*
 * Binds Subject1Fragment's progress bars, count and time labels, notice icon and scroll view from
 * a root view. Taps on eight menu rows all go to one method, onViewClicked, which receives the
 * tapped view and can tell the rows apart by id. Each row's view is kept in its own field so that
 * unbind can remove its listener; only the mock-exam row is also stored on the fragment. unbind
 * first sets the fragment's fields to null, then detaches and drops every listener, and it can run
 * only once per binding.
 */
package com.cyvelor.theory_learning.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvelor.theory_learning.R;

public class Subject1Fragment_ViewBinding implements Unbinder {
  private Subject1Fragment target;

  /**
   * Kept so unbind can detach the mock-exam listener; the seven view fields below do the same job
   * for their own rows.
   */
  private View rlMockExamsView;

  private View rlPracticeOrderView;

  private View rlPracticeChapterView;

  private View rlPracticeRandomView;

  private View rlRecognitionErrorView;

  private View rlMyCollectionView;

  private View rlTheoreticalStudyView;

  private View rlSimulationIdentificationView;

  /**
   * source is the fragment's root view; each required lookup throws if its id is missing, and the
   * message names the field or method involved.
   */
  @UiThread
  public Subject1Fragment_ViewBinding(final Subject1Fragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType also checks the view's class, so a layout that puts another widget
    // under this id fails here rather than at first use.
    target.progressBar1 = Utils.findRequiredViewAsType(source, R.id.progressBar1, "field 'progressBar1'", ProgressBar.class);
    target.tvPercent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'tvPercent'", TextView.class);
    target.pbTime = Utils.findRequiredViewAsType(source, R.id.pbTime, "field 'pbTime'", ProgressBar.class);
    target.tvUnfinish = Utils.findRequiredViewAsType(source, R.id.tvUnfinish, "field 'tvUnfinish'", TextView.class);
    target.tvWrong = Utils.findRequiredViewAsType(source, R.id.tvWrong, "field 'tvWrong'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
    target.tvFinishedTime = Utils.findRequiredViewAsType(source, R.id.tvFinishedTime, "field 'tvFinishedTime'", TextView.class);
    target.tvTotalTime = Utils.findRequiredViewAsType(source, R.id.tvTotalTime, "field 'tvTotalTime'", TextView.class);
    target.tvFinished = Utils.findRequiredViewAsType(source, R.id.tvFinished, "field 'tvFinished'", TextView.class);
    target.ivNoticeAppointment = Utils.findRequiredViewAsType(source, R.id.iv_notice_appointment, "field 'ivNoticeAppointment'", ImageView.class);
    target.pullzoomScrollview = Utils.findRequiredViewAsType(source, R.id.pullzoom_scrollview, "field 'pullzoomScrollview'", ScrollView.class);
    // One lookup serves both the field and the listener, so the error message names both.
    view = Utils.findRequiredView(source, R.id.rl_mock_exams, "field 'rlMockExams' and method 'onViewClicked'");
    // castView checks that the view found is a RelativeLayout before storing it on the fragment.
    target.rlMockExams = Utils.castView(view, R.id.rl_mock_exams, "field 'rlMockExams'", RelativeLayout.class);
    rlMockExamsView = view;
    // Debounced, so a quick double tap on a row reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped row, which lets the shared handler switch on its id.
        target.onViewClicked(p0);
      }
    });
    // This row and the six after it have no fragment field; their views are held here only for
    // unbind.
    view = Utils.findRequiredView(source, R.id.rl_practice_order, "method 'onViewClicked'");
    rlPracticeOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_practice_chapter, "method 'onViewClicked'");
    rlPracticeChapterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_practice_random, "method 'onViewClicked'");
    rlPracticeRandomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_recognition_error, "method 'onViewClicked'");
    rlRecognitionErrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_collection, "method 'onViewClicked'");
    rlMyCollectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_theoretical_study, "method 'onViewClicked'");
    rlTheoreticalStudyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_simulation_identification, "method 'onViewClicked'");
    rlSimulationIdentificationView = view;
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
    Subject1Fragment target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar1 = null;
    target.tvPercent = null;
    target.pbTime = null;
    target.tvUnfinish = null;
    target.tvWrong = null;
    target.tvRight = null;
    target.tvFinishedTime = null;
    target.tvTotalTime = null;
    target.tvFinished = null;
    target.ivNoticeAppointment = null;
    target.pullzoomScrollview = null;
    // rlMockExams is the only row that has a fragment field to clear.
    target.rlMockExams = null;

    // Each listener holds the fragment through target, so removing it drops that reference.
    rlMockExamsView.setOnClickListener(null);
    rlMockExamsView = null;
    rlPracticeOrderView.setOnClickListener(null);
    rlPracticeOrderView = null;
    rlPracticeChapterView.setOnClickListener(null);
    rlPracticeChapterView = null;
    rlPracticeRandomView.setOnClickListener(null);
    rlPracticeRandomView = null;
    rlRecognitionErrorView.setOnClickListener(null);
    rlRecognitionErrorView = null;
    rlMyCollectionView.setOnClickListener(null);
    rlMyCollectionView = null;
    rlTheoreticalStudyView.setOnClickListener(null);
    rlTheoreticalStudyView = null;
    rlSimulationIdentificationView.setOnClickListener(null);
    rlSimulationIdentificationView = null;
  }
}
