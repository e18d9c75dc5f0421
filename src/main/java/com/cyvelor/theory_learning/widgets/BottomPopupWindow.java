/*
 * Popup panel for a practice screen that shows right and wrong counts and a position/total
 * progress label. The hosting Activity becomes the callback for the redo and collection buttons,
 * and tapping the progress label closes the popup. Order matters: the constructor configures the
 * window, and initView then looks up the labels that setData writes to.
 */
package com.cyvelor.theory_learning.widgets;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyvelor.theory_learning.R;
import com.cyvelor.theory_learning.view.DrawableCenterTextView;

public class BottomPopupWindow extends PopupWindow {

    DrawableCenterTextView tvCollection, tvRight, tvWrong, tvProgress;
    TextView tvUndone;
    IBottomViewClicked iBottomViewClicked;

    public void setIBottomViewClicked(IBottomViewClicked iBottomViewClicked) {
        this.iBottomViewClicked = iBottomViewClicked;
    }

    public BottomPopupWindow(Activity context, View contentView, int width, int height, boolean focusable) {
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
        tvCollection = contentView.findViewById(R.id.tvCollection);
        tvRight = contentView.findViewById(R.id.tvRight);
        tvWrong = contentView.findViewById(R.id.tvWrong);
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
                if (iBottomViewClicked != null) {
                    iBottomViewClicked.redo();
                }
            }
        });

        // A collection tap goes to the callback; without one, the tap does nothing.
        contentView.findViewById(R.id.tvCollection).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iBottomViewClicked != null) {
                    iBottomViewClicked.collection();
                }
            }
        });
    }


    /**
     * Counts show as plain numbers and index is zero-based: right 8, wrong 2, total 20, index 9
     * gives 8, 2 and 10/20.
     */
    public void setData(int right, int wrong, int total, int index) {
        tvProgress.setText((index + 1) + "/" + total + "");
        tvRight.setText(right + "");
        tvWrong.setText(wrong + "");
    }

    public interface IBottomViewClicked {
        void collection();

        void redo();
    }
}
