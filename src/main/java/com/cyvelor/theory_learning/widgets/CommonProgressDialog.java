/*
 * ProgressDialog subclass that shows a loading message in a custom layout and that the user cannot
 * cancel.
 */
package com.cyvelor.theory_learning.widgets;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyvelor.theory_learning.R;

public class CommonProgressDialog extends ProgressDialog {
    private Context context;
    private View v;
    private TextView txt;
    public CommonProgressDialog(Context context) {
        super(context);
        this.context=context;
        init();
    }
    public CommonProgressDialog(Context context, int theme) {
        super(context, theme);
        this.context=context;
        init();
    }
    
    @SuppressLint("InflateParams")
	private void init(){
        // The layout is inflated once and reused on every show.
        v = LayoutInflater.from(context).inflate( R.layout.loading_mini,null);
        txt=v.findViewById(R.id.loadMsg);
        setCancelable(false);
    }
 
    public void show(String msg) {
        show();
        txt.setText(msg);
        // Set after show() because the dialog installs its default content on first show; each
        // call writes its message to the same reused TextView.
        setContentView(v);
    }
}
