/*
 * Runs a timed mock exam for the subject passed in the "sbj" extra. init loads the stored
 * exercises of that subject, shuffles their order, takes up to fifty, and gives each a
 * DoExamFragment page in a ViewPager. Every fragment shares the MyRecord map and reports results
 * through onFinished, which counts right and wrong answers and marks the question grid. A
 * one-second RxTimerUtil tick counts down from 45 minutes; it is started in onResume and cancelled
 * in onPause and onDestroy. commit runs from the submit button or when time runs out, sends each
 * answer and the score, and on completion opens ExamResultActivity.
 */
package com.cyvelor.theory_learning.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvelor.greendao.gen.ExerciseDao;
import com.cyvelor.theory_learning.R;
import com.cyvelor.theory_learning.adapter.ExamPagerAdapter;
import com.cyvelor.theory_learning.adapter.QuestionsAdapter;
import com.cyvelor.theory_learning.api.Api;
import com.cyvelor.theory_learning.application.AppApplication;
import com.cyvelor.theory_learning.bean.Exercise;
import com.cyvelor.theory_learning.bean.ExerciseRecord;
import com.cyvelor.theory_learning.bean.Result;
import com.cyvelor.theory_learning.business.BusinessData;
import com.cyvelor.theory_learning.business.StudyRecordHelper;
import com.cyvelor.theory_learning.ui.fragment.DoExamFragment;
import com.cyvelor.theory_learning.utils.JsonTool;
import com.cyvelor.theory_learning.utils.NetUtil;
import com.cyvelor.theory_learning.utils.RxTimerUtil;
import com.cyvelor.theory_learning.utils.TimeStringUtil;
import com.cyvelor.theory_learning.utils.ToastUtil;
import com.cyvelor.theory_learning.utils.WindowManagerUtils;
import com.cyvelor.theory_learning.utils.scheduler.RxScheduler;
import com.cyvelor.theory_learning.view.DrawableCenterTextView;
import com.cyvelor.theory_learning.widgets.BottomExamPopupWindow;
import com.cyvelor.theory_learning.widgets.CommonProgressDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 考试Activity
 */
