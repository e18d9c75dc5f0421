/*
 * Lets a logged-in user send text feedback. The counter under the text box follows every edit.
 * commit trims the text, refuses an empty one, and posts it with AppApplication.token through
 * Api.doAddFeedback, with the request bound to this screen's lifecycle. A result whose OK is 1
 * toasts thanks and closes the screen, any other OK shows the server's MSG, and network errors are
 * only logged.
 */
package com.cyvelor.theory_learning.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvelor.theory_learning.R;
import com.cyvelor.theory_learning.api.Api;
import com.cyvelor.theory_learning.application.AppApplication;
import com.cyvelor.theory_learning.bean.Result;
import com.cyvelor.theory_learning.utils.JsonTool;
import com.cyvelor.theory_learning.utils.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 意见反馈
 */
public class FeedbackActivity extends BaseActivity {

    /**
     * Same limit as android:maxLength of et_content in activity_feedback.
     */
    private static final int MAX_COUNT = 200;

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_count)
    TextView tvCount;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        tv_title.setText("意见反馈");
        // Starts at 0 in the same format that afterTextChanged uses; 37 typed characters show
        // "37/200".
        tvCount.setText("0/" + MAX_COUNT);
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the raw length including spaces, while commit trims, so text of only
                // spaces shows a nonzero count yet is refused as empty.
                tvCount.setText(s.length() + "/" + MAX_COUNT);
            }
        });
    }

    /**
     * 提交反馈
     */
    private void commit() {
        // Trimmed so whitespace-only input counts as empty.
        String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show(FeedbackActivity.this, "请输入反馈内容");
            etContent.requestFocus();
            return;
        }
        // JsonTool.build names the action; the body carries the token and the trimmed content.
        Api.getInstance().doAddFeedback(JsonTool.build("doAddFeedback")
                .put("token", AppApplication.token)
                .put("content", content)
                .getRequestBody())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<Result>bindToLifecycle())
                .subscribe(new Observer<Result>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result result) {
                        if (result == null) {
                            return;
                        }
                        if (result.OK == 1) {
                            ToastUtil.show(getApplicationContext(), "提交成功，感谢您的反馈");
                            finish();
                        } else {
                            // MSG is the server's explanation, shown as sent; the screen stays
                            // open for another try.
                            ToastUtil.show(getApplicationContext(), result.MSG);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The user sees no message on failure; the error only goes to the log.
                        Log.e("doAddFeedback", "onError: ", e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @OnClick({R.id.iv_back, R.id.btn_commit})
    public void onViewClicked(View view) {
        // Both ids reach this one handler through the @OnClick binding and are told apart here.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_commit:
                commit();
                break;
        }
    }
}
