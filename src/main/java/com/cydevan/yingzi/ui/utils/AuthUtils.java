/*
 * Runs real-name face verification in three steps. It posts a request to the server to get a
 * verify token, starts the RPVerify native flow with that token, and when that flow finishes opens
 * AuthResultActivity and finishes the current activity. authType is set in jumpToAuthWaiting and
 * verifyId from the server reply; finishAuth reads both, so the calls must run in this order. The
 * progress dialog shown at the start is dismissed either on a non-zero result code or when
 * verification finishes.
 */
package com.cydevan.yingzi.ui.utils;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cn.droidlover.xdroidmvp.log.XLog;
import cn.droidlover.xdroidmvp.net.NetError;

import com.alibaba.security.realidentity.RPEventListener;
import com.alibaba.security.realidentity.RPResult;
import com.alibaba.security.realidentity.RPVerify;
import com.telvivio.rosebar.protobuf.RosebarLogin;
import com.googlecode.protobuf.format.JsonFormat;
import com.cydevan.yingzi.base.view.BaseActivity;
import com.cydevan.yingzi.net.Api;
import com.cydevan.yingzi.net.StringSubscriber;
import com.cydevan.yingzi.ui.main.AuthResultActivity;
import com.cydevan.yingzi.utils.DateUtil;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AuthUtils {

    private BaseActivity activity;
    private int authType;

    private String verifyId;

    public AuthUtils(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Shows the activity's progress dialog before any request goes out.
     */
    public static void jumpToAuthWaiting(BaseActivity activity, int type, String url) {
        activity.showProgressDialog(false);
        AuthUtils utils = new AuthUtils(activity);
        utils.jumpToAuthWaiting(type, url);
    }

    //开始人脸识别
    public void jumpToAuthWaiting(int type, String url) {
        XLog.e("Auth111 jumpToAuthWaiting :" + DateUtil.now());
        this.authType = type;
        //获取认证token, 与认证服务器交互，获取到token后，通过RPSDK发起人脸识别认证
        getToken(url);
    }

    public void getToken(String url) {
        XLog.e("Auth111 getToken :" + DateUtil.now());
        RosebarLogin.RealNameAuthenticationReq.Builder builder = RosebarLogin.RealNameAuthenticationReq.newBuilder();
        // With an empty or null url, the request is sent without an image URL.
        if (!TextUtils.isEmpty(url)) {
            builder.setImageUrl(url);
        }
        RosebarLogin.RealNameAuthenticationReq req = builder.build();
        // The protobuf request is printed as JSON and sent as a UTF-8 JSON body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JsonFormat.printToString(req));
        Api.getMsgService().postMessage("api/v1/user/realNameAuthentication", body)
                .compose(Api.getApiTransformer())
                .compose(Api.getScheduler())
                .subscribe(new StringSubscriber<String>() {
                    @Override
                    public void onNext(String json) {
                        XLog.e("Auth111 getToken onNext :" + DateUtil.now());
                        RosebarLogin.RealNameAuthenticationAns ans = CommonUtils.converterJson2Pb(json, RosebarLogin.RealNameAuthenticationAns.class);
                        // A result code of 0 means a token was issued; any other code shows the
                        // server's message and ends the flow.
                        if (ans.getResultCode() == 0) {
                            // verifyId is assigned right after startAuth is called, and finishAuth
                            // reads it when it builds the result intent.
                            startAuth(ans.getVerifyToken());
                            verifyId = ans.getVerifyId();
                        } else {
                            activity.getvDelegate().toastShort(ans.getResultString());
                            activity.dismissDialog();
                        }
                    }

                    @Override
                    protected void handleNetError(NetError error) {
                        // Network failures go to showError; this handler does not dismiss the
                        // dialog itself.
                        activity.showError(error);
                    }
                });
    }

    //开始人脸识别
    public void startAuth(String token) {
        XLog.e("Auth111 startAuth :" + DateUtil.now());
        RPVerify.startByNative(activity, token, new RPEventListener() {
            @Override
            public void onFinish(RPResult auditResult, String code, String message) {
                Log.i("MainActivity", auditResult.toString());
                XLog.e("Auth111 startAuth onNext :" + DateUtil.now());
                finishAuth(auditResult);
            }
        });
    }

    public void finishAuth(RPResult auditResult) {
        // Android views may only be touched on the UI thread, so the dismiss is posted there.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.dismissDialog();
            }
        });
        XLog.e("Auth111 finishAuth :" + DateUtil.now());
        Intent intent = new Intent(activity, AuthResultActivity.class);
        intent.putExtra("auth_result", auditResult);
        intent.putExtra("auth_id", verifyId);
        intent.putExtra("auth_type", authType);
        activity.startActivity(intent);
        // Finishing the current activity means going back from the result screen does not return
        // here.
        activity.finish();
    }
}
