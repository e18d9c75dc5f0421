/*
 * Stand-in for the vendor's native engine libFaceLiveDetect_CTID (the face detector, quality scorer
 * and liveness engine behind com.dravelin.CTID FaceDetect, FaceLiveDetect and LiveDetect), written
 * from the Java callers.
 *
 * A frame holds a face when its gray levels are not uniform (spread of at least DETAIL_SPREAD);
 * the face is then reported as a centred square two fifths of the searched width. A head movement
 * (shake, nod, left or right shake) passes after PASS_FRAMES frames with a face, and the 3D pass
 * (flag 6) reports IsLive when the frame holds a face.
 */
#include <jni.h>
#include <math.h>

#define DETAIL_SPREAD 16
#define PASS_FRAMES 3
#define FACE_SCORE 900 /* confidence, times 1000 */

/* LiveDetectResult ordinals */
enum { NO_ERROR = 0, IS_LIVE = 1, NO_FACE = 3 };
/* MovementType ordinals */
enum { SHAKE_HEAD = 1, NOD_HEAD = 2, LEFT_SHAKE_HEAD = 3, RIGHT_SHAKE_HEAD = 4, MOVEMENT_3D = 5 };
/* processing flag of the extra 3D pass */
#define FLAG_3D_PASS 6

static int frame_width = 640;
static int frame_height = 480;
static int current_movement = -1;
static int movement_frames = 0;

/*
 * Looks for a face in the gray region [x0,x1) x [y0,y1) (stride bytes per row); fills box with
 * left, top, right, bottom and returns 1, or returns 0.
 */
static int find_face(const unsigned char *gray, int stride, int x0, int y0, int x1, int y1, int box[4])
{
    int min = 255, max = 0;
    for (int y = y0; y < y1; y++) {
        const unsigned char *row = gray + (long) y * stride;
        for (int x = x0; x < x1; x++) {
            if (row[x] < min) min = row[x];
            if (row[x] > max) max = row[x];
        }
    }
    if (x1 <= x0 || y1 <= y0 || max - min < DETAIL_SPREAD) {
        return 0;
    }
    int cx = (x0 + x1) / 2, cy = (y0 + y1) / 2, half = (x1 - x0) / 5;
    box[0] = cx - half;
    box[1] = cy - half;
    box[2] = cx + half;
    box[3] = cy + half;
    return 1;
}

/* ---- FaceDetect ---- */

JNIEXPORT jint JNICALL Java_com_dravelin_CTID_facedetectv1small_FaceDetect_jniInitFaceDetect(JNIEnv *env, jobject self)
{
    return 0;
}

/* RGBA (4 bytes a pixel, as a bitmap buffer) of width x height to one gray byte a pixel. */
JNIEXPORT jint JNICALL Java_com_dravelin_CTID_facedetectv1small_FaceDetect_jniARGBtoGray(JNIEnv *env, jobject self,
        jbyteArray src, jbyteArray dst, jint width, jint height)
{
    long n = (long) width * height;
    if ((*env)->GetArrayLength(env, src) < n * 4 || (*env)->GetArrayLength(env, dst) < n) {
        return -1;
    }
    unsigned char *in = (*env)->GetPrimitiveArrayCritical(env, src, NULL);
    unsigned char *out = (*env)->GetPrimitiveArrayCritical(env, dst, NULL);
    for (long i = 0; i < n; i++) {
        const unsigned char *p = in + i * 4;
        out[i] = (unsigned char) ((77 * p[0] + 150 * p[1] + 29 * p[2]) >> 8);
    }
    (*env)->ReleasePrimitiveArrayCritical(env, dst, out, 0);
    (*env)->ReleasePrimitiveArrayCritical(env, src, in, JNI_ABORT);
    return 0;
}

/*
 * io in: [0] mode, [2..5] search rectangle (all 0: whole frame). io out: [0] face count; mode 3
 * packs left, top, right, bottom, score from index 1, other modes left, top, right, bottom, -, -,
 * score, - from index 2.
 */
