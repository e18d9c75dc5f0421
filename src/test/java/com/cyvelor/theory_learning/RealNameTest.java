/*
 * Exercises real-name verification end to end under Robolectric. openForm and form take the Me
 * tab's prompt to an IdentifyFaceActivity. verify fills that form and follows the chain through
 * IdentifyAuthActivity and the liveness screen. Each screen's result is delivered by hand with
 * receiveResult, because no activity stack returns it here. passLiveness supplies the hardware
 * through shadows: cameras, an accelerometer reading and synthetic NV21 frames, pumped while the
 * main looper is advanced. Assertions check toasts, the returned face_result code, the Me tab's
 * label and what the test server stored.
 */
package com.cyvelor.theory_learning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvelor.theory_learning.api.URLConfig;
import com.cyvelor.theory_learning.ui.activity.IdentifyFaceActivity;
import com.cyvelor.theory_learning.ui.activity.MainActivity;
import com.dravelin.CTID.facelivedetection.CTIDLiveDetectActivity;
import com.solraLin.identifyauth.IdentifyAuthActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Real-name verification (J32) from the Me tab: the form's checks, the liveness check fed camera
 * frames and an upright reading, the identity server's answer and the tab's state afterwards.
 */
public class RealNameTest extends AppTestCase {
    /**
     * The name and ID number used by the verifying tests; the refused case pairs the same name
     * with a different number.
     */
    private static final String NAME = "张伟";
    private static final String ID_CARD = "450103199503152313";

