/*
 * Presenter for the profile screen that saves edited profile details and fetches the list of extra
 * profile items. editUserInfo builds a UserDetailInfo from JSON text, overwrites its uid and sex,
 * and posts it. getEditFilterInfo hands the raw reply text to the activity without parsing it.
 * Both close the dialog and show the error on a network failure.
 */
package com.cydevan.yingzi.present.main;

import cn.droidlover.xdroidmvp.net.NetError;

import com.telvivio.rosebar.protobuf.RosebarCommon;
import com.telvivio.rosebar.protobuf.RosebarLogin;
import com.googlecode.protobuf.format.JsonFormat;
import com.cydevan.yingzi.base.present.BaseActivityPresent;
import com.cydevan.yingzi.cache.UserCache;
import com.cydevan.yingzi.net.StringSubscriber;
import com.cydevan.yingzi.ui.main.ShowUserInfoActivity;
import com.cydevan.yingzi.ui.utils.CommonUtils;

public class ShowUserInfoPresent extends BaseActivityPresent<ShowUserInfoActivity> {
    /**
     * newBasicInfo must be JSON in the protobuf JsonFormat layout for UserDetailInfo;
     * JsonFormat.merge throws on text it cannot read, and the catch below only prints it, so
     * nothing is sent and the activity gets no callback.
     */
    public void editUserInfo(String newBasicInfo, int sex){
        try {
            RosebarCommon.UserDetailInfo.Builder newDetailInfo = RosebarCommon.UserDetailInfo.newBuilder();
            JsonFormat.merge(newBasicInfo, newDetailInfo);
            RosebarCommon.UserDetailInfo detailInfo = newDetailInfo.build();
            // Any uid and sex in the JSON are replaced: the uid with the logged-in user's from
            // UserCache and the sex with the argument, so JSON holding uid 5 sent by user 42 goes
            // out with uid 42.
            RosebarCommon.UserInfo userInfo = detailInfo.getUserInfo().toBuilder()
                    .setUid(UserCache.getInstance().getLoginUserId())
                    .setSex(sex)
                    .build();

            // The detail info is rebuilt around the patched UserInfo, because the message built
            // above cannot be changed in place.
            RosebarLogin.UserUpdateMyUserInfoReq req = RosebarLogin.UserUpdateMyUserInfoReq.newBuilder()
                    .setUserDetailInfo(detailInfo.toBuilder().setUserInfo(userInfo).build())
                    .build();
            sendPacket(req, "api/v1/user/updateMyUserDetailInfo", new StringSubscriber<String>() {
                @Override
                protected void handleNetError(NetError e) {
                    getV().dismissDialog();
                    getV().showError(e);
                }

                @Override
                public void onNext(String s) {

                    RosebarLogin.UserAddUserInfoAns ans = CommonUtils.converterJson2Pb(s, RosebarLogin.UserAddUserInfoAns.class);
                    getV().addBasicInfo(ans);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getEditFilterInfo() {
        RosebarLogin.UserGetExtentInfoItemListReq req = RosebarLogin.UserGetExtentInfoItemListReq.newBuilder().build();
        sendPacket(req, "api/v1/login/getExtentInfoItemList", new StringSubscriber<String>() {
            @Override
            protected void handleNetError(NetError e) {
                getV().dismissDialog();
                getV().showError(e);
            }

            @Override
            public void onNext(String s) {
                // The reply stays a string here; turning it into items is left to
                // dealExtentInfoItem.
                getV().dealExtentInfoItem(s);
            }
        });
    }
}