JNIEXPORT jint JNICALL Java_com_dravelin_CTID_facedetectv1small_FaceDetect_jniFaceDetect(JNIEnv *env, jobject self,
        jbyteArray image, jintArray io, jint width, jint height)
{
    if ((*env)->GetArrayLength(env, image) < (long) width * height || (*env)->GetArrayLength(env, io) < 10) {
        return -1;
    }
    jint *r = (*env)->GetIntArrayElements(env, io, NULL);
    int mode = r[0];
    int x0 = r[2], y0 = r[3], x1 = r[4], y1 = r[5];
    if (x0 == 0 && y0 == 0 && x1 == 0 && y1 == 0) {
        x1 = width;
        y1 = height;
    }
    if (x0 < 0) x0 = 0;
    if (y0 < 0) y0 = 0;
    if (x1 > width) x1 = width;
    if (y1 > height) y1 = height;

    int box[4];
    unsigned char *gray = (*env)->GetPrimitiveArrayCritical(env, image, NULL);
    int faces = find_face(gray, width, x0, y0, x1, y1, box);
    (*env)->ReleasePrimitiveArrayCritical(env, image, gray, JNI_ABORT);

    r[0] = faces;
    if (faces) {
        int at = mode == 3 ? 1 : 2;
        r[at] = box[0];
        r[at + 1] = box[1];
        r[at + 2] = box[2];
        r[at + 3] = box[3];
        if (mode == 3) {
            r[at + 4] = FACE_SCORE;
        } else {
            r[at + 4] = 0;
            r[at + 5] = 0;
            r[at + 6] = FACE_SCORE;
            r[at + 7] = 0;
        }
    }
    (*env)->ReleaseIntArrayElements(env, io, r, 0);
    return 0;
}

/*
 * Quality of the face at rect (left, top, right, bottom) in a gray width x height image, into the
 * 20-slot layout FaceDetect.fillFaceInfo reads: pose 0, brightness = mean gray, sharpness = mean
 * gradient, contrast = standard deviation, raw score from contrast and sharpness (0..3). Slot 9 is
 * left as the caller set it. Returns 1 for an empty rectangle.
 */
JNIEXPORT jint JNICALL Java_com_dravelin_CTID_facedetectv1small_FaceDetect_jniGetFaceQuality(JNIEnv *env, jobject self,
        jbyteArray image, jbyteArray unused, jint width, jint height, jintArray rect, jfloatArray out, jbyteArray range)
{
    if ((*env)->GetArrayLength(env, image) < (long) width * height || (*env)->GetArrayLength(env, rect) < 4
            || (*env)->GetArrayLength(env, out) < 17) {
        return -1;
    }
    jint box[4];
    (*env)->GetIntArrayRegion(env, rect, 0, 4, box);
    int x0 = box[0] < 0 ? 0 : box[0], y0 = box[1] < 0 ? 0 : box[1];
    int x1 = box[2] > width ? width : box[2], y1 = box[3] > height ? height : box[3];
    if (x1 - x0 < 2 || y1 - y0 < 2) {
        return 1;
    }

    unsigned char *gray = (*env)->GetPrimitiveArrayCritical(env, image, NULL);
    double sum = 0, sum2 = 0, grad = 0;
    long n = 0, ng = 0;
    for (int y = y0; y < y1; y++) {
        const unsigned char *row = gray + (long) y * width;
        for (int x = x0; x < x1; x++) {
            sum += row[x];
            sum2 += (double) row[x] * row[x];
            n++;
            if (x + 1 < x1 && y + 1 < y1) {
                grad += fabs((double) row[x + 1] - row[x]) + fabs((double) row[x + width] - row[x]);
                ng++;
            }
        }
    }
    (*env)->ReleasePrimitiveArrayCritical(env, image, gray, JNI_ABORT);

    double mean = sum / n;
    double var = sum2 / n - mean * mean;
    double contrast = var > 0 ? sqrt(var) : 0;
    double sharpness = ng > 0 ? grad / ng : 0;
    double score = contrast / 20 + sharpness / 10;
    if (score > 3) score = 3;

    jfloat q[17];
    (*env)->GetFloatArrayRegion(env, out, 0, 17, q);
    q[0] = 0;                       /* yaw */
    q[1] = 0;                       /* pitch */
    q[2] = 0;                       /* roll */
    q[3] = (jfloat) mean;           /* brightness */
    q[4] = (jfloat) sharpness;
    q[5] = (jfloat) contrast;
    q[6] = 0;                       /* occlusion */
    q[7] = (jfloat) score;
    q[8] = (jfloat) ((x1 - x0) * 0.4); /* eye distance */
    q[10] = 0;                      /* eyes open, mouth closed, no glasses */
    q[11] = (jfloat) ((x0 + x1) / 2.0);
    q[12] = (jfloat) ((y0 + y1) / 2.0);
    q[13] = (jfloat) (x1 - x0);
    q[14] = (jfloat) (y1 - y0);
    q[15] = (jfloat) (1.0 / (1.0 + sharpness)); /* blur */
    q[16] = 0;                      /* no mask, no flags */
    (*env)->SetFloatArrayRegion(env, out, 0, 17, q);
    return 0;
}

/* ---- FaceLiveDetect ---- */

