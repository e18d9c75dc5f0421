/*
 * Thin AlertDialog subclass: its overrides and shorter constructors pass straight to AlertDialog,
 * and only the seven-argument constructor adds behaviour by setting title, message and two
 * buttons, then displaying itself.
 */
package com.cyvelor.theory_learning.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class CommonDialog extends android.app.AlertDialog {

    public CommonDialog(Context context, int theme) {
        super(context, theme);
    }

    public CommonDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public CommonDialog(Context context) {
        super(context);
    }

    public CommonDialog(Context context, String title, String msg, String btnTextYes, DialogInterface.OnClickListener listenerYes,String textNo,DialogInterface.OnClickListener listenerNo) {
        super(context);
        this.setTitle(title);
        this.setMessage(msg);
        // The first text and listener fill the negative button slot and the second fill the
        // neutral slot; no positive button is set.
        this.setButton(DialogInterface.BUTTON_NEGATIVE, btnTextYes, listenerYes);
        this.setButton(DialogInterface.BUTTON_NEUTRAL, textNo, listenerNo);
        // Showing from inside the constructor means creating the instance is enough to display it,
        // with no separate show() call.
        this.show();
    }


    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
    }

    @Override
    public void setMessage(CharSequence message) {
        super.setMessage(message);
    }

    @Override
    public void setButton(int whichButton, CharSequence text, OnClickListener listener) {
        super.setButton(whichButton, text, listener);
    }
}
