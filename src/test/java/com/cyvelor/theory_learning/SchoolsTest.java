/*
 * Drives the school and coach screens under Robolectric against the test server, on a tall
 * 360x1600 dp screen so the first school page lays out all its rows. Shared helpers open the
 * screens in turn (home, find school, school detail, sign-up, find coach, coach detail), run the
 * main looper after each tap, and read lists through their adapters' data instead of through text
 * alone. The PlacesGeocoder shadow, also used by HomeTest, answers geocoding from a static list
 * that each test here starts empty and fills as it needs. Results between screens are delivered by
 * hand with receiveResult, because no activity stack returns them.
 */
package com.cyvelor.theory_learning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyvelor.theory_learning.adapter.holder.BaseRecyclerViewHeadFootAdapter;
import com.cyvelor.theory_learning.api.URLConfig;
import com.cyvelor.theory_learning.application.AppApplication;
import com.cyvelor.theory_learning.bean.PayOrder;
import com.cyvelor.theory_learning.bean.School;
import com.cyvelor.theory_learning.ui.activity.ChooseCarTypeActivity;
import com.cyvelor.theory_learning.ui.activity.CoachDetailActivity;
import com.cyvelor.theory_learning.ui.activity.FindCoachActivity;
import com.cyvelor.theory_learning.ui.activity.FindSchoolActivity;
import com.cyvelor.theory_learning.ui.activity.LoginActivity;
import com.cyvelor.theory_learning.ui.activity.MainActivity;
import com.cyvelor.theory_learning.ui.activity.MapInfoActivity;
import com.cyvelor.theory_learning.ui.activity.PayActivity;
import com.cyvelor.theory_learning.ui.activity.PhotoActivity;
import com.cyvelor.theory_learning.ui.activity.SchoolDetailActivity;
import com.cyvelor.theory_learning.ui.activity.SchoolSignUpActivity;
import com.cyvelor.theory_learning.ui.activity.WebSimpleActivity;
import com.cyvelor.theory_learning.utils.GsonUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Issue 8: find a school (J13), map pick (J14), school detail and photos (J15), sign-up (J16),
 * find a coach (J17), coach detail (J18). The screen is tall enough to show a first page of five
 * schools: the load-more footer takes no room under six rows (MoreFootView), so only then does a
 * pull at the list's end reach it.
 */
@Config(qualifiers = "w360dp-h1600dp", shadows = SchoolsTest.PlacesGeocoder.class)
public class SchoolsTest extends AppTestCase {

    /** The host's geocoder, answering every Geocoder the app makes with the places a test gives. */
    @Implements(Geocoder.class)
    public static class PlacesGeocoder {
        /**
         * Static, so tests can fill it without reaching the shadow instance; it keeps its entries
         * across tests until cleared.
         */
        static final List<Address> places = new ArrayList<>();

        @Implementation
        protected static boolean isPresent() {
            // Reporting a geocoder as present lets any code that checks for one before geocoding
            // go ahead.
            return true;
        }

        @Implementation
        protected void getFromLocation(double latitude, double longitude, int max, Geocoder.GeocodeListener listener) {
            // Answers at once through the listener on the calling thread with at most max entries,
            // so max 5 and one place gives a list of one. The sublist is copied, so the listener
            // never holds a view of the shared list.
            listener.onGeocode(new ArrayList<>(places.subList(0, Math.min(max, places.size()))));
        }

        @Implementation
        protected void getFromLocationName(String name, int max, Geocoder.GeocodeListener listener) {
            // The name is not used: a name search answers with the same places as a reverse
            // lookup.
            listener.onGeocode(new ArrayList<>(places.subList(0, Math.min(max, places.size()))));
        }
    }

    /**
     * Builds an address with a fixed street number and the name also set as feature name;
     * coordinates are set so that a picked place carries them.
     */
    static Address place(String city, String district, String name, double lat, double lon) {
        Address a = new Address(java.util.Locale.CHINA);
        a.setLocality(city);
        a.setSubLocality(district);
        a.setThoroughfare(name);
        a.setSubThoroughfare("1号");
        a.setFeatureName(name);
        a.setLatitude(lat);
        a.setLongitude(lon);
        return a;
    }

