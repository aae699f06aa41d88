// Stand-in for AgentWeb's resource class (io.github.justson:agentweb-core): com.just.agentweb.R, only
// its color.white, which is plain white (the framework's own white).
package com.just.agentweb;

public final class R {

    public static final class color {
        public static final int white = android.R.color.white;
    }
}
