// Stand-in for JsBridge (com.github.lzyzsd:jsbridge): BridgeWebView, a WebView whose page calls named
// Java handlers. The page side (the JS message queue) is not emulated: a call from the page is
// delivered with receiveFromJs(handlerName, data), which a test may call too.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {

    private final Map<String, BridgeHandler> messageHandlers = new HashMap<>();
    private BridgeHandler defaultHandler;

    public BridgeWebView(Context context) {
        super(context);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void setDefaultHandler(BridgeHandler handler) {
        this.defaultHandler = handler;
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            messageHandlers.put(handlerName, handler);
        }
    }

    /** A call from the page: runs the handler registered under handlerName, else the default one. */
    public void receiveFromJs(String handlerName, String data) {
        BridgeHandler handler = handlerName != null && messageHandlers.containsKey(handlerName)
                ? messageHandlers.get(handlerName) : defaultHandler;
        if (handler != null) {
            CallBackFunction reply = responseData -> { };
            handler.handler(data, reply);
        }
    }
}
