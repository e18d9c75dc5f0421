/*
 * Shows a page in a WebView with JavaScript turned on. The isUrl extra decides whether the url
 * extra is loaded as an address or as an HTML string. The back arrow, bound through ButterKnife,
 * closes the screen.
 */
package com.cyvelor.theory_learning.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvelor.theory_learning.R;

/**
 * 网页
 * extras: "url" the address, or the HTML itself when "isUrl" is false; "title" the title text.
 */
public class WebSimpleActivity extends BaseActivity {

    @BindView(R.id.vStatusBar)
    View vStatusBar;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.webView)
    WebView webView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_simple);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        setImmerseLayout(vStatusBar);

        String url = getIntent().getStringExtra("url");
        // isUrl defaults to true, so a caller that passes only url gets an ordinary page load.
        boolean isUrl = getIntent().getBooleanExtra("isUrl", true);
        // A missing title extra leaves the title text empty.
        tv_title.setText(getIntent().getStringExtra("title"));

        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this page, not in a browser.
        webView.setWebViewClient(new WebViewClient());
        if (isUrl) {
            webView.loadUrl(url);
        } else {
            // With a null base URL, relative links in the HTML have no base address to resolve
            // against; the text is read as UTF-8.
            webView.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
