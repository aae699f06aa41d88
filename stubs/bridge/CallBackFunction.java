// Stand-in for JsBridge (com.github.lzyzsd:jsbridge) CallBackFunction, in the package "bridge" where
// the app imports it.
package bridge;

public interface CallBackFunction {

    void onCallBack(String data);
}
