/*
 * Sends privacy changes from PrivacySettingActivity: distance hiding and personal access
 * privileges both go to the setAccessPrivileges endpoint, while the contact switch has its own
 * endpoint. Each method shows the waiting dialog first, then passes the parsed answer to the view
 * along with values it sent; errors go to showError.
 */
package com.cydevan.yingzi.present.main;

import cn.droidlover.xdroidmvp.net.NetError;

import com.telvivio.rosebar.protobuf.RosebarLogin;
import com.cydevan.yingzi.base.present.BaseActivityPresent;
import com.cydevan.yingzi.net.StringSubscriber;
import com.cydevan.yingzi.ui.main.PrivacySettingActivity;
import com.cydevan.yingzi.ui.utils.CommonUtils;

/**
 * 隐私设置
 */
public class PrivacySettingPresent extends BaseActivityPresent<PrivacySettingActivity> {

    /**
     * 距离隐私
     *
     * @param isHideDistance 是否隐藏距离
     */
    public void setDistancePrivacy(int isHideDistance) {
        getView().showWaitingDialog();
        // Only isHideDistance is set, so the request carries no privilege id or album amount; the
        // same value is handed to updateDistanceSetting with the answer.
        RosebarLogin.UserSetAccessPrivilegesReq req =
                RosebarLogin.UserSetAccessPrivilegesReq.newBuilder().setIsHideDistance(isHideDistance).build();
        sendPacket(req, "api/v1/user/setAccessPrivileges", new StringSubscriber<String>() {

            @Override
            public void onNext(String json) {
                RosebarLogin.UserSetAccessPrivilegesAns ans =
                        CommonUtils.converterJson2Pb(json, RosebarLogin.UserSetAccessPrivilegesAns.class);
                getView().updateDistanceSetting(ans, isHideDistance);
            }

            @Override
            protected void handleNetError(NetError error) {
                getView().showError(error);
            }
        });
    }

    /**
     * 个人隐私
     *
     * @param newPrivilegeId 新的权限id
     * @param albumAmount    相册可见照片数量，为0时不设置
     */
    public void setPersonalPrivacy(int newPrivilegeId, int albumAmount) {
        getView().showWaitingDialog();
        RosebarLogin.UserSetAccessPrivilegesReq.Builder builder =
                RosebarLogin.UserSetAccessPrivilegesReq.newBuilder().setNewPrivilegeId(newPrivilegeId);
        // Zero means leave the album amount out: setPersonalPrivacy(3) reaches here with
        // albumAmount 0 and sends only newPrivilegeId 3, while setPersonalPrivacy(3, 5) sends both
        // fields.
        if (albumAmount != 0) {
            builder.setAlbumAmount(albumAmount);
        }
        sendPacket(builder.build(), "api/v1/user/setAccessPrivileges", new StringSubscriber<String>() {

            @Override
            public void onNext(String json) {
                RosebarLogin.UserSetAccessPrivilegesAns ans =
                        CommonUtils.converterJson2Pb(json, RosebarLogin.UserSetAccessPrivilegesAns.class);
                // Only newPrivilegeId is handed back to the view; albumAmount is not.
                getView().dealPersonalPrivileges(ans, newPrivilegeId);
            }

            @Override
            protected void handleNetError(NetError error) {
                getView().showError(error);
            }
        });
    }

    /**
     * 个人隐私（不设置相册可见数量）
     *
     * @param newPrivilegeId 新的权限id
     */
    public void setPersonalPrivacy(int newPrivilegeId) {
        setPersonalPrivacy(newPrivilegeId, 0);
    }

    /**
     * 设置联系方式开关
     */
    public void setContactSwitch(int type, int state) {
        getView().showWaitingDialog();
        // type and state are sent as given, and both are captured and returned to
        // dealSetContactSwitch alongside the answer.
        RosebarLogin.SetContactSwitchReq req =
            RosebarLogin.SetContactSwitchReq.newBuilder().setType(type).setState(state).build();
        sendPacket(req, "api/v1/user/setContactSwitch", new StringSubscriber<String>() {


            @Override
            protected void handleNetError(NetError error) {
                getView().showError(error);
            }

            @Override
            public void onNext(String json) {
                RosebarLogin.SetContactSwitchAns ans =
                    CommonUtils.converterJson2Pb(json, RosebarLogin.SetContactSwitchAns.class);
                getView().dealSetContactSwitch(ans, type, state);
            }
        });
    }

}
