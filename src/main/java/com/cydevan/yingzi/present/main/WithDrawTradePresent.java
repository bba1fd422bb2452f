/*
 * Loads pages of the user's withdrawal history for WithDrawTradeAcivity. Each JSON reply is
 * decoded into the list answer, or a network error is reported through showError.
 */
package com.cydevan.yingzi.present.main;

import cn.droidlover.xdroidmvp.net.NetError;

import com.telvivio.rosebar.protobuf.RosebarWallet;
import com.cydevan.yingzi.base.present.BaseActivityPresent;
import com.cydevan.yingzi.net.StringSubscriber;
import com.cydevan.yingzi.ui.main.WithDrawTradeAcivity;
import com.cydevan.yingzi.ui.utils.CommonUtils;

public class WithDrawTradePresent extends BaseActivityPresent<WithDrawTradeAcivity> {

    /**
     * timeStamp is sent unchanged as the local minimum flow id. is_refresh stays local and is
     * returned with the answer to dealGetWithDrawTrade.
     */
    public void getWithDrawTrade(int timeStamp, boolean is_refresh) {
        RosebarWallet.UserGetWithDrawListInfoReq req = RosebarWallet.UserGetWithDrawListInfoReq.newBuilder()
                .setLocalFlowIdMin(timeStamp)
                .build();
        sendPacket(req, "api/v1/wallet/getWithDrawListInfo",
                new StringSubscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        getView().dealGetWithDrawTrade(CommonUtils.converterJson2Pb(s, RosebarWallet.UserGetWithDrawListInfoAns.class), is_refresh);
                    }

                    @Override
                    protected void handleNetError(NetError e) {
                        getView().showError(e);
                    }
                });
    }
}
