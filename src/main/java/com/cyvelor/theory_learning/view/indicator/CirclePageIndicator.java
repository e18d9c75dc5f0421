/*
 * Draws one dot per page of a ViewPager's adapter, with a fill-colored dot over the empty ones
 * marking the current page. setViewPager subscribes the view to the pager's page events and to the
 * adapter's data changes. The page callbacks write currentPage and pageOffset, and onDraw reads
 * them to place the fill dot. onMeasure and onDraw use the same spacing, centres four radii apart,
 * so the measured width fits the drawn row. With no pager or adapter the count is zero and nothing
 * is drawn.
 */
package com.cyvelor.theory_learning.view.indicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewPager 的圆点指示器：每页一个空心色圆点，当前页为实心色；
 * snap 为 true 时翻页完成才移动，否则随滑动平移
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    /**
     * Both paints fill; the empty dots are drawn first and the fill dot on top, so with equal
     * radii the current dot covers the empty one beneath it.
     */
    private final Paint paintEmpty = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float radius;
    private boolean snap;
    private ViewPager viewPager;
    private int currentPage;
    /**
     * Fraction of the way from currentPage toward the next page, from 0 up to but not including 1;
     * onDraw reads it only when snap is false.
     */
    private float pageOffset;

    /**
     * A change in the adapter's page count changes the width, so the view is measured again as
     * well as redrawn.
     */
    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
            invalidate();
        }
    };

    public CirclePageIndicator(Context context) {
        super(context);
        init();
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CirclePageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // 3 dp in pixels: at a density of 2 the radius is 6 px.
        radius = 3 * getResources().getDisplayMetrics().density;
        paintEmpty.setStyle(Paint.Style.FILL);
        paintEmpty.setColor(Color.WHITE);
        paintFill.setStyle(Paint.Style.FILL);
        paintFill.setColor(Color.GRAY);
    }

    public void setEmptyColor(int color) {
        paintEmpty.setColor(color);
        invalidate();
    }

    public void setFillColor(int color) {
        paintFill.setColor(color);
        invalidate();
    }

    //圆点半径（px）
    public void setRadius(float radius) {
        this.radius = radius;
        requestLayout();
        invalidate();
    }

    public void setSnap(boolean snap) {
        this.snap = snap;
        invalidate();
    }

    /**
     * The pager must have its adapter set; the dots follow the adapter's page count.
     */
    public void setViewPager(ViewPager viewPager) {
        // The listener is moved to the new pager, so page events of the old pager no longer move
        // the dots.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        viewPager.getAdapter().registerDataSetObserver(dataSetObserver);
        currentPage = viewPager.getCurrentItem();
        invalidate();
    }

    private int getCount() {
        if (viewPager == null) {
            return 0;
        }
        PagerAdapter adapter = viewPager.getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        // Width is count dots of 2r plus count-1 gaps of 2r plus one pixel; for 3 dots of r = 6
        // that is 36 + 24 + 1 = 61 px plus padding. Math.max keeps the gap term at zero when there
        // are no pages.
        int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * radius + Math.max(0, count - 1) * radius * 2 + 1);
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius + 1);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        if (count == 0) {
            return;
        }
        // The adapter may have shrunk since the last page event; clamping keeps the fill dot on
        // the last dot instead of past the end of the row.
        if (currentPage >= count) {
            currentPage = count - 1;
        }
        // Centres are 4 radii apart (a dot and a gap of one dot), the row centred in the view.
        float step = 4 * radius;
        float rowWidth = (count - 1) * step;
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - rowWidth) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + i * step, cy, radius, paintEmpty);
        }
        // Without snap the dot slides between centres: currentPage 1 with offset 0.25 and a step
        // of 24 puts it at left + 30.
        float fillX = left + (currentPage + (snap ? 0 : pageOffset)) * step;
        canvas.drawCircle(fillX, cy, radius, paintFill);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (!snap) {
            currentPage = position;
            pageOffset = positionOffset;
            invalidate();
        }
    }

    @Override
    public void onPageSelected(int position) {
        // With snap the dot jumps only when a page is selected, since onPageScrolled ignores
        // scroll events in that mode.
        if (snap) {
            currentPage = position;
            pageOffset = 0;
            invalidate();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
