/*
 * Shows the user's per-message push switches in a list and sends a change when one is tapped.
 * initContainerView builds the RecyclerView and adapter, hooks item clicks to the presenter's
 * changePushSetting and then asks the presenter for the current list. dealGetPush and
 * dealChangePushSetting take the list answer and the update answer, then update the adapter or
 * show the server's error text.
 */
package com.cydevan.yingzi.ui.main;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import cn.droidlover.xrecyclerview.RecyclerItemCallback;

import com.telvivio.rosebar.protobuf.RosebarSysMsg;
import com.chenenyu.router.annotation.Route;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.adapter.PushItemAdapter;
import com.cydevan.yingzi.base.view.BaseActivity;
import com.cydevan.yingzi.present.main.PushSettingPresent;

@Route("imyingzi://platformapi/pushSetting")
public class PushSettingActivity extends BaseActivity<PushSettingPresent> {
    @BindView(R.id.push_setting) RecyclerView mPushSetting;

    private PushItemAdapter mAdapter;

    @Override public void initContainerView(Bundle savedInstanceState) {
        mPushSetting.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new PushItemAdapter(this);
        mPushSetting.setAdapter(mAdapter);

        // The clicked row's model is handed to the presenter; dealChangePushSetting refreshes that
        // row only if the update answer has result code 0.
        mAdapter.setRecItemClick(new RecyclerItemCallback<RosebarSysMsg.MsgOnOffStateInfo, PushItemAdapter.PushSettingHolder>() {
            @Override public void onItemClick(int position, RosebarSysMsg.MsgOnOffStateInfo model, int action,
                    PushItemAdapter.PushSettingHolder holder) {
                super.onItemClick(position, model, action, holder);

                getP().changePushSetting(model);
            }
        });
        // The adapter and click hook are set up before this request, so the answer always finds an
        // adapter to fill.
        getP().getPushSetting();
    }

    @Override public PushSettingPresent newP() {
        return new PushSettingPresent();
    }

    public void dealGetPush(RosebarSysMsg.GetMsgOnOffStateListAns ans) {
        // The dialog is dismissed first, so even a null answer closes it before the method
        // returns.
        dismissDialog();

        if (ans == null) {
            return;
        }

        if (ans.getResultCode() == 0) {
            // Clearing before adding replaces the list instead of appending to it, so repeated
            // loads show no duplicates.
            mAdapter.clearData();
            mAdapter.addData(ans.getOnOffStateInfosList());
        } else {
            getvDelegate().toastShort(ans.getResultString());
        }
    }

    public void dealChangePushSetting(RosebarSysMsg.UpdateMsgOnOffStateAns ans,
            RosebarSysMsg.MsgOnOffStateInfo info) {
        dismissDialog();

        if (ans == null) {
            return;
        }

        if (ans.getResultCode() == 0) {
            // The row is refreshed from the info that was sent, not from the answer.
            mAdapter.refreshItem(info);
        } else {
            getvDelegate().toastShort(ans.getResultString());
        }
    }

    @Override public String getBarTitle() {
        return "消息推送设置";
    }

    @Override public int getContainerLayoutId() {
        return R.layout.activity_push_setting;
    }
}
