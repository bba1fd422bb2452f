/*
 * Handles phone-based login for LoginPhoneActivity, built on BaseLoginPresent. Each login method
 * fills a UserPlatformInfo with a different login type and hands it to the shared sendLogin, which
 * adds device data and posts it. Password login sends type 1 with a hashed password, code login
 * sends type 6 with the raw code, and token login sends type 8 with the token only. getAuthCode
 * requests a login code with type 4 and passes the answer to dealGetAuth.
 */
package com.cydevan.yingzi.present.login;

import cn.droidlover.xdroidmvp.net.NetError;

import com.telvivio.rosebar.protobuf.RosebarLogin;
import com.cydevan.yingzi.net.StringSubscriber;
import com.cydevan.yingzi.ui.login.LoginPhoneActivity;
import com.cydevan.yingzi.ui.utils.CommonUtils;
import com.cydevan.yingzi.ui.utils.ShaUtils;

//---------------------手机登录--------------//
public class LoginPhonePresent extends BaseLoginPresent<LoginPhoneActivity> {

    //本地登录
    public void onLogin(String phone,String password) {
        getView().showWaitingDialog();
        try {
            // Any exception from hashing or from building the info is caught and printed here, so
            // nothing reaches the caller.
            sendLogin(RosebarLogin.UserPlatformInfo.newBuilder()
                .setLoginId(phone) //用户输入的手机号为LoginId,loginType为1，密码sha加密
                .setLoginType(1)
                .setLoginPasswdToken(ShaUtils.shaEncrypt(password))//如果选择的是本平台登录，直接类容就是sha加密
                .setWxUnionId("")
                .build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //登录获取验证码
    public void getAuthCode(String phoneNumber){
        getView().showWaitingDialog();
        RosebarLogin.GetAuthCodeReq packet = RosebarLogin.GetAuthCodeReq.newBuilder()
            .setPhone(phoneNumber)
            .setType(4)
            .build();
        sendPacket(packet,"api/v1/login/getAuthCode",new StringSubscriber<String>(){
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

    //验证码登录
    public void loginByAuth(String phoneNumber,String authCode){
        getView().showWaitingDialog();
        // Here there is no try block, so an exception from building the info, for example a null
        // auth code, propagates to the caller.
        sendLogin(RosebarLogin.UserPlatformInfo.newBuilder()
                .setLoginId(phoneNumber)//手机号
                .setLoginType(6)//6是验证码登录
                .setLoginPasswdToken(authCode)
                .setWxUnionId("")
                .build());
    }

    //token登录
    public void onLoginPhone(String token){
        getView().showWaitingDialog();
        try {
            // The token is the only credential: no LoginId is set, so that field keeps its
            // protobuf default.
            sendLogin(RosebarLogin.UserPlatformInfo.newBuilder()
                .setLoginPasswdToken(token)
                .setLoginType(8)
                .setWxUnionId("")
                .build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
