/*
 * Drives the login screen, the paged coach list and the local question database through the app's
 * own screens and classes under Robolectric. Each test acts through the base class's helpers
 * (launch, click, waitFor, waitForToast) and waits on results that arrive asynchronously. Login
 * tries awkward characters before the real credentials. The list test loads one page, appends the
 * next and pulls to refresh. The database test checks the opened schema, then downgrades one table
 * and runs the upgrade before saving and reading a question.
 */
package com.cyvelor.theory_learning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvelor.greendao.gen.DaoMaster;
import com.cyvelor.theory_learning.application.AppApplication;
import com.cyvelor.theory_learning.bean.Answer;
import com.cyvelor.theory_learning.bean.Exercise;
import com.cyvelor.theory_learning.business.Business;
import com.cyvelor.theory_learning.ui.activity.FindCoachActivity;
import com.cyvelor.theory_learning.ui.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Issue 3: the core rules the jobs rest on, through the app's callers. */
public class CoreTest extends AppTestCase {

    @Test
    public void loginBodyReachesTheBackendAsTyped() {
        LoginActivity login = launch().get();
        EditText phone = login.findViewById(R.id.et_phone);
        EditText password = login.findViewById(R.id.et_password);
        // Quotes, backslashes and braces stay inside their JSON strings: the backend reads each field.
        phone.setText("1380\"0000001");
        password.setText("{\"x\":\\1}");
        click(login, R.id.btn_login);
        waitForToast("该手机号未注册");
        phone.setText(PHONE);
        click(login, R.id.btn_login);
        waitForToast("密码错误");
        password.setText(PASSWORD);
        click(login, R.id.btn_login);
        // A successful login finishes the screen; the student id is checked only after that, since
        // it is set asynchronously.
        waitFor(login::isFinishing);
        assertEquals("28", AppApplication.student.getStuId());
    }

    /** The coach names the list's rows show. */
    private static List<String> coachRows(ListView list) {
        // The list carries header or footer views, so its adapter is a HeaderViewListAdapter;
        // unwrapping it counts only data rows, not the footer. Passing null as the convert view
        // makes each row inflate fresh.
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            names.add(((TextView) rows.getView(i, null, list).findViewById(R.id.tv_coach_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void aListScreenAppendsTheNextPageAndARefreshReplacesTheRows() {
        FindCoachActivity screen = Robolectric.buildActivity(FindCoachActivity.class,
                new Intent(AppApplication.mInstance, FindCoachActivity.class)).setup().get();
        ListView list = screen.findViewById(R.id.lv_coach);
        waitFor(() -> coachRows(list).size() == 5);
        List<String> firstPage = coachRows(list);

        // The footer under the last row: 查看更多.
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        // The footer click should add exactly one coach, giving six rows: the first five must be
        // unchanged and all six names distinct, so the new page appended rather than repeated or
        // replaced rows.
        waitFor(() -> coachRows(list).size() == 6);
        assertEquals(firstPage, coachRows(list).subList(0, 5));
        assertEquals(6, new HashSet<>(coachRows(list)).size());

        // Pull down to refresh: page 1 again, in place of all the rows shown.
        long t = SystemClock.uptimeMillis();
        // A drag from y=10 down to y=410 in 50-pixel steps (eight moves, 60 through 410) long
        // enough to trigger pull-to-refresh; idling the main looper then runs whatever the release
        // posted.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        for (int y = 60; y <= 410; y += 50) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 410, 0));
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> coachRows(list).size() == 5);
        assertEquals(firstPage, coachRows(list));
    }

    private static Set<String> columns(SQLiteDatabase db, String table) {
        Set<String> names = new HashSet<>();
        try (Cursor c = db.rawQuery("PRAGMA table_info(" + table + ")", null)) {
            while (c.moveToNext()) {
                names.add(c.getString(c.getColumnIndexOrThrow("name")));
            }
        }
        return names;
    }

    @Test
    public void theDatabaseOpensAtItsSchemaAndAnOlderSchemaIsRebuilt() {
        // Opened by the application at its start.
        SQLiteDatabase db = (SQLiteDatabase) AppApplication.daoSession.getDatabase().getRawDatabase();
        assertEquals(DaoMaster.SCHEMA_VERSION, db.getVersion());
        assertTrue(columns(db, "EXERCISE").containsAll(Arrays.asList("ID", "CONTENT", "ANSWERS", "WRONG", "FAV")));
        assertTrue(columns(db, "STUDYRECORD").contains("VALIDTIME"));
        assertTrue(columns(db, "ANSWER").contains("OPTIONNAME"));

        // A database left by an older schema: the question table lacks today's columns.
        db.execSQL("DROP TABLE EXERCISE");
        // Recreates the question table with only two columns, as an older schema left it, and puts
        // one row in it.
        db.execSQL("CREATE TABLE EXERCISE (ID TEXT PRIMARY KEY, CONTENT TEXT)");
        db.execSQL("INSERT INTO EXERCISE (ID, CONTENT) VALUES (?, ?)", new Object[]{"old", "旧题"});
        // Runs the upgrade from one version below the current one; the save and read below succeed
        // only if the rebuilt table takes every field of a full Exercise.
        new DaoMaster.DevOpenHelper(AppApplication.mInstance, "theory_learn.db", null).onUpgrade(db, DaoMaster.SCHEMA_VERSION - 1, DaoMaster.SCHEMA_VERSION);

        Answer a = new Answer(null, "A", null, null, 1, "正确", "a1", null, 0);
        Answer b = new Answer(null, "B", null, null, 2, "错误", "b1", null, 0);
        Exercise q = new Exercise(0, 0, 1, 1, 0, "1", null, "A", null, null, null, null, null, null, "解释", null,
                "题干", "1001", null, 1, 0, Arrays.asList(a, b));
        Business.saveTopics(Arrays.asList(q));
        // Clearing the session's cached entities makes getTopics read the rows back from the
        // database instead of returning the objects just saved.
        AppApplication.daoSession.clear();
        List<Exercise> saved = Business.getTopics();
        assertEquals(1, saved.size());
        assertEquals("题干", saved.get(0).CONTENT);
        assertEquals(1, saved.get(0).fav);
        assertEquals("错误", saved.get(0).answers.get(1).CONTENT);
    }
}
