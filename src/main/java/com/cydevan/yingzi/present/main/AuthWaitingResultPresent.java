/*
 * Runs the real-name authentication steps for the waiting screen. getAuthToken asks the server to
 * start an authentication, startAuth hands a verify token to the RPVerify SDK, and authResult
 * queries the server for the outcome by token. Results come back through onGetToken, finishAuth
 * and onAuthResult. startAuth and authResult take the token from the caller instead of storing it
 * here, so the view decides the order of the steps.
 */
package com.cydevan.yingzi.present.main;

import android.text.TextUtils;
import android.util.Log;

import cn.droidlover.xdroidmvp.net.NetError;

import com.alibaba.security.realidentity.RPEventListener;
import com.alibaba.security.realidentity.RPResult;
import com.alibaba.security.realidentity.RPVerify;
import com.telvivio.rosebar.protobuf.RosebarLogin;
import com.cydevan.yingzi.base.present.BaseActivityPresent;
import com.cydevan.yingzi.net.StringSubscriber;
import com.cydevan.yingzi.ui.main.AuthWaitingResultActivity;
import com.cydevan.yingzi.ui.utils.CommonUtils;

public class AuthWaitingResultPresent extends BaseActivityPresent<AuthWaitingResultActivity> {


    public AuthWaitingResultPresent() {
    }


    public void getAuthToken(String url) {
        RosebarLogin.RealNameAuthenticationReq.Builder builder = RosebarLogin.RealNameAuthenticationReq.newBuilder();
        // TextUtils.isEmpty covers both null and "", so either leaves the image url unset and the
        // request goes out without that field.
        if (!TextUtils.isEmpty(url)) {
            builder.setImageUrl(url);
        }
        sendPacket(builder.build(),"api/v1/user/realNameAuthentication", new StringSubscriber<String>() {
            @Override
            protected void handleNetError(NetError e) {
                getView().showError(e);
            }

            @Override
            public void onNext(String s) {
                getView().onGetToken(CommonUtils.converterJson2Pb(s, RosebarLogin.RealNameAuthenticationAns.class));
            }
        });

    }

    public void authResult(String verifyToken) {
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

    public void startAuth(String verifyToken) {
        // startByNative runs the SDK's native verification flow with the view as context. onFinish
        // logs the RPResult and forwards it to finishAuth whatever the code and message, which are
        // not used.
        RPVerify.startByNative(getView(), verifyToken, new RPEventListener() {
            @Override
            public void onFinish(RPResult auditResult, String code, String message) {
                Log.i("MainActivity", auditResult.toString());
                getView().finishAuth(auditResult);
            }
        });
    }

}
