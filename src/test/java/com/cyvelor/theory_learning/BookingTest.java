package com.cyvelor.theory_learning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvelor.theory_learning.api.Api;
import com.cyvelor.theory_learning.api.URLConfig;
import com.cyvelor.theory_learning.application.AppApplication;
import com.cyvelor.theory_learning.bean.PayOrder;
import com.cyvelor.theory_learning.bean.Result;
import com.cyvelor.theory_learning.ui.activity.AddAppointmentActivity;
import com.cyvelor.theory_learning.ui.activity.AppointmentOrderActivity;
import com.cyvelor.theory_learning.ui.activity.FindSchoolActivity;
import com.cyvelor.theory_learning.ui.activity.LoginActivity;
import com.cyvelor.theory_learning.ui.activity.MainActivity;
import com.cyvelor.theory_learning.ui.activity.MyOrderDetailsActivity;
import com.cyvelor.theory_learning.ui.activity.OrderConsumeActivity;
import com.cyvelor.theory_learning.ui.activity.PayActivity;
import com.cyvelor.theory_learning.ui.fragment.AddAppointmentFragment;
import com.cyvelor.theory_learning.ui.fragment.AppointmentFragment;
import com.cyvelor.theory_learning.ui.fragment.MeInfoFragment;
import com.cyvelor.theory_learning.utils.GsonUtil;
import com.cyvelor.theory_learning.utils.JsonTool;
import com.cyvelor.theory_learning.view.dialog.CommonDialog;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

/**
 * Issue 9: booking lessons (J19, J20), appointment orders (J21), orders and payments (J22), pay (J23).
 */
public class BookingTest extends AppTestCase {
    private static final String COACH = "4501030001";

