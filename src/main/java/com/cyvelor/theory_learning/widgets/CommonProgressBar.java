/*
 * Keeps one shared loading dialog in static state, so any caller can show it with a message or
 * close it. isShow tracks whether that dialog is up; it is cleared on dismiss and when the user
 * cancels.
 */
package com.cyvelor.theory_learning.widgets;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyvelor.theory_learning.R;

public class CommonProgressBar {
    public static boolean isShow;
    private static ProgressDialog pd;

    public static void showProgressBar(Context context,String msg){
        // Closes any dialog still showing, so only one exists at a time.
        if (pd != null && pd.isShowing()) {
            dismiss();
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.loading_mini, null);

        TextView txt = v.findViewById(R.id.loadMsg);
        txt.setText(msg);

        pd = new ProgressDialog(context);
        pd.setIndeterminate(true);
        // The back key can cancel the dialog, but outside touches cannot.
        pd.setCancelable(true);
        pd.setCanceledOnTouchOutside(false);
        pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                isShow = false;
            }
        });
        pd.show();
        // The custom layout is applied after show(), because the dialog builds its default content
        // when it is first shown.
        pd.setContentView(v);
        isShow = true;
    }

    public static void dismiss(){
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
        isShow = false;
    }
}
