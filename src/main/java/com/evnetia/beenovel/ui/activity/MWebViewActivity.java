package com.evnetia.beenovel.ui.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.wishowex.beenovel.R;
import com.evnetia.beenovel.base.ParentActivity;

import app.di.AppComponent;

/**
 * Plain web page: loads the "url" extra in a WebView under a toolbar showing the "title" extra.
 */
public class MWebViewActivity extends ParentActivity {

    @BindView(R.id.webview)
    WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void onAppDataLoaded(AppComponent appComponent) {

    }

    @Override
    public void initViews() {

    }

    @Override
    public void initToolbar() {
        setToolbarTitle(getIntent().getStringExtra("title"));
    }

    @Override
    public void initData() {
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this page instead of an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first and closes the screen at its start.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
