/*
 * Asks the server for the outcome of a real-name authentication, identified by a verify token. The
 * parsed GetRealNameAuthenResultAns goes to AuthResultActivity.onAuthResult, and a network error
 * goes to showError.
 */
package com.cydevan.yingzi.present.main;

import cn.droidlover.xdroidmvp.net.NetError;

import com.telvivio.rosebar.protobuf.RosebarLogin;
import com.cydevan.yingzi.base.present.BaseActivityPresent;
import com.cydevan.yingzi.net.StringSubscriber;
import com.cydevan.yingzi.ui.main.AuthResultActivity;
import com.cydevan.yingzi.ui.utils.CommonUtils;

public class AuthResultPresent extends BaseActivityPresent<AuthResultActivity> {


    public AuthResultPresent() {
    }


    /**
     * The token is sent as the request's verify id. No waiting dialog is shown before the request.
     */
    public void authResult(final String verifyToken) {
        RosebarLogin.GetRealNameAuthenResultReq req = RosebarLogin.GetRealNameAuthenResultReq.newBuilder().setVerifyId(verifyToken).build();
        sendPacket(req,"api/v1/user/getRealNameAuthenResultReq", new StringSubscriber<String>() {
            @Override
            protected void handleNetError(NetError e) {
                getView().showError(e);
            }

            @Override
            public void onNext(String s) {


                getView().onAuthResult(CommonUtils.converterJson2Pb(s, RosebarLogin.GetRealNameAuthenResultAns.class));

            }
        });
    }

}
