// Stand-in for AgentWeb (io.github.justson:agentweb-core): AgentWeb and its builder chain. It puts a
// WebView (the given one or a new one) into the parent, wires the clients (middlewares first),
// applies the settings and loads the URL.
package com.just.agentweb;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

public class AgentWeb {

    public enum SecurityType {
        DEFAULT_CHECK, STRICT_CHECK
    }

    private final WebView webView;
    private final JsInterfaceHolder jsInterfaceHolder;
    private final WebLifeCycle webLifeCycle;

    private AgentWeb(CommonBuilder builder) {
        Activity activity = builder.activity;
        webView = builder.webView != null ? builder.webView : new WebView(activity);
        if (builder.agentWebSettings != null) {
            builder.agentWebSettings.toSetting(webView);
        }
        android.webkit.WebViewClient client = builder.clientMiddleware != null ? builder.clientMiddleware : builder.webViewClient;
        if (client != null) {
            webView.setWebViewClient(client);
        }
        android.webkit.WebChromeClient chrome = builder.chromeMiddleware != null ? builder.chromeMiddleware : builder.webChromeClient;
        if (chrome != null) {
            webView.setWebChromeClient(chrome);
        }
        if (builder.parent != null && webView.getParent() == null) {
            builder.parent.addView(webView, builder.layoutParams);
        }
        jsInterfaceHolder = new JsInterfaceHolder(webView);
        webLifeCycle = new WebLifeCycle(webView);
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public WebLifeCycle getWebLifeCycle() {
        return webLifeCycle;
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return jsInterfaceHolder;
    }

    public boolean handleKeyEvent(int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public static final class AgentBuilder {
        private final Activity activity;

        private AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public IndicatorBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            return new IndicatorBuilder(new CommonBuilder(activity, parent, layoutParams));
        }
    }

    public static class IndicatorBuilder {
        private final CommonBuilder commonBuilder;

        private IndicatorBuilder(CommonBuilder commonBuilder) {
            this.commonBuilder = commonBuilder;
        }

        /**
         * Color and height are ignored; the real one shows a progress bar.
         */
        public CommonBuilder useDefaultIndicator(int color, int heightDp) {
            return commonBuilder;
        }
    }

    public static class CommonBuilder {
        private final Activity activity;
        private final ViewGroup parent;
        private final ViewGroup.LayoutParams layoutParams;
        private WebView webView;
        private WebChromeClient webChromeClient;
        private WebViewClient webViewClient;
        private MiddlewareWebChromeBase chromeMiddleware;
        private MiddlewareWebClientBase clientMiddleware;
        private IAgentWebSettings agentWebSettings;

        private CommonBuilder(Activity activity, ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.activity = activity;
            this.parent = parent;
            this.layoutParams = layoutParams;
        }

        public CommonBuilder setWebChromeClient(WebChromeClient webChromeClient) {
            this.webChromeClient = webChromeClient;
            return this;
        }

        public CommonBuilder setWebViewClient(WebViewClient webViewClient) {
            this.webViewClient = webViewClient;
            return this;
        }

        public CommonBuilder setWebView(WebView webView) {
            this.webView = webView;
            return this;
        }

        /**
         * Ignored here, like the layout, UI-controller, unknown-URL and open-other-page setters
         * below; the real builder applies each.
         */
        public CommonBuilder setPermissionInterceptor(PermissionInterceptor permissionInterceptor) {
            return this;
        }

        public CommonBuilder setWebLayout(IWebLayout webLayout) {
            return this;
        }

        public CommonBuilder setAgentWebUIController(AgentWebUIControllerImplBase agentWebUIController) {
            return this;
        }

        public CommonBuilder interceptUnkownUrl() {
            return this;
        }

        public CommonBuilder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays openOtherPageWays) {
            return this;
        }

        /**
         * Wraps only the chrome client set before this call and keeps only the last middleware,
         * where the real builder chains every middleware.
         */
        public CommonBuilder useMiddlewareWebChrome(MiddlewareWebChromeBase middleware) {
            middleware.setDelegate(webChromeClient);
            this.chromeMiddleware = middleware;
            return this;
        }

        /**
         * As with chrome: wraps only an earlier setWebViewClient and keeps one middleware.
         */
        public CommonBuilder useMiddlewareWebClient(MiddlewareWebClientBase middleware) {
            middleware.setDelegate(webViewClient);
            this.clientMiddleware = middleware;
            return this;
        }

        public CommonBuilder setAgentWebWebSettings(IAgentWebSettings agentWebSettings) {
            this.agentWebSettings = agentWebSettings;
            return this;
        }

        /**
         * The error view and the security type below are ignored in this stub.
         */
        public CommonBuilder setMainFrameErrorView(int errorLayout, int clickViewId) {
            return this;
        }

        public CommonBuilder setSecurityType(SecurityType type) {
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(new AgentWeb(this));
        }
    }

    public static class PreAgentWeb {
        private final AgentWeb agentWeb;

        private PreAgentWeb(AgentWeb agentWeb) {
            this.agentWeb = agentWeb;
        }

        /**
         * Does nothing; setup already ran in createAgentWeb, where the real library does it in
         * ready.
         */
        public PreAgentWeb ready() {
            return this;
        }

        public AgentWeb go(String url) {
            if (url != null) {
                agentWeb.webView.loadUrl(url);
            }
            return agentWeb;
        }
    }
}
