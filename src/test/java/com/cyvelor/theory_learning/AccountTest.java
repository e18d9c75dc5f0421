/*
 * Robolectric tests that log in as the test student, open the Me tab and the screens reached from
 * it, and check both the views and what the test server stored. The static helpers build each next
 * activity from the intent its caller started, and they run pending main-looper work after each
 * tap so assertions see the settled UI. Login, click, waitFor, waitForToast, the server and the
 * PHONE and PASSWORD constants are inherited. Tests that install an RxJava test clock have it
 * removed by resetClock after each test.
 */
package com.cyvelor.theory_learning;

import static com.cyvelor.theory_learning.HomeTest.alert;
import static com.cyvelor.theory_learning.HomeTest.fragment;
import static com.cyvelor.theory_learning.HomeTest.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvelor.theory_learning.application.AppApplication;
import com.cyvelor.theory_learning.bean.StudyRecord;
import com.cyvelor.theory_learning.ui.activity.AppointmentOrderActivity;
import com.cyvelor.theory_learning.ui.activity.ChangePswActivity;
import com.cyvelor.theory_learning.ui.activity.ECertActivity;
import com.cyvelor.theory_learning.ui.activity.FeedbackActivity;
import com.cyvelor.theory_learning.ui.activity.FindSchoolActivity;
import com.cyvelor.theory_learning.ui.activity.IdentifyFaceActivity;
import com.cyvelor.theory_learning.ui.activity.LoginActivity;
import com.cyvelor.theory_learning.ui.activity.MainActivity;
import com.cyvelor.theory_learning.ui.activity.OrderConsumeActivity;
import com.cyvelor.theory_learning.ui.activity.PersonalInfoActivity;
import com.cyvelor.theory_learning.ui.activity.SchoolDetailActivity;
import com.cyvelor.theory_learning.ui.activity.SettingActivity;
import com.cyvelor.theory_learning.ui.activity.WebSimpleActivity;
import com.cyvelor.theory_learning.ui.fragment.MeInfoFragment;
import com.cyvelor.theory_learning.widgets.CommonProgressBar;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/** Issue 7: the Me tab and the account screens it opens. */
public class AccountTest extends AppTestCase {

    /**
     * Without the reset, a TestScheduler installed by one test would keep driving computation work
     * in the tests after it, and their timers would never fire.
     */
    @After
    public void resetClock() {
        RxJavaPlugins.reset();
    }

