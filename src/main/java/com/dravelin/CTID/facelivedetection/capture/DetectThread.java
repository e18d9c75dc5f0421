/*
 * One worker of LiveDetectEngine. setFrame stores a frame and a mode, and run hands them to
 * detect. detect fills nativeResults with inputs, calls the native FaceLiveDetect.processFrame,
 * and writes the outputs back into the engine fields and face rectangles. Mode 1 reads only face
 * boxes, mode 2 only liveness state, and mode 0 both. For a 3D movement with an undecided result
 * it makes one extra native call and records a conclusive outcome through GesturePasswordStore;
 * run then derives stepDelayMs and finished.
 */
package com.dravelin.CTID.facelivedetection.capture;

import android.graphics.PointF;
import android.util.Log;

import com.dravelin.CTID.FaceSDK.FaceLiveDetect;
import com.dravelin.CTID.facedetectv1small.FaceRect;
import com.dravelin.CTID.facedetectv1small.LiveDetectResult;
import com.dravelin.CTID.facedetectv1small.MovementType;
import com.dravelin.CTID.utilty.GesturePasswordStore;

class DetectThread extends Thread {
    final LiveDetectEngine engine;
    private int mode = 0;
    private byte[] pendingFrame = null;
    /**
     * In/out buffer for the native call. On input, slots 0 to 2 hold the mode, a control value and
     * the movement ordinal. In mode 2, slots 0 to 3 come back as status, step state, movement
     * ordinal and result ordinal. In mode 1, slot 2 comes back as the face count and face i
     * occupies slots 6i+3 to 6i+6.
     */
    int[] nativeResults = new int[34];
    private final String logTag;


    DetectThread(LiveDetectEngine liveDetectEngine) {
        engine = liveDetectEngine;
        logTag = "FaceLiveDetectSDK38";
    }

