// Stand-in for AgentWeb (io.github.justson:agentweb-core): IAgentWebSettings.
package com.just.agentweb;

import android.webkit.WebView;

public interface IAgentWebSettings {

    IAgentWebSettings toSetting(WebView webView);
}