/* params: [2] frame width, [3] frame height (an NV21 frame of that size is passed per process). */
JNIEXPORT jint JNICALL Java_com_dravelin_CTID_FaceSDK_FaceLiveDetect_jniInitLiveDetect(JNIEnv *env, jclass cls, jintArray params)
{
    if ((*env)->GetArrayLength(env, params) < 4) {
        return -1;
    }
    jint p[4];
    (*env)->GetIntArrayRegion(env, params, 0, 4, p);
    frame_width = p[2];
    frame_height = p[3];
    current_movement = -1;
    movement_frames = 0;
    return 0;
}

/* params: [0] frame width, [1] frame height of the channel. */
JNIEXPORT jint JNICALL Java_com_dravelin_CTID_FaceSDK_FaceLiveDetect_THIDInitLiveDetectChannel(JNIEnv *env, jclass cls,
        jint channel, jintArray params)
{
    if ((*env)->GetArrayLength(env, params) < 2) {
        return -1;
    }
    jint p[2];
    (*env)->GetIntArrayRegion(env, params, 0, 2, p);
    frame_width = p[0];
    frame_height = p[1];
    return 0;
}

/* methods[0] is the movement the channel starts with. */
JNIEXPORT jint JNICALL Java_com_dravelin_CTID_FaceSDK_FaceLiveDetect_THIDSetMethod(JNIEnv *env, jclass cls,
        jint channel, jintArray methods, jint count)
{
    if (count < 1 || (*env)->GetArrayLength(env, methods) < 1) {
        return -1;
    }
    jint m;
    (*env)->GetIntArrayRegion(env, methods, 0, 1, &m);
    current_movement = m;
    movement_frames = 0;
    return 0;
}

JNIEXPORT jint JNICALL Java_com_dravelin_CTID_FaceSDK_FaceLiveDetect_jniUninitLiveDetect(JNIEnv *env, jclass cls)
{
    current_movement = -1;
    movement_frames = 0;
    return 0;
}

/*
 * One NV21 frame. result in: [0] mode (1 faces, 2 status, 0 both), [1] processing flag (6: 3D
 * pass), [2] movement. Out, faces: [2] face count, then per face left, top, right, bottom from
 * index 3 in steps of 6. Out, status: [0] status sign (NoError, or NoFace), [1] 2 once the movement
 * is done, else 0, [2] continuity verdict (mode 2 only; always NoError), [3] liveness verdict
 * (IsLive from the 3D pass, else NoError).
 */
JNIEXPORT jint JNICALL Java_com_dravelin_CTID_FaceSDK_FaceLiveDetect_jniLiveDetectProcess(JNIEnv *env, jclass cls,
        jbyteArray data, jintArray result)
{
    int width = frame_width, height = frame_height;
    if ((*env)->GetArrayLength(env, data) < (long) width * height || (*env)->GetArrayLength(env, result) < 9) {
        return -1;
    }
    int box[4];
    unsigned char *frame = (*env)->GetPrimitiveArrayCritical(env, data, NULL);
    int faces = find_face(frame, width, 0, 0, width, height, box); /* the Y plane */
    (*env)->ReleasePrimitiveArrayCritical(env, data, frame, JNI_ABORT);

    jint *r = (*env)->GetIntArrayElements(env, result, NULL);
    int mode = r[0], flag = r[1], movement = r[2];
    if (mode != 2) {
        r[2] = faces;
        if (faces) {
            r[3] = box[0];
            r[4] = box[1];
            r[5] = box[2];
            r[6] = box[3];
            r[7] = 0;
            r[8] = 0;
        }
    }
    if (mode != 1) {
        if (movement != current_movement) {
            current_movement = movement;
            movement_frames = 0;
        }
        int step = 0, verdict = NO_ERROR;
        if (faces) {
            switch (movement) {
            case SHAKE_HEAD:
            case NOD_HEAD:
            case LEFT_SHAKE_HEAD:
            case RIGHT_SHAKE_HEAD:
                if (++movement_frames >= PASS_FRAMES) {
                    step = 2;
                }
                break;
            case MOVEMENT_3D:
                if (flag == FLAG_3D_PASS) {
                    verdict = IS_LIVE;
                }
                break;
            }
        }
        r[0] = faces ? NO_ERROR : NO_FACE;
        r[1] = step;
        if (mode == 2) {
            r[2] = NO_ERROR;
        }
        r[3] = verdict;
    }
    (*env)->ReleaseIntArrayElements(env, result, r, 0);
    return 0;
}

/* ---- LiveDetect ---- */

/* Background work of the engine: the stand-in does all its work per frame, so there is none. */
JNIEXPORT jint JNICALL Java_com_dravelin_CTID_facedetectv1small_LiveDetect_jniLive3DDetectWorking(JNIEnv *env, jclass cls,
        jint movement)
{
    return 0;
}
