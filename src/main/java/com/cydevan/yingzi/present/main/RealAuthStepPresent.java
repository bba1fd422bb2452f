/*
 * Drives real-name verification for RealAuthStepActivity in steps the activity links through its
 * callbacks. getPhoto opens picture capture, getAuthToken sends an image URL to the server and
 * returns its answer to onGetToken, startAuth runs the real-identity SDK's native flow with a
 * token and forwards the SDK result to the view's finishAuth, and finishAuth(String) asks the
 * server for the verification result by verify id and passes it to onAuthResult. Network failures
 * go to showError.
 */
package com.cydevan.yingzi.present.main;

import android.util.Log;

import cn.droidlover.xdroidmvp.net.NetError;

import com.alibaba.security.realidentity.RPEventListener;
import com.alibaba.security.realidentity.RPResult;
import com.alibaba.security.realidentity.RPVerify;
import com.telvivio.rosebar.protobuf.RosebarLogin;
import com.cydevan.yingzi.base.present.BaseActivityPresent;
import com.cydevan.yingzi.net.StringSubscriber;
import com.cydevan.yingzi.ui.main.RealAuthStepActivity;
import com.cydevan.yingzi.ui.utils.CommonUtils;

public class RealAuthStepPresent extends BaseActivityPresent<RealAuthStepActivity> {


    public void getPhoto(){
        // The view is passed as the host; every other argument is a fixed value.
        CommonUtils.takePicture(getView(),2007,1,false,false);
    }


    public void getAuthToken(String photo) {
        RosebarLogin.RealNameAuthenticationReq req =
            RosebarLogin.RealNameAuthenticationReq.newBuilder().setImageUrl(photo).build();
        sendPacket(req, "api/v1/user/realNameAuthentication", new StringSubscriber<String>() {

            @Override
            protected void handleNetError(NetError error) {
                getView().showError(error);
            }

            @Override
            public void onNext(String json) {
                RosebarLogin.RealNameAuthenticationAns ans =
                    CommonUtils.converterJson2Pb(json, RosebarLogin.RealNameAuthenticationAns.class);
                getView().onGetToken(ans);
            }
        });
    }

    public void startAuth(String token) {
        // The listener runs when the SDK flow ends; auditResult is logged and then passed to the
        // view, while code and reason are not forwarded.
        RPVerify.startByNative(getView(), token, new RPEventListener() {
            @Override
            public void onFinish(RPResult auditResult, String code, String reason) {

                Log.i("MainActivity", auditResult.toString());
                getView().finishAuth(auditResult);
            }
        });
    }

    public void finishAuth(String id) {
        RosebarLogin.GetRealNameAuthenResultReq req =
                RosebarLogin.GetRealNameAuthenResultReq.newBuilder().setVerifyId(id).build();
        sendPacket(req, "api/v1/user/getRealNameAuthenResultReq", new StringSubscriber<String>() {

            @Override
            protected void handleNetError(NetError error) {
                getView().showError(error);
            }

            @Override
            public void onNext(String json) {
                RosebarLogin.GetRealNameAuthenResultAns ans =
                        CommonUtils.converterJson2Pb(json, RosebarLogin.GetRealNameAuthenResultAns.class);
                getView().onAuthResult(ans);
            }
        });
    }

}
