/*
 * Practice screen that replays the exercises of one subject that were previously answered wrongly.
 * init loads the subject's exercises from the greenDAO session, keeps those flagged wrong, and
 * builds one DoExamFragment per item in a ViewPager, plus a bottom popup grid for jumping between
 * them. Fragments report through onFinished and onBegin, the grid through onItemClick, and the
 * pager through mPageChangeListener. All of these update the shared currentExam, the right and
 * wrong counters, and the popup. StudyRecordHelper times the session, and Umeng analytics records
 * page visits.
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
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class WrongActivity extends BaseFragmentActivity implements DoExamFragment.OnExerciseFinishedListener,
        QuestionsAdapter.IQuestionsAdapter, BottomPopupWindow.IBottomViewClicked {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tvCollection)
    DrawableCenterTextView tvCollection;
    @BindView(R.id.tvRight)
    DrawableCenterTextView tvRight;
    @BindView(R.id.tvWrong)
    DrawableCenterTextView tvWrong;
    @BindView(R.id.tvProgress)
    DrawableCenterTextView tvProgress;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.tvTiming)
    TextView tvTiming;
    @BindView(R.id.vStatusBar)
    View vStatusBar;

    private QuestionsAdapter adapter;
    private ExamPagerAdapter mPagerAdapter;
    private ArrayList<Fragment> vlist;
    private int archive = 0;
    /**
     * Zero-based pager position of the exercise in view. It is written by paging, by grid clicks
     * and by onFinished.
     */
    public int currentExam = 0;
    private boolean random = false;
    private BottomPopupWindow bw = null;
    private GridView gv = null;
    /**
     * Answer counts for this session only. They are shown in tvRight and tvWrong and passed to the
     * popup.
     */
    private int nRight = 0;
    private int nWrong = 0;
    /**
     * Exercises flagged wrong for the subject. Their list order defines the pager positions.
     */
    List<Exercise> wrongs = new ArrayList<Exercise>();
    /**
     * One map instance handed to every fragment, so whatever one page stores is visible to the
     * others.
     */
    public HashMap<String, ExerciseRecord> MyRecord = new HashMap<>();
    /**
     * Subject id from the "sbj" extra, defaulting to 1. It filters the query and is passed to the
     * study timer.
     */
    int sbj = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wrong);
        ButterKnife.bind(this);
        setImmerseLayout(vStatusBar);
        tv_title.setText("错题练习");
        sbj = getIntent().getIntExtra("sbj", 1);
        // init may finish the activity when there is nothing to practice. The lines after it still
        // run, so the timer label is set up either way.
        init();
        tvTiming.setVisibility(View.VISIBLE);
        StudyRecordHelper.getStudyRecordHelper().setTopTiming(tvTiming);
    }

    public void onResume() {
        super.onResume();
        // Timing starts on every onResume and pauses in onPause, so returning to the screen resumes
        // it.
        StudyRecordHelper.getStudyRecordHelper().startTiming(sbj);
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(this);
        StudyRecordHelper.getStudyRecordHelper().pauseTiming();
    }

    protected void onDestroy() {
        super.onDestroy();
        StudyRecordHelper.getStudyRecordHelper().pauseTiming();
        // Study time is uploaded only when there were exercises. An empty list means the screen
        // finished straight from init.
        if (!wrongs.isEmpty())
            StudyRecordHelper.getStudyRecordHelper().doUploadStudyTime();
    }

    private void init() {
        // Loads every exercise of the subject and filters in memory on the wrong flag.
        List<Exercise> list = AppApplication.daoSession.getExerciseDao().queryBuilder().where(
                ExerciseDao.Properties.PROJECTTYPE.eq(sbj)).list();

        for (Exercise exer : list) {
            if (exer.wrong == 1) {
                // done is reset in memory so that each wrong exercise starts out unanswered.
                // Nothing here writes the change back.
                exer.done = 0;
                wrongs.add(exer);
            }
        }

        // With no wrong items the popup and pager are never built, so bw and mPagerAdapter stay
        // null.
        if (wrongs.isEmpty()) {
            ToastUtil.show(this, "暂无错题");
            finish();
            return;
        }

        setButtomPopup();

        count = wrongs.size();
        tvProgress.setText("1/" + wrongs.size());
        tvRight.setText("" + nRight);
        tvWrong.setText("" + nWrong);
        vlist = new ArrayList<>();
        arr = new ArrayList<>();
        // arr starts as the identity order 0..count-1, for example [0,1,2] for three items, and is
        // shuffled only when random is true.
        for (int i = 0; i < count; i++) {
            arr.add(i);
        }

        if (random)
            Collections.shuffle(arr);

        for (int i = 0; i < count; i++) {
            DoExamFragment fragment = new DoExamFragment();
            fragment.setExercise(wrongs.get(i));
            fragment.setIndex(arr.get(i));
            fragment.setMyRecord(MyRecord);
            fragment.setOnExerciseFinishedListener(this);
            vlist.add(fragment);
        }

        mPagerAdapter = new ExamPagerAdapter(getSupportFragmentManager(), vlist);
        vp.setAdapter(mPagerAdapter);
        vp.setOnPageChangeListener(mPageChangeListener);
        vp.setCurrentItem(0);
        // Keeps up to five pages on each side alive, so nearby fragments keep their state while
        // swiping.
        vp.setOffscreenPageLimit(5);
    }

    private void setButtomPopup() {
        adapter = new QuestionsAdapter(wrongs, this);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        View popupView = getLayoutInflater().inflate(R.layout.popup_bottom_wrong, null);
        gv = popupView.findViewById(R.id.gv);
        gv.setAdapter(adapter);
        gv.setSelector(new ColorDrawable(Color.TRANSPARENT));

        // The popup spans the full width and three quarters of the height. For example, a
        // 1920-pixel-tall screen gives 1440.
        bw = new BottomPopupWindow(this, popupView, metrics.widthPixels, metrics.heightPixels * 3 / 4, true);
        // Restores the full window alpha that the tvProgress click lowered to 0.7.
        bw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManagerUtils.setWindowAlpha(WrongActivity.this, 1.0f);
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tvCollection, R.id.ivNotice, R.id.tvRight,
            R.id.tvWrong, R.id.tvProgress})
    public void onViewClicked(View view) {
        // Only back, collection and progress have cases here. Taps on tvRight, tvWrong and
        // ivNotice reach the switch but do nothing.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tvCollection:
                setCollection();
                break;
            case R.id.tvProgress:
                // Refreshes the popup's counts and highlight before showing it anchored at the
                // bottom.
                bw.setData(nRight, nWrong, wrongs.size(), currentExam);
                WindowManagerUtils.setWindowAlpha(WrongActivity.this, 0.7f);
                bw.showAtLocation(tv_title, Gravity.BOTTOM, 0, 0);
                break;
        }
    }

    private void setCollection() {
        // Acts on the fragment at the pager's current item, then redraws the button from that
        // fragment's updated favourite state.
        DoExamFragment frag = (DoExamFragment) mPagerAdapter.getItem(vp.getCurrentItem());
        frag.collectExercise();
        setCollectionText(frag);
    }

    /**
     * setBounds is needed because setCompoundDrawables draws with the drawable's bounds exactly as
     * given.
     */
    private void setCollectionText(DoExamFragment exFrag) {
        if (exFrag.isFav()) {
            Drawable up = getResources().getDrawable(R.mipmap.answer_item_btn_collect_sel);
            up.setBounds(0, 0, up.getMinimumWidth(), up.getMinimumHeight());
            tvCollection.setCompoundDrawables(up, null, null, null);
            tvCollection.setText("取消收藏");
        } else {
            Drawable up = getResources().getDrawable(R.mipmap.answer_item_btn_collect_nor);
            up.setBounds(0, 0, up.getMinimumWidth(), up.getMinimumHeight());
            tvCollection.setCompoundDrawables(up, null, null, null);
            tvCollection.setText("添加收藏");
        }
    }

    private void showNoticeDialog() {
    }

    @Override
    public void redo() {
        ToastUtil.show(this, "重做");
    }

    @Override
    public void collection() {
        setCollection();
    }

    @Override
    public void onItemClick(Exercise ex) {
        // Grid items carry a 1-based index, so index 4 selects pager position 3 and shows "4/n".
        currentExam = ex.index - 1;
        vp.setCurrentItem(currentExam);
        tvProgress.setText(ex.index + "/" + wrongs.size());
        tvRight.setText("" + nRight);
        tvWrong.setText("" + nWrong);
        bw.setData(nRight, nWrong, wrongs.size(), currentExam);
        bw.dismiss();
    }

    @Override
    public void onFinished(boolean isRight) {
        currentExam = vp.getCurrentItem();
        if (isRight) {
            nRight++;
            tvRight.setText("" + nRight);
            if (wrongs.size() > currentExam) {
                // A correct answer moves to the next page after 500 ms. On the last page ViewPager
                // clamps the requested item, so the view stays put.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        vp.setCurrentItem(currentExam + 1, true);
                    }
                }, 500);
            }
        } else {
            nWrong++;
            tvWrong.setText("" + nWrong);
            // A wrong answer stays on the page and reveals the answer instead of moving on.
            DoExamFragment frag = (DoExamFragment) mPagerAdapter.getItem(vp.getCurrentItem());
            frag.showAnswer();
        }

        // Updates the in-memory flags that the grid reads: done marks the exercise answered, and
        // wrong is cleared to 0 on a right answer.
        wrongs.get(currentExam).done = 1;
        wrongs.get(currentExam).wrong = isRight ? 0 : 1;

        adapter.notifyDataSetChanged();
        bw.setData(nRight, nWrong, count, currentExam);
    }

    @Override
    public void onBegin() {
        // When a fragment begins, the collection button is synced to that page's favourite state.
        DoExamFragment exFrag = (DoExamFragment) mPagerAdapter.getItem(vp.getCurrentItem());
        setCollectionText(exFrag);
    }

    /**
     * Runs on each page change. It pushes the new position to the grid and popup and updates the
     * progress text; for example, position 2 of 10 shows "3/10".
     */
    private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int pos) {
            currentExam = pos;
            DoExamFragment exFrag = (DoExamFragment) mPagerAdapter.getItem(pos);
            adapter.setCurrent(currentExam);
            adapter.notifyDataSetChanged();
            bw.setData(nRight, nWrong, wrongs.size(), currentExam);
            tvProgress.setText((pos + 1) + "/" + count);
            // Reapplies the index from arr that init assigned, then setData reloads the page.
            exFrag.setIndex(arr.get(pos));
            exFrag.setData();
            setCollectionText(exFrag);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * Maps each pager position to the index handed to its fragment. Filled in init.
     */
    ArrayList<Integer> arr;
    private int count = 0;
}
