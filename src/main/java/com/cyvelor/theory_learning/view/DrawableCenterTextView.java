/*
 * Centres a left compound drawable and its text as a single block. Layout keeps both left-aligned,
 * and each draw shifts the canvas right by half the free width.
 */
package com.cyvelor.theory_learning.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 左侧图标与文字作为一个整体水平居中的 TextView
 */
public class DrawableCenterTextView extends TextView {

    public DrawableCenterTextView(Context context) {
        super(context);
        init();
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    // Laid out from the left; onDraw then shifts icon and text together to the middle.
    private void init() {
        setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Measures the text as a single line; the drawable's bounds width and the drawable padding
        // are added only when a left drawable exists.
        float bodyWidth = getPaint().measureText(getText().toString());
        Drawable drawableLeft = getCompoundDrawables()[0];
        if (drawableLeft != null) {
            bodyWidth += drawableLeft.getBounds().width() + getCompoundDrawablePadding();
        }
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        canvas.save();
        // With a content width of 300, text of 120 and an icon of 40 with padding 8, the body is
        // 168, so everything shifts by 66; a body wider than the content is not shifted at all
        // rather than shifted left.
        canvas.translate(Math.max(0, (contentWidth - bodyWidth) / 2), 0);
        super.onDraw(canvas);
        canvas.restore();
    }
}
