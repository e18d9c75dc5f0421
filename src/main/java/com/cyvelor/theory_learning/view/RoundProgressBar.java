/*
 * Draws a fixed-width grey ring, a blue arc running clockwise from the top for progress/max, and
 * the whole-number percentage centred inside. The setters store the value and call postInvalidate,
 * which may be called from any thread. All drawing reuses one Paint that is reconfigured step by
 * step.
 */
package com.cyvelor.theory_learning.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度条：灰色底环上按 progress/max 画出蓝色进度弧，中间显示百分比
 */
public class RoundProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int roundColor = Color.rgb(0xdd, 0xdd, 0xdd);
    private int roundProgressColor = Color.rgb(0, 175, 233);
    private float roundWidth;
    private float textSize;
    private int max = 100;
    private float progress;

    public RoundProgressBar(Context context) {
        super(context);
        init();
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        roundWidth = 4 * density;
        textSize = 12 * density;
    }

    public void setMax(int max) {
        this.max = max;
        postInvalidate();
    }

    /**
     * Progress above max shows as a full ring.
     */
    public void setProgress(float progress) {
        this.progress = progress;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centre = getWidth() / 2f;
        // The stroke straddles the circle line, so half its width is taken off to keep the ring
        // inside the smaller side: a 100 px view with a 12 px stroke gets radius 44.
        float radius = Math.min(getWidth(), getHeight()) / 2f - roundWidth / 2;

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(roundWidth);
        paint.setColor(roundColor);
        canvas.drawCircle(centre, getHeight() / 2f, radius, paint);

        // A max of 0 or less shows empty instead of dividing by zero; progress 30 of 120 gives
        // 0.25, a 90 degree arc and the text 25%.
        float percent = max > 0 ? Math.min(progress / max, 1f) : 0f;
        paint.setColor(roundProgressColor);
        oval.set(centre - radius, getHeight() / 2f - radius, centre + radius, getHeight() / 2f + radius);
        // A start angle of -90 degrees puts the start of the arc at 12 o'clock.
        canvas.drawArc(oval, -90, 360 * percent, false, paint);

        String text = (int) (percent * 100) + "%";
        // The paint is switched from stroke to fill so the text is drawn solid, not outlined.
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0);
        paint.setTextSize(textSize);
        paint.setColor(roundProgressColor);
        float textWidth = paint.measureText(text);
        // The text is centred horizontally by its measured width, and the baseline is moved down
        // by half the text size minus half the descent so the text sits roughly mid-height.
        canvas.drawText(text, centre - textWidth / 2, getHeight() / 2f + textSize / 2 - paint.descent() / 2, paint);
    }
}
