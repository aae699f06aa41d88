// Stand-in for JsBridge (com.github.lzyzsd:jsbridge) DefaultHandler, in the package "bridge" where the
// app imports it: answers any unregistered call with a fixed reply.
package bridge;

public class DefaultHandler implements BridgeHandler {

    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            function.onCallBack("DefaultHandler response data");
        }
    }
}
