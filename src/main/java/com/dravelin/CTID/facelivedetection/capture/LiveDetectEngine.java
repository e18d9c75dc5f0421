/*
 * Java front end to the native FaceLiveDetect library. init sizes two frame buffers from the
 * DetectConfig, then runs native initialization, channel setup and method selection in that order.
 * processFrame copies each frame into the two buffers in turn, joins the previous workers and
 * copies their results into the caller's DetectResult. It then starts new DetectThreads that write
 * back into this object's package-private fields, so each reported result lags the frame it came
 * from.
 */
package com.dravelin.CTID.facelivedetection.capture;

import android.content.Context;
import android.graphics.PointF;
import android.util.Log;

import com.dravelin.CTID.FaceSDK.FaceLiveDetect;
import com.dravelin.CTID.facedetectv1small.FaceRect;
import com.dravelin.CTID.facedetectv1small.LiveDetect;
import com.dravelin.CTID.facedetectv1small.LiveDetectResult;
import com.dravelin.CTID.facedetectv1small.MovementType;
import com.dravelin.CTID.facedetectv1small.TrackedFace;

import java.nio.ByteBuffer;

public class LiveDetectEngine {
    Context appContext;
    private final String logTagDefault;
    private final String logTagStep3;
    private final String logTagStep4;
    private final String logTagStore99;
    private final String logTagScore999;
    private final String logTagSave400;

    public static final String[] labelTableA = new String[]{"\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u013b", "\ufffd\ufffd\u04a1\u0377", "\ufffd\ufffd\ufffd\u0377",
            "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u05ea", "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u05ea", "3D\ufffd\ufffd\ufffd", "\ufffd\ufffd\ufffd\ufffd"};
    public static final String[] labelTableB = new String[]{"\ufffd\ubfff\ufffd\ufffd", "\ufffd\ufffd\u0536\ufffd\ufffd", "\ufffd\ufffd\ufffd\u0368\ufffd\ufffd",
            "\ufffd\ufffd\ufffd\u03b4\u0368\ufffd\ufffd", "\ufffd\ufffd\ufffd\ufffd\ucce3", "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd", "\ufffd\ufffd\ufffd\u06fe\ufffd",
            "\ufffd\ufffd\ufffd\u0377", "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd", "\ufffd\ufffd\u04a1\u0377", "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u013b",
            "3D\ufffd\ufffd\ufffd\u0368\ufffd\ufffd", "3D\ufffd\ufffd\ufffd\ufffd\ucce3"};
    int frameWidth = 0;
    int frameHeight = 0;
    private byte[] frameBufferA = null;
    private byte[] frameBufferB = null;
    /**
     * Bytes in one frame at 1.5 bytes per pixel, the 4:2:0 YUV size; 640x480 gives 460800. Each
     * buffer has 4 extra bytes, and the first of them holds the frame tag.
     */
    private int frameSize = 0;
    /**
     * Raised by processFrame and cleared at the end of each worker's run.
     */
    boolean processing = false;
    private DetectThread[] workers = new DetectThread[2];
    /**
     * Counts processFrame calls; its parity picks the buffer to fill, and its value modulo 100
     * becomes the tag.
     */
    private int frameCounter = 0;
    int workerCount = 0;
    LiveDetect liveDetector;
    int status;
    TrackedFace[] trackedFaces;
    float[] scores;
    MovementType movementType;
    LiveDetectResult[] resultHistory;
    /**
     * A single slot that receives the native face count.
     */
    int[] resultBuffer;
    float lastScore;
    int hintCode;
    int faceDetected;
    int stepState;
    int movementOrdinal;
    int statusSign;
    int retryCount;
    int bestIndex;
    int lastBest;
    boolean faceValid;
    boolean eyeOpen;
    boolean mouthOpen;
    boolean headStill;
    LiveDetectResult lastResult;
    int maxFaces;
    PointF[] facePoints;
    FaceRect[] faceInfos;
    boolean finished;
    int stepDelayMs;
    /**
     * Starts at -1 so the first detect call always logs the movement ordinal.
     */
    int lastMovementOrdinal;
    private int pendingCount;
    int detect3dAttempts;
    private final String logTag23;
    private final String logTag28;
    private final String logTag29;
    private final String logTag30;
    private final String logTag31;
    private final String logTag32;
    /**
     * Static, so it is shared by every engine; workers read it to pick the control value for nod
     * and shake.
     */
    static boolean stopRequested = false;


    public LiveDetectEngine() {
        logTagDefault = "FaceLiveDetectSDK";
        logTagStep3 = "FaceLiveDetectSDK3";
        logTagStep4 = "FaceLiveDetectSDK4";
        logTagStore99 = "FaceLiveDetectSDK99";
        logTagScore999 = "FaceLiveDetectSDK999";
        logTagSave400 = "FaceLiveDetectSDK400";
        liveDetector = new LiveDetect();
        status = 0;
        trackedFaces = new TrackedFace[20];
        scores = new float[2];
        movementType = MovementType.KeepStill;
        resultHistory = new LiveDetectResult[2];
        resultBuffer = new int[1];
        lastScore = -1.0F;
        hintCode = 0;
        faceDetected = 0;
        stepState = 0;
        movementOrdinal = 0;
        statusSign = 0;
        retryCount = 0;
        bestIndex = 0;
        lastBest = 0;
        faceValid = false;
        eyeOpen = false;
        mouthOpen = false;
        headStill = false;
        lastResult = LiveDetectResult.NoError;
        maxFaces = 10;
        facePoints = new PointF[maxFaces];
        faceInfos = new FaceRect[maxFaces];
        finished = false;
        stepDelayMs = 0;
        lastMovementOrdinal = -1;
        pendingCount = 0;
        detect3dAttempts = 0;
        logTag23 = "FaceLiveDetectSDK23";
        logTag28 = "FaceLiveDetectSDK28";
        logTag29 = "FaceLiveDetectSDK29";
        logTag30 = "FaceLiveDetectSDK30";
        logTag31 = "FaceLiveDetectSDK31";
        logTag32 = "FaceLiveDetectSDK32";
    }

