/*
 * Backs RedBurnListActivity: it loads the red-burn user list, follows or unfollows a user, and
 * operates on the user's blacklist. Each method builds a protobuf request, posts it through
 * sendPacket and converts the JSON reply into an answer object for one view callback; errors go to
 * showError. None of the methods shows a waiting dialog.
 */
package com.cydevan.yingzi.present.main;

import cn.droidlover.xdroidmvp.net.NetError;

import com.telvivio.rosebar.protobuf.RosebarLogin;
import com.cydevan.yingzi.base.present.BaseActivityPresent;
import com.cydevan.yingzi.net.StringSubscriber;
import com.cydevan.yingzi.ui.main.RedBurnListActivity;
import com.cydevan.yingzi.ui.utils.CommonUtils;

/**
 * RedBurn用户列表的Present层
 */
public class RedBurnListPresent extends BaseActivityPresent<RedBurnListActivity> {

    /**
     * describe：获取RedBurn用户列表
     */
    public void getRedBurnList(int count,String uid,boolean isUp){
        // count is written into the request's uid field and the uid string into its totle field;
        // isUp is not sent and only comes back to dealRedBurnUserList, and the reply is read as
        // GetVisitoerUserDetailsAns.
        RosebarLogin.GetRedBurnUserListReq req =
                RosebarLogin.GetRedBurnUserListReq.newBuilder()
                        .setUid(count)
                        .setTotle(uid)
                        .build();

        sendPacket(req, "api/v1/user/getRedBurnUserList", new StringSubscriber<String>() {
            @Override
            protected void handleNetError(NetError error) {
                getView().showError(error);
            }

            @Override
            public void onNext(String json) {
                RosebarLogin.GetVisitoerUserDetailsAns ans =
                        CommonUtils.converterJson2Pb(json, RosebarLogin.GetVisitoerUserDetailsAns.class);
                getView().dealRedBurnUserList(ans,isUp);
            }
        });
    }
    /**
     * describe：添加关注或者取消关注用户
     *
     * @param beOperatedUid 被操作用户Uid
     * @param operateType   操作类型
     */
    public void operationUserFollow(final int beOperatedUid, final int operateType) {
        // Both arguments are final so the anonymous subscriber can capture them and hand them to
        // dealOperationUserFollow with the answer.
        RosebarLogin.GetMyFollowedUserInfoReq req =
                RosebarLogin.GetMyFollowedUserInfoReq.newBuilder()
                        .setOperateType(operateType)
                        .setBeOperatedUid(beOperatedUid).build();
        sendPacket(req, "api/v1/user/getMyFollowedUserInfo", new StringSubscriber<String>() {

            @Override
            public void onNext(String json) {
                RosebarLogin.GetMyFollowedUserInfoAns ans =
                        CommonUtils.converterJson2Pb(json, RosebarLogin.GetMyFollowedUserInfoAns.class);
                getView().dealOperationUserFollow(ans,beOperatedUid,operateType);
            }

            @Override
            protected void handleNetError(NetError error) {
                getView().showError(error);
            }
        });

    }



    /**
     * describe：操作用户黑名单
     */
    public void operationUserBlack(int type, int uid) {
        // Unlike the follow call, only the answer reaches dealBlackList; type and uid are not
        // passed back.
        RosebarLogin.GetMyBlackListUserInfoReq req =
                RosebarLogin.GetMyBlackListUserInfoReq.newBuilder().setOperateType(type).setBeOperatedUid(uid).build();
        sendPacket(req, "api/v1/user/getMyBlackListUserInfo", new StringSubscriber<String>() {
            @Override
            protected void handleNetError(NetError error) {
                getView().showError(error);
            }

            @Override
            public void onNext(String json) {
                RosebarLogin.GetMyBlackListUserInfoAns ans =
                        CommonUtils.converterJson2Pb(json, RosebarLogin.GetMyBlackListUserInfoAns.class);
                getView().dealBlackList(ans);
            }
        });
    }
}