public class ExamActivity extends BaseFragmentActivity implements DoExamFragment.OnExerciseFinishedListener,
        QuestionsAdapter.IQuestionsAdapter, BottomExamPopupWindow.IBottomViewClicked, RxTimerUtil.IRxNext {

    @BindView(R.id.vStatusBar)
    View vStatusBar;

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tvProgress)
    DrawableCenterTextView tvProgress;
    @BindView(R.id.vp)
    ViewPager vp;
    private ArrayList<Fragment> vlist;

    private int archive = 0;
    /**
     * Zero-based index of the page being shown; the grid adapter and the bottom popup both read
     * it.
     */
    public int currentExam = 0;
    /**
     * Number of questions in this exam: fifty, or fewer when the subject has fewer stored
     * exercises.
     */
    private int count = 0;
    /**
     * When true, init shuffles the question order.
     */
    private boolean random = true;
    private BottomExamPopupWindow bw = null;
    private GridView gv = null;
    private ExamPagerAdapter mPagerAdapter = null;
    /**
     * Answer records keyed by exercise ID. The same map is handed to every fragment, and commit
     * reads it; a question with no entry is sent as unanswered.
     */
    private HashMap<String, ExerciseRecord> MyRecord = new HashMap<String, ExerciseRecord>();
    private List<Exercise> exams = new ArrayList<Exercise>();
    private QuestionsAdapter adapter = null;
    private CommonProgressDialog progressDialog = null;
    private int nRight = 0;
    private int nWrong = 0;
    /**
     * Exam length in seconds (2700); doNext lowers it by one on each tick.
     */
    private int remainingSeconds = 45 * 60;
    private String startTime = "";
    private String endTime = "";
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private JsonArray jsonArray = new JsonArray();
    @BindView(R.id.tvCountdownTime)
    TextView tvCountdownTime;
    /**
     * Indexes into the queried exercise list after shuffling; arr.get(i) is the list position
     * shown on page i.
     */
    ArrayList<Integer> arr;
    /**
     * Seconds used, set by commit and passed on to the result screen.
     */
    private int examtime;
    /**
     * Subject type used for the query, the submission and study timing; it stays 0 when the intent
     * carries no "sbj" extra.
     */
    int sbj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam);
        progressDialog = new CommonProgressDialog(this);
        ButterKnife.bind(this);
        setImmerseLayout(vStatusBar);
        tv_title.setText("模拟考试");
        sbj = getIntent().getIntExtra("sbj", sbj);
        init();
    }

    private void commit() {
        // The timer stops first so that doNext cannot start a second submission while this one is
        // pending.
        RxTimerUtil.cancel();
        endTime = dateFormat.format(new Date());
        progressDialog.show("正在提交");
        // The array is rebuilt on each call, so a retry after a network error does not send
        // duplicate entries.
        jsonArray = new JsonArray();

        for (Exercise e : exams) {
            ExerciseRecord er = MyRecord.get(e.ID);
            JsonObject jsonObject = new JsonObject();
            String daan = "";
            jsonObject.addProperty("id", e.ID);
            if (er == null) {
                jsonObject.addProperty("iscorrect", 0);
                jsonObject.addProperty("answer", daan);
            } else {
                jsonObject.addProperty("iscorrect", er.Right ? 1 : 0);
                // The answer string joins the OPTIONNAME of each selected option and is bounded by
                // both lengths. Options A, B, C, D with selections {true, false, true, false} give
                // "AC".
                for (int i = 0; i < e.answers.size() && i < er.bOps.length; i++) {
                    if (er.bOps[i]) {
                        daan += e.answers.get(i).OPTIONNAME;
                    }
                }
                jsonObject.addProperty("answer", daan);
            }
            Log.i("answer", daan);
            jsonArray.add(jsonObject);
        }

        // Elapsed time comes from the countdown: 2400 seconds left gives 2700 - 2400 = 300 seconds
        // used.
        examtime = 45 * 60 - remainingSeconds;
        // Each right answer is worth 2 points, and a pass needs at least 90, which means 45 right.
        // For example, 46 right gives a score of 92 with isPass 1.
        Api.getInstance().commitExam(JsonTool.build("commitExam")
                .put("token", AppApplication.token)
                .put("score", nRight * 2)
                .put("isPass", nRight * 2 >= 90 ? 1 : 0)
                .put("examtime", examtime)
                .put("IP", BusinessData.IP)
                .put("startTime", startTime)
                .put("endTime", endTime)
                .put("totalpoints", 100)
                .put("projectType", sbj)
                .put("data", jsonArray.toString())
                .getRequestBody())
                .compose(getTransformer(this.<Result>bindToLifecycle()))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    // onNext does nothing with the response; moving to the result screen waits for
                    // onComplete.
                    @Override
                    public void onNext(Result result) {
                        if (result != null) {

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("login", "onError: ", e);
                        progressDialog.dismiss();
                        ToastUtil.show(getApplicationContext(), "网络异常，请稍后重试");
                        // After a failed submission the one-second tick resumes from the remaining
                        // time. If time had already run out, the next tick submits again.
                        RxTimerUtil.interval(1000, ExamActivity.this);
                    }

                    @Override
                    public void onComplete() {
                        progressDialog.dismiss();
                        result();
                    }
                });

    }

    private void result() {
        finish();
        // Unanswered questions are those neither right nor wrong: 50 questions with 30 right and
        // 10 wrong give 10 empty.
        startActivity(new Intent(this, ExamResultActivity.class)
                .putExtra("score", nRight * 2)
                .putExtra("useTime", TimeStringUtil.seconds2Minutes(examtime))
                .putExtra("right", nRight)
                .putExtra("wrong", nWrong)
                .putExtra("empty", count - nRight - nWrong)
        );
    }

    @Override
    public void doNext(long number) {
        // The value shown is displayed before it is lowered, so zero itself is never displayed;
        // the tick after one second is shown submits the exam.
        if (remainingSeconds == 0) {
            RxTimerUtil.cancel();
            commit();
        } else {
            String s = TimeStringUtil.seconds2Minutes(remainingSeconds);
            tvCountdownTime.setText(s);
            // The bottom popup gets the new time on every tick, so it stays current even while it
            // is open.
            bw.setData(s, exams.size(), currentExam);
            remainingSeconds--;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
        // Each resume restarts the tick from the stored remainingSeconds, so the countdown stops
        // while the exam is in the background.
        RxTimerUtil.interval(1000, this);
        StudyRecordHelper.getStudyRecordHelper().startTiming(sbj);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
        RxTimerUtil.cancel();
        StudyRecordHelper.getStudyRecordHelper().pauseTiming();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxTimerUtil.cancel();
        StudyRecordHelper.getStudyRecordHelper().pauseTiming();
        // Study time is paused and then uploaded when the screen is destroyed.
        StudyRecordHelper.getStudyRecordHelper().doUploadStudyTime();
    }

    @Override
    public void onBackPressed() {
        // Back closes the exam without submitting anything.
        finish();
        showDlg();
    }

    private void init() {

        startTime = dateFormat.format(new Date());
        // endTime starts equal to startTime so that it always has a value before commit sets the
        // real end.
        endTime = startTime;
        RxScheduler.doOnIOThread(new RxScheduler.IOTask<String>() {
            @Override
            public void doOnIOThread() {
                // The network IP lookup runs off the main thread; commit later sends
                // BusinessData.IP.
                BusinessData.IP = NetUtil.getNetIp();
            }
        });
        List<Exercise> queryList = AppApplication.daoSession.getExerciseDao().queryBuilder().where(ExerciseDao.Properties.PROJECTTYPE.eq(sbj)).list();
        // Fifty questions, or every stored one when the subject has fewer.
        count = Math.min(50, queryList.size());
        tvProgress.setText("1/" + count);
        vlist = new ArrayList<>();
        arr = new ArrayList<>();
        // arr holds every list position, so shuffling it and taking the first count entries picks
        // a random subset. With 120 stored exercises, pages 0 to 49 show positions arr[0] to
        // arr[49].
        for (int j = 0; j < queryList.size(); j++) {
            arr.add(j);
        }
        if (random)
            Collections.shuffle(arr);//打乱题目顺序
        for (int i = 0; i < count; i++) {
            // done and wrong are reset so the question grid starts with no question marked.
            queryList.get(arr.get(i)).done = 0;
            queryList.get(arr.get(i)).wrong = 0;
            exams.add(i, queryList.get(arr.get(i)));
            DoExamFragment f = new DoExamFragment();
            f.setExercise(exams.get(i));
            f.setIndex(arr.get(i));
            f.setMyRecord(MyRecord);
            f.setOnExerciseFinishedListener(this);
            vlist.add(f);
        }
        mPagerAdapter = new ExamPagerAdapter(getSupportFragmentManager(), vlist);
        vp.setAdapter(mPagerAdapter);
        // mPageChangeListener is declared below but is a field initializer, so it already exists
        // when onCreate reaches this line.
        vp.setOnPageChangeListener(mPageChangeListener);
        vp.setCurrentItem(0);
        // Up to five pages on each side of the current one stay alive, so their fragments keep
        // their state while the user swipes.
        vp.setOffscreenPageLimit(5);
        tvCountdownTime.setText(TimeStringUtil.seconds2Minutes(remainingSeconds));
        // The popup is built after exams is filled because its adapter wraps that list. It also
        // must exist before the first timer tick in onResume, because doNext calls bw.setData.
        setButtomPopup();
    }

    private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            currentExam = position;
            DoExamFragment f = ((DoExamFragment) mPagerAdapter.getItem(position));
            adapter.setCurrent(currentExam);
            adapter.notifyDataSetChanged();
            bw.setData(TimeStringUtil.seconds2Minutes(remainingSeconds), count, currentExam);
            tvProgress.setText((position + 1) + "/" + count);
            f.setIndex(arr.get(position));
            f.setData();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    private void setButtomPopup() {
        adapter = new QuestionsAdapter(exams, this, true);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        View v = getLayoutInflater().inflate(R.layout.popup_bottom_exam, null);
        gv = v.findViewById(R.id.gv);
        gv.setAdapter(adapter);
        gv.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // The popup is full screen width and three quarters of the screen height.
        bw = new BottomExamPopupWindow(this, v, dm.widthPixels, dm.heightPixels * 3 / 4, true);
        bw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the 0.7 window dimming that is applied when the popup is opened from
                // tvProgress.
                WindowManagerUtils.setWindowAlpha(ExamActivity.this, 1f);
            }
        });
    }

    @Override
    public void redo() {
        ToastUtil.show(this, "重做");
    }

    @Override
    public void onItemClick(Exercise exercise) {
        // exercise.index is one-based here: index 7 opens page 6 and shows "7/50" in a 50-question
        // exam.
        currentExam = exercise.index - 1;
        vp.setCurrentItem(currentExam);
        tvProgress.setText(exercise.index + "/" + exams.size());

        bw.setData(TimeStringUtil.seconds2Minutes(remainingSeconds), count, currentExam);
        bw.dismiss();
    }

    @Override
    public void onFinished(boolean right) {
        currentExam = vp.getCurrentItem();
        DoExamFragment f = ((DoExamFragment) mPagerAdapter.getItem(vp.getCurrentItem()));
        // A right answer moves to the next page after 500 ms; a wrong answer stays on the page and
        // shows the correct answer.
        if (right) {
            nRight++;
            if (exams.size() > currentExam) {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        vp.setCurrentItem(currentExam + 1, true);
                    }
                }, 500);
            }
        } else {
            nWrong++;
            f.showAnswer();
        }
        // These flags tell the grid adapter which questions were answered and which were wrong.
        exams.get(currentExam).done = 1;
        exams.get(currentExam).wrong = right ? 0 : 1;
        adapter.notifyDataSetChanged();
        bw.setData(TimeStringUtil.seconds2Minutes(remainingSeconds), count, currentExam);
    }

    @Override
    public void onBegin() {
        DoExamFragment f = ((DoExamFragment) mPagerAdapter.getItem(vp.getCurrentItem()));
    }

    private void showDlg() {
    }


    @OnClick({R.id.iv_back, R.id.ivNotice, R.id.tvRemove, R.id.tvProgress})
    public void onViewClicked(View view) {
        // tvRemove submits the exam, tvProgress opens the question grid over a dimmed window, and
        // back closes the exam without submitting.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ivNotice:
                break;
            case R.id.tvRemove:
                //交卷
                commit();
                break;
            case R.id.tvProgress:
                bw.setData(TimeStringUtil.seconds2Minutes(remainingSeconds), exams.size(), currentExam);
                WindowManagerUtils.setWindowAlpha(this, 0.7f);
                bw.showAtLocation(tv_title, Gravity.BOTTOM, 0, 0);
                break;
        }
    }
}
