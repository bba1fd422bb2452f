/*
 * Presenter for the settings screen, covering logout, access privileges, share info and the local
 * cache. The three network calls build a protobuf request, send it with sendPacket, parse the
 * reply into the matching answer and pass it to one activity callback, while errors go to
 * showError. The two cache calls go to CacheUtil with a callback instead, and check hasV before
 * touching the activity because the result can arrive after the screen is gone.
 */
package com.cydevan.yingzi.present.main;

import android.content.Context;

import cn.droidlover.xdroidmvp.net.NetError;

import com.telvivio.rosebar.protobuf.RosebarLogin;
import com.cydevan.yingzi.base.present.BaseActivityPresent;
import com.cydevan.yingzi.net.StringSubscriber;
import com.cydevan.yingzi.ui.main.SettingActivity;
import com.cydevan.yingzi.ui.utils.CommonUtils;
import com.cydevan.yingzi.utils.CacheUtil;

public class SettingPresent extends BaseActivityPresent<SettingActivity> {
    public void logout() {
        // The waiting dialog is opened here and not closed in this class; logoutResult or
        // showError on the activity is left to close it.
        getV().showWaitingDialog();
        RosebarLogin.LogOutReq logOutReq = RosebarLogin.LogOutReq.newBuilder().build();
        sendPacket(logOutReq, "api/v1/login/loginOut", new StringSubscriber<String>() {
            @Override
            protected void handleNetError(NetError e) {
                getV().showError(e);
            }

            @Override
            public void onNext(String s) {
                RosebarLogin.LogOutAns ans = CommonUtils.converterJson2Pb(s, RosebarLogin.LogOutAns.class);
                getV().logoutResult(ans);
            }
        });
    }

    /**
     * Overload for privileges with no album amount, which sends 0 for it.
     */
    public void setAccessPrivileges(int privilegeId) {
        setAccessPrivileges(privilegeId, 0);
    }

    /**
     * Both overloads end here, opening the waiting dialog before the request goes out.
     */
    public void setAccessPrivileges(int privilegeId, int albumAmount) {
        getV().showWaitingDialog();
        RosebarLogin.UserSetAccessPrivilegesReq req = RosebarLogin.UserSetAccessPrivilegesReq.newBuilder()
                .setNewPrivilegeId(privilegeId)
                .setAlbumAmount(albumAmount)
                .build();
        sendPacket(req, "api/v1/user/setAccessPrivileges", new StringSubscriber<String>() {
            @Override
            protected void handleNetError(NetError e) {
                getV().showError(e);
            }

            @Override
            public void onNext(String s) {
                RosebarLogin.UserSetAccessPrivilegesAns ans = CommonUtils.converterJson2Pb(s, RosebarLogin.UserSetAccessPrivilegesAns.class);
                getV().dealSetAccessPrivileges(ans);
            }
        });
    }

    /**
     * The share type is fixed at 2 for this screen; shareChannel is echoed to dealGetShareInfo so
     * the activity knows which channel the answer is for.
     */
    public void getShareInfo(int shareChannel) {
        RosebarLogin.UserShareInfoReq req = RosebarLogin.UserShareInfoReq.newBuilder()
                .setShareType(2)
                .setShareChannel(shareChannel)
                .build();
        sendPacket(req, "api/v1/user/shareInfo", new StringSubscriber<String>() {
            @Override
            protected void handleNetError(NetError e) {
                getV().showError(e);
            }

            @Override
            public void onNext(String s) {
                RosebarLogin.UserShareInfoAns ans = CommonUtils.converterJson2Pb(s, RosebarLogin.UserShareInfoAns.class);
                getV().dealGetShareInfo(ans, shareChannel);
            }
        });
    }


    public void clearCache(Context context) {
        // The callback runs later, so hasV is checked first; if the activity is detached the
        // result is dropped.
        CacheUtil.clearCache(context, result -> {
            if (hasV())
                getV().cacheCleared(result);
        });
    }

    public void getCacheSize(Context context) {
        // The dialog opens before the size is known; if the view is detached when CacheUtil
        // answers, onGetCacheSize is never called.
        getV().showWaitingDialog();
        CacheUtil.getCacheSize(context, cacheSize -> {
            if (hasV())
                getV().onGetCacheSize(cacheSize);
        });
    }
}
