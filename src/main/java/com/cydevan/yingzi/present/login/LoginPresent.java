/*
 * Handles login requests for LoginActivity, built on BaseLoginPresent, which also supplies
 * third-party login. Password, auth-code and token login each build a UserPlatformInfo with types
 * 1, 6 and 8 and pass it to the shared sendLogin. getAuthCode asks for a login code with type 4.
 */
package com.cydevan.yingzi.present.login;

import cn.droidlover.xdroidmvp.net.NetError;

import com.telvivio.rosebar.protobuf.RosebarLogin;
import com.cydevan.yingzi.net.StringSubscriber;
import com.cydevan.yingzi.ui.login.LoginActivity;
import com.cydevan.yingzi.ui.utils.ShaUtils;

/**
 * 登录页面服务器请求
 */

public class LoginPresent extends BaseLoginPresent<LoginActivity> {

    //本地登录
    public void onLogin(String phone,String password) {
        getView().showWaitingDialog();
        try {
            // The password is hashed with ShaUtils.shaEncrypt before it is placed in the token
            // field. Any exception raised while hashing or building is only printed.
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
            }
        });
    }

    //验证码登录
    public void loginByAuth(String phoneNumber,String authCode){
        getView().showWaitingDialog();
        // The code the user typed goes into the token field unhashed, paired with type 6, so the
        // server reads that field as a code rather than a password hash.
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
            // Only the token and type 8 are set; the login id keeps its protobuf default.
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
