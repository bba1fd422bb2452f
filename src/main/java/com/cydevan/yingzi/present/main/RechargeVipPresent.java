/*
 * Requests VIP recharge data for RechargeVipFragment: getVipItem fetches the recharge items for a
 * type and registration flag, and getPayInfo asks for a payment order for a chosen item. Each
 * parses the JSON reply into its answer type and passes it to one view callback; failures go to
 * showError.
 */
package com.cydevan.yingzi.present.main;

import cn.droidlover.xdroidmvp.net.NetError;

import com.telvivio.rosebar.protobuf.RosebarLogin;
import com.cydevan.yingzi.base.present.BaseFragmentPresent;
import com.cydevan.yingzi.cache.UserCache;
import com.cydevan.yingzi.net.StringSubscriber;
import com.cydevan.yingzi.ui.main.fragment.RechargeVipFragment;
import com.cydevan.yingzi.ui.utils.CommonUtils;

/**
 * VIP充值
 */
public class RechargeVipPresent extends BaseFragmentPresent<RechargeVipFragment> {
    public void getPayInfo(int type, String id,
                           int payType, String inviteCode) {
        getView().showWaitingDialog();
        // The order request combines the logged-in user's id from UserCache with the item type,
        // the item id as object info, the pay type and the invite code; inviteCode must be
        // non-null, because generated protobuf string setters reject null.
        RosebarLogin.UserGetPayOrderInfoReq req =
                RosebarLogin.UserGetPayOrderInfoReq.newBuilder().setInviteCode(inviteCode)
                        .setUid(UserCache.getInstance().getLoginUserId()).setItemType(type).setObjectInfo(id)
                        .setPayType(payType).build();
        sendPacket(req, "api/v1/pay/getPayOrderInfo", new StringSubscriber<String>() {


            @Override
            protected void handleNetError(NetError error) {
                getView().showError(error);
            }

            @Override
            public void onNext(String json) {
                RosebarLogin.UserGetPayOrderInfoAns userGetVipRechargeItemInfoAns =
                        CommonUtils.converterJson2Pb(json, RosebarLogin.UserGetPayOrderInfoAns.class);
                getView().onGetPayInfo(userGetVipRechargeItemInfoAns);
            }
        });
    }

    /**
     * 获取充值项
     *
     * @param type         充值类型
     * @param isRegistered 是否是注册充值
     */
    public void getVipItem(int type, int isRegistered) {
        // isRegistered is sent as an int flag rather than a boolean; no waiting dialog is shown
        // for this lookup, unlike getPayInfo.
        RosebarLogin.UserGetVipRechargeItemInfoReq req =
            RosebarLogin.UserGetVipRechargeItemInfoReq.newBuilder().setIsRegistered(isRegistered).setType(type).build();
        sendPacket(req, "api/v1/login/getVipRechargeItem", new StringSubscriber<String>() {

            @Override
            protected void handleNetError(NetError error) {
                getView().showError(error);
            }

            @Override
            public void onNext(String json) {
                RosebarLogin.UserGetVipRechargeItemInfoAns userGetVipRechargeItemInfoAns =
                    CommonUtils.converterJson2Pb(json, RosebarLogin.UserGetVipRechargeItemInfoAns.class);
                getView().dealVipItem(userGetVipRechargeItemInfoAns);
            }
        });
    }
}
