// Stand-in for AgentWeb (io.github.justson:agentweb-core): WebViewClient.
package com.just.agentweb;

public class WebViewClient extends MiddlewareWebClientBase {
}