    /** Lets ButterKnife's click debouncer re-enable clicks (it posts that), also when a test fails. */
    @After
    public void idle() {
        // JUnit runs a subclass's @After before its superclass's, so this idle happens while the
        // backend is still up, before stopBackend.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // ---- J19 appointments tab

    @Test
    public void bookingTabOpensSubjectChoiceThenBooking() {
        // Tab 1 is the booking tab, and waiting for ll_null means its first load finished with no
        // bookings before the add button is tapped.
        MainActivity main = login(PHONE, PASSWORD);
        View tab = tab(main, 1, AppointmentFragment.class).getView();
        waitFor(() -> tab.findViewById(R.id.ll_null).getVisibility() == View.VISIBLE);
        tab.findViewById(R.id.iv_add).performClick();
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        // The subject choice puts 科目三 on the positive button. Taking the negative one must lead to
        // type "1".
        assertEquals("科目三", choice.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        choice.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // A condition that is already true still idles the main looper once, which runs the work
        // the dialog click posted.
        waitFor(() -> true);
        // The fragment's startActivityForResult is recorded on its host activity, so the intent
        // and request code are read from main's shadow.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(AddAppointmentActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("1", started.intent.getStringExtra("type"));
        assertEquals(1002, started.requestCode);
    }

    @Test
    public void bookingIsRefusedByTheChecksInOrder() {
        // 李娜 has no school: the first check refuses and offers sign-up.
        MainActivity main = login("13800000002", "654321");
        // With this account the first check refuses at once, so the tab is opened without waiting
        // for its load.
        View tab = tab(main, 1, AppointmentFragment.class).getView();
        tab.findViewById(R.id.iv_add).performClick();
        Dialog refused = ShadowDialog.getLatestDialog();
        assertEquals("您还没有报名驾校，请先报名！", ((TextView) refused.findViewById(R.id.tvMsg)).getText().toString());
        // The dialog's yes button is the sign-up offer. It must start FindSchoolActivity.
        refused.findViewById(R.id.btnYes).performClick();
        waitFor(() -> true);
        assertEquals(FindSchoolActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // 张伟 passes the school and stuId checks; with subject 1 not signed the third check refuses.
        // (login() takes the last started screen for the home screen: none may be left over.)
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        // The log count is taken before the second login, so the wait below only passes on a
        // getInfo from this login, not the first.
        int infos = ShadowLog.getLogsForTag("getInfo").size();
        main = login(PHONE, PASSWORD);
        // Once the home screen has fetched the student's record, that record says subject 1 is not signed.
        waitFor(() -> ShadowLog.getLogsForTag("getInfo").size() > infos);
        // The edit is made only after the new getInfo log, so the student record being changed is
        // the one this login fetched.
        AppApplication.student.setSection1state("0");
        tab = tab(main, 1, AppointmentFragment.class).getView();
        tab.findViewById(R.id.iv_add).performClick();
        refused = ShadowDialog.getLatestDialog();
        assertEquals("科目一未签章，无法进行预约学车，请先去到驾校面签或咨询客服！",
                ((TextView) refused.findViewById(R.id.tvMsg)).getText().toString());
        waitFor(() -> true);
        Intent started;
        // Every screen started after the refusal is drained. A started intent with no component
        // (an implicit one) is treated as not the booking screen.
        while ((started = shadowOf(main).getNextStartedActivity()) != null) {
            assertFalse(started.toString(), AddAppointmentActivity.class.getName().equals(started.getComponent() == null ? null : started.getComponent().getClassName()));
        }
    }

    @Test
    public void cancelFromTheBookingTab() {
        MainActivity main = login(PHONE, PASSWORD);
        // Two consecutive slots are booked outside the UI, so the tab must be pulled to refresh
        // before it shows them.
        String id = book("2030-05-06", "08:00-09:00,09:00-10:00");
        View tab = tab(main, 1, AppointmentFragment.class).getView();
        ListView list = tab.findViewById(R.id.lv_appointment);
        pullDown(list);
        waitFor(() -> "待支付".equals(text(row(list, 0), R.id.tv_status)));
        View row = row(list, 0);
        // Two one-hour slots give a total time of "2".
        assertEquals("2", text(row, R.id.tv_total_time));
        assertEquals("付预约押金", text(row, R.id.btn_evaluation));
        row.findViewById(R.id.btn_cancel).performClick();
        waitForToast("取消成功");
        waitFor(() -> "已取消".equals(text(row(list, 0), R.id.tv_status)));
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.btn_cancel).getVisibility());
        // The stored appointment, not just the row, must show the cancel took effect, as status 4.
        assertEquals(4, appointment(id).get("status").getAsInt());
    }

    @Test
    public void aFailedReloadOfTheBookingTabShowsItEmptyAndLetsAPullTryAgain() {
        MainActivity main = login(PHONE, PASSWORD);
        book("2030-05-06", "08:00-09:00");
        View tab = tab(main, 1, AppointmentFragment.class).getView();
        ListView list = tab.findViewById(R.id.lv_appointment);
        pullDown(list);
        waitFor(() -> "待支付".equals(text(row(list, 0), R.id.tv_status)));

        server.failing = URLConfig.getMyOrderList;
        pullDown(list);
        // The list is measured and laid out at its current size by hand, which plays the frame
        // after the failed reload.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());   // the next frame, with the list cleared
        waitForToast("网络异常，请稍后重试");
        // After the failure the tab shows its empty state rather than the old row.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.ll_null).getVisibility());
        // Clearing failing lets the next pull reach the server again and bring the row back.
        server.failing = null;
        pullDown(list);
        waitFor(() -> "待支付".equals(text(row(list, 0), R.id.tv_status)));
    }

    // ---- J20 booking slots

    @Test
    public void bookTwoSlotsOfToday() {
        // The positive button picks the subject whose slots carry prices. The booking screen then
        // shows one tab per day, seven in all.
        AddAppointmentActivity add = openBooking(login(PHONE, PASSWORD), DialogInterface.BUTTON_POSITIVE);
        assertEquals(7, tabs(add).getChildCount());
        AddAppointmentFragment today = page(add, 0);
        View page = today.getView();
        GridView grid = page.findViewById(R.id.gv);
        // Clicks go to the grid's child views, so the wait covers both the eight slots arriving
        // and the grid being laid out.
        waitFor(() -> grid.getAdapter().getCount() == 8 && grid.getChildCount() > 0);
        assertEquals("¥ 120.0", text(grid.getChildAt(0), R.id.tv_price));
        grid.getChildAt(0).performClick();
        grid.getChildAt(1).performClick();
        assertEquals("2小时", text(page, R.id.tv_hour));
        // Each slot costs 120.0, so two selected slots total 240.0.
        assertEquals("¥ 240.0", text(page, R.id.tv_total_price));
        page.findViewById(R.id.tv_confirm).performClick();
        waitForToast("预约成功");
        assertTrue(add.isFinishing());
        List<JsonObject> stored = server.stored("appointments");
        assertEquals(1, stored.size());
        assertEquals("08:00-09:00,09:00-10:00", stored.get(0).get("courses").getAsString());
        // The stored date must be the one the page was made for, read from its "date" argument.
        assertEquals(today.getArguments().getString("date"), stored.get(0).get("_date").getAsString());
    }

    @Test
    public void slotRulesAndContinueAnyway() {
        MainActivity main = login(PHONE, PASSWORD);
        // The negative button picks type "1".
        AddAppointmentActivity add = openBooking(main, DialogInterface.BUTTON_NEGATIVE);
        AddAppointmentFragment day = page(add, 1);
        View page = day.getView();
        GridView grid = page.findViewById(R.id.gv);
        waitFor(() -> grid.getAdapter().getCount() == 8 && grid.getChildCount() > 0);
        // 科目二 (type 1) books by hours: no prices, the bar asks for a coach.
        assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.tv_price).getVisibility());
        // Slots map to hours from 08:00: index 0 is 08:00-09:00 and index 2 is 10:00-11:00. So 2
        // and 4 leave a gap and 4 is refused.
        grid.getChildAt(2).performClick();
        grid.getChildAt(4).performClick();
        waitForToast("请选择连续的时间段");
        // After the refusal only slot 2 is selected. Adding 3 makes two consecutive hours.
        grid.getChildAt(3).performClick();
        assertEquals("2小时", text(page, R.id.tv_hour));
        assertEquals("选择教练", text(page, R.id.tv_confirm));
        // A third hour passes the daily limit of two, so it is refused and the count stays at 2.
        grid.getChildAt(4).performClick();
        waitForToast("每天最多可选学时为：\n2小时");
        assertEquals("2小时", text(page, R.id.tv_hour));

