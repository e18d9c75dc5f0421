/*
 * Head movements whose ordinals are passed as ints to native liveness code.
 */
package com.dravelin.CTID.facedetectv1small;

public enum MovementType {
    KeepStill,
    ShakeHead,
    NodHead,
    LeftShakeHead,
    RightShakeHead,
    Movement3D,
    Idle
}
