/*
 * Builds a title bar entirely in code: a status-bar spacer of zero height on top, then a 48 dp row
 * with a left icon and text, a centred title, and a right icon and text, all as white single-line
 * text. setData fills these parts and hides the empty ones, and taps on either side go to one
 * ActionBarClickListener. setNeedTranslucent clears the background so a scroll view can colour it,
 * and setStatusBarHeight makes the window's status bar translucent and sizes the spacer to sit
 * beneath it.
 */
package com.cyvelor.theory_learning.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 可透明的标题栏：顶部为状态栏占位，下面一行为 左侧(图标+文字)、居中标题、右侧(图标+文字)。
 * 视图在代码中创建；背景随 TranslucentScrollView 的滚动渐变。
 */
public class TranslucentActionBar extends LinearLayout {

    private View vStatusBar;
    private TextView tvTitle;
    private LinearLayout layLeft;
    private ImageView iconLeft;
    private TextView tvLeft;
    private LinearLayout layRight;
    private ImageView iconRight;
    private TextView tvRight;
    /**
     * The listener is read at tap time, so it can be set or replaced after init; while it is null,
     * taps are ignored.
     */
    private ActionBarClickListener listener;

    public TranslucentActionBar(Context context) {
        super(context);
        init(context);
    }

    public TranslucentActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TranslucentActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        int padding = dp2px(12);

        vStatusBar = new View(context);
        // The spacer starts at height 0; setStatusBarHeight later gives it the status bar's
        // height.
        addView(vStatusBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));

        RelativeLayout bar = new RelativeLayout(context);
        addView(bar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2px(48)));

        layLeft = new LinearLayout(context);
        layLeft.setGravity(Gravity.CENTER_VERTICAL);
        layLeft.setPadding(padding, 0, padding, 0);
        iconLeft = new ImageView(context);
        tvLeft = newTextView(context, 14);
        layLeft.addView(iconLeft);
        layLeft.addView(tvLeft);
        // Matching the row's height makes the side area tappable over the full bar height, not
        // just over its icon and text.
        RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        leftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        bar.addView(layLeft, leftParams);

        tvTitle = newTextView(context, 18);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // CENTER_IN_PARENT keeps the title in the middle of the row whatever the widths of the
        // side areas.
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        bar.addView(tvTitle, titleParams);

        layRight = new LinearLayout(context);
        layRight.setGravity(Gravity.CENTER_VERTICAL);
        layRight.setPadding(padding, 0, padding, 0);
        iconRight = new ImageView(context);
        tvRight = newTextView(context, 14);
        layRight.addView(iconRight);
        layRight.addView(tvRight);
        RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bar.addView(layRight, rightParams);

        // Clicks are set on the side layouts rather than on the icon or text, so their padding is
        // part of the tap area.
        layLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLeftClick();
                }
            }
        });
        layRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRightClick();
                }
            }
        });
    }

    private TextView newTextView(Context context, int sp) {
        TextView textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        // Sizes are given in sp so they follow the user's font scale.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        textView.setSingleLine();
        return textView;
    }

    private int dp2px(int dp) {
        // Rounds to the nearest pixel: at density 2.75, 12 dp is 33 px and 48 dp is 132 px.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 设置标题栏内容；图标为 0、文字为空时不显示该项
     *
     * @param strTitle   标题
     * @param resIdLeft  左侧图标
     * @param strLeft    左侧文字
     * @param resIdRight 右侧图标
     * @param strRight   右侧文字
     * @param listener   左右两侧的点击回调
     */
    public void setData(String strTitle, int resIdLeft, String strLeft, int resIdRight, String strRight, ActionBarClickListener listener) {
        tvTitle.setText(strTitle);
        // An empty or null title is hidden with GONE, so it takes no space.
        tvTitle.setVisibility(TextUtils.isEmpty(strTitle) ? GONE : VISIBLE);
        setIcon(iconLeft, resIdLeft);
        setLeftStr(strLeft);
        setIcon(iconRight, resIdRight);
        tvRight.setText(strRight);
        tvRight.setVisibility(TextUtils.isEmpty(strRight) ? GONE : VISIBLE);
        // A replaced listener takes effect on the next tap.
        this.listener = listener;
    }

    private void setIcon(ImageView icon, int resId) {
        // A resource id of 0 never refers to a resource, so it stands for "no icon".
        if (resId == 0) {
            icon.setVisibility(GONE);
        } else {
            icon.setImageResource(resId);
            icon.setVisibility(VISIBLE);
        }
    }

    /**
     * Public so that the left text can be changed alone after setData; empty text hides it.
     */
    public void setLeftStr(String strLeft) {
        tvLeft.setText(strLeft);
        tvLeft.setVisibility(TextUtils.isEmpty(strLeft) ? GONE : VISIBLE);
    }

    /**
     * @param translucent  为 true 时背景先透明（由 TranslucentScrollView 随滚动着色）
     * @param titleVisible 标题是否显示
     */
    public void setNeedTranslucent(boolean translucent, boolean titleVisible) {
        if (translucent) {
            // When translucent is false, the current background is left as it is rather than set
            // to a colour.
            setBackgroundColor(Color.TRANSPARENT);
        }
        // The title shows only when asked for and when it has text; setData resets the title's
        // visibility, so this call has to come after setData.
        tvTitle.setVisibility(titleVisible && !TextUtils.isEmpty(tvTitle.getText()) ? VISIBLE : GONE);
    }

    /**
     * 状态栏占位高度；标题栏延伸到状态栏下面，所以同时把所在界面的状态栏设为透明
     */
    public void setStatusBarHeight(int statusBarHeight) {
        // FLAG_TRANSLUCENT_STATUS exists from KitKat on; the flag is set only when the bar's
        // context is an Activity, and in every case the spacer is resized.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && getContext() instanceof Activity) {
            ((Activity) getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // The spacer's params were set when init added it, so they are not null here.
        ViewGroup.LayoutParams lp = vStatusBar.getLayoutParams();
        lp.height = statusBarHeight;
        // setLayoutParams is what requests a new layout with the changed height.
        vStatusBar.setLayoutParams(lp);
    }
}
