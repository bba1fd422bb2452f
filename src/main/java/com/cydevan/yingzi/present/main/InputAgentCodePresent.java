/*
 * Submits an agency code typed by the user and reports the server's SetAgencyAns, or the error,
 * back to the activity.
 */
package com.cydevan.yingzi.present.main;

import cn.droidlover.xdroidmvp.net.NetError;

import com.telvivio.rosebar.protobuf.RosebarLogin;
import com.cydevan.yingzi.base.present.BaseActivityPresent;
import com.cydevan.yingzi.net.StringSubscriber;
import com.cydevan.yingzi.ui.main.InputAgentCodeActivity;
import com.cydevan.yingzi.ui.utils.CommonUtils;

public class InputAgentCodePresent extends BaseActivityPresent<InputAgentCodeActivity> {
    /**
     * The waiting dialog is shown before sending. Both callbacks check hasV(), so a reply that
     * arrives after the view has detached is dropped instead of calling into a missing view.
     */
    public void uploadAgentCode(String agentCode) {
        getV().showWaitingDialog();
        sendPacket(RosebarLogin.SetAgencyReq.newBuilder().setAgencyCode(agentCode).build(), "api/v1/user/SetAgency", new StringSubscriber<String>() {
            @Override
            protected void handleNetError(NetError error) {
                if (hasV()) {
                    getV().showError(error);
                }
            }

            @Override
            public void onNext(String s) {
                if (hasV()) {
                    getV().OnUploadAgentCode(CommonUtils.converterJson2Pb(s, RosebarLogin.SetAgencyAns.class));
                }
            }
        });
    }


}
