/*
 * Confirms a submitted withdrawal and closes itself after 2000 ms, or sooner when the button is
 * tapped. It has no presenter and an empty bar title.
 */
package com.cydevan.yingzi.ui.main;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.cydevan.yingzi.R;
import com.cydevan.yingzi.base.view.BaseActivity;

public class WithDrawResultActivity extends BaseActivity {

    @BindView(R.id.with_draw)
    Button mWithDraw;

    @Override
    public String getBarTitle() {
        return "";
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.activity_with_draw_result;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void initContainerView(Bundle bundle) {
        // The delayed finish is never cancelled, so it still runs if the button has already closed
        // the screen.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 2000);
    }

    @OnClick({R.id.with_draw})
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.with_draw) {
            finish();
        }
    }
}
