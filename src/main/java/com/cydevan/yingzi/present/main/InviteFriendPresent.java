/*
 * Fetches invite details and share content for the invite-friend activity. Each method sends a
 * protobuf request and passes the decoded answer, or the network error, to the view. The share
 * request identifies the signed-in user through UserCache.
 */
package com.cydevan.yingzi.present.main;

import cn.droidlover.xdroidmvp.net.NetError;

import com.telvivio.rosebar.protobuf.RosebarLogin;
import com.cydevan.yingzi.base.present.BaseActivityPresent;
import com.cydevan.yingzi.cache.UserCache;
import com.cydevan.yingzi.net.StringSubscriber;
import com.cydevan.yingzi.ui.main.InviteFriendActivity;
import com.cydevan.yingzi.ui.utils.CommonUtils;

public class InviteFriendPresent extends BaseActivityPresent<InviteFriendActivity> {
    public void getInviteInfo() {
        // The request carries no fields. The reply is decoded as UserGetInviteFriendQrcodeAns and
        // handed to onGetInviteInfo.
        sendPacket(RosebarLogin.UserGetInviteFriendQrcodeReq.newBuilder().build(), "api/v1/user/getInviteFriendQrcode", new StringSubscriber<String>() {
            @Override
            protected void handleNetError(NetError error) {
                getV().showError(error);
            }

            @Override
            public void onNext(String s) {
                getV().onGetInviteInfo(CommonUtils.converterJson2Pb(s, RosebarLogin.UserGetInviteFriendQrcodeAns.class));
            }
        });
    }

    public void getShareInfo(final int shareChannel) {
        // shareType is fixed at 2 and objectInfo is the login user id as a string. shareChannel is
        // echoed back to dealGetShareInfo so the view knows which channel the content is for.
        sendPacket(RosebarLogin.UserShareInfoReq.newBuilder().setShareType(2).setObjectInfo(UserCache.getInstance().getLoginUserId() + "").setShareChannel(shareChannel).build(), "api/v1/user/shareInfo", new StringSubscriber<String>() {
            @Override
            protected void handleNetError(NetError error) {
                getV().showError(error);
            }

            @Override
            public void onNext(String s) {
                getV().dealGetShareInfo(CommonUtils.converterJson2Pb(s, RosebarLogin.UserShareInfoAns.class), shareChannel);
            }
        });
    }
}
