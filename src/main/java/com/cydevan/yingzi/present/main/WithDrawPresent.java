/*
 * Drives the withdrawal form: it reads the balance, submits a withdrawal and operates on payout
 * accounts. Each method sends one protobuf request through sendPacket. It routes the decoded
 * answer to WithDrawActivity, or the error to showError, and keeps no state between calls.
 */
package com.cydevan.yingzi.present.main;

import cn.droidlover.xdroidmvp.net.NetError;

import com.telvivio.rosebar.protobuf.RosebarWallet;
import com.cydevan.yingzi.base.present.BaseActivityPresent;
import com.cydevan.yingzi.cache.UserCache;
import com.cydevan.yingzi.net.StringSubscriber;
import com.cydevan.yingzi.ui.main.WithDrawActivity;
import com.cydevan.yingzi.ui.utils.CommonUtils;

public class WithDrawPresent extends BaseActivityPresent<WithDrawActivity> {

    /**
     * The balance is fetched for the uid held in UserCache when the method is called.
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

    /**
     * The caller's WithDrawInfo is sent as given, with the logged-in uid from UserCache added to
     * the request. No local check of its contents is made here.
     */
    public void withDraw(RosebarWallet.WithDrawInfo withDraw) {
        RosebarWallet.UserApplyWithDrawReq req = RosebarWallet.UserApplyWithDrawReq.newBuilder()
                .setUid(UserCache.getInstance().getLoginUserId())
                .setWithDrawInfo(withDraw).build();
        sendPacket(req, "api/v1/wallet/applyWithDraw",
                new StringSubscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        getView().dealWithDraw(CommonUtils.converterJson2Pb(s, RosebarWallet.UserApplyWithDrawAns.class));
                    }

                    @Override
                    protected void handleNetError(NetError e) {
                        getView().showError(e);
                    }
                });
    }


    /**
     * operateType is captured and passed back ahead of the answer, so the view can tell which
     * account operation finished.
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
