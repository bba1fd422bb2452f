/*
 * Refreshes the signed-in user's profile and fetches the fans list for the home fragment.
 * loadUserInfo uses the inherited loadUserDetailInfo request. On reply it closes the dialog and
 * gives the view the login user from UserCache rather than the decoded profile. getFunsList asks
 * the followed-user endpoint with operateType 4 and no local ids.
 */
package com.cydevan.yingzi.present.main;

import cn.droidlover.xdroidmvp.net.NetError;

import com.telvivio.rosebar.protobuf.RosebarCommon;
import com.telvivio.rosebar.protobuf.RosebarLogin;
import com.cydevan.yingzi.base.present.BaseFragmentPresent;
import com.cydevan.yingzi.cache.UserCache;
import com.cydevan.yingzi.net.StringSubscriber;
import com.cydevan.yingzi.ui.main.fragment.HomePageFragment;
import com.cydevan.yingzi.ui.utils.CommonUtils;

public class HomePagePresent extends BaseFragmentPresent<HomePageFragment> {
    public void loadUserInfo() {
        loadUserDetailInfo(new StringSubscriber<String>() {
            @Override
            protected void handleNetError(NetError error) {
                getV().showError(error);
            }

            @Override
            public void onNext(String s) {
                // The dialog is closed before decoding, so it is dismissed even if conversion of
                // the reply throws.
                getV().dismissDialog();
                RosebarLogin.UserGetMyUserDetailInfoAns ans = CommonUtils.converterJson2Pb(s, RosebarLogin.UserGetMyUserDetailInfoAns.class);
                RosebarCommon.UserDetailInfo userDetailInfo = ans.getUserDetailInfo();
                // Generated protobuf getters return a default instance rather than null for an
                // unset message field, so this check passes whenever an answer was decoded.
                if (userDetailInfo != null) {
                    getV().getUserInfo(UserCache.getInstance().getLoginUserInfo());
                }
            }
        });

    }

    /**
     * No local uid list is sent, so this request carries only operateType 4.
     */
    public void getFunsList() {
        sendPacket(RosebarLogin.GetMyFollowedUserInfoReq.newBuilder().setOperateType(4).build(), "api/v1/user/getMyFollowedUserInfo", new StringSubscriber<String>() {
            @Override
            protected void handleNetError(NetError error) {
                getV().showError(error);
            }

            @Override
            public void onNext(String s) {
                getV().dealFunsUser(CommonUtils.converterJson2Pb(s, RosebarLogin.GetMyFollowedUserInfoAns.class));
            }
        });
    }

}
