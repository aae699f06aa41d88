// Stand-in for JsBridge (com.github.lzyzsd:jsbridge) BridgeHandler, in the package "bridge" where the
// app imports it.
package bridge;

public interface BridgeHandler {

    void handler(String data, CallBackFunction function);
}
