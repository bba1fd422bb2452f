/*
 * Reads and updates the user's message push on/off switches for PushSettingActivity.
 * getPushSetting fetches the whole switch list and hands it to dealGetPush; changePushSetting
 * sends one MsgOnOffStateInfo and returns the answer with that same info to dealChangePushSetting.
 * Both route failures to showError.
 */
package com.cydevan.yingzi.present.main;

import cn.droidlover.xdroidmvp.net.NetError;

import com.telvivio.rosebar.protobuf.RosebarSysMsg;
import com.cydevan.yingzi.base.present.BaseActivityPresent;
import com.cydevan.yingzi.net.StringSubscriber;
import com.cydevan.yingzi.ui.main.PushSettingActivity;
import com.cydevan.yingzi.ui.utils.CommonUtils;

/**
 * 推送设置
 */
public class PushSettingPresent extends BaseActivityPresent<PushSettingActivity> {
    /**
     * 获取用户消息推送开关列表
     */
    public void getPushSetting() {
        // No waiting dialog is shown for this read, unlike changePushSetting.
        RosebarSysMsg.GetMsgOnOffStateListReq req =
            RosebarSysMsg.GetMsgOnOffStateListReq.newBuilder().build();
        sendPacket(req, "api/v1/msg/getMsgOnOffStateList", new StringSubscriber<String>() {


            @Override
            protected void handleNetError(NetError error) {
                getView().showError(error);
            }

            @Override
            public void onNext(String json) {
                RosebarSysMsg.GetMsgOnOffStateListAns ans =
                    CommonUtils.converterJson2Pb(json, RosebarSysMsg.GetMsgOnOffStateListAns.class);
                getView().dealGetPush(ans);
            }
        });
    }
    /**
     * 设置用户消息推送开关
     */
    public void changePushSetting(RosebarSysMsg.MsgOnOffStateInfo info) {
        getView().showWaitingDialog();
        // The request wraps a single switch entry; info is captured so the view receives exactly
        // the entry that was sent, alongside the answer.
        RosebarSysMsg.UpdateMsgOnOffStateReq req =
            RosebarSysMsg.UpdateMsgOnOffStateReq.newBuilder().setOnOffStateInfo(info).build();
        sendPacket(req, "api/v1/msg/updateMsgOnOffState", new StringSubscriber<String>() {


            @Override
            protected void handleNetError(NetError error) {
                getView().showError(error);
            }

            @Override
            public void onNext(String json) {
                RosebarSysMsg.UpdateMsgOnOffStateAns ans =
                    CommonUtils.converterJson2Pb(json, RosebarSysMsg.UpdateMsgOnOffStateAns.class);
                getView().dealChangePushSetting(ans, info);
            }
        });
    }

}
