/*
 * Drives the app under Robolectric from launch to the home screen, reading the resulting
 * MainActivity through the static helpers declared here. Most tests get that activity from the
 * inherited login helper and then inspect its fragments, view texts, shown dialogs and queued
 * started intents. locateAt seeds both the shadow location manager and the static place list of
 * SchoolsTest's geocoder shadow, so a test that uses it also runs with that shadow configured.
 * nextStarted pops intents off the activity's started queue, so a later call sees only intents
 * that are not yet consumed. The question-bank tests read the DAO session on AppApplication
 * directly and count MainActivity log lines to know how many syncs have finished.
 */
package com.cyvelor.theory_learning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvelor.theory_learning.application.AppApplication;
import com.cyvelor.theory_learning.bean.Exercise;
import com.cyvelor.theory_learning.ui.activity.FindSchoolActivity;
import com.cyvelor.theory_learning.ui.activity.IdentifyFaceActivity;
import com.cyvelor.theory_learning.ui.activity.LoginActivity;
import com.cyvelor.theory_learning.ui.activity.MainActivity;
import com.cyvelor.theory_learning.ui.activity.TheoryLearningActivity;
import com.cyvelor.theory_learning.ui.activity.WebSimpleActivity;
import com.cyvelor.theory_learning.ui.fragment.AdvViewFragment;
import com.cyvelor.theory_learning.ui.fragment.MainFragment;
import com.cyvelor.theory_learning.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Issue 6: the app's start, login, home screen, question bank sync and the start-up liveness prompt. */
public class HomeTest extends AppTestCase {

    /** Puts a GPS fix and its address in the host, as the device would have them. */
    static void locateAt(double latitude, double longitude, String city, String district, String street, String number) {
        // Both location permissions are granted on the shadow application first, so permission
        // checks in the app pass before the simulated fix below is delivered.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Address address = new Address(Locale.CHINA);
        address.setLocality(city);
        address.setSubLocality(district);
        address.setThoroughfare(street);
        address.setSubThoroughfare(number);
        // The geocoder shadow's list is static and shared between tests, so it is cleared before
        // this one address is added; a reverse geocode then answers with exactly this address.
        SchoolsTest.PlacesGeocoder.places.clear();
        SchoolsTest.PlacesGeocoder.places.add(address);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        // The fix is stamped with the current wall-clock time, so it is fresh at the moment it is
        // delivered.
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }

