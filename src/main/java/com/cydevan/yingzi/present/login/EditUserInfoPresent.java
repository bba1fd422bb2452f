/*
 * Sends profile data for EditUserInfoActivity. editUserInfo submits the initial extended info
 * together with an invite code, after stamping the logged-in user id and the chosen sex onto a
 * copy of the details. updateUserInfo sends an already complete detail object to the update
 * endpoint, and getEditFilterInfo fetches the list of selectable items. Each answer reaches the
 * view together with the data that was sent, except the item list, which is passed on as raw text.
 */
package com.cydevan.yingzi.present.login;

import cn.droidlover.xdroidmvp.net.NetError;

import com.telvivio.rosebar.protobuf.RosebarCommon;
import com.telvivio.rosebar.protobuf.RosebarLogin;
import com.cydevan.yingzi.base.present.BaseActivityPresent;
import com.cydevan.yingzi.cache.UserCache;
import com.cydevan.yingzi.net.StringSubscriber;
import com.cydevan.yingzi.ui.login.EditUserInfoActivity;
import com.cydevan.yingzi.ui.utils.CommonUtils;

//------------------------编辑信息---------------------------------//
public class EditUserInfoPresent extends BaseActivityPresent<EditUserInfoActivity>{


    /**
     * The uid is not taken from the caller's object: it comes from UserCache and overwrites any
     * uid already present in userDetailInfo. The sex argument likewise replaces the stored sex.
     */
    public void editUserInfo(final RosebarCommon.UserDetailInfo userDetailInfo,int sex,String inviteCode){
        try {
            // Protobuf messages are immutable, so toBuilder yields a modified copy and the
            // caller's userDetailInfo stays unchanged. The clone is what gets sent and what
            // dealAddBasicInfoResult later receives.
            final RosebarCommon.UserDetailInfo clone = userDetailInfo.toBuilder().setUserInfo(
                    userDetailInfo.getUserInfo().toBuilder()
                    .setUid(UserCache.getInstance().getLoginUserId())
                    .setSex(sex)
            ).build();
            RosebarLogin.UserAddUserExtentInfoReq req = RosebarLogin.UserAddUserExtentInfoReq.newBuilder()
                    .setUserDetailInfo(clone)
                    .setInviteCode(inviteCode)
                    .build();
            sendPacket(req,"api/v1/login/addUserExtentInfo",new StringSubscriber<String>(){

                @Override
                protected void handleNetError(NetError error) {
                    getView().dismissDialog();
                    getView().showError(error);
                }

                @Override
                public void onNext(String s) {
                    RosebarLogin.UserAddUserInfoAns ans = (RosebarLogin.UserAddUserInfoAns) CommonUtils.converterJson2Pb(s,RosebarLogin.UserAddUserInfoAns.class);
                    getView().dealAddBasicInfoResult(clone,ans);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void updateUserInfo(final RosebarCommon.UserDetailInfo userDetailInfo){
        try {
            RosebarLogin.UserUpdateMyUserInfoReq req=  RosebarLogin.UserUpdateMyUserInfoReq.newBuilder()
                    .setUserDetailInfo(userDetailInfo)
                    .build();
            sendPacket(req,"api/v1/user/updateMyUserDetailInfo",new StringSubscriber<String>(){

                @Override
                protected void handleNetError(NetError error) {
                    getView().dismissDialog();
                    getView().showError(error);
                }

                @Override
                public void onNext(String s) {
                    RosebarLogin.UserUpdateMyUserInfoAns ans = (RosebarLogin.UserUpdateMyUserInfoAns) CommonUtils.converterJson2Pb(s,RosebarLogin.UserUpdateMyUserInfoAns.class);
                    // The view gets the same userDetailInfo that was sent, so it can apply that
                    // local copy once the server answers.
                    getView().updateUserInfo(userDetailInfo,ans);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //获取筛选数据
    public void getEditFilterInfo(){
        RosebarLogin.UserGetExtentInfoItemListReq req = RosebarLogin.UserGetExtentInfoItemListReq.newBuilder().build();
        sendPacket(req,"api/v1/login/getExtentInfoItemList",new StringSubscriber<String>(){
            @Override
            protected void handleNetError(NetError error) {
                getView().showError(error);
            }

            @Override
            public void onNext(String s) {
                // Unlike the other calls, this answer is not converted here: the raw string goes
                // to dealExtentInfoItem for the view to parse.
                getView().dealExtentInfoItem(s);
            }
        });
    }


}
