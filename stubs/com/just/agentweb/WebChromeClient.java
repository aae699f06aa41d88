// Stand-in for AgentWeb (io.github.justson:agentweb-core): WebChromeClient.
package com.just.agentweb;

public class WebChromeClient extends MiddlewareWebChromeBase {
}
