/*
 * Pages through the current user's blacklist and applies operations to single users. Both requests
 * go to the same getMyBlackListUserInfo endpoint and differ by operate type. Replies are parsed
 * into GetMyBlackListUserInfoAns and passed to BlackListActivity together with the loadMore flag
 * or the affected UserInfo.
 */
package com.cydevan.yingzi.present.main;

import cn.droidlover.xdroidmvp.net.NetError;

import com.telvivio.rosebar.protobuf.RosebarCommon;
import com.telvivio.rosebar.protobuf.RosebarLogin;
import com.cydevan.yingzi.base.present.BaseActivityPresent;
import com.cydevan.yingzi.net.StringSubscriber;
import com.cydevan.yingzi.ui.main.BlackListActivity;
import com.cydevan.yingzi.ui.utils.CommonUtils;

import java.util.List;

public class BlackListPresent extends BaseActivityPresent<BlackListActivity> {


    public BlackListPresent() {
    }


    public void getBlackList(List<Integer> locals, boolean loadMore) {
        // Listing always uses operate type 1, and locals is sent as localUid. loadMore is returned
        // to the view so it knows which kind of load the reply answers.
        RosebarLogin.GetMyBlackListUserInfoReq req = RosebarLogin.GetMyBlackListUserInfoReq.newBuilder().setOperateType(1).addAllLocalUid(locals).build();

        sendPacket(req,"api/v1/user/getMyBlackListUserInfo", new StringSubscriber<String>() {
            @Override
            protected void handleNetError(NetError e) {
                getView().showError(e);
            }

            @Override
            public void onNext(String s) {
                getView().dealBlackList(CommonUtils.converterJson2Pb(s, RosebarLogin.GetMyBlackListUserInfoAns.class), loadMore);
            }
        });
    }

    /**
     * userInfo is captured so that dealOperationBlackList receives the whole user object, not only
     * the uid sent in the request. A null userInfo would throw at getUid after the waiting dialog
     * is already showing.
     */
    public void operationBlackUser(int operateType,final RosebarCommon.UserInfo userInfo) {
        getView().showWaitingDialog();
        RosebarLogin.GetMyBlackListUserInfoReq req = RosebarLogin.GetMyBlackListUserInfoReq.newBuilder().setOperateType(operateType).setBeOperatedUid(userInfo.getUid()).build();
        sendPacket(req,"api/v1/user/getMyBlackListUserInfo", new StringSubscriber<String>() {
            @Override
            protected void handleNetError(NetError e) {

                getView().showError(e);
            }

            @Override
            public void onNext(String s) {
                getView().dealOperationBlackList(CommonUtils.converterJson2Pb(s, RosebarLogin.GetMyBlackListUserInfoAns.class), userInfo);
            }
        });
    }

}
