/*
 * Holds the shared login logic for presenters whose view is a BaseLoginActivity. onThridLogin asks
 * the UMeng share SDK for a third-party platform's user data, maps that data into a
 * UserPlatformInfo and passes it to sendLogin. Subclasses build their own UserPlatformInfo for
 * password, code or token login and call sendLogin directly. sendLogin wraps the info with
 * location, device id, IP and distribution channel and posts it to the login endpoint. The view
 * then receives both the answer and the info that produced it. The view is cast to Activity and
 * Context, so it must be both.
 */
package com.cydevan.yingzi.present.login;

import android.app.Activity;
import android.content.Context;

import cn.droidlover.xdroidmvp.net.NetError;

import com.telvivio.rosebar.protobuf.RosebarLogin;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.cydevan.yingzi.base.present.BaseActivityPresent;
import com.cydevan.yingzi.base.view.BaseLoginActivity;
import com.cydevan.yingzi.cache.LocationManager;
import com.cydevan.yingzi.net.StringSubscriber;
import com.cydevan.yingzi.ui.utils.CommonUtils;
import com.cydevan.yingzi.utils.ChannelUtil;

import java.util.Map;

public class BaseLoginPresent<T extends BaseLoginActivity> extends BaseActivityPresent<T> {


    //第三方登录
    public  void onThridLogin(SHARE_MEDIA share_media) {
        getView().showWaitingDialog();
        // The view is cast to Activity here and to Context in sendLogin, so a view that is not an
        // Activity fails with ClassCastException.
        UMShareAPI.get(getView().context).getPlatformInfo((Activity) getView(), share_media, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                try {
                    // The user id is read from "openid" first and from "uid" only when openid is
                    // absent, so a map carrying just uid still yields an id.
                    String userId = data.get("openid");
                    if (userId == null) {
                        userId = data.get("uid");
                    }
                    String accessToken = "";
                    // Worked example: for WEIXIN the type becomes 2 and the token comes from
                    // "access_token". A platform outside SINA, QQ and WEIXIN keeps type 0 and an
                    // empty token.
                    int type = 0;//（type：1本平台登录，2微信登录，3QQ登录，4新浪微博登录，6验证码登录）
                    if (platform == SHARE_MEDIA.SINA) {
                        accessToken = data.get("access_token");
                        // Weibo data may hold the token under "access_token" or "access_key", so
                        // the second key is read only when the first is missing.
                        if (accessToken == null) {
                            accessToken = data.get("access_key");
                        }
                        type = 4;
                    } else if (platform == SHARE_MEDIA.QQ) {
                        accessToken = data.get("access_token");
                        type = 3;
                    } else if (platform == SHARE_MEDIA.WEIXIN) {
                        type = 2;
                        accessToken = data.get("access_token");
                    }
                    RosebarLogin.UserPlatformInfo info = RosebarLogin.UserPlatformInfo.newBuilder()
                            .setLoginId(userId)
                            .setLoginType(type)
                            .setLoginPasswdToken(accessToken)
                            .setWxUnionId(data.get("uid"))
                            .build();
                    sendLogin(info);
                } catch (Exception e) {
                    // A null value from data makes the protobuf setter throw. That exception, or
                    // one from sendLogin, is printed, the waiting dialog is closed and a short
                    // toast is shown.
                    e.printStackTrace();
                    getView().dismissDialog();
                    getView().getvDelegate().toastShort("失败：" + e.getMessage());
                }
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                // On an SDK error or a cancel, no login request is sent. The dialog is closed and
                // a toast shows the error message or the cancel text.
                getView().dismissDialog();
                getView().getvDelegate().toastShort("失败：" + t.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                getView().dismissDialog();
                getView().getvDelegate().toastShort("取消了");
            }
        });
    }

    public void sendLogin(RosebarLogin.UserPlatformInfo info) {
        // Every login type sends this same request shape, and only the UserPlatformInfo differs.
        // The coordinates are turned into text by concatenating them with an empty string.
        RosebarLogin.LoginReq loginReq = RosebarLogin.LoginReq.newBuilder()
                .setLoginInfo(info)
                .setLongitude("" + LocationManager.getInstance((Context) getView()).getLongitude())
                .setLatitude("" + LocationManager.getInstance((Context) getView()).getLatitude())
                .setDeviceUuid(CommonUtils.getIMEI((Context) getView()))
                .setDeviceCurIp(CommonUtils.getIpAddressString())
                .setDistributionChannelId(ChannelUtil.getChannel((Context) getView()))
                .build();
        sendPacket(loginReq, "api/v1/login/login", new StringSubscriber<String>() {

            @Override
            protected void handleNetError(NetError error) {
                // On a network error this presenter closes the waiting dialog before reporting. On
                // success it does not close the dialog itself and leaves the answer to
                // dealLoginResult.
                getView().dismissDialog();
                getView().showError(error);
            }

            @Override
            public void onNext(String s) {
                final RosebarLogin.LoginAns ans = (RosebarLogin.LoginAns) CommonUtils.converterJson2Pb(s,RosebarLogin.LoginAns.class);
                // The info that was sent is passed back alongside the answer, so the view can tell
                // which login type and credentials produced this result.
                getView().dealLoginResult(ans,info);
            }

        });

    }

}
