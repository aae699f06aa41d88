// Stand-in for AgentWeb (io.github.justson:agentweb-core): AgentWebUIControllerImplBase (type only).
package com.just.agentweb;

public class AgentWebUIControllerImplBase {
}
