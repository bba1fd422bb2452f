/*
 * Presenter for the super-authentication screen with two calls: one fetches the current super-auth
 * status and its examples, the other uploads a list of example entries. Each sends a protobuf
 * request with sendPacket, parses the reply into its answer message, hands it to one activity
 * callback and sends failures to showError.
 */
package com.cydevan.yingzi.present.main;

import cn.droidlover.xdroidmvp.net.NetError;

import com.telvivio.rosebar.protobuf.RosebarLogin;
import com.cydevan.yingzi.base.present.BaseActivityPresent;
import com.cydevan.yingzi.net.StringSubscriber;
import com.cydevan.yingzi.ui.main.SuperAuthenticationActivity;
import com.cydevan.yingzi.ui.utils.CommonUtils;

import java.util.List;

public class SurperAuthenticationPresent extends BaseActivityPresent<SuperAuthenticationActivity> {

    /**
     * Sends an empty request, since the server needs no fields to report status; the parsed answer
     * goes to onGetSuperAuthenticationExample.
     */
    public void getSuperAuthenticationExample() {
        sendPacket(RosebarLogin.GetSuperAuthStatusReq.newBuilder().build(),
                "api/v1/user/getSuperAuthStatus", new StringSubscriber<String>() {
            @Override
            protected void handleNetError(NetError e) {
                getV().showError(e);
            }

            @Override
            public void onNext(String s) {
                RosebarLogin.GetSuperAuthStatusAns ans = CommonUtils.converterJson2Pb(s, RosebarLogin.GetSuperAuthStatusAns.class);

                getV().onGetSuperAuthenticationExample(ans);
            }
        });
    }

    /**
     * All entries go in one request in list order; an empty list sends a request with no examples
     * rather than skipping the call.
     */
    public void uploadSuperAuthenticationVideo(List<RosebarLogin.SuperAuthExampleInfo> exampleList) {
        RosebarLogin.UploadSuperAuthReq req = RosebarLogin.UploadSuperAuthReq.newBuilder()
                .addAllSuperAuthExample(exampleList)
                .build();
        sendPacket(req, "api/v1/user/uploadSuperAuth", new StringSubscriber<String>() {
            @Override
            protected void handleNetError(NetError e) {
                getV().showError(e);
            }

            @Override
            public void onNext(String s) {
                RosebarLogin.UploadSuperAuthAns ans = CommonUtils.converterJson2Pb(s, RosebarLogin.UploadSuperAuthAns.class);

                getV().onUploadSuperAuthenticationVideo(ans);
            }
        });
    }
}
