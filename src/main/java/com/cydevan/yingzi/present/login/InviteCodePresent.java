/*
 * Handles invite codes for InputInviteCodeActivity. uploadInviteCode submits a code the user
 * typed, and getInviteCode fetches one from the server using an empty request. Both post through
 * sendPacket and convert the text reply to the matching protobuf answer for the view. A network
 * failure goes to showError.
 */
package com.cydevan.yingzi.present.login;

import cn.droidlover.xdroidmvp.net.NetError;

import com.telvivio.rosebar.protobuf.RosebarLogin;
import com.cydevan.yingzi.base.present.BaseActivityPresent;
import com.cydevan.yingzi.net.StringSubscriber;
import com.cydevan.yingzi.ui.login.InputInviteCodeActivity;
import com.cydevan.yingzi.ui.utils.CommonUtils;

//-----------------邀请码------------------//
public class InviteCodePresent extends BaseActivityPresent<InputInviteCodeActivity> {

    //上传邀请码
    public void uploadInviteCode(String inviteCode){
        getView().showWaitingDialog();
        // The typed code is sent as given, so any trimming or format checks must happen before
        // this call.
        RosebarLogin.UserAuthInviteCodeReq log = RosebarLogin.UserAuthInviteCodeReq.newBuilder()
                .setInviteCode(inviteCode)
                .build();
        sendPacket(log,"api/v1/login/authInviteCode",new StringSubscriber<String>(){
            @Override
            protected void handleNetError(NetError error) {
                getView().showError(error);
            }
            @Override
            public void onNext(String s) {
                RosebarLogin.UserAuthInviteCodeAns ans = (RosebarLogin.UserAuthInviteCodeAns) CommonUtils.converterJson2Pb(s,RosebarLogin.UserAuthInviteCodeAns.class);
                   getView().dealUploadInviteCode(ans);
            }
        });
    }

    //获取邀请码
    public void getInviteCode(){
        // Unlike uploadInviteCode, this call shows no waiting dialog, and its request carries no
        // fields.
        RosebarLogin.UserGetInviteCodeReq log = RosebarLogin.UserGetInviteCodeReq.newBuilder()
                .build();
        sendPacket(log,"api/v1/login/getInviteCode",new StringSubscriber<String>(){
            @Override
            protected void handleNetError(NetError error) {
                getView().showError(error);
            }

            @Override
            public void onNext(String s) {
                RosebarLogin.UserGetInviteCodeAns ans = (RosebarLogin.UserGetInviteCodeAns) CommonUtils.converterJson2Pb(s,RosebarLogin.UserGetInviteCodeAns.class);
                   getView().dealGetInviteCode(ans);
            }
        });
    }
}
