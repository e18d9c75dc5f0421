/*
 * Names the outcomes of a face liveness check, from success to specific failure kinds.
 */
package com.dravelin.CTID.facedetectv1small;

public enum LiveDetectResult {
    NoError,
    IsLive,
    NotLive,
    NoFace,
    NotSingleFace,
    MoveCloser,
    MoveFarther,
    FaceDetectError,
    LiveDetectError,
    BadMovementType,
    BadColor,
    Bad3DStructure,
    BadContinuity
}
