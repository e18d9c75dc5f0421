package com.dravelin.CTID.utilty;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Resource lookup by name and the bitmap, file and frame-buffer helpers of the liveness screens.
 */
public class BitmapUtils {
    private static final int FULL_QUALITY = 90;
    private static final int LOW_QUALITY = 50;
    // longest side a loaded picture is sampled down to
    private static final int MAX_SIDE = 1280;

    /**
     * The id of the app resource of the given type ("id", "layout", "raw", ...) and name, 0 when
     * there is none.
     */
    public static int getResourceId(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * RGBA buffer for one 480x640 frame.
     */
    public static byte[] allocateFrameBuffer() {
        return new byte[480 * 640 * 4];
    }

    public static boolean supportCameraFeature(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    /**
     * Deletes everything inside dir, keeping dir itself.
     */
    public static void clearDirectory(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                clearDirectory(file);
            }
            file.delete();
        }
    }

    /**
     * Decodes the picture at uri, sampled down by powers of two until its longest side is at most
     * 1280 pixels; null when it cannot be read.
     */
    public static Bitmap loadSampledBitmap(Context context, Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream in = context.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            int sample = 1;
            while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            in = context.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Scales to the given width, keeping the aspect ratio.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width) {
        int height = bitmap.getHeight() * width / bitmap.getWidth();
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static void saveBitmapToPath(Bitmap bitmap, String path) {
        saveJpeg(bitmap, path, FULL_QUALITY);
    }

    public static void saveBitmapLowQuality(Bitmap bitmap, String path) {
        saveJpeg(bitmap, path, LOW_QUALITY);
    }

    /**
     * Keeps a copy of the picture under livedetect/savepic on the external storage.
     */
    public static void saveLogZoomPicture(Bitmap bitmap) {
        File folder = new File(Environment.getExternalStorageDirectory(), "livedetect/savepic");
        folder.mkdirs();
        saveJpeg(bitmap, new File(folder, "zoom_" + System.currentTimeMillis() + ".jpg").getPath(), LOW_QUALITY);
    }

    /**
     * JPEG bytes of the bitmap, null for a null bitmap.
     */
    public static byte[] bitmapToJpegBytes(Bitmap bitmap) {
        return toJpeg(bitmap, FULL_QUALITY);
    }

    public static byte[] bitmapToLowQualityJpegBytes(Bitmap bitmap) {
        return toJpeg(bitmap, LOW_QUALITY);
    }

    private static byte[] toJpeg(Bitmap bitmap, int quality) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.toByteArray();
    }

    private static void saveJpeg(Bitmap bitmap, String path, int quality) {
        try {
            FileOutputStream out = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
