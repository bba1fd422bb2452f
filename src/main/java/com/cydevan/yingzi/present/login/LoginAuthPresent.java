/*
 * Runs real-name face verification as three calls that meet only through the view. getAuthToken
 * asks this app's server for a token, and its answer goes to onGetToken. startAuth hands a token
 * to the Alibaba Cloud real-identity SDK, and the SDK result goes to the view's finishAuth. This
 * class's finishAuth then posts a verify id to the server and gives the server's result to
 * onAuthResult.
 */
package com.cydevan.yingzi.present.login;

import android.util.Log;

import cn.droidlover.xdroidmvp.net.NetError;

import com.alibaba.security.realidentity.RPEventListener;
import com.alibaba.security.realidentity.RPResult;
import com.alibaba.security.realidentity.RPVerify;
import com.telvivio.rosebar.protobuf.RosebarLogin;
import com.cydevan.yingzi.base.present.BaseActivityPresent;
import com.cydevan.yingzi.net.StringSubscriber;
import com.cydevan.yingzi.ui.login.LoginAuthActivity;
import com.cydevan.yingzi.ui.utils.CommonUtils;

//---------------------认证----------------//
public class LoginAuthPresent extends BaseActivityPresent<LoginAuthActivity>{

    //人脸核实前的准备工作
    public void getAuthToken() {
        RosebarLogin.RealNameAuthenticationReq req = RosebarLogin.RealNameAuthenticationReq.newBuilder().build();
        // The request is empty: the server works out whose verification this is without any field
        // from the client.
        sendPacket(req, "api/v1/user/realNameAuthentication",new StringSubscriber<String>(){
            @Override
            protected void handleNetError(NetError error) {
                getView().showError(error);
            }

            @Override
            public void onNext(String s) {
                RosebarLogin.RealNameAuthenticationAns ans = (RosebarLogin.RealNameAuthenticationAns) CommonUtils.converterJson2Pb(s,RosebarLogin.RealNameAuthenticationAns.class);
                getView().onGetToken(ans);
            }
        });
    }

    //阿里云人脸核实/认证
    public void startAuth(String token) {
        // The SDK reports back through onFinish with an RPResult plus a code and a message. Only
        // the RPResult is forwarded to the view; the code and the message are not used.
        RPVerify.startByNative(getView(), token, new RPEventListener() {
            @Override
            public void onFinish(RPResult auditResult, String code, String message) {
                Log.i("MainActivity", auditResult.toString());
                getView().finishAuth(auditResult);
            }
        });
    }

    //自己服务器的确定结果
    public void finishAuth(String sign){
        // The argument named sign is sent as the verify id for the server to look up the outcome.
        RosebarLogin.GetRealNameAuthenResultReq req = RosebarLogin.GetRealNameAuthenResultReq.newBuilder()
                .setVerifyId(sign)
                .build();
        sendPacket(req, "api/v1/user/getRealNameAuthenResultReq",new StringSubscriber<String>(){

            @Override
            protected void handleNetError(NetError error) {
                getView().showError(error);
            }

            @Override
            public void onNext(String s) {
                RosebarLogin.GetRealNameAuthenResultAns ans = (RosebarLogin.GetRealNameAuthenResultAns) CommonUtils.converterJson2Pb(s,RosebarLogin.GetRealNameAuthenResultAns.class);
                getView().onAuthResult(ans);
            }
        });
    }
}
