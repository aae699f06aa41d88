// Stand-in for AgentWeb (io.github.justson:agentweb-core): MiddlewareWebChromeBase, a chrome client
// that passes each call on to the next client.
package com.just.agentweb;

import android.webkit.WebView;

public class MiddlewareWebChromeBase extends android.webkit.WebChromeClient {

    private android.webkit.WebChromeClient delegate;

    void setDelegate(android.webkit.WebChromeClient delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (delegate != null) {
            delegate.onReceivedTitle(view, title);
        }
    }
}
