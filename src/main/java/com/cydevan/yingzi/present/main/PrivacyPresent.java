/*
 * Sends an access-privilege setting to the setAccessPrivileges endpoint for
 * PrivacySettingActivity; only failures reach the view.
 */
package com.cydevan.yingzi.present.main;

import cn.droidlover.xdroidmvp.net.NetError;

import com.telvivio.rosebar.protobuf.RosebarLogin;
import com.cydevan.yingzi.base.present.BaseActivityPresent;
import com.cydevan.yingzi.net.StringSubscriber;
import com.cydevan.yingzi.ui.main.PrivacySettingActivity;

/**
 * 隐私设置
 */
public class PrivacyPresent extends BaseActivityPresent<PrivacySettingActivity> {
    /**
     * 设置访问权限，结果不做处理
     */
    public void setAccessPrivileges(int type, String uids, boolean isCanSee) {
        // The request is built as a GetRedBurnUserListReq, with type written into its uid field
        // and uids into its totle field.
        RosebarLogin.GetRedBurnUserListReq req =
            RosebarLogin.GetRedBurnUserListReq.newBuilder().setUid(type).setTotle(uids).build();
        sendPacket(req, "api/v1/user/setAccessPrivileges", new StringSubscriber<String>() {

            // The reply is ignored, so a successful call causes no view update.
            @Override
            public void onNext(String json) {

            }

            @Override
            protected void handleNetError(NetError error) {
                getView().showError(error);
            }
        });
    }

}
