/*
 * Confirmation dialog built from the dialog_ok_cancel layout that dims the owning activity while
 * visible. showDialog lowers the activity window alpha to 0.70, and either button, and again the
 * dismiss listener, sets it back to 1. Callers construct it with both callbacks, optionally set
 * message and button texts, then call a showDialog variant.
 */
package com.cyvelor.theory_learning.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.cyvelor.theory_learning.R;

public class OkCancelDialog {

	private Activity context=null;
	private Dialog dlg=null;		// 确认对话框对象
	private TextView tvMsg=null;	// 消息文本
	private Button btnYes;			// 确认按钮
	private Button btnNo;			// 取消按钮
	
	/**
	 * 构造
	 * 
	 * @param okCallback
	 * @param cancelCallback
	 */
	public OkCancelDialog(final Activity context, final Runnable okCallback, final Runnable cancelCallback) {
		this.context=context;
		// Dialog and views are created once here; the setters and show methods reuse this same
		// instance.
		dlg = new Dialog(context, R.style.dialog);	// 创建对话框
		dlg.setContentView(R.layout.dialog_ok_cancel);
		tvMsg= dlg.findViewById(R.id.tvMsg);
		btnYes = dlg.findViewById(R.id.btnYes);
		btnYes.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				dlg.dismiss();
				WindowManager.LayoutParams lp = context.getWindow().getAttributes();
				lp.alpha = 1f;
				context.getWindow().setAttributes(lp);
				// Posting through a Handler runs the callback after this click handler returns
				// rather than inline; a null callback just closes the dialog.
				if (okCallback!=null) new Handler().post(okCallback);
			}});
		btnNo = dlg.findViewById(R.id.btnNo);
		btnNo.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				dlg.dismiss();
				WindowManager.LayoutParams lp = context.getWindow().getAttributes();
				lp.alpha = 1f;
				context.getWindow().setAttributes(lp);
				if (cancelCallback!=null) new Handler().post(cancelCallback);
			}});
		// Covers dismissals that bypass the buttons, such as dismissDialog or a cancel, so the
		// host window is not left dimmed.
		dlg.setOnDismissListener(new DialogInterface.OnDismissListener(){
			public void onDismiss(DialogInterface dialog) {
				WindowManager.LayoutParams lp = context.getWindow().getAttributes();
				lp.alpha = 1f;
				context.getWindow().setAttributes(lp);
			}});
	}
	
	public void setMsg(String msg) {
		tvMsg.setText(msg);
	}
	public void setButtonText(String yes, String no) {
		btnYes.setText(yes);
		btnNo.setText(no);
	}
	
	public void showDialog() {
		WindowManager.LayoutParams lp = context.getWindow().getAttributes();
		lp.alpha = 0.70f;
		context.getWindow().setAttributes(lp);
		if (dlg != null) dlg.show();
	}
	public void showDialog(String msg) {
	    // A null or empty msg keeps the text the view already has.
	    if (!TextUtils.isEmpty(msg)) tvMsg.setText(msg);
		WindowManager.LayoutParams lp = context.getWindow().getAttributes();
		lp.alpha = 0.70f;
		context.getWindow().setAttributes(lp);
		if (dlg != null) dlg.show();
	}
	
	/**
	 * hide() does not fire the dismiss listener, so the activity stays at 0.70 alpha.
	 */
	public void hideDialog() {
		if (dlg != null) dlg.hide();
	}
	
	public void dismissDialog() {
		if (dlg != null) dlg.dismiss();
	}
	
	public void setCanceledOnTouchOutside(boolean b) {
		if (dlg != null) dlg.setCanceledOnTouchOutside(b);
	}
}
