/*
 * Shows a web page under a title bar. newIntent packs a title and url as extras;
 * initViewsAndEvents reads them back, sets the title, enables JavaScript and loads the url. Back
 * presses step through the page history before leaving the screen.
 */
package com.belrerel.charge.web;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.belrerel.charge.R;
import com.belrerel.charge.base.BaseActivity;
import com.belrerel.charge.utils.WebHelper;

/**
 * 网页: shows the page of the extra "URL" (title from "title"); tells WebHelper when it has loaded.
 */
public class WebActivity extends BaseActivity {

    public static final String EXTRA_URL = "URL";
    public static final String EXTRA_TITLE = "title";

    private WebView mWebView;

    public static Intent newIntent(Context context, String title, String url) {
        return new Intent(context, WebActivity.class).putExtra(EXTRA_TITLE, title).putExtra(EXTRA_URL, url);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_web;
    }

    @Override
    protected void initViewsAndEvents() {
        // A missing or empty title extra shows an empty title.
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        ((TextView) findViewById(R.id.tv_title)).setText(TextUtils.isEmpty(title) ? "" : title);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onBackPressed, so the back arrow also walks the page history before
                // closing the screen.
                onBackPressed();
            }
        });
        mWebView = findViewById(R.id.web_view);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Passes the url of every finished page to WebHelper, including pages reached by
                // links from the first one.
                WebHelper.onLoadComplete(url);
            }
        });
        mWebView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    @Override
    public void onBackPressed() {
        // While the WebView has history, back goes to the previous page; only on the first page
        // does the activity's default back handling run.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
