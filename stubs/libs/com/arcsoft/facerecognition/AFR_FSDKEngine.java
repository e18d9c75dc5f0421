// Stand-in for ArcSoft's AFR_FSDKEngine (face recognition): a feature from the face region's luminance pattern, and a 0..1 score comparing two features.
package com.arcsoft.facerecognition;

import android.graphics.Rect;

/**
 * The feature: the middle 60% of the face rectangle (leaving out the background at its corners)
 * is cut into a 12x12 grid; each cell takes the mean luminance of a window twice its size around
 * it, and the differences between neighbouring cells (across and down) are normalised to mean 0
 * and deviation 1 and kept as bytes. The score of two features is their correlation, below 0
 * counted as 0: the same image scores 1, an unlike face little. Upright faces only: the turn given
 * is not read. This engine has no licence scheme: the app id and key are not read.
 */
public class AFR_FSDKEngine {
    public static final int CP_PAF_NV21 = 1;

    private static final int GRID = 12;

    private boolean initialised;

    public AFR_FSDKError AFR_FSDK_InitialEngine(String appid, String sdkKey) {
        initialised = true;
        return new AFR_FSDKError(AFR_FSDKError.MOK);
    }

    public AFR_FSDKError AFR_FSDK_GetVersion(AFR_FSDKVersion version) {
        version.version = "face recognition stand-in 1.0 (luminance grid)";
        return new AFR_FSDKError(AFR_FSDKError.MOK);
    }

    public AFR_FSDKError AFR_FSDK_ExtractFRFeature(byte[] data, int width, int height, int format, Rect face, int degree, AFR_FSDKFace feature) {
        if (!initialised) {
            return new AFR_FSDKError(AFR_FSDKError.MERR_BAD_STATE);
        }
        Rect r = new Rect(face);
        if (format != CP_PAF_NV21 || data == null || data.length < width * height * 3 / 2
                || !r.intersect(0, 0, width, height)) {
            return new AFR_FSDKError(AFR_FSDKError.MERR_INVALID_PARAM);
        }
        r.inset(r.width() / 5, r.height() / 5);
        if (r.width() < GRID || r.height() < GRID) {
            return new AFR_FSDKError(AFR_FSDKError.MERR_INVALID_PARAM);
        }
        double[] grid = new double[GRID * GRID];
        for (int gy = 0; gy < GRID; gy++) {
            int cy = r.top + (2 * gy + 1) * r.height() / (2 * GRID);
            int y0 = Math.max(r.top, cy - r.height() / GRID), y1 = Math.min(r.bottom, cy + r.height() / GRID);
            for (int gx = 0; gx < GRID; gx++) {
                int cx = r.left + (2 * gx + 1) * r.width() / (2 * GRID);
                int x0 = Math.max(r.left, cx - r.width() / GRID), x1 = Math.min(r.right, cx + r.width() / GRID);
                double sum = 0;
                for (int y = y0; y < y1; y++) {
                    for (int x = x0; x < x1; x++) {
                        sum += data[y * width + x] & 0xff;
                    }
                }
                grid[gy * GRID + gx] = sum / ((y1 - y0) * (x1 - x0));
            }
        }
        double[] diffs = new double[2 * GRID * (GRID - 1)];
        int n = 0;
        for (int gy = 0; gy < GRID; gy++) {
            for (int gx = 0; gx < GRID - 1; gx++) {
                diffs[n++] = grid[gy * GRID + gx + 1] - grid[gy * GRID + gx];
            }
        }
        for (int gy = 0; gy < GRID - 1; gy++) {
            for (int gx = 0; gx < GRID; gx++) {
                diffs[n++] = grid[(gy + 1) * GRID + gx] - grid[gy * GRID + gx];
            }
        }
        double mean = 0, sq = 0;
        for (double d : diffs) {
            mean += d;
            sq += d * d;
        }
        mean /= n;
        double deviation = Math.sqrt(Math.max(0, sq / n - mean * mean));
        if (deviation < 1e-6) {
            // A flat region has no feature.
            return new AFR_FSDKError(AFR_FSDKError.MERR_INVALID_PARAM);
        }
        byte[] bytes = new byte[n];
        for (int i = 0; i < n; i++) {
            bytes[i] = (byte) Math.max(-127, Math.min(127, Math.round((diffs[i] - mean) / deviation * 32)));
        }
        feature.setFeatureData(bytes);
        return new AFR_FSDKError(AFR_FSDKError.MOK);
    }

    public AFR_FSDKError AFR_FSDK_FacePairMatching(AFR_FSDKFace reference, AFR_FSDKFace input, AFR_FSDKMatching score) {
        if (!initialised) {
            return new AFR_FSDKError(AFR_FSDKError.MERR_BAD_STATE);
        }
        byte[] a = reference.getFeatureData(), b = input.getFeatureData();
        if (a == null || b == null || a.length != b.length || a.length == 0) {
            return new AFR_FSDKError(AFR_FSDKError.MERR_INVALID_PARAM);
        }
        double meanA = 0, meanB = 0;
        for (int i = 0; i < a.length; i++) {
            meanA += a[i];
            meanB += b[i];
        }
        meanA /= a.length;
        meanB /= b.length;
        double ab = 0, aa = 0, bb = 0;
        for (int i = 0; i < a.length; i++) {
            double da = a[i] - meanA, db = b[i] - meanB;
            ab += da * db;
            aa += da * da;
            bb += db * db;
        }
        double correlation = aa == 0 || bb == 0 ? 0 : ab / Math.sqrt(aa * bb);
        score.score = (float) Math.max(0, Math.min(1, correlation));
        return new AFR_FSDKError(AFR_FSDKError.MOK);
    }

    public AFR_FSDKError AFR_FSDK_UninitialEngine() {
        initialised = false;
        return new AFR_FSDKError(AFR_FSDKError.MOK);
    }
}
