/*
 * Binds a phone number in two steps. getAuthCode asks the server to send a code to the phone, then
 * bindPhone submits the phone and that code for checking. Both requests carry type 1 on the shared
 * auth-code endpoints, and each reply is converted to its protobuf answer and given to the view.
 */
package com.cydevan.yingzi.present.login;

import cn.droidlover.xdroidmvp.net.NetError;

import com.telvivio.rosebar.protobuf.RosebarLogin;
import com.cydevan.yingzi.base.present.BaseActivityPresent;
import com.cydevan.yingzi.net.StringSubscriber;
import com.cydevan.yingzi.ui.login.BindPhoneActivity;
import com.cydevan.yingzi.ui.utils.CommonUtils;

//-----------------绑定手机号---------------------//
public class BindPhonePresent extends BaseActivityPresent<BindPhoneActivity>{
    //获取验证码
    public void getAuthCode(String phone){
        getView().showWaitingDialog();
        RosebarLogin.GetAuthCodeReq packet = RosebarLogin.GetAuthCodeReq.newBuilder()
                .setPhone(phone)
                .setType(1)
                .build();
        sendPacket(packet, "api/v1/login/getAuthCode",new StringSubscriber<String>(){
            @Override
            protected void handleNetError(NetError error) {
                getView().showError(error);
            }

            @Override
            public void onNext(String s) {
                RosebarLogin.GetAuthCodeAns ans = (RosebarLogin.GetAuthCodeAns) CommonUtils.converterJson2Pb(s,RosebarLogin.GetAuthCodeAns.class);
                   getView().dealGetAuth(ans);
            }
        });
    }

    //绑定手机号
    public void bindPhone(String phone,String authCode){
        getView().showWaitingDialog();
        RosebarLogin.AuthAuthCodeReq req =  RosebarLogin.AuthAuthCodeReq.newBuilder()
                .setType(1)
                .setPhone(phone)
                .setAuthCode(authCode)
                .build();
        sendPacket(req,"api/v1/login/authAuthCode",new StringSubscriber<String>(){
            @Override
            protected void handleNetError(NetError error) {
                getView().showError(error);
            }

            @Override
            public void onNext(String s) {
                // The answer goes to dealBind, while the code request's answer went to
                // dealGetAuth; the view tells the two steps apart only by which handler is called.
                RosebarLogin.AuthAuthCodeAns ans = (RosebarLogin.AuthAuthCodeAns) CommonUtils.converterJson2Pb(s,RosebarLogin.AuthAuthCodeAns.class);
                   getView().dealBind(ans);
            }
        });
    }
}