        // The student already has a lesson that day: coachCheckTime refuses, the order goes on if asked.
        String date = day.getArguments().getString("date");
        // A lesson booked on the same day through the API makes the confirm hit the
        // existing-booking check instead of ordering straight away.
        book(date, "17:00-18:00");
        page.findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() instanceof CommonDialog);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您" + date + "已有预约，是否继续下单?", shadowOf(ask).getMessage().toString());
        // While the question is open nothing new is stored. The order is placed only after the
        // neutral button.
        assertEquals(1, server.stored("appointments").size());
        ask.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        waitForToast("预约成功");
        List<JsonObject> stored = server.stored("appointments");
        assertEquals(2, stored.size());
        // The new order holds slots 2 and 3, that is 10:00-11:00 and 11:00-12:00.
        assertEquals("10:00-11:00,11:00-12:00", stored.get(stored.size() - 1).get("courses").getAsString());
    }

    @Test
    public void slotsShowTheirOwnStateWhenRecycledAndStayConsecutive() {
        // This waits for this login's own getInfo before the student record is edited.
        int infos = ShadowLog.getLogsForTag("getInfo").size();
        MainActivity main = login(PHONE, PASSWORD);
        waitFor(() -> ShadowLog.getLogsForTag("getInfo").size() > infos);
        // Raising continousHours to "3" lets three slots be chosen, where the test above stops at
        // two.
        ReflectionHelpers.setField(AppApplication.student, "continousHours", "3");
        AddAppointmentActivity add = openBooking(main, DialogInterface.BUTTON_POSITIVE);
        // Booking on the last tab's date before its page exists means the page's first load
        // already includes the taken 10:00 slot (index 2).
        book(dateOfTab(add, 6), "10:00-11:00");   // a day whose page is not made yet
        View page = page(add, 6).getView();
        GridView grid = page.findViewById(R.id.gv);
        waitFor(() -> grid.getAdapter().getCount() == 8 && grid.getChildCount() > 0);
        ListAdapter slots = grid.getAdapter();
        assertEquals("暂不开放", text(grid.getChildAt(2), R.id.tv_price));

        // a row that showed the taken slot, rebound to an open one, looks open; the other way round
        // it takes no tap
        View open = slots.getView(6, slots.getView(2, null, grid), grid);
        assertEquals(main.getResources().getColor(R.color.text_black_3), ((TextView) open.findViewById(R.id.tv_times)).getCurrentTextColor());
        // A view made for open slot 0, rebound to taken slot 2, must ignore the tap. The total bar
        // stays hidden because nothing got selected.
        slots.getView(2, slots.getView(0, null, grid), grid).performClick();
        assertEquals(View.GONE, page.findViewById(R.id.ll_total).getVisibility());

        // Slots 3, 4 and 5 are 11:00 to 14:00, three consecutive hours within the raised limit.
        grid.getChildAt(3).performClick();
        grid.getChildAt(4).performClick();
        grid.getChildAt(5).performClick();
        assertEquals("3小时", text(page, R.id.tv_hour));
        // Deselecting 4 would leave 3 and 5 apart, so it is refused.
        grid.getChildAt(4).performClick();   // the middle one stays, or the rest would not be consecutive
        waitForToast("请选择连续的时间段");
        assertEquals("3小时", text(page, R.id.tv_hour));
        // Deselecting the end slot keeps the rest consecutive, leaving two hours.
        grid.getChildAt(5).performClick();
        assertEquals("2小时", text(page, R.id.tv_hour));
    }

    // ---- J21 appointment orders

    /** A screen tall enough for a page of five rows, so the end of the list is in sight. */
    @Test
    @Config(qualifiers = "h2000dp")
    public void appointmentOrdersPagesFilterAndDetails() {
        MainActivity main = login(PHONE, PASSWORD);
        // Six unpaid bookings on 2030-05-01 to 06 and one cancelled on 05-07 give seven rows in
        // all and six unpaid.
        for (int d = 1; d <= 6; d++) {
            book("2030-05-0" + d, "08:00-09:00");
        }
        String cancelled = book("2030-05-07", "14:00-15:00");
        cancel(cancelled);
        View me = tab(main, 2, MeInfoFragment.class).getView();
        me.findViewById(R.id.vOrder).performClick();
        AppointmentOrderActivity orders = next(main, AppointmentOrderActivity.class);
        // The three pages are all, unpaid and paid, in fragment order.
        RecyclerView all = recycler(orders, 0), unpaid = recycler(orders, 1), paid = recycler(orders, 2);
        // Five rows a page: the newest five first, the rest on scrolling.
        waitFor(() -> all.getAdapter().getItemCount() >= 5 && unpaid.getAdapter().getItemCount() >= 5);
        // The paid page has no rows, so its empty view shows. That view sits two parents above the
        // recycler.
        waitFor(() -> ((View) paid.getParent().getParent()).findViewById(R.id.ll_none_data).getVisibility() == View.VISIBLE);
        // The adapter counts one item beyond the rows, so a first page of five rows reads 6.
        assertEquals(5, all.getAdapter().getItemCount() - 1);
        // a next page that fails is asked for again by the next drag
        server.failing = URLConfig.getOrderList;
        // The failed next page shows a toast. The next drag must ask for it again rather than give
        // up.
        dragUp(all);
        waitForToast("网络异常，请稍后重试");
        server.failing = null;
        dragUp(all);
        // The second page completes the list: 5 + 2 = 7 rows, the six unpaid and the cancelled
        // one.
        waitFor(() -> all.getAdapter().getItemCount() - 1 == 7);
        // Only the all page was dragged, so the unpaid page still holds just its first five rows.
        assertEquals(5 + 1, unpaid.getAdapter().getItemCount());

        // The date filter reloads every page for that day.
        orders.findViewById(R.id.layoutDate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so 4 is May and the filter date reads 2030-05-03.
        picker.updateDate(2030, 4, 3);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "2030-05-03".equals(text(orders, R.id.tv_date)));
        // Only one booking falls on 05-03, so the filtered list has one row.
        waitFor(() -> all.getAdapter().getItemCount() - 1 == 1);
        View row = item(all, 0);
        assertEquals("2030-05-03 08:00:00", text(row, R.id.tv_date));
        assertEquals("付款", text(row, R.id.btn_pay));
        // next() consumes the details intent, so the pay tap below is read on its own.
        row.findViewById(R.id.btn_order_details).performClick();
        MyOrderDetailsActivity details = next(orders, MyOrderDetailsActivity.class);
        waitFor(() -> "08:00-09:00".equals(text(details, R.id.tv_courses)));
        assertEquals("王建国", text(details, R.id.tv_coach_name));

        row.findViewById(R.id.btn_pay).performClick();
        PayActivity pay = next(orders, PayActivity.class);
        // The row is a single 120 slot, shown on the pay screen as ¥ 120.
        assertEquals("¥ 120", text(pay, R.id.tv_pay_price));
    }

    // ---- J22 orders and payments

    @Test
    public void ordersClosedBeforeTheirRepliesTakeNone() throws Exception {
        login(PHONE, PASSWORD);
        // The controller is only built here. closeBeforeReplies creates and destroys it while
        // holding the server lock.
        closeBeforeReplies(Robolectric.buildActivity(AppointmentOrderActivity.class));
    }

    @Test
    public void signUpOrdersCancelAndPay() {
        MainActivity main = login(PHONE, PASSWORD);
        // Two sign-ups are made through the API. The list shows the newest first.
        PayOrder first = apply(), second = apply();
        View me = tab(main, 2, MeInfoFragment.class).getView();
        me.findViewById(R.id.vConsumerOrder).performClick();
        OrderConsumeActivity orders = next(main, OrderConsumeActivity.class);
        ListView list = orders.findViewById(R.id.lv);
        waitFor(() -> row(list, 1) != null);
        assertEquals("待付款", text(row(list, 0), R.id.tv_statusstr));
        // Newest first: row 0 is the second sign-up.
        row(list, 0).findViewById(R.id.btn_cancel).performClick();
        waitFor(() -> "取消".equals(text(row(list, 0), R.id.tv_statusstr)));
        // The cancelled sign-up is stored with status -1.
        assertEquals(-1, apply(second.businessid).get("status").getAsInt());
        row(list, 1).findViewById(R.id.btn_pay).performClick();
        PayActivity pay = next(orders, PayActivity.class);
        // The pay screen gets the order as JSON in the "PayOrder" extra, and it must be the first
        // sign-up.
        PayOrder paying = GsonUtil.JsonObjectStringToBean(pay.getIntent().getStringExtra("PayOrder"), PayOrder.class);
        assertEquals(first.businessid, paying.businessid);
        assertEquals("¥ " + first.amount, text(pay, R.id.tv_pay_price));
    }

    @Test
    public void expiredLoginOnOrdersOpensLogin() {
        MainActivity main = login(PHONE, PASSWORD);
        AppApplication.token = "expired";
        View me = tab(main, 2, MeInfoFragment.class).getView();
        me.findViewById(R.id.vConsumerOrder).performClick();
        OrderConsumeActivity orders = next(main, OrderConsumeActivity.class);
        waitForToast("登录过期，请重新登录");
        // The expired reply must start LoginActivity from the orders screen itself.
        next(orders, LoginActivity.class);
    }

    // ---- J23 pay

    @Test
    public void payByAlipayStaysUnpaid() {
        MainActivity main = login(PHONE, PASSWORD);
        String id = book("2030-05-06", "08:00-09:00");
        View tab = tab(main, 1, AppointmentFragment.class).getView();
        ListView list = tab.findViewById(R.id.lv_appointment);
        pullDown(list);
        waitFor(() -> row(list, 0) != null);
        // On an unpaid row btn_evaluation is the deposit button, so it opens the pay screen.
        row(list, 0).findViewById(R.id.btn_evaluation).performClick();
        PayActivity pay = next(main, PayActivity.class);
        assertEquals("¥ 120", text(pay, R.id.tv_price));
        // ALIPAY is the pay way used when no other is picked.
        click(pay, R.id.btPay);
        waitForToast("支付失败，原因：未安装支付宝客户端，订单未支付");
        assertFalse(pay.isFinishing());
        List<JsonObject> payments = server.stored("payments");
        // Exactly one payment is recorded, from source courseSub. The appointment stays at status
        // 1, unpaid.
        assertEquals(1, payments.size());
        assertEquals("ALIPAY", payments.get(0).get("payWayCode").getAsString());
        assertEquals("courseSub", payments.get(0).get("paySourceType").getAsString());
        assertEquals(1, appointment(id).get("status").getAsInt());
    }

    @Test
    public void payByWeChatStaysUnpaid() {
        MainActivity main = login(PHONE, PASSWORD);
        PayOrder order = apply();
        View me = tab(main, 2, MeInfoFragment.class).getView();
        me.findViewById(R.id.vConsumerOrder).performClick();
        OrderConsumeActivity orders = next(main, OrderConsumeActivity.class);
        ListView list = orders.findViewById(R.id.lv);
        waitFor(() -> row(list, 0) != null);
        row(list, 0).findViewById(R.id.btn_pay).performClick();
        PayActivity pay = next(orders, PayActivity.class);
        assertEquals("南宁安顺驾校报名费用", text(pay, R.id.tv_pay_name));
        // Choosing the WeChat row before paying switches the recorded pay way to WEIXIN.
        click(pay, R.id.rl_wechat);
        click(pay, R.id.btPay);
        // The served WeChat SDK gets the request and, with no WeChat app here, sends nothing.
        waitFor(() -> ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(l -> l.msg.startsWith("sendReq failed")));
        assertEquals("WEIXIN", server.stored("payments").get(0).get("payWayCode").getAsString());
        assertEquals("evaluateApply", server.stored("payments").get(0).get("paySourceType").getAsString());
        assertFalse(pay.isFinishing());
        // The sign-up stays at status 0, so the payment left it unpaid.
        assertEquals(0, apply(order.businessid).get("status").getAsInt());
    }

    // ---- helpers

    /** Taps the home screen's tab and returns that page's fragment. */
    static <T extends Fragment> T tab(MainActivity main, int index, Class<T> type) {
        ((ViewGroup) main.findViewById(R.id.tabmain_indicator)).getChildAt(index).performClick();
        // A tab's fragment and its view appear only after posted work runs, so the lookup is
        // repeated until both exist.
        waitFor(() -> find(main, type) != null && find(main, type).getView() != null);
        return find(main, type);
    }

    /**
     * Returns the first fragment of the given type, or null when none is attached.
     */
    static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** From the booking tab's add button through the subject choice to the booking screen. */
    static AddAppointmentActivity openBooking(MainActivity main, int subjectButton) {
        View tab = tab(main, 1, AppointmentFragment.class).getView();
        tab.findViewById(R.id.iv_add).performClick();
        // The subject button decides the booking type. The screen start is then run and taken with
        // next().
        ShadowAlertDialog.getLatestAlertDialog().getButton(subjectButton).performClick();
        waitFor(() -> true);
        return next(main, AddAppointmentActivity.class);
    }

    static AddAppointmentFragment page(AddAppointmentActivity add, int index) {
        // Tapping the day tab makes the pager build that page if it has not yet.
        tabs(add).getChildAt(index).performClick();
        waitFor(() -> true);
        // Pages are matched by their date argument against the tab's text, not by position. Only
        // pages with a view count.
        for (Fragment f : add.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && f.getArguments() != null
                    && f.getArguments().getString("date").equals(dateOfTab(add, index))) {
                return (AddAppointmentFragment) f;
            }
        }
        throw new AssertionError("no page " + index);
    }

    /** The tab views of a ScrollIndicatorView sit in its one FixedIndicatorView child. */
    static ViewGroup tabs(Activity activity) {
        // This returns the inner FixedIndicatorView, whose children are the tab views.
        return (ViewGroup) ((ViewGroup) activity.findViewById(R.id.moretab_indicator)).getChildAt(0);
    }

    static String dateOfTab(AddAppointmentActivity add, int index) {
        // The text after the first newline is the date. If there is no newline, indexOf gives -1
        // and the whole text is returned.
        String text = ((TextView) tabs(add).getChildAt(index)).getText().toString();
        return text.substring(text.indexOf('\n') + 1);
    }

    /** The list of one page (全部, 待付款, 已付款), once its first reply arrived. */
    static RecyclerView recycler(AppointmentOrderActivity orders, int page) {
        // The wait is for all three pages to be attached, so get(page) can index them.
        waitFor(() -> orders.getSupportFragmentManager().getFragments().size() == 3);
        View view = orders.getSupportFragmentManager().getFragments().get(page).getView();
        assertNotNull(view);
        return view.findViewById(R.id.view_recycler);
    }

    static View item(RecyclerView list, int position) {
        // Idling 100 ms of looper time lets the recycler lay out. A position not laid out gives
        // null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    static View row(ListView list, int index) {
        // AbPullListView's header is its first child.
        int position = index + list.getHeaderViewsCount();
        // Footers and positions past the data give null, so waits simply keep polling until a row
        // exists.
        if (list.getAdapter() == null || position >= list.getAdapter().getCount() - list.getFooterViewsCount()) {
            return null;
        }
        // The adapter builds a fresh view each call, not the one on screen. Callers fetch the row
        // again after every change.
        return list.getAdapter().getView(position, null, list);
    }

    /** A finger dragging the list down from its top and letting go: the pull-to-refresh gesture. */
    static void pullDown(ListView list) {
        // All events share time t. The finger goes down at y 10 and moves in steps of 50 to 510, a
        // 500-pixel pull, before lifting there.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 60; y <= 510; y += 50) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 510, 0));
    }

    /** A finger dragging the list up and letting go, as when looking for more rows. */
    static void dragUp(View list) {
        // The finger moves from y 600 up to 300 in 30-pixel steps every 20 ms. It lifts at one
        // second, and a second of looper time then runs.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 600, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 100, 600 - i * 30, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 100, 300, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View root, int id) {
        // A null root gives null, so conditions on rows not yet shown read false instead of
        // throwing.
        return root == null ? null : ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Books slots with the app's own client, as the booking screen does. */
    String book(String date, String courses) {
        // blockingFirst waits on the test thread for the reply, so the server has stored the
        // booking when it returns.
        Result result = Api.getInstance().doPlaceOrder(JsonTool.build("doPlaceOrder")
                .put("token", AppApplication.token).put("courses", courses).put("aad01", COACH)
                .put("dayTime", date).put("abc012", 2).getRequestBody()).blockingFirst();
        assertEquals(result.MSG, 1, result.OK);
        // The new booking's id is read as the last stored appointment.
        List<JsonObject> stored = server.stored("appointments");
        return stored.get(stored.size() - 1).get("id").getAsString();
    }

    static void cancel(String id) {
        Result result = Api.getInstance().doCancelOrder(JsonTool.build("doCancelOrder")
                .put("token", AppApplication.token).put("orderId", id).getRequestBody()).blockingFirst();
        // The reply's MSG is the assertion message, so a refusal shows the server's reason.
        assertEquals(result.MSG, 1, result.OK);
    }

    /** Signs up with school 1's first car type, as the sign-up screen does. */
    static PayOrder apply() {
        Result<PayOrder> result = Api.getInstance().apply(JsonTool.build("apply")
                .put("token", AppApplication.token).put("schoolnum", "1").put("aag001", "")
                .put("cartypeid", "ct11").getRequestBody()).blockingFirst();
        assertEquals(result.MSG, 1, result.OK);
        return result.data;
    }

    /**
     * Finds a stored appointment by id, or null if there is none.
     */
    JsonObject appointment(String id) {
        for (JsonObject a : server.stored("appointments")) {
            if (a.get("id").getAsString().equals(id)) {
                return a;
            }
        }
        return null;
    }

    JsonObject apply(String orderId) {
        // Sign-ups are matched on orderid, which the tests pass from PayOrder.businessid.
        for (JsonObject a : server.stored("applies")) {
            if (a.get("orderid").getAsString().equals(orderId)) {
                return a;
            }
        }
        return null;
    }
}
