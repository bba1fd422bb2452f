/*
 * Shows the outcome of a face verification from two intent extras, picking the icon, the title
 * text and whether the notice is visible. Tapping the complete button closes the screen. It has no
 * presenter, so newP returns null.
 */
package com.cydevan.yingzi.ui.main;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cydevan.yingzi.R;
import com.cydevan.yingzi.base.view.BaseActivity;

public class RealAuthResultActivity extends BaseActivity {
    @BindView(R.id.complete) Button mComplete;
    @BindView(R.id.auth_icon) ImageView mAuthIcon;
    @BindView(R.id.auth_title) TextView mAuthTitle;
    @BindView(R.id.auth_notice) TextView mAuthNotice;
    private int mAuthType;
    private int mAuthState;

    @Override public void initContainerView(Bundle savedInstanceState) {
        // Missing extras default to type 1 and state 0, which shows the failure title. For
        // example, RealAuthStepActivity sends type 1 with the verify state, so state 1 gives the
        // record-updated title with the notice hidden.
        mAuthType = getIntent().getIntExtra("auth_type", 1);
        mAuthState = getIntent().getIntExtra("auth_state", 0);

        if (mAuthType == 1) {
            mAuthIcon.setImageResource(R.drawable.icon_auth_success);
            mAuthNotice.setVisibility(View.GONE);
            if (mAuthState == 0) {
                mAuthTitle.setText("真人验证失败");
            } else if (mAuthState == 1) {
                mAuthTitle.setText("恭喜你更新了你的面容记录");
            } else {
                mAuthTitle.setText("真人验证失败");
            }
        } else if (mAuthType == 2) {
            mAuthIcon.setImageResource(R.drawable.icon_login_auth_success);
            if (mAuthState == 0) {
                mAuthTitle.setText("真人验证失败");
                mAuthNotice.setVisibility(View.GONE);
            } else if (mAuthState == 1) {
                mAuthTitle.setText("面容匹配成功");
                mAuthNotice.setVisibility(View.VISIBLE);
            } else {
                mAuthTitle.setText("真人验证失败");
                mAuthNotice.setVisibility(View.GONE);
            }
        }
    }

    @Override public Object newP() {
        return null;
    }

    @OnClick({ R.id.complete }) public void onClick(View v) {
        if (v.getId() == R.id.complete) {
            finish();
        }
    }

    @Override public String getBarTitle() {
        return "真人认证";
    }

    @Override public int getContainerLayoutId() {
        return R.layout.activity_real_auth_result;
    }
}
