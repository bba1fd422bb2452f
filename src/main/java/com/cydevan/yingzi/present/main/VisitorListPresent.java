/*
 * Backs the visitor list screen with three requests: loading a page of visitors, a follow
 * operation and a block-list operation. Each builds a protobuf request and sends it through
 * sendPacket. It then decodes the JSON reply into the answer type and passes it to
 * VisitorListActivity, or calls showError on a network error.
 */
package com.cydevan.yingzi.present.main;

import cn.droidlover.xdroidmvp.net.NetError;

import com.telvivio.rosebar.protobuf.RosebarLogin;
import com.cydevan.yingzi.base.present.BaseActivityPresent;
import com.cydevan.yingzi.net.StringSubscriber;
import com.cydevan.yingzi.ui.main.VisitorListActivity;
import com.cydevan.yingzi.ui.utils.CommonUtils;

public class VisitorListPresent extends BaseActivityPresent<VisitorListActivity> {

    /**
     * mLocalLastId goes into the uid field and lastTimeStamp into totle. is_refresh is not sent;
     * it is handed back with the answer to dealVisitorList.
     */
    public void getVisitorList(int mLocalLastId, String lastTimeStamp, final boolean is_refresh) {
        RosebarLogin.GetVisitoerUserDetailsReq req = RosebarLogin.GetVisitoerUserDetailsReq.newBuilder()
                .setUid(mLocalLastId)
                .setTotle(lastTimeStamp)
                .build();
        sendPacket(req, "api/v1/user/getVisitoerUserDetails", new StringSubscriber<String>() {
            @Override
            protected void handleNetError(NetError error) {
                getView().showError(error);
            }

            @Override
            public void onNext(String s) {
                getView().dealVisitorList(CommonUtils.converterJson2Pb(s, RosebarLogin.GetVisitoerUserDetailsAns.class), is_refresh);
            }
        });
    }

    /**
     * targetId and state are captured and passed to dealOperationUserFollow, so the view knows
     * which user and which operation the reply answers.
     */
    public void operationUserFollow(final int targetId, final int state) {
        RosebarLogin.GetMyFollowedUserInfoReq req = RosebarLogin.GetMyFollowedUserInfoReq.newBuilder()
                .setOperateType(state)
                .setBeOperatedUid(targetId)
                .build();
        sendPacket(req, "api/v1/user/getMyFollowedUserInfo", new StringSubscriber<String>() {
            @Override
            public void onNext(String s) {
                getView().dealOperationUserFollow(CommonUtils.converterJson2Pb(s, RosebarLogin.GetMyFollowedUserInfoAns.class), targetId, state);
            }

            @Override
            protected void handleNetError(NetError error) {
                getView().showError(error);
            }
        });
    }

    /**
     * Unlike the profile presenter's version, this one passes the target id back to dealBlackList
     * along with the answer.
     */
    public void operationUserBlack(final int operateType, final int targetId) {
        RosebarLogin.GetMyBlackListUserInfoReq req = RosebarLogin.GetMyBlackListUserInfoReq.newBuilder()
                .setOperateType(operateType)
                .setBeOperatedUid(targetId)
                .build();
        sendPacket(req, "api/v1/user/getMyBlackListUserInfo", new StringSubscriber<String>() {
            @Override
            protected void handleNetError(NetError e) {
                getView().showError(e);
            }

            @Override
            public void onNext(String s) {
                getView().dealBlackList(CommonUtils.converterJson2Pb(s, RosebarLogin.GetMyBlackListUserInfoAns.class), targetId);
            }
        });
    }
}
