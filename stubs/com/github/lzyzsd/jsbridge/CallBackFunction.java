// Stand-in for JsBridge (com.github.lzyzsd.jsbridge.CallBackFunction): not served by any registry.
package com.github.lzyzsd.jsbridge;

/**
 * An answer across the bridge: to the page from a BridgeHandler, or from the page to callHandler.
 */
public interface CallBackFunction {

    void onCallBack(String data);
}
