/*
 * Uploads authentication photos for the logged-in user and reads back that user's authentication
 * status. Both requests take the uid from UserCache when they are built. The upload reply is
 * parsed into UserUpoladAuthPhotoAns, but the status reply reaches dealUserAuthenticationStatus as
 * the raw JSON string.
 */
package com.cydevan.yingzi.present.main;

import cn.droidlover.xdroidmvp.net.NetError;

import com.telvivio.rosebar.protobuf.RosebarLogin;
import com.cydevan.yingzi.base.present.BaseActivityPresent;
import com.cydevan.yingzi.cache.UserCache;
import com.cydevan.yingzi.net.StringSubscriber;
import com.cydevan.yingzi.ui.main.AuthenticationActivity;
import com.cydevan.yingzi.ui.utils.CommonUtils;

public class AuthenticationPresent extends BaseActivityPresent<AuthenticationActivity> {

    public AuthenticationPresent() {
    }

    /**
     * albumUrl fills the attestation photo url and imageUrl the attestation url. The waiting
     * dialog is shown before sending, and this presenter never dismisses it.
     */
    public void uplaodAuthentication(String albumUrl,String imageUrl){
        getView().showWaitingDialog();
        RosebarLogin.UserUpoladAuthPhotoReq req = RosebarLogin.UserUpoladAuthPhotoReq.
                newBuilder().setAttestationPhotoUrl(albumUrl).setAttestationUrl(imageUrl).
                setUid(UserCache.getInstance().getLoginUserId()).build();
        sendPacket(req,"api/v1/user/upoladAuthPhoto", new StringSubscriber<String>() {
            @Override
            protected void handleNetError(NetError e) {
                getView().showError(e);
            }

            @Override
            public void onNext(String s) {
                getView().dealUploadAuthentication(CommonUtils.converterJson2Pb(s, RosebarLogin.UserUpoladAuthPhotoAns.class));
            }
        });
    }

    /**
     * Unlike the upload, this shows no waiting dialog and leaves the reply unconverted.
     */
    public void getUserAuthenticationStatus(){
        RosebarLogin.UserGetAuthStatusReq req =RosebarLogin.UserGetAuthStatusReq.newBuilder().
                setUid(UserCache.getInstance().getLoginUserId()).build();
        sendPacket(req,"api/v1/user/GetUserAuthStatus", new StringSubscriber<String>() {

            @Override
            protected void handleNetError(NetError e) {
                getView().showError(e);
            }

            @Override
            public void onNext(String s) {
                getView().dealUserAuthenticationStatus(s);
            }
        });
    }

}
