package com.dravelin.CTID.matching;

/**
 * Conversions of camera frames in NV21 (a w*h Y plane followed by interleaved V/U pairs at half
 * resolution): to RGBA, rotate with mirror, and flip. All work is done in Java.
 */
public class UvcInputAPI {
    /**
     * The conversions need no native library, so they are always available.
     */
    public static boolean isSoLoaded = true;

    /**
     * NV21 (w x h) to RGBA_8888 bytes (R, G, B, A per pixel, the byte order of an ARGB_8888
     * bitmap buffer); rgba must hold w*h*4 bytes.
     */
    public static int UVCYuvtoRgb(int w, int h, byte[] yuv, byte[] rgba) {
        int frameSize = w * h;
        for (int y = 0; y < h; y++) {
            int uvRow = frameSize + (y >> 1) * w;
            for (int x = 0; x < w; x++) {
                int yy = (yuv[y * w + x] & 0xff) - 16;
                if (yy < 0) {
                    yy = 0;
                }
                int uvIndex = uvRow + (x & ~1);
                int v = (yuv[uvIndex] & 0xff) - 128;
                int u = (yuv[uvIndex + 1] & 0xff) - 128;
                int y1192 = 1192 * yy;
                int r = clamp((y1192 + 1634 * v) >> 10);
                int g = clamp((y1192 - 833 * v - 400 * u) >> 10);
                int b = clamp((y1192 + 2066 * u) >> 10);
                int o = (y * w + x) * 4;
                rgba[o] = (byte) r;
                rgba[o + 1] = (byte) g;
                rgba[o + 2] = (byte) b;
                rgba[o + 3] = (byte) 0xff;
            }
        }
        return 0;
    }

    /**
     * In place: mirrors the NV21 frame (w x h) left to right when mirror is 1, then turns it
     * clockwise by angle (0, 90, 180 or 270). At 90 and 270 the frame becomes h wide and w high.
     */
    public static int UVCYuvSPMirror(int w, int h, byte[] data, int angle, int mirror) {
        byte[] src = new byte[w * h * 3 / 2];
        System.arraycopy(data, 0, src, 0, src.length);
        // luma, one byte per pixel
        transform(src, 0, w, h, data, 0, angle, mirror == 1, 1);
        // chroma, one V/U pair per 2x2 block
        transform(src, w * h, w / 2, h / 2, data, w * h, angle, mirror == 1, 2);
        return 0;
    }

    /**
     * In place: turns the NV21 frame (w x h) upside down.
     */
    public static int UVCYuvFlip(int w, int h, byte[] data) {
        flipRows(data, 0, w, h);
        flipRows(data, w * h, w, h / 2);
        return 0;
    }

    /**
     * Copies a plane of w x h cells of cell bytes from src to dst, mirrored and turned.
     */
    private static void transform(byte[] src, int srcOff, int w, int h, byte[] dst, int dstOff,
                                  int angle, boolean mirror, int cell) {
        boolean turned = angle == 90 || angle == 270;
        int dw = turned ? h : w;
        int dh = turned ? w : h;
        for (int dy = 0; dy < dh; dy++) {
            for (int dx = 0; dx < dw; dx++) {
                int sx;
                int sy;
                if (angle == 90) {
                    sx = dy;
                    sy = h - 1 - dx;
                } else if (angle == 180) {
                    sx = w - 1 - dx;
                    sy = h - 1 - dy;
                } else if (angle == 270) {
                    sx = w - 1 - dy;
                    sy = dx;
                } else {
                    sx = dx;
                    sy = dy;
                }
                if (mirror) {
                    sx = w - 1 - sx;
                }
                int s = srcOff + (sy * w + sx) * cell;
                int d = dstOff + (dy * dw + dx) * cell;
                for (int k = 0; k < cell; k++) {
                    dst[d + k] = src[s + k];
                }
            }
        }
    }

    private static void flipRows(byte[] data, int off, int rowBytes, int rows) {
        byte[] tmp = new byte[rowBytes];
        for (int top = 0, bottom = rows - 1; top < bottom; top++, bottom--) {
            int a = off + top * rowBytes;
            int b = off + bottom * rowBytes;
            System.arraycopy(data, a, tmp, 0, rowBytes);
            System.arraycopy(data, b, data, a, rowBytes);
            System.arraycopy(tmp, 0, data, b, rowBytes);
        }
    }

    private static int clamp(int c) {
        return c < 0 ? 0 : (c > 255 ? 255 : c);
    }
}