    @Before
    public void noPlaces() {
        // Empties the geocoder's shared list before each test, so places added by one test never
        // answer another.
        PlacesGeocoder.places.clear();
    }

    /** A tap, then the main looper runs what it posted (ButterKnife takes no second tap before that). */
    static void tap(View view) {
        // performClick returns false when no click listener is attached, so the assertion catches
        // taps on views that do nothing.
        assertTrue(view.performClick());
        idle();
    }

    static void idle() {
        // One second of fake time also runs tasks that were posted with delays up to that long.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @SuppressWarnings("unchecked")
    static List<Object> rows(RecyclerView list) {
        // Unchecked cast; the rows come back as plain objects that callers cast to the bean they
        // expect.
        return ((BaseRecyclerViewHeadFootAdapter) list.getAdapter()).getData();
    }

    static String schoolName(RecyclerView list, int i) {
        return ((School) rows(list).get(i)).schoolname;
    }

    /** A finger pulls the list up, as at its end to see more. */
    static void dragUp(View view) {
        // Down at 80% of the height, five moves of 40 px upward 20 ms apart, then up 200 px above
        // the start at 120 ms: a quick upward drag inside the view.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() * 0.8f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y - i * 40, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y - 200, 0));
        idle();
    }

    /** What a pull from the list's top ends in (its spinner animation does not run here): the listener FindSchoolActivity set. */
    static void refresh(SwipeRefreshLayout swipe) {
        try {
            // The private listener field is read by reflection; setting refreshing to true first
            // means the wait below ends only once the activity's handler turns the spinner off.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            swipe.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        } catch (ReflectiveOperationException e) {
            // Any reflection failure fails the test.
            throw new AssertionError(e);
        }
        waitFor(() -> !swipe.isRefreshing());
    }

    /** Taps the entry of the popup list (area or sort) that shows the given text. */
    static void pickInPopup(String text) {
        // Takes the application's most recently shown popup, which must still be showing.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView lv = popup.getContentView().findViewById(R.id.lv);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // Each row is built fresh from the adapter instead of read from laid-out children, so
            // entries below the popup's visible area are found too.
            View row = lv.getAdapter().getView(i, null, lv);
            if (text.equals(((TextView) row.findViewById(R.id.tv_place)).getText().toString())) {
                // The item id passed is the same as the position.
                lv.performItemClick(row, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no popup entry " + text);
    }

    static void search(Activity activity, String text) {
        // The notice icon opens the search dialog; the query is typed in, then its search button
        // tapped.
        click(activity, R.id.ivNotice);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_content)).setText(text);
        tap(dialog.findViewById(R.id.tv_search));
    }

    /** The call prompt's 拨打 button; returns the dial intent it starts. */
    static Intent confirmCall(Activity activity, String message) {
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        // The prompt's message must match exactly before it is confirmed; the returned intent is
        // null if nothing was started.
        assertEquals(message, shadowOf(prompt).getMessage().toString());
        tap(prompt.getButton(AlertDialog.BUTTON_POSITIVE));
        return shadowOf(activity).getNextStartedActivity();
    }

    static FindSchoolActivity openFindSchool() {
        return openFindSchool(login(PHONE, PASSWORD));
    }

    static FindSchoolActivity openFindSchool(MainActivity main) {
        click(main, R.id.iv_find_school);
        FindSchoolActivity find = next(main, FindSchoolActivity.class);
        RecyclerView list = find.findViewById(R.id.view_recycler);
        // Waits until the first page of five schools is in the adapter, then idles so the rows are
        // laid out for openSchool.
        waitFor(() -> rows(list).size() == 5);
        idle();
        return find;
    }

    static SchoolDetailActivity openSchool(FindSchoolActivity find, String name) {
        RecyclerView list = find.findViewById(R.id.view_recycler);
        // Only laid-out children are searched, so the school must be on screen; rows without a
        // school-name view are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView tv = row.findViewById(R.id.tv_school_name);
            if (tv != null && name.equals(tv.getText().toString())) {
                tap(row);
                SchoolDetailActivity detail = next(find, SchoolDetailActivity.class);
                // The phone text filling in marks that the detail reply has been shown.
                waitFor(() -> ((TextView) detail.findViewById(R.id.tvPhone)).getText().length() > 0);
                idle();
                return detail;
            }
        }
        throw new AssertionError("no row " + name);
    }

