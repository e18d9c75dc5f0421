/*
 * Checks start-up and login through the real screens: the launched LoginActivity, the DAO session
 * and its database file, the prompts and empty token left by missing or wrong input, and the token
 * and student set by a good login. Launching, clicking, waiting and the phone and password
 * constants come from AppTestCase.
 */
package com.cyvelor.theory_learning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.cyvelor.theory_learning.application.AppApplication;
import com.cyvelor.theory_learning.ui.activity.LoginActivity;
import com.cyvelor.theory_learning.ui.activity.MainActivity;

import org.junit.Test;

public class StartAndLoginTest extends AppTestCase {

    @Test
    public void appStartsAtLoginWithItsDatabase() {
        LoginActivity login = launch().get();
        assertNotNull(login.findViewById(R.id.btn_login));
        assertNotNull(AppApplication.daoSession.getExerciseDao());
        // The database file is looked up by name under the application's database path, so the
        // check fails if the app opened its database under any other name.
        assertTrue(AppApplication.mInstance.getDatabasePath("theory_learn.db").exists());
    }

    @Test
    public void emptyAndWrongLoginsAreRefused() {
        LoginActivity login = launch().get();
        // The checks follow the order the screen validates in: with both fields empty only the
        // phone prompt appears, and once the phone is filled the password prompt follows.
        click(login, R.id.btn_login);
        waitForToast("请输入手机号");
        ((EditText) login.findViewById(R.id.et_phone)).setText(PHONE);
        click(login, R.id.btn_login);
        waitForToast("请输入密码");
        ((EditText) login.findViewById(R.id.et_password)).setText("wrong");
        click(login, R.id.btn_login);
        // The exact wording of the wrong-password reply is not pinned; any latest toast containing
        // 密码 ends the wait, and the token must still be the empty string afterwards.
        waitFor(() -> org.robolectric.shadows.ShadowToast.getTextOfLatestToast().contains("密码"));
        assertEquals("", AppApplication.token);
    }

    @Test
    public void goodLoginOpensHome() {
        MainActivity main = login(PHONE, PASSWORD);
        assertTrue(AppApplication.token.length() > 0);
        assertEquals(PHONE, AppApplication.student.getPhone());
        assertNotNull(main);
    }
}
