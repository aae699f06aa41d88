/*
 * Shows a web page under a toolbar whose title text follows the loaded page's title. The URL comes
 * from the url intent extra and reaches the base class through getUrl. getParentLayout,
 * getIndicatorColor and getIndicatorHeight likewise give the base class its container and progress
 * indicator settings. After setup, a WebJsBridge is exposed to page scripts under the name
 * android.
 */
package com.evnetia.beenovel.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.wishowex.beenovel.R;

import app.base.WebJsBridge;

public class MEasyWebActivity extends BaseAgentWebActivity {
    private TextView titleView;
    private String url;

    @NonNull
    @Override
    protected ViewGroup getParentLayout() {
        return findViewById(R.id.container);
    }

    @Override
    protected int getIndicatorColor() {
        // Red progress indicator color.
        return Color.parseColor("#ff0000");
    }


    @Override
    protected int getIndicatorHeight() {
        return 3;
    }


    @Nullable
    @Override
    protected String getUrl() {
        return url;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getIntent().getStringExtra("url");
        setContentView(R.layout.activity_web);

        LinearLayout container = findViewById(R.id.container);

        Toolbar toolbar = findViewById(R.id.toolbar);
        // 设置标题字体颜色
        toolbar.setTitleTextColor(Color.WHITE);

        // The toolbar's own title is blanked so that only toolbar_title shows text; the up arrow
        // closes the activity.
        toolbar.setTitle("");
        titleView = findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        agentWeb.getJsInterfaceHolder()
                .addJavaObject(
                        "android",
                        new WebJsBridge(agentWeb, MEasyWebActivity.this));
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key presses go to agentWeb first, and default activity handling applies only when it
        // does not handle them.
        return (agentWeb != null && agentWeb.handleKeyEvent(keyCode, event)) || super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onPageTitleReceived(WebView view, String title) {
        super.onPageTitleReceived(view, title);
        // Page titles are written into the custom toolbar_title view, not the toolbar's built-in
        // title.
        titleView.setText(title);
    }

}