    static PayOrder payOrderOf(Activity from) {
        PayActivity pay = next(from, PayActivity.class);
        // The order travels as JSON in the PayOrder extra and is parsed back with the app's
        // GsonUtil.
        return GsonUtil.JsonObjectStringToBean(pay.getIntent().getStringExtra("PayOrder"), PayOrder.class);
    }

    // ---- J13

    @Test
    public void findSchoolListsPagesAndOpensASchool() {
        FindSchoolActivity find = openFindSchool();
        RecyclerView list = find.findViewById(R.id.view_recycler);
        assertEquals("南宁安顺驾校", schoolName(list, 0));   // 综合排序: best rated first
        // A pull at the end of the five rows loads the second page, which adds one school.
        dragUp(list);
        waitFor(() -> rows(list).size() == 6);
        assertEquals("南宁金桥驾校", schoolName(list, 5));

        SchoolDetailActivity detail = openSchool(find, "南宁安顺驾校");
        assertEquals("0771-5551001", ((TextView) detail.findViewById(R.id.tvPhone)).getText().toString());
    }

    @Test
    public void theLocationFoundIsKeptForTheNextVisit() {
        // The place and the fix are set before login, so the find-school screen can locate and
        // geocode on its first visit.
        PlacesGeocoder.places.add(place("南宁市", "青秀区", "民族大道", 22.8170, 108.3660));
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.8170);
        fix.setLongitude(108.3660);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(fix);
        MainActivity main = login(PHONE, PASSWORD);
        FindSchoolActivity find = openFindSchool(main);
        TextView title = find.findViewById(R.id.tv_title);
        // The title is the geocoded city, district, street and number joined together.
        waitFor(() -> "南宁市青秀区民族大道1号".equals(title.getText().toString()));
        find.finish();

