/*
 * Hosts a web page in a bridge-enabled WebView under a toolbar, taking the page URL and toolbar
 * title from the launching intent's "url" and "title" extras. The nested client keeps plain http
 * and https navigations inside the same view. The page can call the native "clickBuyButton"
 * handler, which starts a purchase or, when no user is signed in, the login screen. The toolbar's
 * back arrow simply finishes the activity.
 */
package com.evnetia.beenovel.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.wishowex.beenovel.R;

import app.billing.UserSession;

public class JsBridgeActivity extends AppCompatActivity {

    /**
     * Client that calls loadUrl itself for http and https links and reports them as handled;
     * other URLs return whatever the bridge client decides.
     */
    public static class JsBridgeWebViewClient extends BridgeWebViewClient {

        public JsBridgeWebViewClient(BridgeWebView webView) {
            super(webView);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A null URL skips the scheme check and goes straight to the superclass.
            if (url!=null) {
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    view.loadUrl(url);
                    return true;
                }

            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    BridgeWebView webView;
    TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_js_bridge);

        // Either extra may be absent, in which case getStringExtra returns null and the toolbar
        // shows no title.
        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setTitle(title);
        titleView = findViewById(R.id.toolbar_title);

        setSupportActionBar(toolbar); // Set the toolbar as the ActionBar

        // Check if the ActionBar is available
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true); // Display the back arrow
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        webView = findViewById(R.id.JsBridgeWebView);
        webView.setDefaultHandler(new DefaultHandler());
        webView.setWebChromeClient(new WebChromeClient());
        // The client is set before loadUrl so the very first navigation already follows the
        // http/https rule above.
        webView.setWebViewClient(new JsBridgeWebViewClient(webView));
        webView.loadUrl(url);

        webView.registerHandler("clickBuyButton", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (UserSession.getInstance().isLoggedIn()) {
                    MPurchaseActivity.startWithProductId(JsBridgeActivity.this, data);
                } else {
                    LoginActivity.launch(JsBridgeActivity.this);
                }
            }
        });
    }
}
