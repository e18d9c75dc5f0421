package com.dravelin.CTID.utilty;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.SurfaceView;

import com.dravelin.CTID.facedetectv1small.FaceRect;

/**
 * Transparent overlay above the camera preview that outlines the detected faces.
 */
public class SurfaceDraw extends SurfaceView {
    private final Paint boxPaint = new Paint();
    private final Paint textPaint = new Paint();

    public SurfaceDraw(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().setFormat(PixelFormat.TRANSPARENT);
        boxPaint.setColor(Color.GREEN);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(3);
        textPaint.setTextSize(24);
    }

    /**
     * Draws the first faceCount boxes (frame pixels of a frameWidth x frameHeight frame, times
     * scale for view pixels), the marker drawable at each box's top-left corner, the non-zero
     * points, and the label at (labelX, labelY) in labelColor. Boxes are cut at viewWidth.
     */
    public void drawFaces(FaceRect[] faces, int faceCount, PointF[] points, int frameWidth, int frameHeight,
                          float scale, String label, int labelX, int labelY, int labelColor,
                          int markerRes, int markerWidth, int markerHeight, int viewWidth) {
        Canvas canvas = getHolder().lockCanvas();
        // no canvas while the surface is not ready
        if (canvas == null) {
            return;
        }
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        Drawable marker = getResources().getDrawable(markerRes);
        for (int i = 0; i < faceCount; i++) {
            int left = (int) (Math.min(faces[i].left, frameWidth) * scale);
            int top = (int) (Math.min(faces[i].top, frameHeight) * scale);
            int right = Math.min((int) (Math.min(faces[i].right, frameWidth) * scale), viewWidth);
            int bottom = (int) (Math.min(faces[i].bottom, frameHeight) * scale);
            canvas.drawRect(left, top, right, bottom, boxPaint);
            marker.setBounds(left, top, left + markerWidth, top + markerHeight);
            marker.draw(canvas);
        }
        for (PointF point : points) {
            if (point.x != 0 || point.y != 0) {
                canvas.drawCircle(point.x * scale, point.y * scale, 3, boxPaint);
            }
        }
        if (label != null) {
            textPaint.setColor(labelColor);
            canvas.drawText(label, labelX, labelY, textPaint);
        }
        getHolder().unlockCanvasAndPost(canvas);
    }
}
