/*
 * Adds two effects to a ScrollView. On every scroll change, the vertical offset is mapped to an
 * alpha between the start and end offsets, transView is painted with transColor at that alpha, and
 * the alpha is reported to a listener on a 0 to 100 scale. When a zoom view is set and the content
 * is at the top, a downward drag grows that view's height by half the drag distance, and lifting
 * the finger animates it back.
 */
package com.cyvelor.theory_learning.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * 渐变标题栏 + 下拉放大头部的 ScrollView：
 * 滚动在 transStartY 到 transEndY 之间时，transView 的背景从透明渐变为 transColor；
 * 在顶部继续下拉时，pullZoomView 随手指拉高，松手后回弹。
 */
public class TranslucentScrollView extends ScrollView {

    //下拉距离换算为头部增高的比例
    private static final float ZOOM_RATIO = 0.5f;

    private View transView;
    private int transColor = Color.WHITE;
    private int transStartY;
    private int transEndY;
    private TranslucentChangedListener translucentChangedListener;

    private View zoomView;
    /**
     * Height captured when a zoom gesture begins; both the stretch and the bounce-back are
     * measured from it.
     */
    private int zoomViewInitHeight;
    /**
     * Y of the first move event of the zoom gesture, not of the down event.
     */
    private float downY;
    /**
     * True from the start of a zoom drag until it is released, cancelled or dragged back above its
     * start.
     */
    private boolean zooming;

    public TranslucentScrollView(Context context) {
        super(context);
    }

    public TranslucentScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TranslucentScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface TranslucentChangedListener {
        /**
         * @param transAlpha 标题栏不透明度，0（透明）到 100（不透明）
         */
        void onTranslucentChanged(int transAlpha);
    }

    public void setTranslucentChangedListener(TranslucentChangedListener translucentChangedListener) {
        this.translucentChangedListener = translucentChangedListener;
    }

    /**
     * @param transView   渐变的视图（标题栏）
     * @param transColor  完全不透明时的背景色
     * @param transStartY 开始渐变的滚动距离（px）
     * @param transEndY   渐变结束的滚动距离（px）
     */
    public void setTransView(View transView, int transColor, int transStartY, int transEndY) {
        this.transView = transView;
        this.transColor = transColor;
        this.transStartY = transStartY;
        this.transEndY = transEndY;
        // Applies the colour for the current offset right away instead of waiting for the first
        // scroll.
        updateTranslucent(getScrollY());
    }

    public void setPullZoomView(View zoomView) {
        this.zoomView = zoomView;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateTranslucent(t);
    }

    private void updateTranslucent(int scrollY) {
        if (transView == null) {
            return;
        }
        int alpha;
        if (scrollY <= transStartY) {
            alpha = 0;
        } else if (scrollY >= transEndY) {
            alpha = 255;
        } else {
            // This branch runs only when transStartY < scrollY < transEndY, so the divisor is
            // always positive. Multiplying before dividing keeps integer precision: with start
            // 100, end 300 and scroll 200, this gives 25500 / 200 = 127.
            alpha = 255 * (scrollY - transStartY) / (transEndY - transStartY);
        }
        // Only the red, green and blue of transColor are used; its own alpha is replaced by the
        // computed one.
        transView.setBackgroundColor(Color.argb(alpha, Color.red(transColor), Color.green(transColor), Color.blue(transColor)));
        if (translucentChangedListener != null) {
            // Rescales to 0 to 100 with integer division: 127 becomes 49, and 255 becomes 100.
            translucentChangedListener.onTranslucentChanged(alpha * 100 / 255);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (zoomView != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    if (!zooming) {
                        // Zooming starts only when the view is at the top and the finger goes down.
                        if (getScrollY() != 0) {
                            break;
                        }
                        zooming = true;
                        downY = ev.getY();
                        zoomViewInitHeight = zoomView.getHeight();
                    }
                    // Half of the finger's travel since the start, so a drag of 120 px down grows
                    // the view by 60 px.
                    float distance = (ev.getY() - downY) * ZOOM_RATIO;
                    // Dragging back above the start point restores the initial height and ends the
                    // zoom, letting the ScrollView handle the move; a later move while still at
                    // the top starts a new zoom from that point.
                    if (distance < 0) {
                        setZoomViewHeight(zoomViewInitHeight);
                        zooming = false;
                        break;
                    }
                    setZoomViewHeight(zoomViewInitHeight + (int) distance);
                    // Consuming the move keeps the ScrollView from scrolling while the header
                    // stretches.
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Only a gesture that was zooming bounces back, and the event still reaches
                    // the ScrollView below.
                    if (zooming) {
                        zooming = false;
                        replyZoomView();
                    }
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    private void setZoomViewHeight(int height) {
        ViewGroup.LayoutParams lp = zoomView.getLayoutParams();
        lp.height = height;
        zoomView.setLayoutParams(lp);
    }

    //松手后头部回弹到原高度
    private void replyZoomView() {
        // Animates from the current laid-out height back to the captured initial height over 200
        // ms, setting the height again on every frame.
        ValueAnimator animator = ValueAnimator.ofInt(zoomView.getHeight(), zoomViewInitHeight);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setZoomViewHeight((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }
}