    @Test
    public void emptyNameOrIdNumberIsRefused() {
        MainActivity main = login(PHONE, PASSWORD);
        IdentifyFaceActivity form = form(openForm(main));
        // Submitting with both fields empty reports the missing name first; with only a name
        // filled it reports the missing ID number.
        click(form, R.id.btn2);
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.name)).setText(NAME);
        click(form, R.id.btn2);
        assertEquals("请输入身份证", ShadowToast.getTextOfLatestToast());
        // peek leaves the queue intact; the assertion fails only if the next start is the auth
        // screen.
        Intent next = shadowOf(form).peekNextStartedActivity();
        assertFalse(next != null && next.getComponent() != null
                && IdentifyAuthActivity.class.getName().equals(next.getComponent().getClassName()));
        // The refused submits must leave the server's identity store empty.
        assertTrue(server.stored("identity").isEmpty());
    }

    @Test
    public void matchingRecordWithLivenessIsVerifiedAndTabShowsIt() throws Exception {
        MainActivity main = login(PHONE, PASSWORD);
        TextView state = main.findViewById(R.id.tv_live_validation);
        // The unverified label is awaited before verifying, so the later change to verified is not
        // confused with the label's first load.
        waitFor(() -> "未实名".equals(state.getText().toString()));
        Intent result = verify(main, NAME, ID_CARD);
        // 0 is the returned code for a passed check; the server then holds isRealauth 1 and an
        // identity record with authLevel 2.
        assertEquals("0", result.getStringExtra("face_result"));
        waitFor(() -> "已实名".equals(state.getText().toString()));
        assertEquals("1", server.student(PHONE).get("isRealauth").getAsString());
        assertEquals("2", server.stored("identity").get(0).get("authLevel").getAsString());
        assertEquals("验证成功!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void verifiedWhileTheStudyTimeIsMissingShowsTheStateAlone() throws Exception {
        // Only the study-time request fails; verification must still update the label, with no
        // crash recorded.
        server.failing = URLConfig.findStudyTime;
        MainActivity main = login(PHONE, PASSWORD);
        TextView state = main.findViewById(R.id.tv_live_validation);
        waitForToast("网络异常，请稍后重试");
        verify(main, NAME, ID_CARD);
        waitFor(() -> "已实名".equals(state.getText().toString()));
        assertEquals("[]", crashes.toString());
    }

    @Test
    public void nonMatchingIdNumberIsRefusedWithServerReason() throws Exception {
        MainActivity main = login(PHONE, PASSWORD);
        Intent result = verify(main, NAME, "450103199001011234");
        // F4 comes back together with the server's mismatch reason in the toast, and the student
        // stays unverified.
        assertEquals("F4", result.getStringExtra("face_result"));
        waitForToast("验证失败!身份认证失败:DN未查到");
        assertEquals("0", server.student(PHONE).get("isRealauth").getAsString());
        TextView state = main.findViewById(R.id.tv_live_validation);
        assertEquals("未实名", state.getText().toString());
    }

    // ---------------------------------------------------------------- helpers

    /** The Me tab's real-name row, then the prompt's button: the form, started for a result. */
    private static ShadowActivity.IntentForResult openForm(MainActivity main) {
        click(main, R.id.tv_live_validation);
        // The latest alert is the prompt the row opens; its positive button starts the form for a
        // result.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets a posted start reach the shadow's queues before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        // One plain started intent is popped and dropped; only the for-result request is checked
        // and returned.
        shadowOf(main).getNextStartedActivity();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(IdentifyFaceActivity.class.getName(), request.intent.getComponent().getClassName());
        return request;
    }

    private static IdentifyFaceActivity form(ShadowActivity.IntentForResult request) {
        // setup runs create, start and resume with the request's intent, so any extras it carries
        // reach the form.
        return Robolectric.buildActivity(IdentifyFaceActivity.class, request.intent).setup().get();
    }

    /** Fills the form, passes the liveness check and hands the form's result back to MainActivity. */
    private static Intent verify(MainActivity main, String name, String idCard) throws Exception {
        ShadowActivity.IntentForResult request = openForm(main);
        IdentifyFaceActivity form = form(request);
        ((EditText) form.findViewById(R.id.name)).setText(name);
        ((EditText) form.findViewById(R.id.idcard)).setText(idCard);
        click(form, R.id.btn2);
        // Submitting with both fields filled starts IdentifyAuthActivity, whose own for-result
        // request opens the liveness screen.
        IdentifyAuthActivity auth = next(form, IdentifyAuthActivity.class);
        ShadowActivity.IntentForResult liveRequest = shadowOf(auth).getNextStartedActivityForResult();
        CTIDLiveDetectActivity live = passLiveness(liveRequest.intent);
        // The liveness screen's code and data go to the auth screen under the intent of its own
        // request, so it can match the answer to that request.
        shadowOf(auth).receiveResult(liveRequest.intent, shadowOf(live).getResultCode(), shadowOf(live).getResultIntent());
        // The form finishes only after the auth chain has answered, which can take server round
        // trips, so it is polled.
        waitFor(form::isFinishing);
        Intent result = shadowOf(form).getResultIntent();
        // MainActivity gets the form's result under the original request intent; idling afterwards
        // runs whatever it posts in response.
        shadowOf(main).receiveResult(request.intent, shadowOf(form).getResultCode(), result);
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    /** The host's camera and sensor: an upright reading, then camera frames until the screen finishes. */
    private static CTIDLiveDetectActivity passLiveness(Intent intent) throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Camera permission and a camera feature are set on the shared application before the
        // screen is built, so its checks during setup see them.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        // Two cameras are registered: id 0 back-facing with orientation 90 and id 1 front-facing
        // with orientation 270.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        ShadowCamera.addCameraInfo(1, front);
        SensorManager sensors = (SensorManager) app.getSystemService(android.content.Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        // Any media the screen plays reports a 200 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(200, 0));

        CTIDLiveDetectActivity live = Robolectric.buildActivity(CTIDLiveDetectActivity.class, intent).setup().get();
        SurfaceHolder holder = ((SurfaceView) live.findViewById(R.id.sfv_preview)).getHolder();
        // The surface callbacks are called by hand because no real surface is created; width 480
        // and height 640 is portrait for the 640x480 frames.
        live.surfaceCreated(holder);
        live.surfaceChanged(holder, 0, 480, 640);

        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Gravity along the y axis with a small z part reads as a device held upright.
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, new float[] {0f, 9.8f, 0.3f}).build());

        // At most 80 frames; each one advances the main looper by 150 ms of fake time and sleeps
        // 40 ms of real time for worker threads, up to 12 s fake and 3.2 s real in all.
        for (int i = 0; i < 80 && !live.isFinishing(); i++) {
            live.onPreviewFrame(frame(), null);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
            Thread.sleep(40);
        }
        assertTrue("liveness screen did not finish", live.isFinishing());
        return live;
    }

    /** An NV21 640x480 frame whose Y plane is a gradient. */
    private static byte[] frame() {
        // NV21 is a full Y plane followed by interleaved V and U samples at a quarter resolution
        // each: 640*480 + 640*480/2 = 460800 bytes.
        byte[] data = new byte[640 * 480 * 3 / 2];
        for (int y = 0; y < 480; y++) {
            for (int x = 0; x < 640; x++) {
                // Luma runs from 30 at the top-left to (639+479)/5+30 = 253 at the bottom-right, a
                // smooth gradient instead of a flat image.
                data[y * 640 + x] = (byte) ((x + y) / 5 + 30);
            }
        }
        for (int i = 640 * 480; i < data.length; i++) {
            // Chroma 128 is the zero point for both colour channels, so the frame is grey.
            data[i] = (byte) 128;
        }
        return data;
    }
}
