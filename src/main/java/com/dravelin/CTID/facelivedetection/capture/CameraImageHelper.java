/*
 * Static helpers for camera capture and image files, with all state held in static fields shared
 * by every caller. init saves the context and directory paths, and loadBitmap depends on that
 * context. convertFrame turns a raw camera frame into a 480x640 RGBA buffer through the native
 * UvcInputAPI converter, wraps it as a Bitmap in setFrame and passes it to a FrameCallback.
 * composeWatermark loads an image, draws a faint watermark image and red text on it, and
 * overwrites the same file through saveBitmap.
 */
package com.dravelin.CTID.facelivedetection.capture;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.dravelin.CTID.matching.UvcInputAPI;
import com.dravelin.CTID.utilty.BitmapUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public class CameraImageHelper {
    private static final String TAG = "e";

    public CameraImageHelper() {
    }

    private static String externalPath;
    private static String cachePath;
    private static String sdkDataPath;
    /**
     * Set by init; loadBitmap hands it to BitmapUtils, so init must run before any image is
     * loaded.
     */
    private static Context appContext;
    /**
     * Latest frame built by setFrame; each frame replaces it with a new Bitmap, and convertFrame
     * passes it to the callback.
     */
    private static Bitmap frameBitmap;
    /**
     * Advanced by convertFrame after each converted frame; setFrameIndex can set it directly.
     */
    private static int frameIndex = 0;

    private static float[] floatsA = new float[5];
    private static int[] intsA = new int[5];
    private static float[] floatsB = new float[5];
    private static float[] floatsC = new float[5];
    /**
     * Counts setFrame calls and is public so other code can read it.
     */
    public static int frameCount = 0;

    private final String sdkTag43 = "FaceLiveDetectSDK43";
    private final String sdkTag41 = "FaceLiveDetectSDK41";
    private final String sdkTag38 = "FaceLiveDetectSDK38";
    private final String sdkTag22 = "FaceLiveDetectSDK22";
    private final String sdkTag33 = "FaceLiveDetectSDK33";
    private final String sdkTag35 = "FaceLiveDetectSDK35";
    private final String sdkTag34 = "FaceLiveDetectSDK34";
    private final String sdkTag23 = "FaceLiveDetectSDK23";
    private final String sdkTag2 = "FaceLiveDetectSDK2";
    private final String sdkTag4 = "FaceLiveDetectSDK4";
    private final String sdkTag65 = "FaceLiveDetectSDK65";
    private final String sdkTag64 = "FaceLiveDetectSDK64";
    private final String sdkTag66 = "FaceLiveDetectSDK66";
    private final String sdkTag68 = "FaceLiveDetectSDK68";
    private final String sdkTag69 = "FaceLiveDetectSDK69";
    private final String sdkTag70 = "FaceLiveDetectSDK70";
    private final String sdkTag71 = "FaceLiveDetectSDK71";
    private final String sdkTag72 = "FaceLiveDetectSDK72";
    private final String sdkTag200 = "FaceLiveDetectSDK200";
    private final String sdkTag300 = "FaceLiveDetectSDK300";
    private final String sdkTag400 = "FaceLiveDetectSDK400";


    /**
     * Returns null when the file does not exist; otherwise decodes a sampled bitmap through
     * BitmapUtils using the context saved by init.
     */
    public static Bitmap loadBitmap(String bitmapPath) {
        Bitmap bitmap = null;
        File file = new File(bitmapPath);
        if (file.exists()) {
            Uri uri = Uri.fromFile(file);
            bitmap = BitmapUtils.loadSampledBitmap(appContext, uri);
        }
        return bitmap;
    }

    public static void setFrameIndex(int index){
        frameIndex = index;
    }

    /**
     * Must run before loadBitmap or composeWatermark. Each call also empties the app cache
     * directory.
     */
    public static void init(Context context) {
        appContext = context;
        externalPath = Environment.getExternalStorageDirectory().getPath();
        cachePath = context.getCacheDir().getPath();
        sdkDataPath = context.getFilesDir().getAbsolutePath() + File.separator + "sdkdata";
        BitmapUtils.clearDirectory(context.getCacheDir());
    }

    /**
     * Writes the bitmap as JPEG at quality 80 over any existing file, and does nothing if either
     * argument is null. If the bitmap is recycled, an empty file is left because the stream is
     * opened before the check. Exceptions are printed and swallowed, so the caller cannot tell
     * whether the write failed.
     */
    public static void saveBitmap(Bitmap bitmap, String imagePath) {
        if (bitmap != null && imagePath != null ) {
            File file = new File(imagePath);
            if (file.exists()) {
                file.delete();
            }
            FileOutputStream outStream = null;
            try {
                outStream = new FileOutputStream(file);
                if (!bitmap.isRecycled()) {
                    boolean ok = bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outStream);
                    if (ok) {
                        outStream.flush();
                        outStream.close();
                    }
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            // Closes the stream on the paths where compress failed or an exception was thrown.
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Splits a comma-separated list of WIDTHxHEIGHT entries and keeps the entry whose width is
     * closest to the given width. A tie keeps the earlier entry because the comparison is strict.
     * Example: "640x480,1280x720" with width 700 gives differences 60 and 580, so 640x480 is kept.
     * mDiffW starts at 1000, so a difference of 1000 or more is never chosen. A malformed entry
     * throws NumberFormatException.
     */
    public static void selectPreviewSize(String strSizesVals, int width) {
        Log.d("FaceLiveDetectSDK112", "strSizesVals=" + strSizesVals);
        int tempW;
        int temp;
        int disW = width;
        Integer myW = 0;
        Integer myH = 0;
        int mDiffW = 1000;
        String[] arrSize = strSizesVals.split(",");
        for (int i = 0; i < arrSize.length; i++) {
            String[] splitSize = arrSize[i].split("x");
            tempW = Integer.parseInt(splitSize[0]);
            temp = Math.abs(tempW - disW);
            if (mDiffW > temp) {
                myW = Integer.parseInt(splitSize[0]);
                myH = Integer.parseInt(splitSize[1]);
                mDiffW = temp;
            }
        }
    }


    // Draws the watermark image and the text onto the input image and writes it back to the input file.
    public static void composeWatermark(String inputFile, String watermarkFile, String markContent, int[] pos){
        // A null or empty path skips loading. A missing input image ends the method at the next
        // check without writing anything.
        Bitmap bmpRef = StringUtils.isNotEmpty(inputFile) ? loadBitmap(inputFile) : null;
        Bitmap bmpWaterMark = StringUtils.isNotEmpty(watermarkFile) ? loadBitmap(watermarkFile) : null;
        DebugLog.log(TAG, " +++++ 922 +++++ ");
        if(bmpRef == null){return;}
        int width = bmpRef.getWidth();
        int height = bmpRef.getHeight();
        Bitmap bmpTarget = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas cvs = new Canvas(bmpTarget);
        cvs.drawBitmap(bmpRef, 0, 0, null);
        Paint pt = new Paint();
        if(bmpWaterMark != null) {
            pt.setAlpha(50);
            // Alpha 50 of 255 makes the watermark faint. It is placed at the bottom-right corner,
            // shifted 5 pixels right and down, so up to 5 pixels fall past the edges.
            cvs.drawBitmap(bmpWaterMark, width - bmpWaterMark.getWidth() + 5, height - bmpWaterMark.getHeight() + 5, pt);
        }
        if(markContent != null){
            int strlen = markContent.length();
            DebugLog.log(TAG, " +++++ 943 +++++ ");
            // setColor also sets alpha to 0xff, so the text is opaque even though the watermark
            // set alpha 50 on the same Paint.
            pt.setColor(0xffff0000);
            pt.setTextSize(26);
            cvs.drawText(markContent, 10, 32, pt);
            cvs.drawText(markContent, 10, height-10, pt);
            // Estimates text width as 14 pixels per character at size 26. Example: a 10-character
            // mark on a 480-wide image starts at x = 480 - 140 - 10 = 330.
            cvs.drawText(markContent, width-strlen*14-10, 32, pt);
            cvs.drawText(markContent, width-strlen*14-10, height-10, pt);
        }
        cvs.save(Canvas.ALL_SAVE_FLAG);
        cvs.restore();
        bmpRef.recycle();
        bmpRef = null;
        DebugLog.log(TAG, " +++++ 965 +++++ ");
        saveBitmap(bmpTarget, inputFile);
    }

    /**
     * data must hold at least width*height*4 bytes of RGBA pixels, or copyPixelsFromBuffer throws.
     */
    public static void setFrame(byte[] data, int width, int height, int frameIndex) {
        frameCount += 1;
        ByteBuffer buf = ByteBuffer.wrap(data);
        frameBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        frameBitmap.copyPixelsFromBuffer(buf);

    }

    /**
     * Acts only when the native library is loaded; otherwise the callback is not invoked. The
     * output size is fixed at 480 wide and 640 high, matching the buffer from newFrameBuffer.
     */
    public static void convertFrame(byte[] frameData, FrameCallback frameCallback) {
        byte[] dstimg = null;
        int gl_width = 480;
        int gl_height = 640;
        if (UvcInputAPI.isSoLoaded) {
            dstimg = newFrameBuffer();
            UvcInputAPI.UVCYuvtoRgb(gl_width, gl_height, frameData, dstimg);
            setFrame(dstimg, gl_width, gl_height, frameIndex);
            frameIndex += 1;
            // The callback gets the shared static bitmap, which the next frame replaces.
            frameCallback.onFrame(frameBitmap);
        }

    }

    public static byte[] newFrameBuffer() {
        // 640 * 480 pixels at 4 bytes per ARGB_8888 pixel gives 1,228,800 bytes.
        return new byte[640 * 480 * 4]; // gl_width * gl_height * 4
    }

    /**
     * Returns the first camera whose facing matches the Camera.CameraInfo facing value. Returns
     * null if none matches or if opening that camera throws, and does not try later cameras with
     * the same facing.
     */
    @SuppressLint("NewApi")
    public static Camera openCamera(int facing) {
        Camera cam = null;
        Camera.CameraInfo ci = new Camera.CameraInfo();
        int n = Camera.getNumberOfCameras();
        for (int i = 0; i < n; i++) {
            Camera.getCameraInfo(i, ci);
            if (ci.facing == facing) {
                try {
                    cam = Camera.open(i);
                } catch (Exception e) {
                    cam = null;
                }
                break;
            }
        }
        return cam;
    }
}
