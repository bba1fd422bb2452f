/*
 * Changes the login password. The passwords are hashed with ShaUtils.shaEncrypt and sent to
 * updateLoginPassword. The parsed UserUpdateLoginPasswordAns, or the network error, goes back to
 * ChangePasswordActivity.
 */
package com.cydevan.yingzi.present.main;

import android.text.TextUtils;

import cn.droidlover.xdroidmvp.net.NetError;

import com.telvivio.rosebar.protobuf.RosebarLogin;
import com.cydevan.yingzi.base.present.BaseActivityPresent;
import com.cydevan.yingzi.net.StringSubscriber;
import com.cydevan.yingzi.ui.main.ChangePasswordActivity;
import com.cydevan.yingzi.ui.utils.CommonUtils;
import com.cydevan.yingzi.ui.utils.ShaUtils;

public class ChangePasswordPresent extends BaseActivityPresent<ChangePasswordActivity> {

    public ChangePasswordPresent() {
    }

    public void changePassword(String oldPassword,String newPassword){
        getView().showWaitingDialog();
        // A null or empty old password is sent as an empty string rather than hashed, while the
        // new password is always hashed.
        RosebarLogin.UserUpdateLoginPasswordReq req = RosebarLogin.UserUpdateLoginPasswordReq.newBuilder().
                setOldPassword(TextUtils.isEmpty(oldPassword)?"":ShaUtils.shaEncrypt(oldPassword)).
                setNewPassword(ShaUtils.shaEncrypt(newPassword)).build();
        sendPacket(req,"api/v1/login/updateLoginPassword", new StringSubscriber<String>() {
            @Override
            protected void handleNetError(NetError e) {
                getView().showError(e);
            }

            @Override
            public void onNext(String s) {
                getView().dealChangePassword(CommonUtils.converterJson2Pb(s,RosebarLogin.UserUpdateLoginPasswordAns.class));
            }
        });
    }
}
