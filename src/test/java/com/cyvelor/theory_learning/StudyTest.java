/*
 * Drives the theory-learning screens end to end under Robolectric: each test logs in, waits for
 * the home screen to fill the exercise table with 104 questions, opens the hub from the home tile
 * and walks into practice, wrong questions, favourites, mock exams, videos or study timing.
 * Results are checked in three places: the text on screen, the DONE, WRONG and FAV columns read
 * straight from the EXERCISE table, and the JSON the test server has stored per collection. Time
 * is moved by hand: a TestScheduler drives the study timer's interval or the exam countdown, and
 * the main looper is idled after each step. The shared main field and the static flag and RxJava
 * hooks reset after each test tie the helpers together, so hub() or home() must run before
 * reopenHub().
 */
package com.cyvelor.theory_learning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyvelor.greendao.gen.ExerciseDao;
import com.cyvelor.theory_learning.api.URLConfig;
import com.cyvelor.theory_learning.application.AppApplication;
import com.cyvelor.theory_learning.bean.Exercise;
import com.cyvelor.theory_learning.bean.StudyRecord;
import com.cyvelor.theory_learning.business.BusinessData;
import com.cyvelor.theory_learning.business.StudyRecordHelper;
import com.cyvelor.theory_learning.ui.activity.CollectionActivity;
import com.cyvelor.theory_learning.ui.activity.ExamActivity;
import com.cyvelor.theory_learning.ui.activity.ExamBeforeActivity;
import com.cyvelor.theory_learning.ui.activity.ExamResultActivity;
import com.cyvelor.theory_learning.ui.activity.ExercisesActivity;
import com.cyvelor.theory_learning.ui.activity.MainActivity;
import com.cyvelor.theory_learning.ui.activity.TheoreticalStudyActivity;
import com.cyvelor.theory_learning.ui.activity.TheoryLearningActivity;
import com.cyvelor.theory_learning.ui.activity.VideoLearningActivity;
import com.cyvelor.theory_learning.ui.activity.VideoPlayerActivity;
import com.cyvelor.theory_learning.ui.activity.WrongActivity;
import com.cyvelor.theory_learning.ui.fragment.DoExamFragment;

import com.google.gson.JsonObject;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import io.reactivex.internal.operators.flowable.FlowableInterval;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Issue 10: theory hub, practice, wrong questions, favourites, mock exam, theory videos and study time,
 * each reached from the launcher, with the question bank the app syncs at start.
 */
public class StudyTest extends AppTestCase {

    @Before
    public void passFaceCheck() {
        // the face check (another issue's) sets this before it opens practice, wrong questions and favourites
        BusinessData.isValidation = true;
    }

