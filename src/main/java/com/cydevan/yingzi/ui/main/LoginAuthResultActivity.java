/*
 * Shows the face-recognition result screen. Its only action is the complete button, which closes
 * the screen, and it has no presenter and no setup work.
 */
package com.cydevan.yingzi.ui.main;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.cydevan.yingzi.R;
import com.cydevan.yingzi.base.view.BaseActivity;

public class LoginAuthResultActivity extends BaseActivity {
    @BindView(R.id.complete)
    Button mComplete;
    @OnClick({R.id.complete})
    public void onClick(View view) {
        if (view.getId() == R.id.complete) {
            finish();
        }
    }

    @Override
    public void initContainerView(Bundle savedInstanceState) {

    }

    @Override
    public Object newP() {
        // Returns null because this screen makes no requests of its own.
        return null;
    }

    @Override
    public String getBarTitle() {
        return "面容识别";
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.activity_login_auth_result;
    }
}
