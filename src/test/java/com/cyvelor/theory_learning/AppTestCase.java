package com.cyvelor.theory_learning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.cyvelor.theory_learning.application.AppApplication;
import com.cyvelor.theory_learning.business.BusinessData;
import com.cyvelor.theory_learning.ui.activity.LoginActivity;
import com.cyvelor.theory_learning.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.plugins.RxJavaPlugins;

import stubs.server.BackendServer;

/**
 * Runs each test against a fresh backend stand-in on this machine, from the app's launcher.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    public static final String PHONE = "13800000001";
    public static final String PASSWORD = "123456";

    protected BackendServer server;
    /** What observers threw on delivering a reply (a crash on a device), which RxJava hands to its plugins. */
    protected final List<Throwable> crashes = new CopyOnWriteArrayList<>();

    @Before
    public void startBackend() {
        RxJavaPlugins.setErrorHandler(crashes::add);
        server = BackendServer.start();
        AppApplication.token = "";
        AppApplication.student = null;
        BusinessData.isValidation = false;
    }

    @After
    public void stopBackend() {
        // Runs what the test left posted, e.g. ButterKnife re-enabling clicks after the last one.
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    /** Runs the main looper until the condition holds; network replies arrive on other threads. */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("condition not met in time");
    }

    public static void waitForToast(final String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The launcher's screen, as the host starts it. */
    public static ActivityController<LoginActivity> launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.cyvelor.theory_learning", LoginActivity.class.getName());
        return Robolectric.buildActivity(LoginActivity.class, intent).setup();
    }

    /** Logs in through the login screen and returns the home screen it opens. */
    public static MainActivity login(String phone, String password) {
        LoginActivity login = launch().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        // Screens an earlier step of the test started are not this login's.
        while (shadowOf(login).getNextStartedActivity() != null) {
        }
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return next(login, MainActivity.class);
    }

    /** Starts the screen the activity asked for last, as the host would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Opens the screen and closes it while the backend holds its replies, then lets them arrive:
     * none may reach a view that is gone.
     */
    protected void closeBeforeReplies(ActivityController<? extends Activity> screen) throws InterruptedException {
        synchronized (server) {
            screen.setup().pause().stop().destroy();
        }
        Thread.sleep(500);   // the replies arrive; the main looper runs them below
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[]", crashes.toString());
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
