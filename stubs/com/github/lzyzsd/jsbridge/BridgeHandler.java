// Stand-in for JsBridge (com.github.lzyzsd.jsbridge.BridgeHandler): not served by any registry.
package com.github.lzyzsd.jsbridge;

/**
 * A Java handler the page calls by name; function answers the page.
 */
public interface BridgeHandler {

    void handler(String data, CallBackFunction function);
}
