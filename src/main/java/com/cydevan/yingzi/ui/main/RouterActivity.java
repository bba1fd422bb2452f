/*
 * Receives an external scheme link, hands its URI to Router to open the matching page, and closes
 * itself straight away.
 */
package com.cydevan.yingzi.ui.main;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.chenenyu.router.RouteCallback;
import com.chenenyu.router.RouteResult;
import com.chenenyu.router.Router;

/**
 * 主要用于外部通过scheme调用，跳转到对应的页面
 */
public class RouterActivity extends Activity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        // Without a data URI nothing is routed, and the activity only closes.
        if (uri != null) {
            Router.build(uri).go(RouterActivity.this, new RouteCallback() {
                @Override
                public void callback(RouteResult result, Uri uri, String msg) {
                    RouteResult resultSucceed = RouteResult.SUCCEED;
                }
            });
        }
        // Runs on every path, so this activity never stays on screen.
        finish();
    }
}
