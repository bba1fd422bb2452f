/*
 * Sends an application for an invite code on behalf of ApplyInviteCodeActivity. The view shows a
 * waiting dialog, then a protobuf request is built from the four caller strings and posted through
 * sendPacket. The text reply is converted into an answer message and handed back to the view.
 */
package com.cydevan.yingzi.present.login;

import cn.droidlover.xdroidmvp.net.NetError;

import com.telvivio.rosebar.protobuf.RosebarLogin;
import com.cydevan.yingzi.base.present.BaseActivityPresent;
import com.cydevan.yingzi.net.StringSubscriber;
import com.cydevan.yingzi.ui.login.ApplyInviteCodeActivity;
import com.cydevan.yingzi.ui.utils.CommonUtils;

//**申请邀请码**//
public class ApplyInviteCodePresent extends BaseActivityPresent<ApplyInviteCodeActivity>{

    public void applyInviteCode(String city,String promotionChannelName,String weixinId,String inviteUid){
        getView().showWaitingDialog();
        // City, promotion channel name, WeChat id and inviting uid are copied into the request
        // unchanged, so a null argument makes the protobuf setter throw before anything is sent.
        RosebarLogin.UserApplyInviteCodeReq packet = RosebarLogin.UserApplyInviteCodeReq.newBuilder()
                .setCity(city)
                .setAppChannelSource(promotionChannelName)
                .setWeixin(weixinId)
                .setInviteUid(inviteUid)
                .build();
       // The reply arrives as a string, and onNext converts it to UserApplyInviteCodeAns with the
       // JSON-to-protobuf helper before dealInviteCode sees it. A network failure goes to
       // showError instead.
       sendPacket(packet,"api/v1/login/applyInviteCode",new StringSubscriber<String>(){
           @Override
           protected void handleNetError(NetError error) {
               getView().showError(error);
           }

           @Override
           public void onNext(String s) {
               RosebarLogin.UserApplyInviteCodeAns ans = (RosebarLogin.UserApplyInviteCodeAns) CommonUtils.converterJson2Pb(s,RosebarLogin.UserApplyInviteCodeAns.class);
               getView().dealInviteCode(ans);
           }
       }
       );

    }

}