    /**
     * Building from the intent that nextStarted returns passes its extras on, so the new screen
     * starts as the app would have started it.
     */
    static <T extends Activity> T open(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, nextStarted(from, type.getName())).setup().get();
    }

    /**
     * Tab index 2 is the third tab; idling lets the fragment switch finish before the fragment's
     * view is looked up.
     */
    static View meTab(MainActivity main) {
        ((ViewGroup) main.findViewById(R.id.tabmain_indicator)).getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment(main, MeInfoFragment.class).getView();
    }

    /**
     * Idling after the click runs the work the click posted to the main looper, so the caller's
     * next check sees its effect.
     */
    static void tap(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Reaches the change-password screen the way a user does: Me tab, then personal info, then its
     * change-password row.
     */
    static ChangePswActivity openChangePassword(MainActivity main) {
        tap(meTab(main), R.id.ivInfo);
        PersonalInfoActivity info = open(main, PersonalInfoActivity.class);
        click(info, R.id.ll_change_psw);
        return open(info, ChangePswActivity.class);
    }

    @Test
    public void meTabShowsProfileStudyTimeAndRealNameAndOpensEachRow() {
        // Minutes studied earlier (two of subject 1, one of subject 4), uploaded at the next start.
        for (String subject : new String[]{"1", "1", "4"}) {
            AppApplication.daoSession.getStudyRecordDao().insert(
                    new StudyRecord("1", "127.0.0.1", subject, "安卓学习", "28", UUID.randomUUID().toString()));
        }
        login(PHONE, PASSWORD);
        // The first login uploads the three stored records; waiting until the server holds all
        // three means the second login reads totals that include them.
        waitFor(() -> server.stored("studyRecords").size() == 3);

        MainActivity main = login(PHONE, PASSWORD);
        View me = meTab(main);
        // Subject 1 has two records, so 2.0 minutes are done, and 718.0 left means a 720-minute
        // total, which is also roundProgressBar1's max with progress 2. Subject 4 has one record
        // against a 600-minute total.
        waitFor(() -> "2.0分钟".equals(text(me, R.id.tvFinish1)));
        assertEquals("718.0分钟", text(me, R.id.tvUnfinish1));
        assertEquals("1.0分钟", text(me, R.id.tvFinish4));
        assertEquals("599.0分钟", text(me, R.id.tvUnfinish4));
        assertEquals(720, (int) ReflectionHelpers.getField(me.findViewById(R.id.roundProgressBar1), "max"));
        assertEquals(2f, (float) ReflectionHelpers.getField(me.findViewById(R.id.roundProgressBar1), "progress"), 0f);
        assertEquals("张伟", text(me, R.id.tvName));
        assertEquals("南宁安顺驾校", text(me, R.id.tvSchoolName));
        assertEquals("王建国", text(me, R.id.tvCoachName));
        assertEquals("未实名", text(me, R.id.tv_live_validation));

        int[] rows = {R.id.ivInfo, R.id.ll_Credential, R.id.vOrder, R.id.vConsumerOrder, R.id.vFeedback, R.id.vSettings};
        Class<?>[] screens = {PersonalInfoActivity.class, ECertActivity.class, AppointmentOrderActivity.class,
                OrderConsumeActivity.class, FeedbackActivity.class, SettingActivity.class};
        // The rows must open the screens in the same order as the two arrays, since nextStarted is
        // checked right after each tap.
        for (int i = 0; i < rows.length; i++) {
            tap(me, rows[i]);
            nextStarted(main, screens[i].getName());
        }
        tap(me, R.id.vComplaints);
        assertEquals("http://127.0.0.1:8080/app/apiAppStudentComplaints/page", nextStarted(main, WebSimpleActivity.class.getName()).getStringExtra("url"));

        tap(me, R.id.tv_live_validation);
        // Confirming the alert for a student not yet verified opens the face verification screen.
        alert("您当前未活体验证,请先进行活体验证").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        nextStarted(main, IdentifyFaceActivity.class.getName());
    }

    @Test
    public void personalInfoShowsTheStudentAndOpensChangePassword() {
        MainActivity main = login(PHONE, PASSWORD);
        tap(meTab(main), R.id.ivInfo);
        PersonalInfoActivity info = open(main, PersonalInfoActivity.class);
        assertEquals("张伟", text(info, R.id.tv_coach_name));
        assertEquals("450103199503152313", text(info, R.id.tv_idCard));
        assertEquals(PHONE, text(info, R.id.tv_phone));
        click(info, R.id.rl_head);
        click(info, R.id.ll_change_psw);
        nextStarted(info, ChangePswActivity.class.getName());
    }

    @Test
    public void passwordIsChangedWithTheSmsCodeAfterACountdown() {
        // With the test clock in place, the code countdown moves only when advanceTimeBy is
        // called, so each second can be checked.
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        ChangePswActivity change = openChangePassword(login(PHONE, PASSWORD));
        assertEquals(PHONE, text(change, R.id.tv_phone));

        click(change, R.id.tv_get_code);
        waitForToast("短信已发送");
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        // Clock trace: one second in, the button shows 60秒; at two seconds it shows 59秒; after 60
        // seconds in all it reads 获取验证码 again.
        assertEquals("60秒", text(change, R.id.tv_get_code));
        // a tap while counting sends no other code and starts no other countdown
        String code = server.lastSmsCode(PHONE);
        click(change, R.id.tv_get_code);
        assertFalse(CommonProgressBar.isShow);
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("59秒", text(change, R.id.tv_get_code));
        assertEquals(code, server.lastSmsCode(PHONE));
        clock.advanceTimeBy(58, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("获取验证码", text(change, R.id.tv_get_code));

        // Quote, backslash, braces and Chinese characters check that the password reaches the
        // server and the next login unchanged.
        String password = "N\"ew\\密码{1}";
        type(change, R.id.et_phone_code, server.lastSmsCode(PHONE));
        type(change, R.id.et_new_password, password);
        click(change, R.id.btCommit);
        waitForToast("密码已经修改");
        assertTrue(change.isFinishing());
        assertEquals(password, server.student(PHONE).get("password").getAsString());
        login(PHONE, password);
        assertEquals(PHONE, AppApplication.student.getPhone());
    }

    @Test
    public void passwordChangeChecksItsInputsAndTheSession() {
        MainActivity main = login(PHONE, PASSWORD);
        ChangePswActivity change = openChangePassword(main);
        // The checks run in order: an empty code is reported first, then a 5-character password,
        // and only after both does the server see the request.
        click(change, R.id.btCommit);
        waitForToast("请输入验证码");
        type(change, R.id.et_phone_code, "123456");
        type(change, R.id.et_new_password, "12345");
        click(change, R.id.btCommit);
        waitForToast("请输入正确的密码");
        // A code typed without asking for one: the server knows no such request.
        type(change, R.id.et_new_password, "123456789");
        click(change, R.id.btCommit);
        waitForToast("验证码已失效，请重新获取");
        // The rejected request leaves the stored password as it was.
        assertEquals(PASSWORD, server.student(PHONE).get("password").getAsString());

        // The session is lost before the screen opens: it closes and asks for a new login.
        tap(meTab(main), R.id.ivInfo);
        PersonalInfoActivity info = open(main, PersonalInfoActivity.class);
        // Clearing the student after the info screen has opened means only the change-password
        // screen sees a lost session.
        AppApplication.student = null;
        click(info, R.id.ll_change_psw);
        ChangePswActivity without = open(info, ChangePswActivity.class);
        assertEquals("信息验证失败,请重新登录", ShadowToast.getTextOfLatestToast());
        assertTrue(without.isFinishing());
    }

    @Test
    public void settingsCheckForANewerVersionAndLogOut() throws Exception {
        MainActivity main = login(PHONE, PASSWORD);
        tap(meTab(main), R.id.vSettings);
        SettingActivity setting = open(main, SettingActivity.class);
        // The installed version is the server's: nothing to download.
        click(setting, R.id.rl_check_update);
        // An older install: the server offers its version and the download starts.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(setting.getPackageName()).versionName = "0.9";
        click(setting, R.id.rl_check_update);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        int downloads = 0;
        // Exactly one download dialog among all the dialogs shown proves that the first check,
        // with the same version, started none.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ProgressDialog && "正在下载更新,请稍等...".equals(String.valueOf(shadowOf((AlertDialog) dialog).getMessage()))) {
                downloads++;
            }
        }
        assertEquals(1, downloads);
        // The download runs to its end into the app's files, the dialog counting its bytes; the
        // stand-in's package carries no signature, so the check refuses it and deletes the file.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        long size = Files.size(Paths.get("target", "resources.ap_"));
        // Both the dialog's max and its progress reach the byte size of target/resources.ap_, the
        // file served for the download.
        waitFor(() -> progress.getMax() == size && progress.getProgress() == size);
        File apk = new File(setting.getFilesDir(), "drive_.apk");
        waitFor(() -> !apk.exists());
        waitFor(() -> !progress.isShowing());

        click(setting, R.id.btn_logout);
        // Logging out sets the token to an empty string and the student to null, then opens login
        // with FLAG_ACTIVITY_CLEAR_TASK so no earlier screen stays behind.
        assertEquals("", AppApplication.token);
        assertNull(AppApplication.student);
        Intent login = nextStarted(setting, LoginActivity.class.getName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(setting.isFinishing());
    }

    @Test
    public void aFailedUpdateDownloadIsReported() {
        // Set before login so the server fails the apk download; the app must show 更新下载失败 and
        // close its progress dialog.
        server.failing = "theory_learning.apk";
        MainActivity main = login(PHONE, PASSWORD);
        tap(meTab(main), R.id.vSettings);
        SettingActivity setting = open(main, SettingActivity.class);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(setting.getPackageName()).versionName = "0.9";
        click(setting, R.id.rl_check_update);
        waitForToast("更新下载失败");
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void feedbackIsCountedCheckedAndSent() {
        MainActivity main = login(PHONE, PASSWORD);
        tap(meTab(main), R.id.vFeedback);
        FeedbackActivity feedback = open(main, FeedbackActivity.class);
        // Submitting with no text is refused before anything is sent.
        click(feedback, R.id.btn_commit);
        waitForToast("请输入反馈内容");
        type(feedback, R.id.et_content, "教练很耐心");
        // The counter shows the characters typed out of 200; 教练很耐心 is five characters.
        assertEquals("5/200", text(feedback, R.id.tv_count));
        click(feedback, R.id.btn_commit);
        waitForToast("提交成功，感谢您的反馈");
        assertTrue(feedback.isFinishing());
        assertEquals("教练很耐心", server.stored("feedback").get(0).get("content").getAsString());
        assertEquals(PHONE, server.stored("feedback").get(0).get("phone").getAsString());
    }

    @Test
    public void eCertificateShowsTheStateAndTheQrCodeOfTheServersToken() throws Exception {
        MainActivity main = login(PHONE, PASSWORD);
        tap(meTab(main), R.id.ll_Credential);
        ECertActivity cert = open(main, ECertActivity.class);
        // The title and the visible state view mark a student who has not finished the course.
        assertEquals("电子结业证书(未结业)", text(cert, R.id.tv_title));
        assertEquals("张伟", text(cert, R.id.tv_name));
        assertEquals(View.VISIBLE, cert.findViewById(R.id.tv_state).getVisibility());
        ImageView qr = cert.findViewById(R.id.iv_ecert);
        waitFor(() -> qr.getDrawable() != null);

        Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        for (int i = 0; i < pixels.length; i++) {
            // Seen over a white screen: the transparent background shows white.
            pixels[i] = pixels[i] >>> 24 == 0 ? 0xffffffff : pixels[i];
        }
        String decoded = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        // The QR code must hold exactly the server's _ac01token for this student.
        assertEquals(server.student(PHONE).get("_ac01token").getAsString(), decoded);
    }

    @Test
    public void webPagesOpenByAddressOrAsHtml() {
        MainActivity main = login(PHONE, PASSWORD);
        tap(meTab(main), R.id.vAboutUs);
        WebSimpleActivity about = open(main, WebSimpleActivity.class);
        assertEquals("关于我们", text(about, R.id.tv_title));
        // The About page is loaded by its address on the server.
        assertEquals("http://127.0.0.1:8080/app/apiAppAboutUs", shadowOf((WebView) about.findViewById(R.id.webView)).getLastLoadedUrl());
        click(about, R.id.iv_back);
        assertTrue(about.isFinishing());

        // A school's introduction arrives as HTML (isUrl false).
        click(main, R.id.iv_find_school);
        FindSchoolActivity find = open(main, FindSchoolActivity.class);
        waitFor(() -> find.findViewById(R.id.rl_item_school) != null);
        click(find, R.id.rl_item_school);
        SchoolDetailActivity detail = open(find, SchoolDetailActivity.class);
        waitFor(() -> text(detail, R.id.tv_school_name).length() > 0);
        click(detail, R.id.tv_school_name);
        WebSimpleActivity intro = open(detail, WebSimpleActivity.class);
        assertTrue(text(intro, R.id.tv_title).endsWith(" 简介"));
        // The introduction is loaded with loadDataWithBaseURL rather than a URL, so the loaded
        // data holds HTML markup.
        assertTrue(shadowOf((WebView) intro.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data.contains("<"));
    }
}