    @After
    public void clearFaceCheck() {
        // The flag is static and RxJava hooks are global, so both would outlive the test;
        // resetting them keeps one test's clock and flag out of the next.
        BusinessData.isValidation = false;
        RxJavaPlugins.reset();
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void hubShowsEachSubjectsProgressAndStudyTime() {
        TheoryLearningActivity hub = hub();
        // Study time arrives asynchronously, so the test waits for subject 1's 720 minutes before
        // reading the counters; a fresh student has all 52 questions unfinished, none right and
        // 0.0 minutes done.
        waitFor(() -> "720分钟".equals(text(hub, R.id.tvTotalTime)));
        assertEquals("52", text(hub, R.id.tvUnfinish));
        assertEquals("0", text(hub, R.id.tvRight));
        assertEquals("0%", text(hub, R.id.tv_percent));
        assertEquals("0.0/", text(hub, R.id.tvFinishedTime));

        // Switching to subject 4 reloads the total, here 600 minutes, while the unfinished count
        // stays 52 because that subject also has 52 questions.
        click(hub, R.id.tv_subject4);
        waitFor(() -> "600分钟".equals(text(hub, R.id.tvTotalTime)));
        assertEquals("52", text(hub, R.id.tvUnfinish));
    }

    @Test
    public void practiceMarksAnswersAndSavesFlags() {
        TheoryLearningActivity hub = hub();
        click(hub, R.id.rl_practice_order);
        ExercisesActivity practice = next(hub, ExercisesActivity.class);
        assertEquals("1/52", text(practice, R.id.tvProgress));

        Exercise first = shown(practice);
        answer(practice, first, true);
        assertEquals("1", text(practice, R.id.tvRight));
        // stored() reads the row back from the database, so these checks prove the flags were
        // written and not only changed on the object in memory.
        assertEquals(1, stored(first).done);
        assertEquals(0, stored(first).wrong);

        // idleFor moves the looper's clock 500 ms so delayed work posted after the answer can run;
        // the progress is read only after that.
        idleFor(500);   // a right answer moves on
        assertEquals("2/52", text(practice, R.id.tvProgress));
        Exercise second = shown(practice);
        answer(practice, second, false);
        assertEquals("1", text(practice, R.id.tvWrong));
        // the chosen option shows the wrong mark's picture, the others their option markers
        LinearLayout options = page(practice).getView().findViewById(R.id.llOptions);
        List<Integer> marks = new ArrayList<>();
        for (int i = 0; i < options.getChildCount(); i++) {
            // Index 0 of getCompoundDrawables() is the left drawable; Robolectric's bitmap shadow
            // records the resource id each one was built from, so the marks can be compared with
            // mipmap ids.
            BitmapDrawable mark = (BitmapDrawable) ((TextView) options.getChildAt(i)).getCompoundDrawables()[0];
            marks.add(shadowOf(mark).getCreatedFromResId());
        }
        assertTrue(marks.contains(R.mipmap.answer_list_btn_wrong));
        assertEquals(1, stored(second).wrong);

        // Starring the question switches the button to its cancel text and writes FAV = 1 to its
        // row.
        click(practice, R.id.tvCollection);
        assertEquals("取消收藏", text(practice, R.id.tvCollection));
        assertEquals(1, stored(second).fav);

        // the answer sheet: right in green, wrong in red; a tap on a cell opens that question
        click(practice, R.id.tvProgress);
        // The answer sheet is a PopupWindow, found through the application shadow as the most
        // recently shown one.
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(sheet.isShowing());
        GridView cells = sheet.getContentView().findViewById(R.id.gv);
        // Cell 0 is the first question, answered right, and cell 1 the second, answered wrong.
        assertEquals(Color.parseColor("#22AC38"), cellColor(cells, 0));
        assertEquals(Color.parseColor("#FF2E2E"), cellColor(cells, 1));
        // The position comes from subject 1's stored order, so cell(multiple) and the 1-based
        // progress multiple + 1 name the same question; a first multiple-choice question at
        // position 7 would be expected to show 8/52.
        int multiple = firstMultipleChoice(1);
        // The cell is built fresh by the adapter, so performClick reaches the listener set on that
        // view; idling the looper then lets the page switch land.
        cell(cells, multiple).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals((multiple + 1) + "/52", text(practice, R.id.tvProgress));
        Exercise third = shown(practice);
        // TYPE 3 is the multiple-choice type, the same value firstMultipleChoice searches for.
        assertEquals(3, third.TYPE);
        answer(practice, third, true);
        assertEquals("2", text(practice, R.id.tvRight));
        assertEquals(1, stored(third).done);
        // once 确定 is pressed, a tap on an option changes nothing
        TextView picked = (TextView) ((LinearLayout) page(practice).getView().findViewById(R.id.llOptions))
                .getChildAt(third.CORRECTRESPONSE.charAt(0) - 'A');
        // The option index comes from the first letter of CORRECTRESPONSE, so an answer starting
        // with C picks the third option; its mark is read before the extra tap and compared after
        // it.
        int mark = shadowOf((BitmapDrawable) picked.getCompoundDrawables()[0]).getCreatedFromResId();
        picked.performClick();
        assertEquals(mark, shadowOf((BitmapDrawable) picked.getCompoundDrawables()[0]).getCreatedFromResId());

        // back on the hub, it counts what was answered: 3 of 52 done, 2 right, 1 wrong
        TheoryLearningActivity again = reopenHub();
        // Three of 52 answered leaves 49 unfinished; the percentage label and the bar are both
        // expected at 5, on a bar whose maximum is 100.
        assertEquals("49", text(again, R.id.tvUnfinish));
        assertEquals("2", text(again, R.id.tvRight));
        assertEquals("1", text(again, R.id.tvWrong));
        assertEquals("5%", text(again, R.id.tv_percent));
        ProgressBar bar = again.findViewById(R.id.progressBar1);
        assertEquals(5, bar.getProgress());
        assertEquals(100, bar.getMax());
    }

    @Test
    public void wrongQuestionsAreRepracticedUntilRight() {
        TheoryLearningActivity hub = hub();
        click(hub, R.id.rl_recognition_error);
        WrongActivity none = next(hub, WrongActivity.class);
        waitForToast("暂无错题");
        // With no wrong answers the screen shows its empty toast and finishes at once.
        assertTrue(none.isFinishing());

        click(hub, R.id.rl_practice_order);
        ExercisesActivity practice = next(hub, ExercisesActivity.class);
        Exercise missed = shown(practice);
        answer(practice, missed, false);
        practice.finish();

        hub = reopenHub();
        click(hub, R.id.rl_recognition_error);
        WrongActivity wrong = next(hub, WrongActivity.class);
        assertEquals("1/1", text(wrong, R.id.tvProgress));
        // shown() matches by question text, so equal IDs prove the wrong list holds exactly the
        // missed question.
        assertEquals(missed.ID, shown(wrong).ID);
        answer(wrong, missed, true);
        // A right answer on the wrong-question screen clears WRONG in the table, so the third
        // visit again finds none and finishes.
        assertEquals(0, stored(missed).wrong);
        wrong.finish();

        hub = reopenHub();
        click(hub, R.id.rl_recognition_error);
        assertTrue(next(hub, WrongActivity.class).isFinishing());
    }

    @Test
    public void favouritesListTheSubjectsStarredQuestions() {
        TheoryLearningActivity hub = hub();
        // Subject 4 is chosen first, so both the empty check and the starred question belong to
        // it.
        click(hub, R.id.tv_subject4);
        click(hub, R.id.rl_my_collection);
        CollectionActivity none = next(hub, CollectionActivity.class);
        waitForToast("暂无收藏题目");
        assertTrue(none.isFinishing());

        click(hub, R.id.rl_practice_order);
        ExercisesActivity practice = next(hub, ExercisesActivity.class);
        Exercise starred = shown(practice);
        // PROJECTTYPE is a string here; "4" confirms practice followed the subject switch.
        assertEquals("4", starred.PROJECTTYPE);
        click(practice, R.id.tvCollection);
        practice.finish();

        hub = reopenHub();
        click(hub, R.id.rl_my_collection);
        // The reopened hub is back on subject 1, so its favourites screen closes at once until
        // subject 4 is chosen again.
        assertTrue(next(hub, CollectionActivity.class).isFinishing());   // subject 1 has none
        click(hub, R.id.tv_subject4);
        click(hub, R.id.rl_my_collection);
        CollectionActivity favourites = next(hub, CollectionActivity.class);
        assertEquals("1/1", text(favourites, R.id.tvProgress));
        assertEquals(starred.ID, shown(favourites).ID);
        assertEquals("取消收藏", text(favourites, R.id.tvCollection));
        click(favourites, R.id.tvCollection);
        assertEquals("添加收藏", text(favourites, R.id.tvCollection));
        // Unstarring from the favourites screen writes FAV = 0 back to the row.
        assertEquals(0, stored(starred).fav);
    }

    @Test
    public void mockExamOfFiftyQuestionsIsScoredAndCommitted() {
        TheoryLearningActivity hub = hub();
        click(hub, R.id.rl_mock_exams);
        ExamBeforeActivity before = next(hub, ExamBeforeActivity.class);
        assertEquals("张伟", text(before, R.id.tvName));
        assertEquals("科目一", text(before, R.id.tvTestType));
        assertEquals("90分合格(满分100)", text(before, R.id.tvScoreNeed));
        click(before, R.id.btStartExam);
        ExamActivity exam = next(before, ExamActivity.class);
        assertEquals("1/50", text(exam, R.id.tvProgress));
        // The countdown starts at 45 minutes for the 50-question exam.
        assertEquals("45:00", text(exam, R.id.tvCountdownTime));

        // 45 right (90 points, the pass mark), the last 5 left empty
        Set<String> ids = new HashSet<>();
        // Each right answer is followed by a 500 ms idle so the exam moves on; the ID set then
        // proves no question came up twice and every one was subject 1.
        for (int i = 0; i < 45; i++) {
            Exercise e = shown(exam);
            assertEquals("1", e.PROJECTTYPE);
            ids.add(e.ID);
            answer(exam, e, true);
            idleFor(500);
        }
        assertEquals(45, ids.size());
        // tvRemove commits the exam with the last five questions still unanswered.
        click(exam, R.id.tvRemove);
        waitFor(() -> server.stored("exams").size() == 1);
        JsonObject stored = server.stored("exams").get(0);
        // At 2 points a question, 45 right gives 90 of 100, exactly the pass mark, so ispass is 1;
        // questions counts all 50, unanswered ones included.
        assertEquals(90, stored.get("score").getAsInt());
        assertEquals(1, stored.get("ispass").getAsInt());
        assertEquals(50, stored.get("questions").getAsInt());
        assertEquals(45, stored.get("right").getAsInt());

        // The exam screen closes itself after the commit and starts the result screen.
        waitFor(exam::isFinishing);
        ExamResultActivity result = next(exam, ExamResultActivity.class);
        assertEquals("90分", text(result, R.id.tvScore));
        assertEquals("已通过", text(result, R.id.tvPass));
        assertEquals("45", text(result, R.id.tvRight));
        assertEquals("0", text(result, R.id.tvWrong));
        assertEquals("5", text(result, R.id.tvEmpty));
        // Only the format of the time used is fixed, two digits, a colon and two digits, since the
        // real elapsed time varies from run to run.
        assertTrue(text(result, R.id.tvUseTime).matches("\\d\\d:\\d\\d"));
    }

    @Test
    public void theoryVideosPlayTheChosenCourse() {
        // The expected address is derived from BASE_URL by swapping its trailing path for the v22
        // file, so it follows whatever host the config points at.
        String chosen = URLConfig.BASE_URL.replace("yxjspx/", "app/video/v22.mp4");
        // Robolectric's media player shadow needs media info registered for a source before it can
        // prepare it; this gives that source a 60000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(chosen), new ShadowMediaPlayer.MediaInfo(60000, 0));
        TheoryLearningActivity hub = hub();
        click(hub, R.id.rl_theoretical_study);
        TheoreticalStudyActivity sections = next(hub, TheoreticalStudyActivity.class);
        RecyclerView sectionList = sections.findViewById(R.id.view_recycler);
        // The list's children exist only after its data has loaded and been laid out, hence the
        // wait; index 1 below is the second section.
        waitFor(() -> sectionList.getChildCount() == 4);   // three sections and the list's footer
        View second = sectionList.getChildAt(1);
        assertEquals("道路交通安全法规", ((TextView) second.findViewById(R.id.tv_theory_name)).getText().toString());
        second.findViewById(R.id.ll_item_section).performClick();

        VideoLearningActivity videos = next(sections, VideoLearningActivity.class);
        RecyclerView videoList = videos.findViewById(R.id.view_recycler);
        waitFor(() -> videoList.getChildCount() == 4);
        View course = videoList.getChildAt(1);
        assertEquals("交通标志与标线", ((TextView) course.findViewById(R.id.tv_course_name)).getText().toString());
        course.findViewById(R.id.ll_item_course).performClick();

        VideoPlayerActivity playerScreen = next(videos, VideoPlayerActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("交通标志与标线", ((StandardGSYVideoPlayer) playerScreen.findViewById(R.id.player)).getTitleTextView().getText().toString());
        MediaPlayer player = GSYVideoManager.getMediaPlayer();
        // The player must have been handed the chosen course's file and already be playing once
        // the looper has been idled.
        assertEquals(DataSource.toDataSource(chosen), shadowOf(player).getDataSource());
        assertTrue(player.isPlaying());
    }

    @Test
    public void studyTimeIsRecordedEachMinuteAndUploadedFromSixMinutes() {
        // The clock is installed before the practice screen builds its interval, because the
        // assembly hook only affects Flowables created after it is set.
        TestScheduler clock = studyClock();
        TheoryLearningActivity hub = hub();
        click(hub, R.id.rl_practice_order);
        ExercisesActivity practice = next(hub, ExercisesActivity.class);
        // Sixty ticks make one minute: the label reads 01:00 and one StudyRecord row is saved for
        // student 28 and subject 1.
        tick(clock, 60);
        assertEquals("当前学习时间： 01:00", text(practice, R.id.tvTiming));
        List<StudyRecord> rows = AppApplication.daoSession.getStudyRecordDao().loadAll();
        assertEquals(1, rows.size());
        assertEquals("28", rows.get(0).getStuId());
        assertEquals("1", rows.get(0).getProjectType());
        // Minutes 2 to 5 add four more rows, five in all, and nothing has been sent yet.
        for (int minute = 2; minute <= 5; minute++) {
            tick(clock, 60);
        }
        assertEquals(5, AppApplication.daoSession.getStudyRecordDao().count());
        assertEquals(0, server.stored("studyRecords").size());

        tick(clock, 60);   // the sixth minute is uploaded with the rest, and the rows go
        waitFor(() -> AppApplication.daoSession.getStudyRecordDao().count() == 0);
        // All six rows go up together and the table empties; the reopened hub then shows 6.0
        // minutes finished.
        assertEquals(6, server.stored("studyRecords").size());
        practice.finish();
        TheoryLearningActivity again = reopenHub();
        waitFor(() -> "6.0/".equals(text(again, R.id.tvFinishedTime)));

        // rows left when the app stopped are uploaded at the next start
        click(again, R.id.rl_practice_order);
        next(again, ExercisesActivity.class);
        // Two more minutes leave two rows; logging in again uploads them, bringing the server's
        // total to 6 + 2 = 8.
        tick(clock, 60);
        tick(clock, 60);
        assertEquals(2, AppApplication.daoSession.getStudyRecordDao().count());
        login(PHONE, PASSWORD);
        waitFor(() -> AppApplication.daoSession.getStudyRecordDao().count() == 0);
        assertEquals(8, server.stored("studyRecords").size());
    }

    // ------------------------------------------------------------------ faults the jobs rest on

    @Test
    public void aMinuteSavedWhileAnUploadIsAnsweredStaysForTheNext() {
        TestScheduler clock = studyClock();
        TheoryLearningActivity hub = hub();
        click(hub, R.id.rl_practice_order);
        next(hub, ExercisesActivity.class);
        // 300 ticks save minutes one to five without an upload.
        tick(clock, 300);
        synchronized (server) {   // the sixth minute's upload is answered after the seventh is saved
            tick(clock, 120);
        }
        // The helper's total returning to zero marks the end of the upload: six rows reached the
        // server, and the seventh minute, saved while the reply was held back, is the one row
        // kept.
        waitFor(() -> StudyRecordHelper.getStudyRecordHelper().getTotalSeconds() == 0);
        assertEquals(6, server.stored("studyRecords").size());
        assertEquals(1, AppApplication.daoSession.getStudyRecordDao().count());
    }

    @Test
    public void mockExamIsCommittedWhenTimeIsUp() {
        TestScheduler clock = new TestScheduler();
        // Only the computation scheduler is replaced here, not the study interval, so advancing
        // this clock drives the exam countdown alone.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);   // the exam's one-second countdown
        TheoryLearningActivity hub = hub();
        click(hub, R.id.tv_subject4);
        click(hub, R.id.rl_mock_exams);
        ExamBeforeActivity before = next(hub, ExamBeforeActivity.class);
        assertEquals("科目四", text(before, R.id.tvTestType));
        click(before, R.id.btStartExam);
        ExamActivity exam = next(before, ExamActivity.class);
        // One wrong answer, leaving 49 questions untouched.
        answer(exam, shown(exam), false);
        // 2701 seconds is one past the 45-minute limit of 45 × 60 = 2700, enough for the countdown
        // to run out and commit on its own.
        clock.advanceTimeBy(45 * 60 + 1, TimeUnit.SECONDS);
        waitFor(() -> server.stored("exams").size() == 1);
        JsonObject stored = server.stored("exams").get(0);
        assertEquals(0, stored.get("score").getAsInt());
        assertEquals(0, stored.get("ispass").getAsInt());
        assertEquals("4", stored.get("projectType").getAsString());
        // examtime holds the full 2700 seconds, matching the 45:00 the result screen shows as
        // used.
        assertEquals("2700", stored.get("examtime").getAsString());

        waitFor(exam::isFinishing);
        ExamResultActivity result = next(exam, ExamResultActivity.class);
        assertEquals("未通过", text(result, R.id.tvPass));
        assertEquals("45:00", text(result, R.id.tvUseTime));
        assertEquals("1", text(result, R.id.tvWrong));
        assertEquals("49", text(result, R.id.tvEmpty));
    }

    @Test
    public void aMockExamOfFewQuestionsIsSentWholeAgainAfterAFailedCommit() {
        TheoryLearningActivity hub = hub();
        List<Exercise> subject1 = AppApplication.daoSession.getExerciseDao().queryBuilder()
                .where(ExerciseDao.Properties.PROJECTTYPE.eq(1)).list();
        // Deleting every subject-1 question from index 10 on leaves exactly ten in the table,
        // fewer than the usual fifty.
        AppApplication.daoSession.getExerciseDao().deleteInTx(subject1.subList(10, subject1.size()));
        click(hub, R.id.rl_mock_exams);
        ExamBeforeActivity before = next(hub, ExamBeforeActivity.class);
        click(before, R.id.btStartExam);
        ExamActivity exam = next(before, ExamActivity.class);
        assertEquals("1/10", text(exam, R.id.tvProgress));

        // With server.failing set to URLConfig.doPracticetests the first commit ends in the
        // network error toast; clearing it lets the second commit through.
        server.failing = URLConfig.doPracticetests;
        click(exam, R.id.tvRemove);
        waitForToast("网络异常，请稍后重试");
        server.failing = null;
        click(exam, R.id.tvRemove);
        waitFor(() -> server.stored("exams").size() == 1);
        // The stored exam counts all ten questions, so the retry sent the whole exam again.
        assertEquals(10, server.stored("exams").get(0).get("questions").getAsInt());
    }

    @Test
    public void theHubClosedBeforeItsStudyTimeArrivesTakesNoReply() throws Exception {
        // main is set directly rather than through hub(), and the intent the home tile started is
        // turned into an activity controller and handed to closeBeforeReplies.
        main = home();
        click(main, R.id.iv_study);
        closeBeforeReplies(Robolectric.buildActivity(TheoryLearningActivity.class, shadowOf(main).getNextStartedActivity()));
    }

    @Test
    public void randomPracticeSavesTheQuestionShown() {
        TheoryLearningActivity hub = hub();
        click(hub, R.id.rl_practice_random);
        ExercisesActivity practice = next(hub, ExercisesActivity.class);
        assertEquals("随机练习", text(practice, R.id.tv_title));
        Exercise first = shown(practice);
        answer(practice, first, true);
        idleFor(500);
        Exercise second = shown(practice);
        answer(practice, second, false);
        // Flags are checked on whichever questions were on screen, found by text, so the
        // assertions hold whatever order random practice picks.
        assertEquals(1, stored(first).done);
        assertEquals(0, stored(first).wrong);
        assertEquals(1, stored(second).done);
        assertEquals(1, stored(second).wrong);
    }

    // ------------------------------------------------------------------ helpers

    /** The study timer's one-second ticks (a Flowable.interval) come from this clock. */
    private static TestScheduler studyClock() {
        TestScheduler clock = new TestScheduler();
        // Every FlowableInterval assembled while the hook is on is rebuilt as a one-second
        // interval, first tick after one second, on this clock, whatever period or scheduler it
        // was made with; RxJavaPlugins.reset() in the after method removes the hook.
        RxJavaPlugins.setOnFlowableAssembly(f -> f instanceof FlowableInterval ? new FlowableInterval(1, 1, TimeUnit.SECONDS, clock) : f);
        return clock;
    }

    /** Lets the seconds pass one by one, as the screen would see them. */
    private static void tick(TestScheduler clock, int seconds) {
        // Advancing one second at a time and idling the main looper after each lets every tick's
        // main-thread work run before the next, instead of sixty ticks arriving in one batch.
        for (int i = 0; i < seconds; i++) {
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Logs in; the home screen syncs the question bank (52 questions each for subject 1 and 4). */
    private MainActivity home() {
        MainActivity main = login(PHONE, PASSWORD);
        // Both conditions are needed before any screen reads the question bank or the student.
        waitFor(() -> AppApplication.daoSession.getExerciseDao().count() == 104 && AppApplication.student != null);
        return main;
    }

    /**
     * Set by home() or hub() and used by reopenHub(), which clicks the study tile on it.
     */
    private MainActivity main;

    /** The home screen's 理论学习 tile. */
    private TheoryLearningActivity hub() {
        main = home();
        return reopenHub();
    }

    private TheoryLearningActivity reopenHub() {
        // Each call clicks the tile again and takes the new hub it started.
        click(main, R.id.iv_study);
        return next(main, TheoryLearningActivity.class);
    }

    /** Position of the first multiple-choice question in the subject's stored order. */
    private static int firstMultipleChoice(int sbj) {
        // No ordering is given, so positions follow the order the query returns, which the answer
        // sheet's cells are expected to match.
        List<Exercise> list = AppApplication.daoSession.getExerciseDao().queryBuilder()
                .where(ExerciseDao.Properties.PROJECTTYPE.eq(sbj)).list();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).TYPE == 3) {
                return i;
            }
        }
        // Fails the test outright if the subject holds no TYPE 3 question.
        throw new AssertionError("no multiple choice");
    }

    private static View cell(GridView cells, int position) {
        // Passing null as the recycled view makes the adapter build a new cell that reflects its
        // current state.
        return cells.getAdapter().getView(position, null, cells);
    }

    private static int cellColor(GridView cells, int position) {
        return ((TextView) cell(cells, position).findViewById(R.id.tv_title)).getCurrentTextColor();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static DoExamFragment page(Activity activity) {
        ViewPager vp = activity.findViewById(R.id.vp);
        // The fragment at the pager's current item is cast to DoExamFragment; its view is what
        // shown() and answer() search.
        return (DoExamFragment) ((android.support.v4.app.FragmentStatePagerAdapter) vp.getAdapter()).getItem(vp.getCurrentItem());
    }

    /** The question on the current page, found in the table by its text. */
    private static Exercise shown(Activity activity) {
        // The page text may hold more than the question, so a contains check is used; the first
        // exercise in loadAll() order whose CONTENT appears wins, and an AssertionError is thrown
        // if none does.
        String text = ((TextView) page(activity).getView().findViewById(R.id.tvExcercise)).getText().toString();
        for (Exercise e : AppApplication.daoSession.getExerciseDao().loadAll()) {
            if (text.contains(e.CONTENT)) {
                return e;
            }
        }
        throw new AssertionError("no question shown");
    }

    /** The question's flags as saved in the table (not as held in memory). */
    private static Exercise stored(Exercise e) {
        // Only DONE, WRONG and FAV are filled on the returned object; try-with-resources closes
        // the cursor, and moveToFirst fails the test if no row has that ID.
        try (Cursor c = AppApplication.daoSession.getDatabase().rawQuery(
                "SELECT DONE, WRONG, FAV FROM EXERCISE WHERE ID = ?", new String[]{e.ID})) {
            assertTrue(c.moveToFirst());
            Exercise saved = new Exercise();
            saved.done = c.getInt(0);
            saved.wrong = c.getInt(1);
            saved.fav = c.getInt(2);
            return saved;
        }
    }

    /**
     * Answers the current page: right taps every right option; wrong taps one wrong option, or for
     * multiple choice the first option alone (never the whole answer). Multiple choice is confirmed with 确定.
     */
    private static void answer(Activity activity, Exercise e, boolean right) {
        View page = page(activity).getView();
        LinearLayout options = page.findViewById(R.id.llOptions);
        for (int i = 0; i < e.answers.size(); i++) {
            boolean correct = e.CORRECTRESPONSE.contains(e.answers.get(i).OPTIONNAME);
            // For right, every option named in CORRECTRESPONSE is tapped: answer AC over options A
            // to D taps A and C. For wrong, the loop stops after one tap: a single-answer question
            // with answer B gets A, the first incorrect option, while a TYPE 3 question gets its
            // first option whatever it is.
            if (right ? correct : (e.TYPE == 3 || !correct)) {
                options.getChildAt(i).performClick();
                if (!right) {
                    break;
                }
            }
        }
        // Only TYPE 3 pages are confirmed with btCommit; other types are left as tapped.
        if (e.TYPE == 3) {
            page.findViewById(R.id.btCommit).performClick();
        }
        // Idling runs the work the taps posted so the caller sees marks and counters updated;
        // delayed moves to the next page still need idleFor().
        shadowOf(Looper.getMainLooper()).idle();
    }
}
