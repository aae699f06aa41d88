/*
 * Stores the WebView found by id in the activity's field and clears it on unbind. The lookup
 * throws if the view is missing or is not a WebView.
 */
package com.evnetia.beenovel.ui.activity;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wishowex.beenovel.R;

/**
 * Binds the web page's WebView onto the activity's field.
 */
public class MWebViewActivity_ViewBinding implements Unbinder {
    private MWebViewActivity target;

    @UiThread
    public MWebViewActivity_ViewBinding(MWebViewActivity target, View source) {
        this.target = target;

        target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MWebViewActivity target = this.target;
        // A second unbind throws because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
    }
}
