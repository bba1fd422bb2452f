package com.cydevan.yingzi.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.github.lzyzsd.jsbridge.BridgeWebView;

/**
 * The web view of the app's own pages, which talk to the screen through the JS bridge
 * (registerHandler / callHandler). A page is loaded for the activity that shows it: when the page
 * closes itself (window.close()), that activity finishes.
 */
public class SwapshopWebView extends BridgeWebView {

    public SwapshopWebView(Context context) {
        super(context);
    }

    public SwapshopWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadUrl(String url, final Activity activity) {
        getSettings().setDomStorageEnabled(true);
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onCloseWindow(WebView window) {
                activity.finish();
            }
        });
        loadUrl(url);
    }
}
