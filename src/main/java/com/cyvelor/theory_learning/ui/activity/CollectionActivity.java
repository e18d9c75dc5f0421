/*
 * A practice screen over the exercises marked as favourites for one subject. init loads every
 * Exercise for the subject from the greenDAO session and keeps those with fav == 1. It builds one
 * DoExamFragment per kept exercise inside a ViewPager, plus a bottom popup grid that lists all
 * questions. Fragment callbacks (onFinished, onBegin) and grid taps (onItemClick) update the
 * right/wrong counters and the progress text. They also move the pager, while the page listener
 * keeps currentExam, the grid and the favourite button in step. Study time runs through
 * StudyRecordHelper: it starts on resume, pauses on pause and destroy, and is uploaded on destroy
 * if any favourites were loaded.
 */
package com.cyvelor.theory_learning.ui.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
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
import com.cyvelor.theory_learning.application.AppApplication;
import com.cyvelor.theory_learning.bean.Exercise;
import com.cyvelor.theory_learning.bean.ExerciseRecord;
import com.cyvelor.theory_learning.business.StudyRecordHelper;
import com.cyvelor.theory_learning.ui.fragment.DoExamFragment;
import com.cyvelor.theory_learning.utils.ToastUtil;
import com.cyvelor.theory_learning.utils.WindowManagerUtils;
import com.cyvelor.theory_learning.view.DrawableCenterTextView;
import com.cyvelor.theory_learning.widgets.BottomPopupWindow;
import com.cyvelor.theory_learning.widgets.CommonProgressBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class CollectionActivity extends BaseFragmentActivity implements DoExamFragment.OnExerciseFinishedListener, QuestionsAdapter.IQuestionsAdapter, BottomPopupWindow.IBottomViewClicked {

    @BindView(R.id.iv_back)
    View ivBack;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.tvRight)
    DrawableCenterTextView tvRight;
    @BindView(R.id.tvWrong)
    DrawableCenterTextView tvWrong;
    @BindView(R.id.tvProgress)
    DrawableCenterTextView tvProgress;
    @BindView(R.id.tvTiming)
    TextView tvTiming;
    @BindView(R.id.tvCollection)
    DrawableCenterTextView tvCollection;
    private int archive = 0;
    /**
     * Zero-based index of the page on screen, shared by the page listener, the popup and the
     * answer callbacks.
     */
    public int currentExam = 0;
    private int count = 0;
    /**
     * No code in this class sets random to true, so the pages keep their loaded order.
     */
    private boolean random = false;
    private BottomPopupWindow bw = null;
    private GridView gv = null;

    @BindView(R.id.vStatusBar)
    View vStatusBar;

    private int nRight = 0;

    private int nWrong = 0;
    private QuestionsAdapter adapter;
    /**
     * Maps each page position to the index handed to its fragment; unshuffled with 3 exercises it
     * is [0, 1, 2].
     */
    ArrayList<Integer> arr;
    List<Exercise> collections = new ArrayList<>();
    /**
     * One map shared by every fragment, so all pages record into the same place.
     */
    public HashMap<String, ExerciseRecord> MyRecord = new HashMap<>();

    private ExamPagerAdapter mPagerAdapter;
    private ArrayList<Fragment> vlist;
    /**
     * Subject number from the intent, defaulting to 1; it selects the exercises and the timing
     * bucket.
     */
    int sbj = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        ButterKnife.bind(this);
        setImmerseLayout(vStatusBar);
        tv_title.setText("我的收藏");
        ivBack.setVisibility(View.VISIBLE);
        sbj = getIntent().getIntExtra("sbj", 1);
        init();
        tvTiming.setVisibility(View.VISIBLE);
        StudyRecordHelper.getStudyRecordHelper().setTopTiming(tvTiming);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Timing restarts every time the screen comes back to the front.
        StudyRecordHelper.getStudyRecordHelper().startTiming(sbj);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
        StudyRecordHelper.getStudyRecordHelper().pauseTiming();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
        StudyRecordHelper.getStudyRecordHelper().pauseTiming();
        // When init found no favourites the screen closed without timing anything worth uploading,
        // so the upload is skipped.
        if (!collections.isEmpty()) {
            StudyRecordHelper.getStudyRecordHelper().doUploadStudyTime();
        }
    }

    private void init() {
        // Loads every exercise for the subject and filters on fav in memory below.
        List<Exercise> excs = AppApplication.daoSession.getExerciseDao().queryBuilder()
                .where(ExerciseDao.Properties.PROJECTTYPE.eq(sbj)).list();
        for (Exercise e : excs) {
            if (e.fav == 1) {
                // Resets the loaded objects to unanswered, so the grid starts with no question
                // marked done.
                e.done = 0;
                collections.add(e);
            }
        }
        // finish followed by return leaves the popup and pager unbuilt, so no page callbacks run.
        if (collections.isEmpty()){
            ToastUtil.show(this, "暂无收藏题目");
            finish();
            return;
        }
        // The popup and its adapter must exist before the pager, because onPageSelected and
        // onFinished use both.
        setButtomPopup();
        count = collections.size();
        tvProgress.setText("1/" + collections.size());
        tvRight.setText("" + nRight);
        tvWrong.setText("" + nWrong);
        vlist = new ArrayList<>();
        arr = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            arr.add(i);
        }
        if (random)
            Collections.shuffle(arr);
        DoExamFragment doe;
        for (int i = 0; i < count; i++) {
            doe = new DoExamFragment();
            doe.setExercise(collections.get(i));
            // Each fragment gets its arr entry as its index; setting it again in onPageSelected
            // keeps it in line with the page shown.
            doe.setIndex(arr.get(i));
            doe.setMyRecord(MyRecord);
            doe.setOnExerciseFinishedListener(this);
            vlist.add(doe);
        }

        mPagerAdapter = new ExamPagerAdapter(getSupportFragmentManager(), vlist);
        vp.setAdapter(mPagerAdapter);
        vp.setOnPageChangeListener(mPageChangeListener);
        vp.setCurrentItem(0);
        // Keeps up to five pages on each side of the current one alive, so they keep their state
        // while the user swipes.
        vp.setOffscreenPageLimit(5);
    }

    private void getData() {
        CommonProgressBar.showProgressBar(this, "正在准备题目");
    }

    private void setButtomPopup() {
        adapter = new QuestionsAdapter(collections, this);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        View view = getLayoutInflater().inflate(R.layout.popup_bottom,
                null);
        gv = view.findViewById(R.id.gv);
        gv.setAdapter(adapter);
        gv.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // The popup spans the full width and three quarters of the height; on a 1920-pixel-tall
        // screen that is 1440 pixels.
        bw = new BottomPopupWindow(this, view, dm.widthPixels, dm.heightPixels * 3 / 4,
                true);
        bw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the 0.7 dimming applied when the popup opened.
                WindowManagerUtils.setWindowAlpha(CollectionActivity.this, 1f);
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tvCollection, R.id.tvProgress, R.id.rlRight, R.id.rlWrong, R.id.rlCollection})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tvCollection:
                setCollection();
                break;
            case R.id.tvProgress:
                // The popup is refreshed with the current counts before it is shown; rlRight,
                // rlWrong and rlCollection taps reach this switch but match no case.
                bw.setData(nRight, nWrong, collections.size(), currentExam);
                WindowManagerUtils.setWindowAlpha(CollectionActivity.this, 0.7f);
                bw.showAtLocation(tv_title, Gravity.BOTTOM, 0, 0);
                break;
        }
    }


    private void setCollection() {
        // The adapter returns the fragment stored in vlist for the page on screen, so the cast
        // holds.
        DoExamFragment doExamFragment = (DoExamFragment) mPagerAdapter.getItem(vp.getCurrentItem());
        doExamFragment.collectExercise();
        setCollectionText(doExamFragment);
    }

    /**
     * Icon bounds are set explicitly because setCompoundDrawables draws a drawable using the
     * bounds it already has.
     */
    private void setCollectionText(DoExamFragment doExamFragment) {
        if (doExamFragment.isFav()) {
            Drawable img_on =
                    getResources().getDrawable(R.mipmap.answer_item_btn_collect_sel);
            img_on.setBounds(0, 0, img_on.getMinimumWidth(), img_on.getMinimumHeight());
            tvCollection.setCompoundDrawables(img_on, null, null, null);
            tvCollection.setText("取消收藏");
        } else {
            Drawable img_on =
                    getResources().getDrawable(R.mipmap.answer_item_btn_collect_nor);
            img_on.setBounds(0, 0, img_on.getMinimumWidth(), img_on.getMinimumHeight());
            tvCollection.setCompoundDrawables(img_on, null, null, null);
            tvCollection.setText("添加收藏");
        }
    }

    private void showNoticeDialog() {
    }


    private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            // Every page change resyncs the grid highlight, the popup counts, the progress text,
            // the fragment's index and data, and the favourite button.
            currentExam = position;
            DoExamFragment fragment = (DoExamFragment) mPagerAdapter.getItem(currentExam);
            adapter.setCurrent(currentExam);
            adapter.notifyDataSetChanged();
            bw.setData(nRight, nWrong, collections.size(), currentExam);
            // Position 2 of 10 pages shows "3/10".
            tvProgress.setText((currentExam + 1) + "/" + count);
            fragment.setIndex(arr.get(currentExam));
            fragment.setData();
            setCollectionText(fragment);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    public void redo() {
        ToastUtil.show(this, "重做");
    }

    @Override
    public void collection() {
        setCollection();
    }

    @Override
    public void onItemClick(Exercise exercise) {
        // The code treats exercise.index as one-based, so index 4 selects page 3.
        currentExam = exercise.index - 1;
        vp.setCurrentItem(currentExam);
        tvProgress.setText(exercise.index + "/" + collections.size());
        tvRight.setText("" + nRight);
        tvWrong.setText("" + nWrong);
        bw.setData(nRight, nWrong, collections.size(), currentExam);
        bw.dismiss();
    }

    @Override
    public void onFinished(boolean right) {
        // Reads the page again because the user may have swiped since the value was last set.
        currentExam = vp.getCurrentItem();
        if (right) {
            nRight++;
            tvRight.setText("" + nRight);
            if (collections.size() > currentExam) {
                // After a correct answer the pager moves on after 500 ms, leaving the result
                // visible briefly.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        vp.setCurrentItem(currentExam + 1, true);
                    }
                }, 500);
            }
        } else {
            // A wrong answer keeps the page and reveals the answer on it.
            nWrong++;
            tvWrong.setText("" + nWrong);
            DoExamFragment doExamFragment = (DoExamFragment) mPagerAdapter.getItem(vp.getCurrentItem());
            doExamFragment.showAnswer();
        }
        // Marking done and wrong on the exercise is what lets the grid show this question's result
        // after notifyDataSetChanged.
        collections.get(currentExam).done = 1;
        collections.get(currentExam).wrong = right ? 0 : 1;
        adapter.notifyDataSetChanged();
        // count equals collections.size(), since nothing is added or removed after init.
        bw.setData(nRight, nWrong, count, currentExam);
    }

    @Override
    public void onBegin() {
        // Called when a page begins, so the favourite button matches that page's exercise.
        DoExamFragment doExamFragment = (DoExamFragment) mPagerAdapter.getItem(vp.getCurrentItem());
        setCollectionText(doExamFragment);
    }
}