    int detect(byte[] frame, int frameWidth, int frameHeight, int maxFace, int[] faceCount, FaceRect[] faceInfos, PointF[] facePoints) {
        int[] faceRect = new int[4];
        this.nativeResults[0] = this.mode;
        // Nod and shake send control value 3 unless the static stop flag is set; any other
        // movement, or a stop request, sends 1.
        if ((engine.movementType == MovementType.NodHead || engine.movementType == MovementType.ShakeHead) && !LiveDetectEngine.stopRequested) {
            this.nativeResults[1] = 3;
            DebugLog.trace("FaceLiveDetectSDK100", "\ufffd\ufffd\u02bc\ufffd\ufffd\ufffd\ufffdsave=" + engine.faceValid);
            DebugLog.trace("FaceLiveDetectSDK400", "\ufffd\ufffd\u02bc\ufffd\ufffd\ufffd\ufffdsave=" + engine.faceValid);
        } else {
            this.nativeResults[1] = 1;
            DebugLog.debug("FaceLiveDetectSDK100", "\u0363\u05b9\ufffd\ufffd\ufffd\ufffdstop=" + engine.faceValid);
        }
        this.nativeResults[2] = engine.movementType.ordinal();//运动方式
        int nRet = FaceLiveDetect.processFrame(frame, this.nativeResults);//核心处理方法
        if (nRet != 0) {
            Log.d("FaceLiveDetectSDK", "JniLiveDetectProcess Error! nRet=" + nRet);
        } else {
            if (this.mode == 0 || 1 == this.mode) {
                Log.d("FaceLiveDetectSDK", "JniLiveDetectProcesssuccess===1  nRet=" + nRet);
                // Face i uses slots 6i+3 to 6i+6, so a native count of at most 5 stays inside the
                // 34 slots, and faceInfos must hold that many non-null entries.
                faceCount[0] = this.nativeResults[2];//人脸个数
                // faceCount[0] comes from native code and must not exceed the length of faceInfos,
                // or the index throws.
                for (int i = 0; i < faceCount[0]; i++) {
                    if (faceInfos != null) {
                        // X is mirrored against engine.frameWidth, so slot 6i+5 becomes left and
                        // slot 6i+3 becomes right. For example, width 640 with 100 and 300 gives
                        // left 340 and right 540.
                        faceInfos[i].left = engine.frameWidth - this.nativeResults[6 * i + 5];
                        faceInfos[i].top = this.nativeResults[6 * i + 4];
                        faceInfos[i].right = engine.frameWidth - this.nativeResults[6 * i + 3];
                        faceInfos[i].bottom = this.nativeResults[6 * i + 6];

                        Log.d("FaceLiveDetectSDK30", "left =" + faceInfos[i].left + "top=" + faceInfos[i].top + "right=" + faceInfos[i].right + "bottom =" + faceInfos[i].bottom);
                        //人脸框坐标
                        faceRect[0] = faceInfos[i].left;
                        faceRect[1] = faceInfos[i].top;
                        faceRect[2] = faceInfos[i].right;
                        faceRect[3] = faceInfos[i].bottom;
                    }
                }
            }
            if (this.mode == 0 || 2 == this.mode) {
                Log.d("FaceLiveDetectSDK", "JniLiveDetectProcesssuccess===2  nRet=" + nRet);
                engine.statusSign = this.nativeResults[0];//检测结果标识
                engine.stepState = this.nativeResults[1];//动作完成标识
                engine.movementOrdinal = this.nativeResults[2];// 运动方式
                Log.d("FaceLiveDetectSDK38", "nStatusSign=" + engine.statusSign);
                // Slot 3 must hold a valid LiveDetectResult ordinal, or values() throws
                // ArrayIndexOutOfBoundsException.
                engine.lastResult = LiveDetectResult.values()[this.nativeResults[3]];//检测结果
                Log.i("FaceLiveDetectSDK32", "LD_result[0]=" + this.nativeResults[0]);
                if (engine.lastMovementOrdinal != engine.movementType.ordinal()) {
                    engine.lastMovementOrdinal = engine.movementType.ordinal();
                    Log.i("FaceLiveDetectSDK100", "movementType.ordinal()=" + engine.movementType.ordinal());
                }

                // Only an undecided 3D result gets the retry. With detectNum at 1 this is one
                // extra native call with control value 6, and detect3dAttempts counts how often
                // the branch is entered.
                if ((engine.movementType == MovementType.Movement3D && engine.lastResult != LiveDetectResult.Bad3DStructure) && engine.lastResult != LiveDetectResult.IsLive) {
                    Log.d("FaceLiveDetectSDK32", "3DDetect2 3D\u0423\ufffd\u9fea\u02bc");
                    int detectNum = 1;
                    engine.detect3dAttempts++;
                    int j = 0;
                    while (j < detectNum) {
                        this.nativeResults[0] = this.mode;
                        this.nativeResults[1] = 6;
                        this.nativeResults[2] = engine.movementType.ordinal();
                        nRet = FaceLiveDetect.processFrame(frame, this.nativeResults);
                        engine.lastResult = LiveDetectResult.values()[this.nativeResults[3]];
                        if (engine.lastResult == LiveDetectResult.Bad3DStructure) {
                            Log.d("FaceLiveDetectSDK32", "3DDetect2 3D\u0423\ufffd\ufffd\ufffd\ucce3222");
                            // Stores "1" for a bad 3D structure and "2" for a live result under
                            // the key szStatusSign3D.
                            GesturePasswordStore.saveGesturePassword(engine.appContext, "szStatusSign3D", "1");
                            break;
                        } else if (engine.lastResult == LiveDetectResult.IsLive) {
                            Log.d("FaceLiveDetectSDK32", "3DDetect2 3D\u0423\ufffd\ufffd\u0368\ufffd\ufffd2222");
                            GesturePasswordStore.saveGesturePassword(engine.appContext, "szStatusSign3D", "2");
                            break;
                        } else {
                            // An undecided result is reset to NoError and the worker sleeps 500
                            // ms. run clears processing only afterwards, so the engine's next
                            // joinWorkers waits that long too.
                            engine.lastResult = LiveDetectResult.NoError;
                            Log.d("FaceLiveDetectSDK32", "3DDetect2 3DDetect 3D\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
                            try {
                                Thread.sleep(500L);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                            ++j;
                        }
                    }
                }
            }
        }

        return nRet;
    }

    /**
     * Call before start(); without a frame, run only clears the engine's processing flag.
     */
    public void setFrame(byte[] frame, int mode) {
        this.pendingFrame = frame;
        this.mode = mode;
    }

    @Override
    public void run() {
        int frameWidth = engine.frameWidth;
        int frameHeight = engine.frameHeight;
        if (this.pendingFrame != null) {
            this.detect(this.pendingFrame, frameWidth, frameHeight, engine.maxFaces, engine.resultBuffer, engine.faceInfos, engine.facePoints);
            // Step state is read as seconds, so 2 gives 2000 ms.
            engine.stepDelayMs = engine.stepState * 1000;
            // Status sign 2 or 11 marks detection finished, which processFrame then reports as
            // valid.
            if (2 == engine.statusSign || 11 == engine.statusSign) {
                engine.finished = true;
            }
        }

        // With two workers, the first one to finish clears the flag.
        engine.processing = false;
    }
}
