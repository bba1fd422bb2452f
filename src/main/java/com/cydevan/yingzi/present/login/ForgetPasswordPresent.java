/*
 * Resets a password in two steps. getAuthCode requests a code for the phone with type 2, then
 * changePassword sends the phone, the code and a hash of the new password to the auth-code
 * endpoint with the same type. Each text reply is converted to its protobuf answer and passed to
 * the view.
 */
package com.cydevan.yingzi.present.login;

import cn.droidlover.xdroidmvp.net.NetError;

import com.telvivio.rosebar.protobuf.RosebarLogin;
import com.cydevan.yingzi.base.present.BaseActivityPresent;
import com.cydevan.yingzi.net.StringSubscriber;
import com.cydevan.yingzi.ui.login.ForgetPasswordActivity;
import com.cydevan.yingzi.ui.utils.CommonUtils;
import com.cydevan.yingzi.ui.utils.ShaUtils;

//----------------忘记密码-------------------//
public class ForgetPasswordPresent extends BaseActivityPresent<ForgetPasswordActivity>{

    //获取验证码
    public void getAuthCode(String phone){
        getView().showWaitingDialog();
        RosebarLogin.GetAuthCodeReq packet = RosebarLogin.GetAuthCodeReq.newBuilder()
                .setPhone(phone)
                .setType(2)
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

    //修改密码
    public void changePassword(String phone,String authCode,String password){
        getView().showWaitingDialog();
        RosebarLogin.AuthAuthCodeReq req = RosebarLogin.AuthAuthCodeReq.newBuilder()
                .setType(2)
                .setPhone(phone)
                .setAuthCode(authCode)
                .setNewPasswdMd5(ShaUtils.shaEncrypt(password))
                .build();
        sendPacket(req,"api/v1/login/authAuthCode",new StringSubscriber<String>(){
            @Override
            protected void handleNetError(NetError error) {
                getView().showError(error);
            }

            @Override
            public void onNext(String s) {
                RosebarLogin.AuthAuthCodeAns ans = (RosebarLogin.AuthAuthCodeAns) CommonUtils.converterJson2Pb(s,RosebarLogin.AuthAuthCodeAns.class);
                   // The reply goes to dealChangePassword, whereas the binding flow sends its
                   // answer from the same endpoint to dealBind.
                   getView().dealChangePassword(ans);
            }
        });
    }

}
