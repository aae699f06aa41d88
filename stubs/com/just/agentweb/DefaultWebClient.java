// Stand-in for AgentWeb (io.github.justson:agentweb-core): DefaultWebClient (its OpenOtherPageWays).
package com.just.agentweb;

public class DefaultWebClient {

    public enum OpenOtherPageWays {
        DERECT, ASK, DISALLOW
    }
}
