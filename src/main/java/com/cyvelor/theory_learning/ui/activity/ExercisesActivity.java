/*
 * Runs a practice session over every stored exercise of one subject, loaded from the database by
 * the "sbj" extra, in stored order or shuffled when the "type" extra is 1. Each exercise gets its
 * own DoExamFragment page in a ViewPager. All pages share the MyRecord map and report answers
 * through onFinished, which updates the right and wrong tallies, marks the exercise done, and then
 * either advances after half a second or reveals the answer. A bottom popup grid mirrors this
 * progress and jumps to a page when a cell is picked. Study time is counted while the screen is in
 * front and uploaded on destroy.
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
import com.cyvelor.theory_learning.utils.LogTool;
import com.cyvelor.theory_learning.utils.ToastUtil;
import com.cyvelor.theory_learning.utils.WindowManagerUtils;
import com.cyvelor.theory_learning.view.DrawableCenterTextView;
import com.cyvelor.theory_learning.widgets.BottomPopupWindow;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ExercisesActivity extends BaseFragmentActivity implements DoExamFragment.OnExerciseFinishedListener,
        QuestionsAdapter.IQuestionsAdapter, BottomPopupWindow.IBottomViewClicked {


    @BindView(R.id.vStatusBar)
    View vStatusBar;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tvProgress)
    DrawableCenterTextView tvProgress;
    @BindView(R.id.tvTiming)
    TextView tvTiming;
    @BindView(R.id.tvWrong)
    DrawableCenterTextView tvWrong;
    @BindView(R.id.tvRight)
    DrawableCenterTextView tvRight;
    @BindView(R.id.vp)
    ViewPager vp;
    /**
     * Adapter over vlist. Pages are added to vlist in setData after the adapter exists, followed
     * by notifyDataSetChanged.
     */
    private ExamPagerAdapter mPagerAdapter;
    private ArrayList<Fragment> vlist = new ArrayList<>();

    private int archive = 0;
    /**
     * Index of the page on screen, kept in step by onPageSelected, onItemClick and onFinished.
     */
    public int currentExam = 0;

    /**
     * Number of exercises loaded, set in setData and used as the total in the progress text
     * "n/count".
     */
    private int count = 0;

    /**
     * True when the "type" extra is 1; it shuffles the order and clears each exercise's done and
     * wrong marks.
     */
    private boolean random = false;

    /**
     * Maps page position to exercise position: the identity list, as random order shuffles the
     * exercises themselves, so page i, answer-sheet cell i and exercises.get(i) are one question.
     */
    ArrayList<Integer> arr = new ArrayList<>();

    private QuestionsAdapter adapter;
    private BottomPopupWindow bw = null;
    private GridView gv = null;

    /**
     * Tallies for this session only: they start at 0 and are never read back from the exercises.
     */
    private int nRight = 0;
    private int nWrong = 0;
    List<Exercise> exercises;
    /**
     * The same map instance is handed to every page in setData.
     */
    public HashMap<String, ExerciseRecord> MyRecord = new HashMap<>();

    @BindView(R.id.tvCollection)
    DrawableCenterTextView tvCollection;

    /**
     * Subject number from the "sbj" extra; it selects the exercises and is passed to the study
     * timer.
     */
    int sbj = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercises);
        ButterKnife.bind(this);
        setImmerseLayout(vStatusBar);
        tv_title.setText("习题练习");
        random = getIntent().getIntExtra("type",0)==1;
        LogTool.i("ExercisesActivity onCreate","random="+random);
        sbj = getIntent().getIntExtra("sbj",1);
        // Only exercises whose PROJECTTYPE equals the subject number are loaded; an empty result
        // gives a pager with no pages and a progress of "1/0".
        exercises = AppApplication.daoSession.getExerciseDao().queryBuilder()
                .where(ExerciseDao.Properties.PROJECTTYPE.eq(sbj)).list();
        // Random mode changes only the title here; the ordering is handled in setData.
        if(random) tv_title.setText("随机练习");
        init();
        tvTiming.setVisibility(View.VISIBLE);
        // The helper is a shared instance, so it is handed this screen's timer view.
        StudyRecordHelper.getStudyRecordHelper().setTopTiming(tvTiming);
    }

    private void init() {
        mPagerAdapter = new ExamPagerAdapter(getSupportFragmentManager(), vlist);
        vp.setAdapter(mPagerAdapter);
        vp.setOnPageChangeListener(mPageChangeListener);
        vp.setCurrentItem(0);
        // Up to five pages on each side of the current one stay built, so nearby fragments keep
        // their state when swiped away.
        vp.setOffscreenPageLimit(5);
        // setData needs the adapter set above, because it adds the pages and then notifies the
        // adapter.
        setData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Study timing starts on every onResume and pauses in onPause, so only time the screen is
        // in front is counted.
        StudyRecordHelper.getStudyRecordHelper().startTiming(sbj);

        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
        StudyRecordHelper.getStudyRecordHelper().pauseTiming();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pausing first closes any running interval before the accumulated time is uploaded.
        StudyRecordHelper.getStudyRecordHelper().pauseTiming();
        StudyRecordHelper.getStudyRecordHelper().doUploadStudyTime();
    }

    private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            currentExam = position;
            DoExamFragment item = (DoExamFragment) mPagerAdapter.getItem(position);
            adapter.setCurrent(currentExam);
            adapter.notifyDataSetChanged();
            bw.setData(nRight,nWrong,exercises.size(),currentExam);
            tvProgress.setText((position + 1) + "/" + count);
            // arr holds i at position i, so the index set here equals the page position.
            item.setIndex(arr.get(position));
            item.setData();
            setCollectionText(item);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    private void setData() {
        count=exercises.size();
        // Example: three exercises give arr = [0, 1, 2].
        for (int i = 0; i < count; i++) arr.add(i);
        // Shuffling must happen before the fragments are built, because each one takes its
        // exercise from the list.
        if (random) Collections.shuffle(exercises);
        for (int i = 0; i < count; i++) {
            DoExamFragment item = new DoExamFragment();
            Exercise exercise=null;
            // Because arr is the identity list, every branch here picks exercises.get(i), the i-th
            // item after any shuffle.
            if(sbj==1) exercise=exercises.get(random?arr.get(i):i);
            else exercise=exercises.get(random?arr.get(i):i);
            // In random mode each exercise starts unanswered, so the grid shows no earlier
            // results.
            if(random) {
                exercise.done=0;
                exercise.wrong=0;
            }
            item.setExercise(exercise);
            item.setIndex(arr.get(i));
            // Every page gets the same map and this activity as its finish listener.
            item.setMyRecord(MyRecord);
            item.setOnExerciseFinishedListener(this);
            vlist.add(item);
        }
        mPagerAdapter.notifyDataSetChanged();
        // Starts at "1/" because the pager opens on its first page.
        tvProgress.setText("1/" + count);
        tvRight.setText("0");
        tvWrong.setText("0");
        // The popup is built last because its adapter takes the exercises in their final order,
        // and onPageSelected needs bw to exist.
        setButtomPopup();
    }

    private void setButtomPopup(){
        adapter = new QuestionsAdapter(exercises, this);
        // 底部弹窗宽高获取
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        // 初始化popwindow宽高
        View popupWindow = getLayoutInflater().inflate(R.layout.popup_bottom, null);
        gv = popupWindow.findViewById(R.id.gv);
        gv.setAdapter(adapter);
        gv.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // The popup spans the full screen width and three quarters of its height; on a 1080 x 1920
        // screen that is 1080 x 1440.
        bw = new BottomPopupWindow(this, popupWindow, dm.widthPixels, dm.heightPixels * 3 / 4, true);
        bw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full window opacity, undoing the 0.7 dimming applied when the popup
                // opens.
                WindowManagerUtils.setWindowAlpha(ExercisesActivity.this, 1f);
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tvReset, R.id.tvTiming, R.id.tvCollection, R.id.tvProgress})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tvReset:
                break;
            case R.id.tvTiming:
                break;
            case R.id.tvCollection:
                setCollection();
                break;
            case R.id.tvProgress:
                // The popup figures are refreshed before it is shown, and the window behind is
                // dimmed to 0.7.
                bw.setData(nRight,nWrong,exercises.size(),currentExam);
                WindowManagerUtils.setWindowAlpha(this, 0.7f);
                bw.showAtLocation(tv_title, Gravity.BOTTOM, 0, 0);
                break;
        }
    }

    private void setCollection() {
        // Acts on the fragment of the page now shown, read from the pager rather than from
        // currentExam.
        DoExamFragment item = (DoExamFragment) mPagerAdapter.getItem(vp.getCurrentItem());
        item.collectExercise();
        setCollectionText(item);
    }

    private void setCollectionText(DoExamFragment item) {
        // The icon and the text both follow the fragment's favourite state, so the button always
        // offers the opposite action.
        if(item.isFav()){
            Drawable drawable1 = getResources().getDrawable(R.mipmap.answer_item_btn_collect_sel);
            // 这一步必须要做,否则不会显示
            drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
            tvCollection.setCompoundDrawables(drawable1, null, null, null);
            tvCollection.setText("取消收藏");
        }else{
            Drawable drawable1 = getResources().getDrawable(R.mipmap.answer_item_btn_collect_nor);
            // 这一步必须要做,否则不会显示
            drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
            tvCollection.setCompoundDrawables(drawable1, null, null, null);
            tvCollection.setText("添加收藏");
        }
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
    public void onItemClick(Exercise exercise) {
        // Exercise index counts from 1 and pages count from 0, so an index of 5 selects page 4.
        currentExam=exercise.index-1;
        vp.setCurrentItem(currentExam);
        tvProgress.setText(exercise.index + "/" + exercises.size());
        tvRight.setText("" + nRight);
        tvWrong.setText("" + nWrong);
        bw.setData(nRight,nWrong,exercises.size(),currentExam);
        bw.dismiss();
    }

    @Override
    public void onFinished(boolean isRight) {
        // Re-read from the pager, because the answered exercise is the one on screen.
        currentExam=vp.getCurrentItem();
        if(isRight) {
            nRight++;
            tvRight.setText("" + nRight);
            if(exercises.size()>currentExam) {
                // After a right answer the pager advances 500 ms later, leaving the outcome
                // visible briefly. Example: a right answer on page 3 moves to page 4 half a second
                // later. A wrong answer stays on the page and reveals the answer instead.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        vp.setCurrentItem(currentExam + 1, true);
                    }
                }, 500);
            }
        }else{
            nWrong++;
            tvWrong.setText("" + nWrong);
            DoExamFragment item = (DoExamFragment) mPagerAdapter.getItem(vp.getCurrentItem());
            item.showAnswer();
        }
        // Marks the exercise shown on this page; the list is in page order.
        exercises.get(currentExam).done=1;
        // wrong is 1 for a wrong answer and 0 otherwise, so a later right answer clears an earlier
        // wrong mark.
        exercises.get(currentExam).wrong=isRight?0:1;
        // The grid is redrawn so the cell shows its new mark, and the popup figures are updated to
        // the new tallies.
        adapter.notifyDataSetChanged();
        bw.setData(nRight,nWrong,count,currentExam);
    }

    @Override
    public void onBegin() {
        // Brings the favourite button in line with the page now on screen.
        DoExamFragment item = (DoExamFragment) mPagerAdapter.getItem(vp.getCurrentItem());
        setCollectionText(item);
    }

    private void showNoticeDialog() {

    }
}
