/*
 * Shows a web page in an X5WebView with decline and agree actions: decline just closes the screen,
 * while agree sets the static RegisterActivity.isRead flag and then closes it. initContainerView
 * picks the address, hooks the progress and title callbacks, then calls loadUrl. loadUrl shows the
 * bottom bar, wires both actions and loads the page. onActivityResult with request code 1000 runs
 * loadUrl again.
 */
package com.cydevan.yingzi.ui.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.log.XLog;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.base.view.BaseActivity;
import com.cydevan.yingzi.ui.login.RegisterActivity;
import com.cydevan.yingzi.ui.web.X5WebView;

public class UserAgreementActivity extends BaseActivity {

    @BindView(R.id.tt_activity_webview_progressbar)
    ProgressBar progressBar;
    @BindView(R.id.tt_activity_webview)
    X5WebView webView;

    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @BindView(R.id.tv_un_agreement)
    TextView tv_un_agreement;
    @BindView(R.id.tv_agreement)
    TextView tv_agreement;


    /**
     * Address to load; set in initContainerView before loadUrl reads it.
     */
    private String url;

    /**
     * Setting the listeners again on each call replaces the earlier ones, so repeated calls do not
     * stack handlers.
     */
    private void loadUrl() {
        ll_bottom.setVisibility(View.VISIBLE);
        tv_un_agreement.setOnClickListener(view -> finish());
        tv_agreement.setOnClickListener(view ->
        {
            RegisterActivity.isRead = true;
            finish();
        });
        webView.loadUrl(url);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000) {
            loadUrl();
        }
    }

    /**
     * Back first steps through the page's own history and leaves the activity only when there is
     * none.
     */
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
        ViewGroup parent = (ViewGroup) getWindow().getDecorView();
        parent.removeAllViews();
        super.finish();
    }

    @Override
    public String getBarTitle() {
        return "";
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    public void initContainerView(Bundle savedInstanceState) {
        // The extra supplies the default; a data uri, if present, replaces it with its jumpUrl
        // query value, which is null when that parameter is absent. getQueryParameter throws for
        // opaque uris, in which case the error is logged and the extra is kept.
        url = getIntent().getStringExtra("web_url");
        Uri uri = getIntent().getData();
        if (uri != null)
        {
            try
            {
                String noTitle = uri.getQueryParameter("jumpUrl");
                url = noTitle;
            }
            catch (Exception e)
            {
                XLog.e(e.toString());
            }
        }
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden; any lower value, say 40, makes it visible again and
                // sets it to 40, so a new load after a finished one shows progress again.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    if (View.VISIBLE != progressBar.getVisibility()) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The header takes the page's title as soon as the page reports it.
                mHeaderView.setTitle(title);
            }
        });
        loadUrl();
    }
}
