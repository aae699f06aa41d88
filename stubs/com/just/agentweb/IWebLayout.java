// Stand-in for AgentWeb (io.github.justson:agentweb-core): IWebLayout (type only).
package com.just.agentweb;

public interface IWebLayout {
}
