// Stand-in for AgentWeb (io.github.justson:agentweb-core): MiddlewareWebClientBase, a web view client
// that passes each call on to the next client.
package com.just.agentweb;

import android.webkit.WebView;

public class MiddlewareWebClientBase extends android.webkit.WebViewClient {

    private android.webkit.WebViewClient delegate;

    void setDelegate(android.webkit.WebViewClient delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return delegate != null && delegate.shouldOverrideUrlLoading(view, url);
    }
}
