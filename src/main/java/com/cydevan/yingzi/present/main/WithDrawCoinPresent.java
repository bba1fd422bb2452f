/*
 * Feeds the coin withdrawal screen with two independent reads: the logged-in user's wallet balance
 * and the list of withdrawal platforms. Each decodes its JSON reply into the wallet answer message
 * and passes it to WithDrawCoinActivity, or calls showError on a network error. The two calls need
 * no particular order.
 */
package com.cydevan.yingzi.present.main;

import cn.droidlover.xdroidmvp.net.NetError;

import com.telvivio.rosebar.protobuf.RosebarWallet;
import com.cydevan.yingzi.base.present.BaseActivityPresent;
import com.cydevan.yingzi.cache.UserCache;
import com.cydevan.yingzi.net.StringSubscriber;
import com.cydevan.yingzi.ui.main.WithDrawCoinActivity;
import com.cydevan.yingzi.ui.utils.CommonUtils;

public class WithDrawCoinPresent extends BaseActivityPresent<WithDrawCoinActivity> {

    /**
     * Same balance request as the other wallet presenters, keyed by the uid held in UserCache at
     * call time.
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

    public void getWithDrawType() {
        // Sends an empty request with no filter fields set.
        RosebarWallet.GetWithdrawPlatformListInfoReq req = RosebarWallet.GetWithdrawPlatformListInfoReq.newBuilder().build();
        sendPacket(req, "api/v1/wallet/getWithdrawPlatformListInfo",
                new StringSubscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        getView().onGetWithDrawType(CommonUtils.converterJson2Pb(s, RosebarWallet.GetWithdrawPlatformListInfoAns.class));
                    }

                    @Override
                    protected void handleNetError(NetError e) {
                        getView().showError(e);
                    }
                });
    }
}
