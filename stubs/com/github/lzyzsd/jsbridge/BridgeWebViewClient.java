// Stand-in for JsBridge (com.github.lzyzsd:jsbridge): BridgeWebViewClient. The bridge's own "yy://"
// URLs are swallowed; other URLs load as usual.
package com.github.lzyzsd.jsbridge;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class BridgeWebViewClient extends WebViewClient {

    private final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url != null && url.startsWith("yy://")) {
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }
}
