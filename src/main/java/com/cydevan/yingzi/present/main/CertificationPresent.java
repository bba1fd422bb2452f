/*
 * Sends a contact-switch change from the video player screen and reports the result.
 * setContactSwitch shows a waiting dialog and posts the type and state. It then passes the parsed
 * SetContactSwitchAns back with that same type and state, or passes the network error to
 * showError. getLifecycle binds the request to the activity's lifecycle.
 */
package com.cydevan.yingzi.present.main;

import cn.droidlover.xdroidmvp.net.NetError;

import com.telvivio.rosebar.protobuf.RosebarLogin;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.cydevan.yingzi.base.present.BasePresent;
import com.cydevan.yingzi.net.StringSubscriber;
import com.cydevan.yingzi.ui.main.VideoPlayerActivity;
import com.cydevan.yingzi.ui.utils.CommonUtils;

public class CertificationPresent extends BasePresent<VideoPlayerActivity> {

    /**
     * No cast is needed because the view type parameter is already VideoPlayerActivity.
     */
    @Override
    public LifecycleTransformer<String> getLifecycle() {
        return getView().bindToLifecycle();
    }

    public void setContactSwitch(int type,int state) {
        getView().showWaitingDialog();
        RosebarLogin.SetContactSwitchReq req = RosebarLogin.SetContactSwitchReq.newBuilder().setType(type).setState(state).build();
        sendPacket(req, "api/v1/user/setContactSwitch", new StringSubscriber<String>() {
            @Override
            protected void handleNetError(NetError e) {
                getView().showError(e);
            }

            @Override
            public void onNext(String s) {
                getView().dealSetContactSwitch(CommonUtils.converterJson2Pb(s, RosebarLogin.SetContactSwitchAns.class),type,state);
            }
        });
    }

}
