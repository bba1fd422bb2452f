/*
 * Sends the register screen's login and auth-code requests. onLogin and loginByAuth each build a
 * RosebarLogin.UserPlatformInfo and pass it to the inherited sendLogin. getAuthCode posts its own
 * request and returns the parsed answer, or the network error, to the RegisterActivity view. Every
 * public method first shows the view's waiting dialog.
 */
package com.cydevan.yingzi.present.login;

import cn.droidlover.xdroidmvp.net.NetError;

import com.telvivio.rosebar.protobuf.RosebarLogin;
import com.cydevan.yingzi.net.StringSubscriber;
import com.cydevan.yingzi.ui.login.RegisterActivity;
import com.cydevan.yingzi.ui.utils.CommonUtils;
import com.cydevan.yingzi.ui.utils.ShaUtils;

public class RegisterPresent extends BaseLoginPresent<RegisterActivity> {
    public RegisterPresent() {
    }

    public void onLogin(String phoneNumber, String password) {
        getView().showWaitingDialog();
        RosebarLogin.UserPlatformInfo.Builder userPlatformBuilder = RosebarLogin.UserPlatformInfo.newBuilder();
        // Exceptions thrown while hashing or sending are caught and only printed; this block
        // neither dismisses the waiting dialog nor reports anything to the view.
        try {
            userPlatformBuilder.setLoginId(phoneNumber).setLoginType(1).setLoginPasswdToken(
                    ShaUtils.shaEncrypt(password)).setWxUnionId("");
            sendLogin(userPlatformBuilder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getAuthCode(String phoneNumber) {
        getView().showWaitingDialog();
        // The phone number goes out with the fixed type 4. The JSON reply is converted to
        // GetAuthCodeAns before dealGetAuth receives it.
        RosebarLogin.GetAuthCodeReq req = RosebarLogin.GetAuthCodeReq.newBuilder().setPhone(phoneNumber).setType(4).build();
        sendPacket(req,"api/v1/login/getAuthCode", new StringSubscriber<String>() {
            @Override
            protected void handleNetError(NetError e) {
                getView().showError(e);
            }

            @Override
            public void onNext(String s) {
                getView().dealGetAuth(CommonUtils.converterJson2Pb(s,RosebarLogin.GetAuthCodeAns.class));
            }
        });

    }

    public void loginByAuth(String phoneNumber, String authCode, String password) {
        getView().showWaitingDialog();
        // Unlike onLogin, this request uses login type 6, puts the raw auth code in the
        // password-token field and puts the hashed password in setWxUnionId. No try/catch wraps
        // the hashing here.
        RosebarLogin.UserPlatformInfo userPlatformInfo = RosebarLogin.UserPlatformInfo.newBuilder().
                setLoginId(phoneNumber).setLoginType(6).setLoginPasswdToken(authCode).
                setWxUnionId(ShaUtils.shaEncrypt(password)).build();
        sendLogin(userPlatformInfo);
    }

}
