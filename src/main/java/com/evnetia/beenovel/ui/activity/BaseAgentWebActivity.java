/*
 * Base activity that hosts an AgentWeb page. Either setContentView overload builds the AgentWeb
 * instance inside getParentLayout() and loads getUrl(). Each builder input comes from an
 * overridable hook, and most hooks default to null, so getParentLayout is the only required
 * override. Pause, resume and destroy are forwarded to the web lifecycle, and key presses go to
 * AgentWeb first. Each of these checks agentWeb, because it stays null until content is set. Page
 * titles reach subclasses through onPageTitleReceived, via the chrome middleware.
 */
package com.evnetia.beenovel.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.ColorInt;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebUIControllerImplBase;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.IAgentWebSettings;
import com.just.agentweb.IWebLayout;
import com.just.agentweb.MiddlewareWebChromeBase;
import com.just.agentweb.MiddlewareWebClientBase;
import com.just.agentweb.PermissionInterceptor;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.wishowex.beenovel.R;

public abstract class BaseAgentWebActivity extends AppCompatActivity {

    /**
     * Null until setupAgentWeb runs from setContentView.
     */
    protected AgentWeb agentWeb;
    private MiddlewareWebClientBase clientMiddleware;
    private MiddlewareWebChromeBase chromeMiddleware;
    private ErrorPageConfig errorPageConfig;



    /**
     * Runs from both setContentView overloads, so the hooks must return their final values by
     * then, and each extra setContentView call builds a new AgentWeb. The layout params of -1 by
     * -1 are MATCH_PARENT in both dimensions. The error page layout and view id come from the
     * lazily created ErrorPageConfig.
     */
    protected void setupAgentWeb() {
        ErrorPageConfig errorPageConfig = getErrorPageConfig();
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(getParentLayout(), new ViewGroup.LayoutParams(-1, -1))
                .useDefaultIndicator(getIndicatorColor(), getIndicatorHeight())
                .setWebChromeClient(getWebChromeClient())
                .setWebViewClient(getWebViewClient())
                .setWebView(getWebView())
                .setPermissionInterceptor(getPermissionInterceptor())
                .setWebLayout(getWebLayout())
                .setAgentWebUIController(getWebUIController())
                .interceptUnkownUrl()
                .setOpenOtherPageWays(getOpenOtherPageWays())
                .useMiddlewareWebChrome(getChromeMiddleware())
                .useMiddlewareWebClient(getClientMiddleware())
                .setAgentWebWebSettings(getWebSettings())
                .setMainFrameErrorView(ErrorPageConfig.getErrorPageLayoutId(errorPageConfig), ErrorPageConfig.getErrorViewId(errorPageConfig))
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .createAgentWeb()
                .ready()
                .go(getUrl());
    }

    @Nullable
    public IAgentWebSettings getWebSettings() {
        // The default settings come from AbsAgentWebSettings.getInstance(); subclasses override
        // this to supply their own.
        return AbsAgentWebSettings.getInstance();
    }

    @Nullable
    public AgentWebUIControllerImplBase getWebUIController() {
        return null;
    }

    @NonNull
    protected ErrorPageConfig getErrorPageConfig() {
        // Created lazily on first use and then reused, so setupAgentWeb and subclasses see the
        // same config.
        if (this.errorPageConfig == null) {
            this.errorPageConfig = new ErrorPageConfig();
        }
        return this.errorPageConfig;
    }

    @ColorInt
    protected int getIndicatorColor() {
        // This value and getIndicatorHeight are passed unchanged to useDefaultIndicator.
        return -1;
    }

    protected int getIndicatorHeight() {
        return -1;
    }

    @NonNull
    protected MiddlewareWebChromeBase getChromeMiddleware() {
        // Each call creates and stores a new middleware. super.onReceivedTitle runs first so the
        // rest of the chain still gets the title, and then the title is handed to
        // onPageTitleReceived.
        this.chromeMiddleware = new MiddlewareWebChromeBase() {
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                BaseAgentWebActivity.this.onPageTitleReceived(view, title);
            }

        };
        return this.chromeMiddleware;
    }

    @NonNull
    protected MiddlewareWebClientBase getClientMiddleware() {
        // An empty subclass, so this middleware adds no behaviour of its own to the web client
        // chain.
        this.clientMiddleware = new MiddlewareWebClientBase() {
        };
        return this.clientMiddleware;
    }

    @Nullable
    public DefaultWebClient.OpenOtherPageWays getOpenOtherPageWays() {
        return null;
    }

    /**
     * A no-op by default; subclasses override it to react to page titles.
     */
    protected void onPageTitleReceived(WebView webView, String title) {
    }

    @NonNull
    protected abstract ViewGroup getParentLayout();

    @Nullable
    protected PermissionInterceptor getPermissionInterceptor() {
        return null;
    }

    @Nullable
    protected String getUrl() {
        return null;
    }

    @Nullable
    protected WebChromeClient getWebChromeClient() {
        return null;
    }

    @Nullable
    protected IWebLayout getWebLayout() {
        return null;
    }

    @Nullable
    protected WebView getWebView() {
        return null;
    }

    @Nullable
    protected WebViewClient getWebViewClient() {
        return null;
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
    }

    protected void onDestroy() {
        AgentWeb agentWeb = this.agentWeb;
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onDestroy();
        }

        super.onDestroy();
    }

    /**
     * AgentWeb gets each key first. If it consumes the key, true is returned and the activity
     * never sees it; otherwise the normal activity handling applies.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        AgentWeb agentWeb = this.agentWeb;
        if (agentWeb != null) {
            boolean handleEvent = agentWeb.handleKeyEvent(keyCode, event);
            if (handleEvent) {
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * The web lifecycle is paused before the activity's own onPause runs.
     */
    protected void onPause() {
        AgentWeb agentWeb = this.agentWeb;
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onPause();
        }

        super.onPause();
    }

    /**
     * The web lifecycle is resumed before super.onResume, and is skipped while agentWeb is still
     * null.
     */
    protected void onResume() {
        AgentWeb agentWeb = this.agentWeb;
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onResume();
        }

        super.onResume();
    }

    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        this.setupAgentWeb();
    }

    public void setContentView(View view) {
        super.setContentView(view);
        this.setupAgentWeb();
    }

    protected static class ErrorPageConfig {
        /**
         * errorViewId keeps its default of 0 here, and both values are handed to
         * setMainFrameErrorView in setupAgentWeb.
         */
        private int errorPageLayoutId = R.layout.agentweb_error_page;
        private int errorViewId;

        protected ErrorPageConfig() {
        }

        /**
         * These static accessors take the config explicitly and read its private fields for the
         * enclosing activity.
         */
        static int getErrorPageLayoutId(BaseAgentWebActivity.ErrorPageConfig config) {
            return config.errorPageLayoutId;
        }

        static int getErrorViewId(BaseAgentWebActivity.ErrorPageConfig config) {
            return config.errorViewId;
        }
    }
}
