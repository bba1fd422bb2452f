/*
 * Loads the fans list for the fans screen and runs follow and blacklist operations on a single
 * user. Each method sends a protobuf request and delivers the decoded answer, or the network
 * error, to the activity. Listing and following share one endpoint and request type, and
 * operateType selects the action, with 4 used for loading the list.
 */
package com.cydevan.yingzi.present.main;

import cn.droidlover.xdroidmvp.net.NetError;

import com.telvivio.rosebar.protobuf.RosebarLogin;
import com.cydevan.yingzi.base.present.BaseActivityPresent;
import com.cydevan.yingzi.net.StringSubscriber;
import com.cydevan.yingzi.ui.main.FunsUserActivity;
import com.cydevan.yingzi.ui.utils.CommonUtils;

import java.util.List;

public class FunsUserPresent extends BaseActivityPresent<FunsUserActivity> {
    /**
     * operateType is fixed at 4 here. localUid carries the users already loaded, and isRefresh
     * passes straight through to dealLikeUser.
     */
    public void getUserLike(List<Integer> localUid, final boolean isRefresh) {
        sendPacket(RosebarLogin.GetMyFollowedUserInfoReq.newBuilder().setOperateType(4).addAllLocalUid(localUid).build(), "api/v1/user/getMyFollowedUserInfo", new StringSubscriber<String>() {
            @Override
            protected void handleNetError(NetError error) {
                getV().showError(error);
            }

            @Override
            public void onNext(String s) {
                getV().dealLikeUser(CommonUtils.converterJson2Pb(s, RosebarLogin.GetMyFollowedUserInfoAns.class), isRefresh);
            }
        });
    }

    /**
     * Both arguments are final so the callback can hand them back to dealOperationUserFollow,
     * which lets the view match the reply to the user and action it was for.
     */
    public void operationUserFollow(final int beOperatedUid, final int operateType) {
        sendPacket(RosebarLogin.GetMyFollowedUserInfoReq.newBuilder().setOperateType(operateType).setBeOperatedUid(beOperatedUid).build(), "api/v1/user/getMyFollowedUserInfo", new StringSubscriber<String>() {
            @Override
            public void onNext(String s) {
                getV().dealOperationUserFollow(CommonUtils.converterJson2Pb(s, RosebarLogin.GetMyFollowedUserInfoAns.class), beOperatedUid, operateType);
            }

            @Override
            protected void handleNetError(NetError error) {
                getV().showError(error);
            }
        });
    }

    /**
     * Unlike the follow call, dealBlackList receives only the decoded answer, without the uid that
     * was operated on.
     */
    public void operationUserBlack(int type, int uid) {
        sendPacket(RosebarLogin.GetMyBlackListUserInfoReq.newBuilder().setOperateType(type).setBeOperatedUid(uid).build(), "api/v1/user/getMyBlackListUserInfo", new StringSubscriber<String>() {
            @Override
            protected void handleNetError(NetError error) {
                getV().showError(error);
            }

            @Override
            public void onNext(String s) {
                getV().dealBlackList(CommonUtils.converterJson2Pb(s, RosebarLogin.GetMyBlackListUserInfoAns.class));
            }
        });
    }
}
