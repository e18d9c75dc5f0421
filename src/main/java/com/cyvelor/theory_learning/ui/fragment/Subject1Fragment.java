/*
 * Shows study progress for one subject and opens its practice screens. Progress comes from two
 * sources: local exercise counts in the greenDAO database, and study time fetched from the server.
 * Both are refreshed on every resume. sbj selects the subject; a value of 1 uses the subject-one
 * time fields, and any other value uses the subject-four fields. Practice screens are gated: a
 * face-registration check runs on older SDKs, and a photo verification step runs until
 * BusinessData.isValidation is set. The ButterKnife binding made in onCreateView is released in
 * onDestroyView.
 */
package com.cyvelor.theory_learning.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cyvelor.greendao.gen.ExerciseDao;
import com.cyvelor.theory_learning.R;
import com.cyvelor.theory_learning.api.Api;
import com.cyvelor.theory_learning.application.AppApplication;
import com.cyvelor.theory_learning.bean.Result;
import com.cyvelor.theory_learning.bean.StudyTime;
import com.cyvelor.theory_learning.business.BusinessData;
import com.cyvelor.theory_learning.ui.activity.CollectionActivity;
import com.cyvelor.theory_learning.ui.activity.DetecterActivity;
import com.cyvelor.theory_learning.ui.activity.ExamBeforeActivity;
import com.cyvelor.theory_learning.ui.activity.ExercisesActivity;
import com.cyvelor.theory_learning.ui.activity.LoginActivity;
import com.cyvelor.theory_learning.ui.activity.TheoreticalStudyActivity;
import com.cyvelor.theory_learning.ui.activity.VerifyPhotoActivity;
import com.cyvelor.theory_learning.ui.activity.WrongActivity;
import com.cyvelor.theory_learning.utils.JsonTool;
import com.cyvelor.theory_learning.utils.ToastUtil;
import com.cyvelor.theory_learning.widgets.CommonProgressBar;
import com.google.android.exoplayer2.util.Util;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class Subject1Fragment extends BaseFragment {

    @BindView(R.id.progressBar1)
    ProgressBar progressBar1;
    @BindView(R.id.tv_percent)
    TextView tvPercent;
    @BindView(R.id.pbTime)
    ProgressBar pbTime;
    @BindView(R.id.tvUnfinish)
    TextView tvUnfinish;
    @BindView(R.id.tvWrong)
    TextView tvWrong;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.tvFinishedTime)
    TextView tvFinishedTime;
    @BindView(R.id.tvTotalTime)
    TextView tvTotalTime;
    @BindView(R.id.tvFinished)
    TextView tvFinished;
    @BindView(R.id.iv_notice_appointment)
    ImageView ivNoticeAppointment;
    @BindView(R.id.pullzoom_scrollview)
    ScrollView pullzoomScrollview;
    @BindView(R.id.rl_mock_exams)
    RelativeLayout rlMockExams;
    Unbinder unbinder;

    /**
     * Subject filter for exercise queries and the extra sent to every launched screen; setSbj
     * should be called before the fragment resumes.
     */
    private int sbj = 1;
    /**
     * Practice mode sent as the "type" extra: 1 for random practice, 0 for the other practice
     * entries.
     */
    private int type = 0;

    public void setSbj(int sbj) {
        this.sbj = sbj;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        content = inflater.inflate(R.layout.fragment_subject1, container, false);
        unbinder = ButterKnife.bind(this, content);
        return content;
    }

    /**
     * 初始化
     */
    public void init() {
        // With no exercises for this subject, the method returns early and leaves every counter
        // view as it was.
        long total = AppApplication.daoSession.getExerciseDao().queryBuilder()
                .where(ExerciseDao.Properties.PROJECTTYPE.eq(sbj))
                .count();
        if (total == 0) {
            return;
        }
        // The bar shows the percentage done.
        progressBar1.setMax(100);
        long unfinished = AppApplication.daoSession.getExerciseDao().queryBuilder()
                .where(ExerciseDao.Properties.Done.eq(0), ExerciseDao.Properties.PROJECTTYPE.eq(sbj))
                .count();

        long finished = AppApplication.daoSession.getExerciseDao().queryBuilder()
                .where(ExerciseDao.Properties.Done.eq(1), ExerciseDao.Properties.PROJECTTYPE.eq(sbj))
                .count();
        progressBar1.setProgress((int) finished);
        // Right answers are done exercises with no wrong flag. The wrong count is then derived as
        // finished minus right, for example 50 done and 40 right give 10 wrong.
        long right = AppApplication.daoSession.getExerciseDao().queryBuilder()
                .where(ExerciseDao.Properties.Done.eq(1), ExerciseDao.Properties.Wrong.eq(0), ExerciseDao.Properties.PROJECTTYPE.eq(sbj))
                .count();
        tvUnfinish.setText("" + unfinished);
        tvRight.setText("" + right);
        tvWrong.setText("" + (finished - right));
        // total做了分母要小心，可能为0
        int percent = (int) (finished * 100/ total);
        progressBar1.setProgress(percent);
        tvPercent.setText(percent + "%");
    }

    StudyTime studyTime;

    /**
     * 设置学习时长
     */
    private void setStudyTime() {
        // Needed time is parsed from the student's string field, and the bar is updated only when
        // it is positive, which avoids dividing by zero. studyTime is the value just set in
        // onNext.
        if (sbj == 1) {
            tvFinishedTime.setText(studyTime.studyTime1 + "/");
            if (AppApplication.student != null && Integer.valueOf(AppApplication.student.getSubjects1needhours()) > 0) {
                tvTotalTime.setText(Integer.valueOf(AppApplication.student.getSubjects1needhours()) + "分钟");
                // The float multiply keeps small ratios from rounding to 0 early: 30 minutes
                // studied out of 120 needed gives 25 percent.
                int timePercent = (int) (studyTime.studyTime1 * 100.0f / Integer.valueOf(AppApplication.student.getSubjects1needhours()));
                pbTime.setProgress(timePercent);
            }
        } else {
            tvFinishedTime.setText(studyTime.studyTime4 + "/");
            if (AppApplication.student != null && Integer.valueOf(AppApplication.student.getSubjects4needhours()) > 0) {
                tvTotalTime.setText(Integer.valueOf(AppApplication.student.getSubjects4needhours()) + "分钟");
                int timePercent = (int) (studyTime.studyTime4 * 100.0f / Integer.valueOf(AppApplication.student.getSubjects4needhours()));
                pbTime.setProgress(timePercent);
            }
        }
    }

    /**
     * 查询学习时长
     */
    private void findStudyTime() {
        // bindUntilEvent disposes the request when the view is destroyed, so onNext never writes
        // to views that have been unbound.
        Api.getInstance().findStudyTime(JsonTool.build("findStudyTime").put("token", AppApplication.token).getRequestBody())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<Result<StudyTime>>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new Observer<Result<StudyTime>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Result<StudyTime> result) {
                        if (result != null) {
                            // OK equal to 1 marks success and stores the data before setStudyTime
                            // reads it; any other value shows the server message instead.
                            if (result.OK == 1) {
                                studyTime = result.data;
                                setStudyTime();
                            } else {
                                ToastUtil.show(getMyActivity(), result.MSG);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("findStudyTime", "onError: ", e);
                        // Dismisses the shared progress dialog so that a failed request does not
                        // leave it on screen.
                        CommonProgressBar.dismiss();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The network fetch is started first, and the local database counts fill in right away,
        // before the reply arrives.
        findStudyTime();
        init();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Mock exams and theoretical study launch directly and skip the face checks in
     * startTimingActivity. The simulation-identification id is registered here but has no case, so
     * clicking it does nothing.
     */
    @OnClick({R.id.rl_practice_order, R.id.rl_practice_chapter, R.id.rl_practice_random, R.id.rl_recognition_error, R.id.rl_my_collection, R.id.rl_mock_exams, R.id.rl_theoretical_study, R.id.rl_simulation_identification})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_practice_order://顺序练习
                type = 0;
                startTimingActivity(ExercisesActivity.class);
                break;
            case R.id.rl_practice_chapter://章节练习
                type = 0;
                startTimingActivity(ExercisesActivity.class);
                break;
            case R.id.rl_practice_random://随机练习
                type = 1;
                startTimingActivity(ExercisesActivity.class);
                break;
            case R.id.rl_recognition_error://错题识别
                type = 0;
                startTimingActivity(WrongActivity.class);
                break;
            case R.id.rl_my_collection://我的收藏
                type = 0;
                startTimingActivity(CollectionActivity.class);
                break;
            case R.id.rl_mock_exams://模拟考试
                Intent intent = new Intent(getActivity(), ExamBeforeActivity.class);
                intent.putExtra("sbj", sbj);
                getActivity().startActivity(intent);
                break;
            case R.id.rl_theoretical_study://理论学习
                TheoreticalStudyActivity.startIntentActivity(getActivity());
                break;
        }
    }

    /**
     * Launches a practice screen with the sbj and type extras, either directly or through a
     * verification screen.
     */
    private void startTimingActivity(Class activity) {
        //无照片显示请重新注册
        if (Util.SDK_INT < 27) {
            // Below SDK 27 the screen requires at least one registered face; if there is none, the
            // user is sent to login and this activity finishes.
            if (AppApplication.mInstance.mFaceDB.mRegister.isEmpty()) {
                ToastUtil.show(getMyActivity(), "照片注册失败请重新登录");
                getMyActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                getMyActivity().finish();
                return;
            }
        }
        // Once validation has passed, the target opens directly. Otherwise SDK 27 and above use
        // VerifyPhotoActivity and older versions use DetecterActivity, each given the target class
        // name as the "Activity" extra.
        if (BusinessData.isValidation) {
            getMyActivity().startActivity(new Intent(getActivity(), activity)
                    .putExtra("sbj", sbj).putExtra("type", type));
        } else {
            startActivity(new Intent(getMyActivity(), Util.SDK_INT > 26 ? VerifyPhotoActivity.class : DetecterActivity.class)
                    .putExtra("Activity", activity.getName())
                    .putExtra("sbj", sbj)
                    .putExtra("type", type));
        }

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onCreateView once the view is gone.
        unbinder.unbind();
    }
}
