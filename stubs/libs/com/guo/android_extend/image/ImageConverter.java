// Stand-in for android_extend's ImageConverter: converts an ARGB Bitmap to NV21 bytes (BT.601 YUV, chroma averaged over each 2x2 block).
package com.guo.android_extend.image;

import android.graphics.Bitmap;

public class ImageConverter {
    public static final int CP_PAF_NV21 = 1;

    private int width;
    private int height;
    private int format;

    /** Sets the size of the bitmaps to convert and the output format; only NV21 is known. */
    public boolean initial(int width, int height, int format) {
        this.width = width;
        this.height = height;
        this.format = format;
        return format == CP_PAF_NV21 && width > 0 && height > 0;
    }

    /**
     * Writes the Y plane (width * height bytes) and then one V,U pair per 2x2 block, rows of width
     * bytes. Returns false when the bitmap or the buffer does not fit the size given to initial.
     */
    public boolean convert(Bitmap bitmap, byte[] data) {
        if (format != CP_PAF_NV21 || bitmap.getWidth() != width || bitmap.getHeight() != height
                || data.length < width * height * 3 / 2) {
            return false;
        }
        int[] argb = new int[width * height];
        bitmap.getPixels(argb, 0, width, 0, 0, width, height);
        for (int i = 0; i < argb.length; i++) {
            int c = argb[i];
            int r = (c >> 16) & 0xff, g = (c >> 8) & 0xff, b = c & 0xff;
            data[i] = (byte) clamp(((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
        }
        int chroma = width * height;
        for (int by = 0; by < height / 2; by++) {
            for (int bx = 0; bx < width / 2; bx++) {
                int r = 0, g = 0, b = 0;
                for (int k = 0; k < 4; k++) {
                    int c = argb[(by * 2 + k / 2) * width + bx * 2 + k % 2];
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                }
                r /= 4;
                g /= 4;
                b /= 4;
                int at = chroma + by * width + bx * 2;
                data[at] = (byte) clamp(((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
                data[at + 1] = (byte) clamp(((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
            }
        }
        return true;
    }

    public void destroy() {
        width = 0;
        height = 0;
        format = 0;
    }

    private static int clamp(int v) {
        return v < 0 ? 0 : (v > 255 ? 255 : v);
    }
}
