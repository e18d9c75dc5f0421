/*
 * Covers the face check that guards practice and the face registration it compares against. On the
 * newer path, VerifyPhotoActivity sends a camera intent, the test writes a photo to the file the
 * app named through the media store, and the upload sets BusinessData.isValidation and opens
 * practice. On the older path, DetecterActivity gets camera preview frames drawn by face() and
 * converted by nv21(), compared with a face registered beforehand. Setup supplies a front camera
 * and a media store provider, and resets the static validation flag before and after each test
 * because it outlives a single test.
 */
package com.cyvelor.theory_learning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.arcsoft.facedetection.AFD_FSDKEngine;
import com.arcsoft.facedetection.AFD_FSDKFace;
import com.arcsoft.facerecognition.AFR_FSDKEngine;
import com.arcsoft.facerecognition.AFR_FSDKFace;
import com.cyvelor.theory_learning.application.AppApplication;
import com.cyvelor.theory_learning.arcface.FaceDB;
import com.cyvelor.theory_learning.business.BusinessData;
import com.cyvelor.theory_learning.ui.activity.DetecterActivity;
import com.cyvelor.theory_learning.ui.activity.ExercisesActivity;
import com.cyvelor.theory_learning.ui.activity.MainActivity;
import com.cyvelor.theory_learning.ui.activity.TheoryLearningActivity;
import com.cyvelor.theory_learning.ui.activity.VerifyPhotoActivity;
import com.google.gson.JsonObject;
import com.guo.android_extend.image.ImageConverter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Issue 11: the face check before practice (J31) and the faces it compares with (J33).
 */
public class FaceCheckTest extends AppTestCase {

    /**
     * Runs before each test so every test starts unvalidated, with a front-facing camera at index
     * 0 and HostMediaStore answering media store calls.
     */
    @Before
    public void hostDevices() {
        // The check is passed once per run of the app; each test is a new run.
        BusinessData.isValidation = false;
        Robolectric.setupContentProvider(HostMediaStore.class, MediaStore.AUTHORITY);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
    }

    @After
    public void endRun() {
        // The flag is static, so a test that passes the check would otherwise leave practice open
        // for the next one.
        BusinessData.isValidation = false;
    }

    /** J31 (SDK 27 and above): the practice tile asks for a photo, uploads it and opens practice. */
    @Test
    public void practiceTileTakesPhotoUploadsItAndOpensPractice() throws Exception {
        MainActivity main = login(PHONE, PASSWORD);
        click(main, R.id.iv_study);
        TheoryLearningActivity theory = next(main, TheoryLearningActivity.class);
        click(theory, R.id.rl_practice_random);
        VerifyPhotoActivity verify = next(theory, VerifyPhotoActivity.class);

        // The screen must already have asked for a photo on start, so the camera intent is the
        // first result-bound start it made.
        ShadowActivity.IntentForResult camera = shadowOf(verify).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // takePhoto writes to HostMediaStore.scanned, which is set only when the app calls the
        // media store; this must come after the screen has made that call, or the file is null.
        long size = takePhoto();
        // The result carries no data Intent, so the app has to read the photo from the file it
        // named, not from the result.
        shadowOf(verify).receiveResult(camera.intent, android.app.Activity.RESULT_OK, null);

        // The upload is asynchronous; the wait ends once exactly one photo record is stored, and
        // its size must equal the file's byte length.
        waitFor(() -> server.stored("photos").size() == 1);
        JsonObject photo = server.stored("photos").get(0);
        assertEquals("28", photo.get("studyId").getAsString());
        assertEquals("1", photo.get("projectType").getAsString());
        assertEquals(size, photo.get("size").getAsLong());
        assertTrue(BusinessData.isValidation);
        ExercisesActivity practice = next(verify, ExercisesActivity.class);
        // Default 0 against an expected 1 proves the random tile set the type extra rather than
        // its absence.
        assertEquals(1, practice.getIntent().getIntExtra("type", 0));
        assertTrue(verify.isFinishing());

        // Checked once per run: the next tile opens practice straight away.
        click(theory, R.id.rl_practice_order);
        // With the flag set, this tile skips the photo screen; default 1 against an expected 0
        // proves type 0 was passed.
        assertEquals(0, next(theory, ExercisesActivity.class).getIntent().getIntExtra("type", 1));
    }

    /** No photo taken: nothing is uploaded, practice stays closed and the button asks again. */
    @Test
    public void cancelledPhotoUploadsNothingAndCanBeRetaken() throws Exception {
        MainActivity main = login(PHONE, PASSWORD);
        click(main, R.id.iv_study);
        TheoryLearningActivity theory = next(main, TheoryLearningActivity.class);
        click(theory, R.id.rl_practice_order);
        VerifyPhotoActivity verify = next(theory, VerifyPhotoActivity.class);
        ShadowActivity.IntentForResult camera = shadowOf(verify).getNextStartedActivityForResult();
        // A cancelled capture must leave the flag false, keep the screen open, and show the retake
        // toast.
        shadowOf(verify).receiveResult(camera.intent, android.app.Activity.RESULT_CANCELED, null);
        waitForToast("请拍照完成验证");
        assertFalse(BusinessData.isValidation);
        assertFalse(verify.isFinishing());

        click(verify, R.id.btn_take_photo);
        camera = shadowOf(verify).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The retake button starts a fresh capture intent, and the server still holds no photo.
        assertTrue(server.stored("photos").isEmpty());
    }

