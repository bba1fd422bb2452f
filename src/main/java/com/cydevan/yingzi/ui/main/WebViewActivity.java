/*
 * Shows a web page in the SDK's WebView. The URL comes from the "web_url" extra, or from the
 * "jumpUrl" query parameter when the activity is opened with a data Uri. initContainerView sets a
 * chrome client that drives the progress bar and header title, then loads the URL. Back moves
 * through the page history before it leaves the screen. A returning result with request code 1000
 * reloads the same URL.
 */
package com.cydevan.yingzi.ui.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.log.XLog;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.base.view.BaseActivity;

public class WebViewActivity extends BaseActivity {

    /**
     * Set in initContainerView before the first load; loadUrl and the reload in onActivityResult
     * both read it.
     */
    private String url;
    @BindView(R.id.tt_activity_webview_progressbar)
    ProgressBar progressBar;
    @BindView(R.id.tt_activity_webview)
    WebView webView;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request code triggers a reload; the result code and data are ignored.
        if (requestCode == 1000) {
            loadUrl();
        }
    }

    private void loadUrl() {
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // 返回上一个页面
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
        ((ViewGroup) getWindow().getDecorView()).removeAllViews();
        super.finish();
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    public void initContainerView(Bundle savedInstanceState) {
        url = getIntent().getStringExtra("web_url");

        Uri uri = getIntent().getData();
        if (uri != null) {
            try {
                // A present Uri overrides the extra, and a missing parameter makes url null.
                // getQueryParameter throws for an opaque Uri; the exception is only logged, and
                // url keeps the extra's value.
                url = uri.getQueryParameter("jumpUrl");
            } catch (Exception e) {
                XLog.e(e.toString());
            }
        }

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar hides. Any lower value shows it again and sets its progress, so
                // the next load makes it reappear.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    if (View.VISIBLE != progressBar.getVisibility())
                        progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // getBarTitle returns an empty string, so the page's own title becomes the header
                // title once the page reports it.
                mHeaderView.setTitle(title);
            }
        });
        loadUrl();
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public String getBarTitle() {
        return "";
    }
}
