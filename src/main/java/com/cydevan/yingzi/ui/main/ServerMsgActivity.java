/*
 * Hosts a ServerMessageFragment in the R.id.fragment container of the activity_fragment layout,
 * under the bar title 系统消息; newP returns null.
 */
package com.cydevan.yingzi.ui.main;

import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.cydevan.yingzi.R;
import com.cydevan.yingzi.base.view.BaseActivity;
import com.cydevan.yingzi.ui.main.fragment.ServerMessageFragment;

public class ServerMsgActivity extends BaseActivity {
    @BindView(R.id.fragment)
    FrameLayout mFragment;

    private ServerMessageFragment mServerMessageFragment;

    @Override
    public void initContainerView(Bundle savedInstanceState) {
        mServerMessageFragment = new ServerMessageFragment();
        // replace swaps out whatever the container already holds, so repeated calls leave only the
        // newest ServerMessageFragment in it.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment, mServerMessageFragment)
                .commit();
    }

    @Override
    public String getBarTitle() {
        return "系统消息";
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.activity_fragment;
    }

    @Override
    public Object newP() {
        return null;
    }
}