    /** J31 (SDK 26 and below, started by its Intent): the registered student's face goes on. */
    @Test
    public void detecterLetsTheRegisteredFaceOn() {
        // The registered face is drawn at 200x240 while the preview frame is drawn at the camera's
        // preview size, so matching does not rely on identical images.
        register(face(200, 240, false));
        DetecterActivity detecter = startDetecter();
        // The camera is a private field; it is read only after startDetecter has delivered
        // surfaceCreated.
        Camera camera = ReflectionHelpers.getField(detecter, "mCamera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // Frames must be drawn at the preview size because the NV21 buffer length depends on width
        // and height.
        shadowOf(camera).invokePreviewCallback(nv21(face(size.width, size.height, false)));
        assertTrue(BusinessData.isValidation);
        Intent practice = shadowOf(detecter).getNextStartedActivity();
        assertEquals(ExercisesActivity.class.getName(), practice.getComponent().getClassName());
        // Default 1 against an expected 4 shows the sbj extra given to the detecter is passed on
        // to practice; the camera is released once it succeeds.
        assertEquals(4, practice.getIntExtra("sbj", 1));
        assertTrue(detecter.isFinishing());
        assertTrue(shadowOf(camera).isReleased());
    }

    /** Another face, or none, is refused with its message and the check goes on. */
    @Test
    public void detecterRefusesAnotherFaceOrNone() {
        register(face(200, 240, false));
        DetecterActivity detecter = startDetecter();
        Camera camera = ReflectionHelpers.getField(detecter, "mCamera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The other face has an oval but brows and beard instead of eyes and mouth, so it should
        // be detected yet refused as another person.
        shadowOf(camera).invokePreviewCallback(nv21(face(size.width, size.height, true)));
        assertEquals("人脸验证不通过，请本人验证", ShadowToast.getTextOfLatestToast());
        Bitmap empty = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888);
        empty.eraseColor(Color.rgb(100, 120, 160));
        // A frame of background colour only has no oval, so no face is detected and the second
        // toast shows.
        shadowOf(camera).invokePreviewCallback(nv21(empty));
        assertEquals("未检测到人脸，请正对屏幕", ShadowToast.getTextOfLatestToast());
        assertFalse(BusinessData.isValidation);
        assertEquals(null, shadowOf(detecter).getNextStartedActivity());
        // After both refusals nothing starts and the camera stays open so checking can go on.
        assertFalse(shadowOf(camera).isReleased());
    }

    /** Issue 15: login hands the student record's keys to the face engines, and the next start loads them again. */
    @Test
    public void loginKeepsTheStudentsFaceEngineKeysForTheNextStart() {
        // Blanking all six static keys first means any key found later was put there by login.
        FaceDB.appid = FaceDB.fd_key = FaceDB.ft_key = FaceDB.fr_key = FaceDB.age_key = FaceDB.gender_key = "";
        login(PHONE, PASSWORD);
        JsonObject record = server.student(PHONE);
        // The questions are stored on another thread; the next start opens the database once they are.
        waitFor(() -> record.get("androidfdkey").getAsString().equals(FaceDB.fd_key)
                && AppApplication.daoSession.getExerciseDao().count() == 104);
        FaceDB.appid = FaceDB.fd_key = FaceDB.ft_key = FaceDB.fr_key = FaceDB.age_key = FaceDB.gender_key = "";
        // Calling onCreate again, after blanking the keys, stands for the next start of the app,
        // which must load the keys back from where login kept them.
        AppApplication.mInstance.onCreate();
        String[] keys = {FaceDB.appid, FaceDB.fd_key, FaceDB.ft_key, FaceDB.fr_key, FaceDB.age_key, FaceDB.gender_key};
        String[] fields = {"androidappid", "androidfdkey", "androidftkey", "androidfrkey", "androidagekey", "androidgenderkey"};
        for (int i = 0; i < keys.length; i++) {
            // The two arrays are parallel, so each key is compared with the record field at the
            // same index; their orders must stay matched.
            assertEquals(record.get(fields[i]).getAsString(), keys[i]);
        }
    }

    /** The screen as its Intent starts it, with the host creating the preview surface. */
    private static DetecterActivity startDetecter() {
        Intent intent = new Intent(AppApplication.mInstance, DetecterActivity.class)
                .putExtra("Activity", ExercisesActivity.class.getName()).putExtra("sbj", 4).putExtra("type", 0);
        DetecterActivity detecter = Robolectric.buildActivity(DetecterActivity.class, intent).setup().get();
        SurfaceView surface = detecter.findViewById(R.id.surface_view);
        SurfaceHolder holder = surface.getHolder();
        // Invokes surfaceCreated on every callback the activity registered, as the system would
        // when the preview surface appears.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        return detecter;
    }

    /**
     * Registers the face in the photo as MainActivity does below SDK 27: detect, extract, FaceDB.addFace.
     */
    private static void register(Bitmap photo) {
        byte[] data = nv21(photo);
        AFD_FSDKEngine fd = new AFD_FSDKEngine();
        // Detection fills the list; faces.get(0) below throws if the drawing yields no face.
        fd.AFD_FSDK_InitialFaceEngine("", "", AFD_FSDKEngine.AFD_OPF_0_HIGHER_EXT, 16, 5);
        List<AFD_FSDKFace> faces = new ArrayList<>();
        fd.AFD_FSDK_StillImageFaceDetection(data, photo.getWidth(), photo.getHeight(), AFD_FSDKEngine.CP_PAF_NV21, faces);
        AFR_FSDKEngine fr = new AFR_FSDKEngine();
        fr.AFR_FSDK_InitialEngine("", "");
        AFR_FSDKFace face = new AFR_FSDKFace();
        // The detected rectangle is copied into a new Rect for feature extraction; a non-zero code
        // fails the test before anything is registered.
        assertEquals(0, fr.AFR_FSDK_ExtractFRFeature(data, photo.getWidth(), photo.getHeight(), AFR_FSDKEngine.CP_PAF_NV21,
                new Rect(faces.get(0).getRect()), 0, face).getCode());
        // The face is stored under the name "face" in the application's FaceDB, which the detecter
        // compares frames against.
        AppApplication.mInstance.mFaceDB.addFace("face", face);
    }

    /** Writes the photo where the app asked the camera app to put it; returns its size. */
    private static long takePhoto() throws Exception {
        Bitmap photo = face(160, 200, false);
        File file = HostMediaStore.scanned;
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.length();
    }

    /** A portrait drawn pixel by pixel: a skin-tone oval on a blue-grey ground, eyes and mouth. */
    static Bitmap face(int width, int height, boolean other) {
        int[] px = new int[width * height];
        // The oval is centred with radii of 30% of the width and 35% of the height; u and v scale
        // each pixel so the oval is u²+v²≤1. At 200x240: centre (100,120), radii 60 and 84.
        double cx = width / 2.0, cy = height / 2.0, rx = width * 0.3, ry = height * 0.35;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                double u = (x - cx) / rx, v = (y - cy) / ry;
                int c = Color.rgb(100, 120, 160);
                if (u * u + v * v <= 1) {
                    c = Color.rgb(224, 172, 140);
                    if (!other) {
                        // Eyes lie near |u|=0.4, v=-0.25 and the mouth near v=0.45 with |u|<0.35;
                        // at 200x240 that puts eyes around x 76 and 124 on y 99 and the mouth
                        // across x 79 to 121 around y 158.
                        boolean eye = Math.abs(Math.abs(u) - 0.4) < 0.15 && Math.abs(v + 0.25) < 0.08;
                        boolean mouth = Math.abs(u) < 0.35 && Math.abs(v - 0.45) < 0.06;
                        if (eye || mouth) c = Color.rgb(70, 45, 35);
                    } else {
                        // The other face has a brow band across the oval around v=-0.05 and beard
                        // on the lower sides; where both apply, the beard colour wins because it
                        // is set last.
                        boolean brows = Math.abs(v + 0.05) < 0.12;
                        boolean beard = v > 0.3 && Math.abs(u) > 0.2;
                        if (brows) c = Color.rgb(70, 45, 35);
                        if (beard) c = Color.rgb(150, 110, 90);
                    }
                }
                px[y * width + x] = c;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(px, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /** The bitmap as NV21 bytes, converted by the app's own converter. */
    static byte[] nv21(Bitmap bitmap) {
        // NV21 holds a full-size Y plane plus half as much interleaved V and U at quarter
        // resolution, so 200x240 needs 48000 + 24000 = 72000 bytes.
        byte[] data = new byte[bitmap.getWidth() * bitmap.getHeight() * 3 / 2];
        ImageConverter convert = new ImageConverter();
        convert.initial(bitmap.getWidth(), bitmap.getHeight(), ImageConverter.CP_PAF_NV21);
        assertTrue(convert.convert(bitmap, data));
        convert.destroy();
        return data;
    }

    /** The host's media store, as far as the camera intent uses it: a scanned file gets a content Uri. */
    public static class HostMediaStore extends ContentProvider {
        static File scanned;

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // The app passes the photo's file path as arg; it is kept in the static field so
            // takePhoto can write the picture there.
            scanned = new File(arg);
            Bundle out = new Bundle();
            // The returned Bundle holds a fixed content Uri under EXTRA_STREAM, given back for
            // every call regardless of method.
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
            return out;
        }

        /**
         * The other provider operations return empty results; only call is exercised by the camera
         * path.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }
}
