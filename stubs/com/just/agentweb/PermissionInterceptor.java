// Stand-in for AgentWeb (io.github.justson:agentweb-core): PermissionInterceptor (type only).
package com.just.agentweb;

public interface PermissionInterceptor {
}
