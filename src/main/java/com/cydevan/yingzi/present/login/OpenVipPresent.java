/*
 * Requests payment order information for opening or renewing VIP. getPayInfo shows a waiting
 * dialog and posts the logged-in user id with the caller's item type, object info and pay type. It
 * then converts the reply to UserGetPayOrderInfoAns and passes it to onGetPayInfo.
 */
package com.cydevan.yingzi.present.login;

import cn.droidlover.xdroidmvp.net.NetError;

import com.telvivio.rosebar.protobuf.RosebarLogin;
import com.cydevan.yingzi.base.present.BaseActivityPresent;
import com.cydevan.yingzi.cache.UserCache;
import com.cydevan.yingzi.net.StringSubscriber;
import com.cydevan.yingzi.ui.login.OpenVipActivity;
import com.cydevan.yingzi.ui.utils.CommonUtils;

//-----------------------开通/续费vip------------------------//
public class OpenVipPresent extends BaseActivityPresent<OpenVipActivity>{
    //申请订单
    public void getPayInfo(int type,String objectInfo,int payType){
        getView().showWaitingDialog();
        RosebarLogin.UserGetPayOrderInfoReq req = RosebarLogin.UserGetPayOrderInfoReq.newBuilder()
            .setUid(UserCache.getInstance().getLoginUserId())
            .setItemType(type)
            .setObjectInfo(objectInfo)
            .setPayType(payType)
            .build();
        sendPacket(req,"api/v1/pay/getPayOrderInfo",new StringSubscriber<String>(){
            @Override
            protected void handleNetError(NetError error) {
                // On a network failure the view receives the error through showError, and
                // onGetPayInfo is not called.
                getView().showError(error);
            }

            @Override
            public void onNext(String s) {
                RosebarLogin.UserGetPayOrderInfoAns  ans = (RosebarLogin.UserGetPayOrderInfoAns) CommonUtils.converterJson2Pb(s,RosebarLogin.UserGetPayOrderInfoAns.class);
                   getView().onGetPayInfo(ans);
            }
        });
    }
}