    public static void setStopRequested(boolean stopRequested) {
        Log.d("FaceLiveDetectSDK100", "\u0363\u05b9\ufffd\ufffd\ufffd\ufffd" + stopRequested);
        LiveDetectEngine.stopRequested = stopRequested;
    }

    // 等待仍在运行的检测线程结束
    private void joinWorkers() {
        // Only alive workers are joined and cleared; finished ones keep their slot, and an
        // interrupted join leaves its worker in place and moves on.
        for (int detectThreadIndex = 0; detectThreadIndex < this.workerCount; detectThreadIndex++) {
            if (this.workers[detectThreadIndex] != null && this.workers[detectThreadIndex].isAlive()) {
                try {
                    this.workers[detectThreadIndex].join();
                    this.workers[detectThreadIndex] = null;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    public int release() {
        return FaceLiveDetect.release();
    }

    /**
     * Returns 0 on success or the first non-zero native code. detectParams[0] must be a
     * MovementType ordinal, and the whole array is passed to THIDSetMethod with its length.
     */
    public int init(Context context, DetectConfig detectConfig, int[] detectParams) {
        this.appContext = context;
        this.frameWidth = detectConfig.width;
        this.frameHeight = detectConfig.height;
        this.frameSize = this.frameWidth * this.frameHeight * 3 / 2;
        this.frameBufferA = new byte[this.frameSize + 4];
        this.frameBufferB = new byte[this.frameSize + 4];
        int[] initParams = new int[]{640, 480, 80, 100};
        initParams[0] = detectConfig.width;
        initParams[1] = detectConfig.height;
        initParams[2] = detectConfig.minFaceSize;
        initParams[3] = detectConfig.maxFaceSize;

        // Fills all 20 tracked-face slots with new objects before native init.
        for (int faceIndex = 0; faceIndex < this.trackedFaces.length; ++faceIndex) {
            this.trackedFaces[faceIndex] = new TrackedFace();
        }

        int nRet = FaceLiveDetect.initLiveDetect(1, 80, initParams);
        if (nRet != 0) {
            return nRet;
        } else {
            nRet = FaceLiveDetect.THIDInitLiveDetectChannel(0, initParams);
            if (nRet != 0) {
                return nRet;
            } else {
                this.movementType = MovementType.values()[detectParams[0]];
                return FaceLiveDetect.THIDSetMethod(0, detectParams, detectParams.length);
            }
        }
    }

    /**
     * Changes only the Java field; workers send its ordinal to native code in slot 2 on the next
     * frame. Only methodId[0] is read, and it must be a valid ordinal.
     */
    public int setMovementType(int[] methodId) {
        Log.i("FaceLiveDetectSDK32", "\ufffd\ufffd\ufffd\u00f6\ufffd\ufffd\ufffd" + methodId[0]);
        this.movementType = MovementType.values()[methodId[0]];
        return 0;
    }

    /**
     * faceRects and pointFs replace the engine's arrays, so workers write face boxes straight into
     * the caller's faceRects. data must hold at least frameSize bytes, or ByteBuffer.get throws.
     */
    public void processFrame(byte[] data, DetectResult detectResult, FaceRect[] faceRects, PointF[] pointFs) {
        this.faceInfos = faceRects;
        this.facePoints = pointFs;
        byte[][] frameBuffers = new byte[][]{this.frameBufferA, this.frameBufferB};
        this.processing = true;
        ByteBuffer buffers = ByteBuffer.wrap(data);
        // Joining first means the results copied below come from finished workers and so belong to
        // an earlier frame.
        this.joinWorkers();
        detectResult.valid = this.finished;
        detectResult.colorResult = this.statusSign;
        // movementOrdinal serves here as an index into LiveDetectResult, so it must lie within
        // that enum's range.
        detectResult.continuityResult = LiveDetectResult.values()[this.movementOrdinal];
        detectResult.faceCount = this.resultBuffer[0];
        detectResult.liveResult = this.lastResult.ordinal();
        detectResult.actionResult = this.stepState;
        detectResult.movementOrdinal = this.movementOrdinal;
        // Fills the buffer matching this frame's parity; the tag written next is frameCounter %
        // 100, for example 57 for frame 257.
        buffers.get(frameBuffers[this.frameCounter % 2], 0, this.frameSize);
        // 在帧数据末尾记录帧序号
        frameBuffers[this.frameCounter % 2][this.frameSize] = (byte) (this.frameCounter % 100);
        this.workerCount = 2;

        // Worker t reads buffer (frameCounter + t) % 2 in mode t + 1. At frameCounter 3, worker 0
        // gets buffer 1, just filled, for face boxes, and worker 1 gets buffer 0, the previous
        // frame, for liveness state. The first call starts only worker 0, while buffer B holds no
        // frame yet.
        for (int thread = 0; thread < this.workerCount; ++thread) {
            this.workers[thread] = new DetectThread(this);
            this.workers[thread].setFrame(frameBuffers[(this.frameCounter + thread) % 2], thread + this.workerCount - 1);
            this.workers[thread].start();
            if (this.frameCounter == 0) {
                break;
            }
        }

        this.frameCounter += 1;
    }
}
