/*
 * Shows the signed-in student's profile tab: photo, name, school, real-name status, coach and, for
 * four subjects, minutes studied against minutes required. On view creation it asks the server for
 * the study times. setData then fills the views from the student held in AppApplication.student
 * together with that answer. After a face check comes back as passed, the real-name state is sent
 * to the server; if the server accepts it, the student info is fetched again and the views are
 * redrawn. The tiles and rows open the related screens.
 */
package com.cyvelor.theory_learning.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cyvelor.theory_learning.R;
import com.cyvelor.theory_learning.api.Api;
import com.cyvelor.theory_learning.api.URLConfig;
import com.cyvelor.theory_learning.application.AppApplication;
import com.cyvelor.theory_learning.bean.Result;
import com.cyvelor.theory_learning.bean.Student;
import com.cyvelor.theory_learning.bean.StudyTime;
import com.cyvelor.theory_learning.ui.activity.AppointmentOrderActivity;
import com.cyvelor.theory_learning.ui.activity.ECertActivity;
import com.cyvelor.theory_learning.ui.activity.FeedbackActivity;
import com.cyvelor.theory_learning.ui.activity.IdentifyFaceActivity;
import com.cyvelor.theory_learning.ui.activity.OrderConsumeActivity;
import com.cyvelor.theory_learning.ui.activity.PersonalInfoActivity;
import com.cyvelor.theory_learning.ui.activity.SettingActivity;
import com.cyvelor.theory_learning.ui.activity.WebSimpleActivity;
import com.cyvelor.theory_learning.utils.JsonTool;
import com.cyvelor.theory_learning.utils.LogTool;
import com.cyvelor.theory_learning.utils.ToastUtil;
import com.cyvelor.theory_learning.view.CircleImageView;
import com.cyvelor.theory_learning.view.RoundProgressBar;
import com.squareup.picasso.Picasso;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class MeInfoFragment extends BaseFragment {

    @BindView(R.id.ivInfo)
    ImageView ivInfo;
    @BindView(R.id.ivHead)
    CircleImageView ivHead;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvSchoolName)
    TextView tvSchoolName;
    @BindView(R.id.tv_live_validation)
    TextView mTvLiveValidation;
    @BindView(R.id.tvCoachName)
    TextView tvCoachName;

    @BindView(R.id.roundProgressBar1)
    RoundProgressBar roundProgressBar1;
    @BindView(R.id.roundProgressBar2)
    RoundProgressBar roundProgressBar2;
    @BindView(R.id.roundProgressBar3)
    RoundProgressBar roundProgressBar3;
    @BindView(R.id.roundProgressBar4)
    RoundProgressBar roundProgressBar4;
    @BindView(R.id.tvFinish1)
    TextView tvFinish1;
    @BindView(R.id.tvFinish2)
    TextView tvFinish2;
    @BindView(R.id.tvFinish3)
    TextView tvFinish3;
    @BindView(R.id.tvFinish4)
    TextView tvFinish4;
    @BindView(R.id.tvUnfinish1)
    TextView tvUnfinish1;
    @BindView(R.id.tvUnfinish2)
    TextView tvUnfinish2;
    @BindView(R.id.tvUnfinish3)
    TextView tvUnfinish3;
    @BindView(R.id.tvUnfinish4)
    TextView tvUnfinish4;

    /**
     * Kept so onDestroyView can clear the bound views; it is set by the bind call in onCreateView.
     */
    Unbinder unbind;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        content = inflater.inflate(R.layout.fragment_me_info, container, false);
        unbind = ButterKnife.bind(this, content);
        init();
        return content;
    }

    private void init() {
        findStudyTime();
    }

    private void findStudyTime() {
        // Bound until DESTROY_VIEW, so an answer that arrives after the view is gone is disposed
        // of instead of writing into unbound fields.
        Api.getInstance().findStudyTime(JsonTool.build("findStudyTime").put("token", AppApplication.token).getRequestBody()).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .compose(this.<Result<StudyTime>>bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe(new Observer<Result<StudyTime>>() {

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                // A failure here is shown to the user, while getInfo only logs its failures.
                ToastUtil.show(getMyActivity(), "网络异常，请稍后重试");
            }

            @Override
            public void onSubscribe(Disposable d) {


            }

            @Override
            public void onNext(Result<StudyTime> result) {
                if (result != null) {
                    // Stored before setData so the study-time part can be drawn; a null result or
                    // null data leaves the previous value in place.
                    studyTime = result.data;
                    if (studyTime != null) {
                        setData();
                    }
                }

            }
        });
    }

    /**
     * Null until findStudyTime answers; while it is null, setData stops after the profile part.
     */
    StudyTime studyTime;

    private void getInfo() {
        Api.getInstance().getStudentInfo(JsonTool.build("getStudentInfo").put("token", AppApplication.token).getRequestBody()).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .compose(this.<Result<Student>>bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe(new Observer<Result<Student>>() {

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                LogTool.e("getInfo", "onError: ", e);
            }

            @Override
            public void onSubscribe(Disposable d) {


            }

            @Override
            public void onNext(Result<Student> result) {
                // OK == 1 marks an accepted answer; any other value leaves the cached student as
                // it was.
                if (result != null && result.OK == 1) {

                    Student info = result.data;
                    if (info != null) {
                        // Kept on the application object, and setData reads the student from there
                        // rather than from this callback.
                        AppApplication.student = info;
                        setData();

                    }

                }

            }
        });
    }

    public void setData() {
        // With no cached student nothing is drawn, even if the study times have already arrived.
        if (AppApplication.student != null) {
            Student student = AppApplication.student;

            if (!TextUtils.isEmpty(student.getPic()))
                Picasso.with(getMyActivity()).load(student.getPic()).into(ivHead);
            tvName.setText(student.getStuName());
            tvSchoolName.setText(student.getSchoolName());
            // Only the string "0" counts as not verified; any other value, null included, shows
            // the verified text in green.
            mTvLiveValidation.setText("0".equals(student.getIsRealauth()) ? "未实名" : "已实名");


            mTvLiveValidation.setTextColor(Color.parseColor("0".equals(student.getIsRealauth()) ? "#ff2e2e" : "#22ac38"));
            // An empty or null coach name shows the red unbound text in place of a name.
            tvCoachName.setTextColor(Color.parseColor(TextUtils.isEmpty(student.getStudentCoachName()) ? "#ff2e2e" : "#22ac38"));
            tvCoachName.setText(TextUtils.isEmpty(student.getStudentCoachName()) ? "未绑定教练" : student.getStudentCoachName());
            // The study time is shown once findStudyTime has answered.
            if (studyTime == null) {
                return;
            }

            tvFinish1.setText(studyTime.studyTime1 + "分钟");
            // Remaining minutes are required minus studied: a required value of "600" with 450
            // studied shows 150分钟 and a bar with max 600 at progress 450. Integer.valueOf throws
            // NumberFormatException when the required string is not a whole number.
            tvUnfinish1.setText((Integer.valueOf(student.getSubjects1needhours()) - studyTime.studyTime1) + "分钟");
            roundProgressBar1.setMax(Integer.valueOf(student.getSubjects1needhours()));
            roundProgressBar1.setProgress(studyTime.studyTime1);

            // Subjects 2 to 4 repeat the same four steps with their own fields.
            tvFinish2.setText(studyTime.studyTime2 + "分钟");
            tvUnfinish2.setText((Integer.valueOf(student.getSubjects2needhours()) - studyTime.studyTime2) + "分钟");
            roundProgressBar2.setMax(Integer.valueOf(student.getSubjects2needhours()));
            roundProgressBar2.setProgress(studyTime.studyTime2);


            tvFinish3.setText(studyTime.studyTime3 + "分钟");
            tvUnfinish3.setText((Integer.valueOf(student.getSubjects3needhours()) - studyTime.studyTime3) + "分钟");
            roundProgressBar3.setMax(Integer.valueOf(student.getSubjects3needhours()));
            roundProgressBar3.setProgress(studyTime.studyTime3);


            tvFinish4.setText(studyTime.studyTime4 + "分钟");
            tvUnfinish4.setText((Integer.valueOf(student.getSubjects4needhours()) - studyTime.studyTime4) + "分钟");
            roundProgressBar4.setMax(Integer.valueOf(student.getSubjects4needhours()));
            roundProgressBar4.setProgress(studyTime.studyTime4);


        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super; afterwards every bound field is null, which is why findStudyTime and
        // getInfo are tied to DESTROY_VIEW.
        unbind.unbind();
    }

    @OnClick({R.id.ivInfo, R.id.tv_live_validation, R.id.vOrder, R.id.vConsumerOrder, R.id.vComplaints, R.id.vAboutUs, R.id.vFeedback, R.id.vSettings, R.id.ll_Credential})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivInfo:
                PersonalInfoActivity.startIntentActivity(getActivity());
                break;
            case R.id.tv_live_validation: //实名认证
                AppApplication.mInstance.isLivingValidation(getActivity());
                break;
            case R.id.ll_Credential://电子证件
                // Started through the host activity rather than through the fragment's own
                // startActivity, unlike the other rows.
                getMyActivity().startActivity(new Intent(getMyActivity(), ECertActivity.class));
                break;
            case R.id.vConsumerOrder:
                startActivity(new Intent(getMyActivity(), OrderConsumeActivity.class));
                break;
            case R.id.vFeedback:
                startActivity(new Intent(getMyActivity(), FeedbackActivity.class));
                break;
            case R.id.vSettings:
                SettingActivity.startIntentActivity(getActivity());
                break;
            case R.id.vOrder:
                startActivity(new Intent(getMyActivity(), AppointmentOrderActivity.class));
                break;
            case R.id.vComplaints://我要投诉
                // The complaint and about pages get their host replaced with
                // URLConfig.SERVER_HOST, while the port and path stay fixed.
                startActivity(new Intent(getMyActivity(), WebSimpleActivity.class).putExtra("url", "http://203.0.113.10:8080/app/apiAppStudentComplaints/page".replace("203.0.113.10", URLConfig.SERVER_HOST)).putExtra("title", "举报投诉"));
                break;
            case R.id.vAboutUs:
                startActivity(new Intent(getMyActivity(), WebSimpleActivity.class).putExtra("url", "http://203.0.113.10:8080/app/apiAppAboutUs".replace("203.0.113.10", URLConfig.SERVER_HOST)).putExtra("title", "关于我们"));
                break;
            default:
                break;
        }
    }

    /**
     * 活体认证
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a finished face check with RESULT_OK is handled; a face_result of "0" counts as
        // passed, and any other code shows the failure toast with result_describe appended.
        if (requestCode == IdentifyFaceActivity.FACE_RESULT && resultCode == Activity.RESULT_OK) {
            String faceResultCode = data.getStringExtra("face_result");
            String result_describe = data.getStringExtra("result_describe");
            if ("0".equals(faceResultCode)) {
                // This request is not tied to the view lifecycle; its reply only shows a toast and
                // calls getInfo, which is bound itself.
                Api.getInstance().updateRealauthState(JsonTool.build("updateRealauthState").put("token", AppApplication.token).getRequestBody()).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Result>() {

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogTool.e("updateRealauthState", "onError: ", e);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {


                    }

                    @Override
                    public void onNext(Result result) {
                        if (result == null) {
                            return;
                        }
                        // Only OK == 1 reports success and reloads the student through getInfo so
                        // the real-name label is redrawn; any other reply is ignored.
                        if (result.OK == 1) {
                            ToastUtil.show(getActivity(), "验证成功!");
                            getInfo();
                        }
                    }
                });
            } else {
                ToastUtil.show(getActivity(), "验证失败!" + result_describe);
            }
        }
    }
}