        // next visit, with the location off: the stored place and coordinates are used
        shadowOf(lm).setLocationEnabled(false);
        FindSchoolActivity again = openFindSchool(main);
        idle();
        assertEquals("南宁市青秀区民族大道1号", ((TextView) again.findViewById(R.id.tv_title)).getText().toString());
        // Row 1 is the nearest school reckoned from the stored coordinates, 0.8 km away.
        School nearest = (School) rows((RecyclerView) again.findViewById(R.id.view_recycler)).get(1);
        assertEquals("南宁明日驾校", nearest.schoolname);
        assertEquals("0.8km", nearest.distance);
    }

    @Test
    public void aClosedSchoolSearchTakesNoLaterFix() {
        MainActivity main = login(PHONE, PASSWORD);
        click(main, R.id.iv_find_school);
        // Built from the started intent so the test holds the controller and can destroy the
        // screen itself.
        ActivityController<FindSchoolActivity> closed = Robolectric.buildActivity(FindSchoolActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        TextView title = closed.get().findViewById(R.id.tv_title);
        String shown = title.getText().toString();
        // Destroyed before any fix exists; the fix delivered afterwards must leave the title as it
        // was shown.
        closed.pause().stop().destroy();

        HomeTest.locateAt(22.8170, 108.3660, "南宁市", "青秀区", "民族大道", "1号");
        idle();
        assertEquals(shown, title.getText().toString());
    }

    // ---- J14

    @Test
    public void aPlacePickedOnTheMapLocatesTheList() {
        PlacesGeocoder.places.add(place("南宁市", "青秀区", "青秀山", 22.7900, 108.3900));
        FindSchoolActivity find = openFindSchool();
        RecyclerView list = find.findViewById(R.id.view_recycler);
        // With no location known yet, distances are empty.
        assertEquals("", ((School) rows(list).get(0)).distance);
        click(find, R.id.tv_title);
        MapInfoActivity map = next(find, MapInfoActivity.class);
        ((EditText) map.findViewById(R.id.et_search)).setText("青秀山");
        RecyclerView suggestions = map.findViewById(R.id.view_recycler);
        // One geocoded place gives exactly one suggestion.
        waitFor(() -> rows(suggestions).size() == 1);
        idle();
        assertEquals("南宁市青秀区青秀山", ((TextView) suggestions.getChildAt(0).findViewById(R.id.tv_address)).getText().toString());
        tap(suggestions.getChildAt(0));
        assertTrue(map.isFinishing());
        Intent picked = shadowOf(map).getResultIntent();
        // Coordinates come back as strings, so 22.7900 reads 22.79.
        assertEquals("22.79", picked.getStringExtra("latitude"));
        // The map's result is handed to the find-school screen by hand, under the map's intent.
        shadowOf(find).receiveResult(map.getIntent(), shadowOf(map).getResultCode(), picked);

        assertEquals("南宁市青秀区青秀山", ((TextView) find.findViewById(R.id.tv_title)).getText().toString());
        // Distances fill in once the list is reloaded from the picked place.
        waitFor(() -> !"".equals(((School) rows(list).get(0)).distance));
        // the next page is reckoned from the picked place too
        dragUp(list);
        waitFor(() -> rows(list).size() == 6);
        assertEquals("南宁金桥驾校", schoolName(list, 5));
        // The 7.4 km distance on the page-two school shows that page also used the picked
        // coordinates.
        assertEquals("7.4km", ((School) rows(list).get(5)).distance);
    }

    @Test
    public void aFirstPageReplacesTheRowsShown() {
        FindSchoolActivity find = openFindSchool();
        RecyclerView list = find.findViewById(R.id.view_recycler);
        dragUp(list);
        waitFor(() -> rows(list).size() == 6);

        // pull to refresh: page 1 of 2 again
        refresh((SwipeRefreshLayout) find.findViewById(R.id.swipe_refresh));
        // Refreshing goes back to page one: five rows, not six.
        assertEquals(5, rows(list).size());
        dragUp(list);
        waitFor(() -> rows(list).size() == 6);

        // the sort popup: page 1 of 2 again, nearest first (no location: the server keeps its order)
        click(find, R.id.rl_select_order);
        pickInPopup("离我最近");
        waitFor(() -> "离我最近".equals(((TextView) find.findViewById(R.id.tv_order)).getText().toString()));
        // Waits for the reload to replace the six rows before checking that five remain.
        waitFor(() -> rows(list).size() != 6);
        assertEquals(5, rows(list).size());

        // the area popup (cities from getCityList)
        click(find, R.id.rl_select_area);
        pickInPopup("南宁市-青秀区");
        // Filtering by the chosen area leaves two schools.
        waitFor(() -> rows(list).size() == 2);
        assertEquals("南宁市-青秀区", ((TextView) find.findViewById(R.id.tv_area)).getText().toString());

        // the search dialog, within the area
        search(find, "明日");
        // The search keeps the area filter, and one school matches.
        waitFor(() -> rows(list).size() == 1);
        assertEquals("南宁明日驾校", schoolName(list, 0));
    }

    // ---- J15

    @Test
    public void schoolDetailShowsPhotosCallPromptIntroAndSites() {
        SchoolDetailActivity detail = openSchool(openFindSchool(), "南宁安顺驾校");
        // Two tag views; the photo count label reports two pictures.
        assertEquals(2, ((LinearLayout) detail.findViewById(R.id.ll_tag)).getChildCount());
        assertEquals("南宁市青秀区民族大道136号", ((TextView) detail.findViewById(R.id.tv_schoool_address)).getText().toString());
        assertEquals("共2张", ((TextView) detail.findViewById(R.id.tv_images_count)).getText().toString());

        GridView photos = detail.findViewById(R.id.gv);
        // Tapping the second photo opens the album on that same index.
        photos.performItemClick(photos.getChildAt(1), 1, 0);
        PhotoActivity album = next(detail, PhotoActivity.class);
        ViewPager pager = album.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // Tapping the album's root view closes it.
        tap(album.findViewById(R.id.ll));
        assertTrue(album.isFinishing());

        click(detail, R.id.rl_call_service);
        Intent dial = confirmCall(detail, "是否拨打客服号码：0771-5551001");
        assertEquals("tel:0771-5551001", dial.getData().toString());

        click(detail, R.id.tv_school_name);
        WebSimpleActivity intro = next(detail, WebSimpleActivity.class);
        assertEquals("南宁安顺驾校 简介", ((TextView) intro.findViewById(R.id.tv_title)).getText().toString());
        // The intro is loaded as HTML data, so the check reads the last loadDataWithBaseURL call.
        assertTrue(shadowOf((WebView) intro.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data.contains("成立于2005年"));

        ListView sites = detail.findViewById(R.id.lvCarType);
        assertEquals(2, sites.getAdapter().getCount());
        // Signing up from the second site row passes that site's name to the sign-up screen.
        tap(sites.getChildAt(1).findViewById(R.id.tv_sign_up));
        SchoolSignUpActivity signUp = next(detail, SchoolSignUpActivity.class);
        assertEquals("凤岭训练场", ((TextView) signUp.findViewById(R.id.tv_site_name)).getText().toString());
    }

    // ---- J16

    static SchoolSignUpActivity signUpAtFirstSite() {
        SchoolDetailActivity detail = openSchool(openFindSchool(), "南宁安顺驾校");
        // Taps the sign-up button in the first site row.
        tap(((ListView) detail.findViewById(R.id.lvCarType)).getChildAt(0).findViewById(R.id.tv_sign_up));
        return next(detail, SchoolSignUpActivity.class);
    }

    @Test
    public void signUpAtASiteWithAChosenCarTypeGoesToPay() {
        SchoolSignUpActivity signUp = signUpAtFirstSite();
        assertEquals("南宁安顺驾校", ((TextView) signUp.findViewById(R.id.tv_school_name)).getText().toString());
        assertEquals("0771-5551001", ((TextView) signUp.findViewById(R.id.tv_school_phone)).getText().toString());
        assertEquals("仙葫训练场", ((TextView) signUp.findViewById(R.id.tv_site_name)).getText().toString());

        click(signUp, R.id.ll_car_type);
        ChooseCarTypeActivity choose = next(signUp, ChooseCarTypeActivity.class);
        RecyclerView types = choose.findViewById(R.id.view_recycler);
        idle();
        assertEquals(2, rows(types).size());
        // The second car type is C2 at 4300.0; choosing it finishes the list screen with a result.
        tap(types.getChildAt(1).findViewById(R.id.tv_sign_up));
        assertTrue(choose.isFinishing());
        shadowOf(signUp).receiveResult(choose.getIntent(), shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        assertEquals("C2", ((TextView) signUp.findViewById(R.id.tv_car_type)).getText().toString());
        // The price label shows the double with one decimal, while the order amount is the whole
        // number 4300.
        assertEquals("¥ 4300.0", ((TextView) signUp.findViewById(R.id.tv_price)).getText().toString());

        click(signUp, R.id.btn_sign_up);
        waitFor(() -> signUp.isFinishing());
        PayOrder order = payOrderOf(signUp);
        assertEquals("4300", order.amount);
        // Exactly one application is stored, tied to the chosen site.
        assertEquals(1, server.stored("applies").size());
        assertEquals("仙葫训练场", server.stored("applies").get(0).get("_site").getAsString());
    }

    @Test
    public void signUpWantsACarTypeAndALiveSession() {
        SchoolSignUpActivity signUp = signUpAtFirstSite();
        click(signUp, R.id.btn_sign_up);
        // Without a car type the sign-up is refused with a toast.
        waitForToast("请选择车型");

        click(signUp, R.id.ll_car_type);
        ChooseCarTypeActivity choose = next(signUp, ChooseCarTypeActivity.class);
        idle();
        tap(((RecyclerView) choose.findViewById(R.id.view_recycler)).getChildAt(0).findViewById(R.id.tv_sign_up));
        shadowOf(signUp).receiveResult(choose.getIntent(), shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        // With an invalid token the sign-up ends on the login screen and no application is stored.
        AppApplication.token = "expired";
        click(signUp, R.id.btn_sign_up);
        // Waits until a started intent naming a component is queued.
        waitFor(() -> shadowOf(signUp).peekNextStartedActivity().getComponent() != null);
        next(signUp, LoginActivity.class);
        assertEquals(0, server.stored("applies").size());
    }

    // ---- J17

    static FindCoachActivity openFindCoach() {
        Context app = RuntimeEnvironment.getApplication();
        // Built directly from an explicit intent, with no home screen in front of it.
        FindCoachActivity find = Robolectric.buildActivity(FindCoachActivity.class, new Intent(app, FindCoachActivity.class)).setup().get();
        ListView list = find.findViewById(R.id.lv_coach);
        waitFor(() -> coachRows(list) == 5);
        idle();
        return find;
    }

    static int coachRows(ListView list) {
        // The list adapter wraps the real one with header and footer views, so rows are counted on
        // the wrapped adapter.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    static String coachName(ListView list, int i) {
        // Child 0 is the pull header, so coach i is child i+1; only laid-out rows can be read this
        // way.
        return ((TextView) list.getChildAt(i + 1).findViewById(R.id.tv_coach_name)).getText().toString();
    }

    static CoachDetailActivity openCoach(FindCoachActivity find, int row) {
        ListView list = find.findViewById(R.id.lv_coach);
        tap(list.getChildAt(row + 1));   // under the pull header
        CoachDetailActivity detail = next(find, CoachDetailActivity.class);
        waitFor(() -> ((TextView) detail.findViewById(R.id.tv_phone)).getText().length() > 0);
        idle();
        return detail;
    }

    @Test
    public void findCoachPagesFiltersAndOpensACoach() {
        FindCoachActivity find = openFindCoach();
        ListView list = find.findViewById(R.id.lv_coach);
        // The last child is the load-more footer; tapping it loads page two, six coaches in all.
        tap(list.getChildAt(list.getChildCount() - 1));   // the 查看更多 footer
        waitFor(() -> coachRows(list) == 6);

        click(find, R.id.rl_select_order);
        pickInPopup("驾龄最长");
        // Changing the sort reloads page one: five rows.
        waitFor(() -> coachRows(list) == 5);
        assertEquals("周磊", coachName(list, 0));
        click(find, R.id.rl_select_area);
        pickInPopup("南宁市-青秀区");
        // The area filter leaves two coaches, in the order checked below.
        waitFor(() -> coachRows(list) == 2);
        idle();
        assertEquals("王建国", coachName(list, 0));
        assertEquals("刘芳", coachName(list, 1));

        CoachDetailActivity detail = openCoach(find, 1);
        // The coach number is passed as a long extra.
        assertEquals(4501030002L, detail.getIntent().getLongExtra("coachnum", 0));
        assertEquals("刘芳", ((TextView) detail.findViewById(R.id.tv_coach_name)).getText().toString());
    }

    @Test
    public void aFailedCoachPageAndAnEarlyAreaListAreMadeGood() {
        Application app = RuntimeEnvironment.getApplication();
        FindCoachActivity find;
        // Holding the server object's monitor makes any server code that synchronizes on it wait
        // until the popup has been opened and dismissed.
        synchronized (server) {   // the area list is opened before the cities arrive
            find = Robolectric.buildActivity(FindCoachActivity.class, new Intent(app, FindCoachActivity.class)).setup().get();
            click(find, R.id.rl_select_area);
            shadowOf(app).getLatestPopupWindow().dismiss();
        }
        ListView list = find.findViewById(R.id.lv_coach);
        waitFor(() -> coachRows(list) == 5);
        FindCoachActivity screen = find;
        // Reopens the area popup until its list has entries, dismissing the previous one each time
        // so getLatestPopupWindow reads the new one.
        waitFor(() -> {
            shadowOf(app).getLatestPopupWindow().dismiss();
            click(screen, R.id.rl_select_area);
            return ((ListView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.lv)).getAdapter().getCount() > 0;
        });
        shadowOf(app).getLatestPopupWindow().dismiss();

        // a page that fails stops the footer and is asked for again by the next pull
        server.failing = URLConfig.getCoachList;
        TextView footer = (TextView) list.getChildAt(list.getChildCount() - 1);
        tap(footer);
        waitFor(() -> "查看更多".equals(footer.getText().toString()));
        server.failing = null;
        tap(footer);
        waitFor(() -> coachRows(list) == 6);
    }

    @Test
    public void aCoachWithoutAPictureShowsTheDefaultInARecycledRow() {
        FindCoachActivity find = openFindCoach();
        ListView list = find.findViewById(R.id.lv_coach);
        tap(list.getChildAt(list.getChildCount() - 1));
        waitFor(() -> coachRows(list) == 6);
        idle();
        ImageView head = list.getChildAt(1).findViewById(R.id.iv_head);
        // Waits until row 1's picture has loaded, so its drawable is not the default image.
        waitFor(() -> head.getDrawable() != null && shadowOf(head.getDrawable()).getCreatedFromResId() != R.mipmap.default_img);
        int without = 0;
        // Finds the index of the coach without a picture among the laid-out rows.
        while (!"吴强".equals(coachName(list, without))) {
            without++;
        }
        // Binding that coach into row 1's view reuses a view that holds a loaded picture; the
        // default image must replace it.
        list.getAdapter().getView(without + 1, list.getChildAt(1), list);
        assertEquals(R.mipmap.default_img, shadowOf(head.getDrawable()).getCreatedFromResId());
    }

    // ---- J18

    @Test
    public void coachDetailCallsAndSignsUpForAClassType() {
        login(PHONE, PASSWORD);
        // Login comes first; the coach screen is then built directly and its first row opened.
        CoachDetailActivity detail = openCoach(openFindCoach(), 0);
        assertEquals("王建国", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("南宁安顺驾校", ((TextView) detail.findViewById(R.id.tv_school)).getText().toString());
        assertEquals("12年教龄", ((TextView) detail.findViewById(R.id.tv_jialing)).getText().toString());

        click(detail, R.id.rl_call_service);
        Intent dial = confirmCall(detail, "是否拨打该教练号码：13907710001");
        assertEquals("tel:13907710001", dial.getData().toString());

        ListView classTypes = detail.findViewById(R.id.lv_class_type);
        assertEquals(2, classTypes.getAdapter().getCount());
        // a row that hid C1's missing instalment shows C2's again when it is bound to C2
        View row = classTypes.getAdapter().getView(1, classTypes.getAdapter().getView(0, null, classTypes), classTypes);
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_cash_back1).getVisibility());
        tap(classTypes.getChildAt(0).findViewById(R.id.tv_sign_up));
        SchoolSignUpActivity signUp = next(detail, SchoolSignUpActivity.class);
        assertEquals("南宁安顺驾校", ((TextView) signUp.findViewById(R.id.tv_school_name)).getText().toString());
        assertEquals("C1", ((TextView) signUp.findViewById(R.id.tv_car_type)).getText().toString());
        // Signing up from a coach carries no site, so the site row is hidden.
        assertEquals(View.GONE, signUp.findViewById(R.id.ll_site).getVisibility());
        click(signUp, R.id.btn_sign_up);
        waitFor(() -> signUp.isFinishing());
        // C1's order amount is 3800.
        assertEquals("3800", payOrderOf(signUp).amount);
    }

    @Test
    public void anUnknownCoachIsNotShown() {
        Context app = RuntimeEnvironment.getApplication();
        // With no coachnum extra at all, the toast shows at once and the screen is already
        // finishing after setup.
        CoachDetailActivity none = Robolectric.buildActivity(CoachDetailActivity.class, new Intent(app, CoachDetailActivity.class)).setup().get();
        assertEquals("暂无该教练信息", ShadowToast.getTextOfLatestToast());
        assertTrue(none.isFinishing());

        // Reset so the next wait cannot be met by the first toast.
        ShadowToast.reset();
        CoachDetailActivity unknown = Robolectric.buildActivity(CoachDetailActivity.class,
                new Intent(app, CoachDetailActivity.class).putExtra("coachnum", 4509999999L)).setup().get();
        waitForToast("暂无该教练信息");
        // An unknown number leaves the screen open but with no coach shown.
        assertEquals("", ((TextView) unknown.findViewById(R.id.tv_coach_name)).getText().toString());
    }
}
