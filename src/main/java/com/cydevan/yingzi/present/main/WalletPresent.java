/*
 * Serves the wallet screen: it reads the logged-in user's balance, lists recharge items, creates a
 * recharge order and operates on withdrawal accounts. Each method builds a protobuf request and
 * posts it with sendPacket to a wallet api path. The JSON reply is converted into the answer
 * message for one WalletActivity callback, with showError on network failure. payRechargeItem
 * differs in that it first waits for tracking data from TrackingUtils and only then builds and
 * sends its request.
 */
package com.cydevan.yingzi.present.main;

import cn.droidlover.xdroidmvp.net.NetError;

import com.telvivio.rosebar.protobuf.RosebarWallet;
import com.cydevan.yingzi.base.present.BaseActivityPresent;
import com.cydevan.yingzi.cache.UserCache;
import com.cydevan.yingzi.net.StringSubscriber;
import com.cydevan.yingzi.ui.main.WalletActivity;
import com.cydevan.yingzi.ui.utils.CommonUtils;
import com.cydevan.yingzi.utils.TrackingUtils;

public class WalletPresent extends BaseActivityPresent<WalletActivity> {

    /**
     * The uid is read from UserCache when the method runs, so it is the user logged in at that
     * moment.
     */
    public void getWalletInfo() {
        RosebarWallet.GetIMWalletBalanceReq req = RosebarWallet.GetIMWalletBalanceReq.newBuilder()
                .setUid(UserCache.getInstance().getLoginUserId()).build();
        sendPacket(req, "api/v1/wallet/getWalletBalance",
                new StringSubscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        getView().dealWalletInfo(CommonUtils.converterJson2Pb(s, RosebarWallet.GetIMWalletBalanceAns.class));
                    }

                    @Override
                    protected void handleNetError(NetError e) {
                        getView().showError(e);
                    }
                });
    }

    public void getRechargeItem() {
        // The request carries no fields, but an empty message is still sent.
        RosebarWallet.GetRechargeItemReq req = RosebarWallet.GetRechargeItemReq.newBuilder().build();
        sendPacket(req, "api/v1/wallet/getRechargeItem",
                new StringSubscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        getView().onGetRechargeItem(CommonUtils.converterJson2Pb(s, RosebarWallet.GetRechargeItemAns.class));
                    }

                    @Override
                    protected void handleNetError(NetError e) {
                        getView().showError(e);
                    }
                });
    }

    /**
     * Sending is deferred into the TrackingUtils.getPayment callback because the order request
     * needs its tracking JSON. If that callback never runs, no order is requested. The uid is also
     * read inside the callback, at send time rather than at call time.
     */
    public void payRechargeItem(int rechargeId, int paymentType) {
        TrackingUtils.getPayment(trackingioJson -> {
            RosebarWallet.UserGetRechargeOrderInfoReq req = RosebarWallet.UserGetRechargeOrderInfoReq.newBuilder()
                    .setItemId(rechargeId)
                    .setPayType(paymentType)
                    .setTrackingioJson(trackingioJson)
                    .setUid(UserCache.getInstance().getLoginUserId())
                    .build();
            sendPacket(req, "api/v1/wallet/getRechargeOrderInfo",
                    new StringSubscriber<String>() {
                        @Override
                        public void onNext(String s) {
                            getView().onPayRechargeItem(CommonUtils.converterJson2Pb(s, RosebarWallet.UserGetRechargeOrderInfoAns.class));
                        }

                        @Override
                        protected void handleNetError(NetError e) {
                            getView().showError(e);
                        }
                    });
        });
    }

    /**
     * operateType is both sent and passed first to dealOperationWithDrawAccount, so one view
     * handler can serve any kind of account operation.
     */
    public void operationWithDrawAccount(final int operateType, RosebarWallet.WithDrawAccountInfo withDrawAccountInfo) {
        RosebarWallet.UserOperateWithDrawAccountListInfoReq req = RosebarWallet.UserOperateWithDrawAccountListInfoReq.newBuilder()
                .setOperateType(operateType)
                .setWithDrawAccountInfo(withDrawAccountInfo)
                .build();
        sendPacket(req, "api/v1/wallet/operateWithDrawAccountListInfo",
                new StringSubscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        getView().dealOperationWithDrawAccount(operateType, CommonUtils.converterJson2Pb(s, RosebarWallet.UserOperateWithDrawAccountListInfoAns.class));
                    }

                    @Override
                    protected void handleNetError(NetError e) {
                        getView().showError(e);
                    }
                });
    }
}