    /**
     * Returns the first fragment of the given type among the activity's top-level fragments; child
     * fragments are not searched, and if none matches the test fails with an AssertionError naming
     * the type.
     */
    static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The shown texts under a view, in layout order. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // A view that is not VISIBLE hides its whole subtree, so nothing beneath it is collected;
        // the walk is depth-first, with a parent's text coming before its children's.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string, with no
     * visibility check; returns null when none matches. contentEquals compares characters, so
     * styled text with the same characters also matches.
     */
    static View viewWithText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown alert with this message, or null. */
    static AlertDialog alert(String message) {
        // Only dialogs that are still showing count, so a dismissed alert with the same message
        // gives null; String.valueOf turns a missing message into the text null instead of
        // throwing.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing()
                    && message.equals(String.valueOf(shadowOf((AlertDialog) dialog).getMessage()))) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    /** The next screen started with this action or class name, skipping others (such as permission requests). */
    static Intent nextStarted(android.app.Activity from, String actionOrClass) {
        // Idling the main looper first lets starts that were posted, and not made directly, reach
        // the queue before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent;
        // Each non-matching intent is popped and discarded, so no later call can find it; an
        // intent matches on its action or, when it names a component, on that class name.
        while ((intent = shadowOf(from).getNextStartedActivity()) != null) {
            if (actionOrClass.equals(intent.getAction())
                    || intent.getComponent() != null && actionOrClass.equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        throw new AssertionError(actionOrClass + " not started");
    }

    @Test
    public void launcherOpensLoginOverTheStartedApplication() {
        // The launcher query is limited to this package, so the resolved activity is the one the
        // manifest marks as the app's start screen.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        assertEquals(LoginActivity.class.getName(), info.activityInfo.name);
        // Both static fields being set shows the Application's own start-up ran before any screen
        // was opened.
        assertNotNull(AppApplication.mInstance.locationService);
        assertNotNull(AppApplication.daoSession);
    }

    @Test
    @Config(shadows = SchoolsTest.PlacesGeocoder.class)
    public void homeShowsAdsDistrictTilesAndCallPrompt() {
        // Seeded before login, so the location the home screen asks for is already there when it
        // asks.
        locateAt(22.8170, 108.3665, "南宁市", "青秀区", "民族大道", "100号");
        MainActivity main = login(PHONE, PASSWORD);
        View home = fragment(main, MainFragment.class).getView();

        waitFor(() -> texts(home).contains("青秀区"));
        // Coordinates are stored as the double's string form, so 22.8170 is kept as 22.817; the
        // address is city, district, street and number joined with no separator.
        assertEquals("22.817", SharedPreferencesUtils.getString(main, "latitude", ""));
        assertEquals("108.3665", SharedPreferencesUtils.getString(main, "longitude", ""));
        assertEquals("南宁市青秀区民族大道100号", SharedPreferencesUtils.getString(main, "address", ""));

        ViewPager ads = home.findViewById(R.id.pager);
        // The first ad page's fragment is read only after the pager holds all three pages.
        waitFor(() -> ads.getAdapter().getCount() == 3);
        AdvViewFragment first = (AdvViewFragment) fragment(main, MainFragment.class).getChildFragmentManager().getFragments().get(0);
        ImageView pic = first.getView().findViewById(R.id.pic);
        waitFor(() -> pic.getDrawable() instanceof BitmapDrawable);
        // The loaded ad picture is decoded as RGB_565, two bytes per pixel.
        assertEquals(Bitmap.Config.RGB_565, ((BitmapDrawable) pic.getDrawable()).getBitmap().getConfig());
        pic.performClick();
        Intent ad = nextStarted(main, WebSimpleActivity.class.getName());
        assertEquals("http://127.0.0.1:8080/app/ad/1", ad.getStringExtra("url"));
        // The pager moves on to the second page by itself, with no swipe.
        waitFor(() -> ads.getCurrentItem() == 1);

        click(main, R.id.iv_study);
        nextStarted(main, TheoryLearningActivity.class.getName());
        click(main, R.id.iv_guide);
        assertEquals("学车指南", nextStarted(main, WebSimpleActivity.class.getName()).getStringExtra("title"));
        click(main, R.id.iv_appointment);
        // The appointment tile switches the main pager to its second tab and starts no screen.
        assertEquals(1, main.viewPager.getCurrentItem());

        ((View) viewWithText(home, "咨询客服").getParent()).performClick();
        // Confirming the call prompt produces a dial intent carrying a tel: URI, and does not
        // place the call.
        alert("是否拨打客服号码：01000000000").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent dial = nextStarted(main, Intent.ACTION_DIAL);
        assertEquals("tel:01000000000", dial.getDataString());
    }

    @Test
    public void aHomeScreenGoneBeforeItsRepliesTakesNoneAndARemadeOneKeepsItsAds() throws Exception {
        MainActivity main = login(PHONE, PASSWORD);
        closeBeforeReplies(Robolectric.buildActivity(MainActivity.class, main.getIntent()));

        // made again by the system, the ad pages come back without their ads: a tap opens nothing
        MainActivity remade = Robolectric.buildActivity(MainActivity.class, main.getIntent()).setup().recreate().get();
        // Start-up intents of the recreated activity are drained next, so the final check sees
        // only what the ad tap starts.
        ViewPager ads = fragment(remade, MainFragment.class).getView().findViewById(R.id.pager);
        waitFor(() -> ads.getAdapter().getCount() == 3);
        while (shadowOf(remade).getNextStartedActivity() != null) {
            // the screens the start opened are passed over
        }
        ((AdvViewFragment) fragment(remade, MainFragment.class).getChildFragmentManager().getFragments().get(0))
                .getView().findViewById(R.id.pic).performClick();
        assertNull(shadowOf(remade).getNextStartedActivity());
    }

    @Test
    public void appointmentsTabOffersToBindASchoolWhenNoneIsBound() {
        MainActivity main = login("13800000002", "654321");
        ((ViewGroup) main.findViewById(R.id.tabmain_indicator)).getChildAt(1).performClick();
        // Tapping the second tab indicator shows a custom dialog; its message and yes button are
        // found by id within that dialog.
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        assertEquals("您还没有绑定驾校，请绑定获取更多功能~", ((TextView) offer.findViewById(R.id.tvMsg)).getText().toString());
        offer.findViewById(R.id.btnYes).performClick();
        nextStarted(main, FindSchoolActivity.class.getName());
    }

    @Test
    public void questionBankIsSyncedIntoTheExerciseTableAtStart() {
        // The table is emptied first, so a count of 104 can only come from this start's sync.
        AppApplication.daoSession.getExerciseDao().deleteAll();
        login(PHONE, PASSWORD);
        waitFor(() -> AppApplication.daoSession.getExerciseDao().count() == 104);
        // Question 4052 is checked as a multiple-answer item: type 3, correct answer ABC, and four
        // answer rows loaded with it.
        Exercise multi = AppApplication.daoSession.getExerciseDao().load("4052");
        assertEquals(3, multi.TYPE);
        assertEquals("ABC", multi.CORRECTRESPONSE);
        assertEquals(4, multi.answers.size());
        assertEquals("校车停车上下学生", multi.answers.get(1).CONTENT);
    }

    @Test
    public void aLaterStartFetchesOnlyNewQuestionsAndKeepsProgress() {
        login(PHONE, PASSWORD);
        // The first sync is waited for before the question is edited, otherwise that sync could
        // overwrite the edit.
        waitFor(() -> topicSyncs() == 1);
        Exercise first = AppApplication.daoSession.getExerciseDao().load("1001");
        first.wrong = 1;
        AppApplication.daoSession.getExerciseDao().update(first);

        login(PHONE, PASSWORD);
        waitFor(() -> topicSyncs() == 2);
        // Clearing the session's cached entities makes the load read the stored row and not return
        // the object that was edited above.
        AppApplication.daoSession.clear();
        // A wrong count still at 1 shows the second sync left the existing question untouched.
        assertEquals(1, AppApplication.daoSession.getExerciseDao().load("1001").wrong);
    }

    /** How many question bank replies the home screen has stored. */
    private static long topicSyncs() {
        // Counts MainActivity log entries containing loadAll; callers compare it with the running
        // total of syncs they expect.
        return ShadowLog.getLogsForTag("MainActivity").stream().filter(log -> log.msg.contains("loadAll")).count();
    }

    @Test
    public void startUpLivenessPromptFollowsTheRealNameRule() {
        // 李娜: liveness check switched off for her (isopenlivevali "0"): no prompt.
        login("13800000002", "654321");
        // The prompt is matched by its exact message; null means no showing alert carries it.
        assertNull(alert("您当前未活体验证,请先进行活体验证"));

        // 张伟: not real-name verified, liveness check on: the prompt opens the verification.
        MainActivity main = login(PHONE, PASSWORD);
        AlertDialog prompt = alert("您当前未活体验证,请先进行活体验证");
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        nextStarted(main, IdentifyFaceActivity.class.getName());
        // Confirming the prompt both starts the face verification screen and dismisses the prompt.
        assertFalse(prompt.isShowing());
    }
}
