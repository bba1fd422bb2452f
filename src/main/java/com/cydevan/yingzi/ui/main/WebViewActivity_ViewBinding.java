/*
 * Binds the progress bar and the WebView onto a WebViewActivity's fields, failing if either is
 * missing or has the wrong type. unbind clears both after the base unbind; no listeners are set,
 * so there is nothing else to release.
 */
package com.cydevan.yingzi.ui.main;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.base.view.BaseActivity_ViewBinding;

public class WebViewActivity_ViewBinding<T extends WebViewActivity> extends BaseActivity_ViewBinding<T> {

    @UiThread
    public WebViewActivity_ViewBinding(T activity, View view) {
        super(activity, view);
        activity.progressBar = Utils.findRequiredViewAsType(view, R.id.tt_activity_webview_progressbar,
                "field 'progressBar'", ProgressBar.class);
        activity.webView = Utils.findRequiredViewAsType(view, R.id.tt_activity_webview,
                "field 'webView'", WebView.class);
    }

    @Override
    public void unbind() {
        // Read before super.unbind so both fields can still be cleared.
        WebViewActivity activity = (WebViewActivity) target;

        super.unbind();

        activity.progressBar = null;
        activity.webView = null;
    }
}
