/*
 * Popup panel for an exam screen that shows a countdown and a position/total progress label. The
 * hosting Activity becomes the redo callback. Tapping the progress label closes the popup, and
 * tapping redo forwards to the callback.
 */
package com.cyvelor.theory_learning.widgets;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyvelor.theory_learning.R;
import com.cyvelor.theory_learning.view.DrawableCenterTextView;

public class BottomExamPopupWindow extends PopupWindow {

    TextView tvCountdownTime;
    DrawableCenterTextView tvProgress;
    TextView tvUndone;
    IBottomViewClicked iBottomViewClicked;

    public void setIBottomViewClicked(IBottomViewClicked iBottomViewClicked) {
        this.iBottomViewClicked = iBottomViewClicked;
    }

    public BottomExamPopupWindow(Activity context, View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
        // The cast throws ClassCastException unless the Activity implements this class's
        // IBottomViewClicked; setIBottomViewClicked can replace the callback later.
        iBottomViewClicked = (IBottomViewClicked) context;
        setAnimationStyle(R.style.PopupAnimation);
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        // Touches outside close the popup only when it was created focusable.
        setOutsideTouchable(focusable);

        initView(contentView);
    }

    private void initView(View contentView) {
        tvCountdownTime = contentView.findViewById(R.id.tvCountdownTime);
        tvProgress = contentView.findViewById(R.id.tvProgress);
        tvUndone = contentView.findViewById(R.id.tvUndone);

        contentView.findViewById(R.id.tvProgress).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        contentView.findViewById(R.id.tvRedo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null callback, tapping redo does nothing.
                if (iBottomViewClicked != null) {
                    iBottomViewClicked.redo();
                }
            }
        });
    }


    /**
     * index is zero-based: index 0 with total 50 shows 1/50.
     */
    public void setData(String countdownTime, int total, int index) {
        tvProgress.setText((index + 1) + "/" + total + "");
        tvCountdownTime.setText(countdownTime);
    }

    public interface IBottomViewClicked {

        void redo();
    }
}
