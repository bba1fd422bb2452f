// Stand-in for JsBridge (com.github.lzyzsd.jsbridge.BridgeWebView): not served by any registry.
// A framework WebView with a two-way bridge: the page calls Java handlers registered by name
// (window.WebViewJavascriptBridge.callHandler(name, data, callback)), and callHandler calls the
// page's handlers (WebViewJavascriptBridge.registerHandler(name, function(data, reply))).
package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Messages cross as JSON. The page posts through a JavaScript interface object, and Java answers
 * by evaluating script, with outgoing messages queued until onPageReady injects the inline page
 * script. JsBridge instead injects a script from its assets and has the page signal through
 * custom-scheme URLs caught in its WebViewClient.
 */
public class BridgeWebView extends WebView {

    private static final String NATIVE_NAME = "BridgeNative";
    private static final String PAGE_SIDE = "(function() {"
            + "if (window.WebViewJavascriptBridge) return;"
            + "var handlers = {}, callbacks = {}, seq = 0;"
            + "function send(message) { " + NATIVE_NAME + ".postMessage(JSON.stringify(message)); }"
            + "window.WebViewJavascriptBridge = {"
            + "registerHandler: function(name, handler) { handlers[name] = handler; },"
            + "callHandler: function(name, data, callback) {"
            + "  var message = {handlerName: name, data: data};"
            + "  if (callback) { var id = 'js_' + (++seq); callbacks[id] = callback; message.callbackId = id; }"
            + "  send(message); },"
            + "_handleMessageFromNative: function(json) {"
            + "  var message = JSON.parse(json);"
            + "  if (message.responseId) {"
            + "    var callback = callbacks[message.responseId]; delete callbacks[message.responseId];"
            + "    if (callback) callback(message.responseData); return; }"
            + "  var reply = function(data) { if (message.callbackId) send({responseId: message.callbackId, responseData: data}); };"
            + "  var handler = handlers[message.handlerName];"
            + "  if (handler) handler(message.data, reply); else reply(null); }"
            + "};"
            + "var event = document.createEvent('Events'); event.initEvent('WebViewJavascriptBridgeReady');"
            + "document.dispatchEvent(event);"
            + "})();";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> callbacks = new HashMap<>();
    // Messages to the page wait here until the page's side of the bridge is in.
    private List<String> pending = new ArrayList<>();
    private int sequence;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new NativeEndpoint(), NATIVE_NAME);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    /** Calls the page's handler handlerName with data; its reply goes to callback. */
    public void callHandler(String handlerName, String data, CallBackFunction callback) {
        JSONObject message = new JSONObject();
        try {
            message.put("handlerName", handlerName);
            message.put("data", data);
            if (callback != null) {
                String id = "java_" + (++sequence);
                callbacks.put(id, callback);
                message.put("callbackId", id);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        sendToPage(message.toString());
    }

    @Override
    public void loadUrl(String url) {
        // The new page has no bridge until it has loaded.
        if (pending == null) {
            pending = new ArrayList<>();
        }
        super.loadUrl(url);
    }

    /** Called when a page has loaded: puts in the page's side and sends what waited for it. */
    void onPageReady() {
        evaluateJavascript(PAGE_SIDE, null);
        List<String> waiting = pending;
        pending = null;
        if (waiting != null) {
            for (String message : waiting) {
                sendToPage(message);
            }
        }
    }

    private void sendToPage(String message) {
        if (pending != null) {
            pending.add(message);
            return;
        }
        evaluateJavascript("WebViewJavascriptBridge._handleMessageFromNative(" + JSONObject.quote(message) + ");", null);
    }

    /** A message from the page: a call of a Java handler, or the reply to a callHandler. */
    private void receive(String json) {
        final JSONObject message;
        try {
            message = new JSONObject(json);
        } catch (JSONException e) {
            return;
        }
        String responseId = message.optString("responseId", null);
        if (responseId != null) {
            CallBackFunction callback = callbacks.remove(responseId);
            if (callback != null) {
                callback.onCallBack(message.isNull("responseData") ? null : message.optString("responseData"));
            }
            return;
        }
        final String callbackId = message.optString("callbackId", null);
        CallBackFunction reply = new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                if (callbackId == null) {
                    return;
                }
                JSONObject response = new JSONObject();
                try {
                    response.put("responseId", callbackId);
                    response.put("responseData", data);
                } catch (JSONException e) {
                    throw new IllegalArgumentException(e);
                }
                sendToPage(response.toString());
            }
        };
        BridgeHandler handler = handlers.get(message.optString("handlerName"));
        if (handler != null) {
            handler.handler(message.isNull("data") ? null : message.optString("data"), reply);
        } else {
            // A page call to a name with no registered handler is answered with null here, whereas
            // JsBridge passes such a call to its default handler.
            reply.onCallBack(null);
        }
    }

    private class NativeEndpoint {

        @JavascriptInterface
        public void postMessage(final String json) {
            // The page calls in on its own thread; handlers run on the main thread.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    receive(json);
                }
            });
        }
    }
}
