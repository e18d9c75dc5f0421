/*
 * Search prompt that shows an inner Dialog styled DialogSearch holding a text field and a search
 * label; tapping the label passes the trimmed text to the listener and closes the dialog. The
 * shown methods display only the inner dlg, never the SearchDialog itself.
 */
package com.cyvelor.theory_learning.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvelor.theory_learning.R;

public class SearchDialog extends Dialog {

    private Context context;
    private Dialog dlg=null;
    private EditText mEditText;
    private TextView mTextView;
    private onSearchListener onSearchListener;
    public SearchDialog(@NonNull Context context,onSearchListener onSearchListener) {
        super(context);
        this.context=context;
        this.onSearchListener=onSearchListener;
        dlg = new Dialog(context, R.style.DialogSearch);	// 创建对话框
        dlg.setContentView(R.layout.search_dialog);
        mEditText=dlg.findViewById(R.id.et_content);
        mTextView=dlg.findViewById(R.id.tv_search);
        mTextView.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
                // The listener is called without a null check, so it must be supplied; an empty
                // field still reaches it as an empty string.
                if(mEditText.getText()!=null){
                    onSearchListener.onclick(mEditText.getText().toString().trim());
                }
		        dlg.dismiss();
		    }});
    }
    public void showDialog() {
        Window window = dlg.getWindow();
        if (null != window) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Width is 80% of the screen in pixels, truncated by the cast: 1080 px gives 864.
            params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8d);
            window.setAttributes(params);
        }
        if (dlg != null) {
            dlg.show();
        }
    }

    public interface onSearchListener{
        public void onclick(String str);
    }
}
