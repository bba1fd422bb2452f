/*
 * Sends three requests for the system message list screen through the inherited sendPacket, each
 * to its own api path: fetching notice message content, answering another user's access
 * application, and appealing an evaluation. Each reply arrives as a JSON string, which
 * CommonUtils.converterJson2Pb turns into the matching protobuf answer before it goes to the
 * activity. Each network error goes to showError, and none of the three raises a waiting dialog
 * here.
 */
package com.cydevan.yingzi.present.message;

import cn.droidlover.xdroidmvp.net.NetError;

import com.telvivio.rosebar.protobuf.RosebarLogin;
import com.telvivio.rosebar.protobuf.RosebarSysMsg;
import com.cydevan.yingzi.base.present.BaseActivityPresent;
import com.cydevan.yingzi.net.StringSubscriber;
import com.cydevan.yingzi.ui.message.SystemMessageListActivity;
import com.cydevan.yingzi.ui.utils.CommonUtils;

public class SystemMessageListPresent  extends BaseActivityPresent<SystemMessageListActivity> {

    /**
     * isAppend is never put in the request; it is passed back to the view unchanged along with the
     * answer.
     */
    public void getNoticeMessageContent(int type, String localMsgId, boolean isAppend) {
        // localMsgId fills the LocalMsgIdMin field and type selects the message class.
        RosebarSysMsg.SWGetNoticeMsgContentReq req = RosebarSysMsg.SWGetNoticeMsgContentReq.newBuilder()
                .setLocalMsgIdMin(localMsgId)
                .setMsgClassId(type)
                .build();
        sendPacket(req, "api/v1/msg/getNoticeMsgContent", new StringSubscriber<String>() {
            @Override
            protected void handleNetError(NetError netError) {
                getV().showError(netError);
            }

            @Override
            public void onNext(String s) {
                RosebarSysMsg.SWGetNoticeMsgContentAns ans = CommonUtils.converterJson2Pb(s, RosebarSysMsg.SWGetNoticeMsgContentAns.class);
                getV().getNoticeMessageContent(ans, isAppend);
            }
        });
    }

    /**
     * msgId and operateType are both sent and also handed back to the view with the answer,
     * letting it match the reply to the message that was acted on.
     */
    public void userApplyAccessInfo(int operateType, int applyUid, String msgId) {
        RosebarLogin.UserOperateApplyAccessUserInfoReq req = RosebarLogin.UserOperateApplyAccessUserInfoReq.newBuilder()
                .setOperateType(operateType)
                .setObjectUid(applyUid)
                .setMsgId(msgId)
                .build();
        sendPacket(req, "api/v1/user/operateApplyAccessUserInfo", new StringSubscriber<String>() {
            @Override
            protected void handleNetError(NetError netError) {
                getV().showError(netError);
            }

            @Override
            public void onNext(String s) {
                RosebarLogin.UserOperateApplyAccessUserInfoAns ans = CommonUtils.converterJson2Pb(s, RosebarLogin.UserOperateApplyAccessUserInfoAns.class);
                getV().userApplyAccessInfo(ans, msgId, operateType);
            }
        });
    }


    /**
     * Only msgId is sent, and the view receives it again alongside the answer.
     */
    public void appealEvaluate(String msgId) {
        RosebarLogin.UserAppealEvaluationReq req = RosebarLogin.UserAppealEvaluationReq.newBuilder().setMsgId(msgId).build();
        sendPacket(req, "api/v1/user/appealEvaluation", new StringSubscriber<String>() {
            @Override
            protected void handleNetError(NetError netError) {
                getV().showError(netError);
            }

            @Override
            public void onNext(String s) {
                RosebarLogin.UserAppealEvaluationAns ans = CommonUtils.converterJson2Pb(s, RosebarLogin.UserAppealEvaluationAns.class);
                getV().userAppealEvaluate(ans, msgId);
            }
        });
    }

}
