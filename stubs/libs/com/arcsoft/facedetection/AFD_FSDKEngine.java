// Stand-in for ArcSoft's AFD_FSDKEngine (face detection): finds faces in an NV21 image as connected skin-tone regions with some contrast.
package com.arcsoft.facedetection;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Each 2x2 block whose NV21 chroma lies in the skin-tone range (Cr 133..173, Cb 77..127) is skin.
 * A face is a 4-connected group of skin blocks that fills at least 40% of its bounding box, whose
 * longer side is at least the image's longer side divided by the scale given at initialisation,
 * and whose box is not flat in luminance (standard deviation 8 or more): a uniform image has no
 * face. Faces come largest first, at most the maximum given at initialisation, upright only.
 * This engine has no licence scheme: the app id and key are not read.
 */
public class AFD_FSDKEngine {
    public static final int CP_PAF_NV21 = 1;
    /** Orientation priority: upright first. This engine looks for upright faces only. */
    public static final int AFD_OPF_0_HIGHER_EXT = 1;

    private static final double MIN_FILL = 0.4;
    private static final double MIN_LUMA_DEVIATION = 8;

    private boolean initialised;
    private int scale;
    private int maxFaceNum;

    public AFD_FSDKError AFD_FSDK_InitialFaceEngine(String appid, String sdkKey, int orientPriority, int scale, int maxFaceNum) {
        if (scale <= 0 || maxFaceNum <= 0) {
            return new AFD_FSDKError(AFD_FSDKError.MERR_INVALID_PARAM);
        }
        this.scale = scale;
        this.maxFaceNum = maxFaceNum;
        initialised = true;
        return new AFD_FSDKError(AFD_FSDKError.MOK);
    }

    public AFD_FSDKError AFD_FSDK_GetVersion(AFD_FSDKVersion version) {
        version.version = "face detection stand-in 1.0 (skin-tone regions)";
        return new AFD_FSDKError(AFD_FSDKError.MOK);
    }

    /** Replaces the list's content with the faces found. */
    public AFD_FSDKError AFD_FSDK_StillImageFaceDetection(byte[] data, int width, int height, int format, List<AFD_FSDKFace> faces) {
        if (!initialised) {
            return new AFD_FSDKError(AFD_FSDKError.MERR_BAD_STATE);
        }
        if (format != CP_PAF_NV21 || width < 2 || height < 2 || data == null || data.length < width * height * 3 / 2) {
            return new AFD_FSDKError(AFD_FSDKError.MERR_INVALID_PARAM);
        }
        faces.clear();
        int bw = width / 2, bh = height / 2;
        boolean[] skin = new boolean[bw * bh];
        for (int by = 0; by < bh; by++) {
            for (int bx = 0; bx < bw; bx++) {
                int at = width * height + by * width + bx * 2;
                int cr = data[at] & 0xff, cb = data[at + 1] & 0xff;
                skin[by * bw + bx] = cr >= 133 && cr <= 173 && cb >= 77 && cb <= 127;
            }
        }
        // Label the 4-connected groups of skin blocks; each candidate is {count, minX, minY, maxX, maxY} in blocks.
        boolean[] seen = new boolean[bw * bh];
        int[] stack = new int[bw * bh];
        List<int[]> candidates = new ArrayList<>();
        int minSide = Math.max(width, height) / scale;
        for (int start = 0; start < skin.length; start++) {
            if (!skin[start] || seen[start]) {
                continue;
            }
            int[] group = {0, bw, bh, -1, -1};
            int top = 0;
            stack[top++] = start;
            seen[start] = true;
            while (top > 0) {
                int i = stack[--top];
                int x = i % bw, y = i / bw;
                group[0]++;
                group[1] = Math.min(group[1], x);
                group[2] = Math.min(group[2], y);
                group[3] = Math.max(group[3], x);
                group[4] = Math.max(group[4], y);
                int[] next = {x > 0 ? i - 1 : -1, x < bw - 1 ? i + 1 : -1, y > 0 ? i - bw : -1, y < bh - 1 ? i + bw : -1};
                for (int n : next) {
                    if (n >= 0 && skin[n] && !seen[n]) {
                        seen[n] = true;
                        stack[top++] = n;
                    }
                }
            }
            int boxW = group[3] - group[1] + 1, boxH = group[4] - group[2] + 1;
            if (group[0] >= MIN_FILL * boxW * boxH && Math.max(boxW, boxH) * 2 >= minSide) {
                candidates.add(group);
            }
        }
        Collections.sort(candidates, new Comparator<int[]>() {
            @Override
            public int compare(int[] a, int[] b) {
                return b[0] - a[0];
            }
        });
        for (int[] group : candidates) {
            if (faces.size() >= maxFaceNum) {
                break;
            }
            Rect rect = new Rect(group[1] * 2, group[2] * 2, (group[3] + 1) * 2, (group[4] + 1) * 2);
            if (lumaDeviation(data, width, rect) >= MIN_LUMA_DEVIATION) {
                faces.add(new AFD_FSDKFace(rect));
            }
        }
        return new AFD_FSDKError(AFD_FSDKError.MOK);
    }

    public AFD_FSDKError AFD_FSDK_UninitialFaceEngine() {
        initialised = false;
        return new AFD_FSDKError(AFD_FSDKError.MOK);
    }

    /** Standard deviation of the Y plane inside rect. */
    private static double lumaDeviation(byte[] data, int width, Rect rect) {
        double sum = 0, sumSq = 0;
        for (int y = rect.top; y < rect.bottom; y++) {
            for (int x = rect.left; x < rect.right; x++) {
                int v = data[y * width + x] & 0xff;
                sum += v;
                sumSq += v * v;
            }
        }
        double n = rect.width() * rect.height();
        double mean = sum / n;
        return Math.sqrt(Math.max(0, sumSq / n - mean * mean));
    }
}
