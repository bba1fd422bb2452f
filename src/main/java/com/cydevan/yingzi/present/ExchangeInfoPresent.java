/*
 * Fetches the wallet balance exchange list for ExchangeInfoActivity. The request goes out through
 * the inherited sendPacket, the JSON reply is converted back into the protobuf answer, and that
 * answer or any network error is handed to the view.
 */
package com.cydevan.yingzi.present;

import cn.droidlover.xdroidmvp.net.NetError;

import com.telvivio.rosebar.protobuf.RosebarWallet;
import com.cydevan.yingzi.base.present.BaseActivityPresent;
import com.cydevan.yingzi.net.StringSubscriber;
import com.cydevan.yingzi.ui.main.ExchangeInfoActivity;
import com.cydevan.yingzi.ui.utils.CommonUtils;

public class ExchangeInfoPresent extends BaseActivityPresent<ExchangeInfoActivity> {

  /**
   * create_time goes into the request as the minimum local flow id. refresh is not sent; it is
   * only carried through the callback and passed back to the view with the answer.
   */
  public void getBalanceExchangeList(int create_time, boolean refresh) {
    RosebarWallet.GetIMWalletBalanceExchangeListReq req = RosebarWallet.GetIMWalletBalanceExchangeListReq.newBuilder()
        .setLocalFlowIdMin(create_time)
        .build();
    sendPacket(req, "api/v1/wallet/getWalletBalanceExchangeList", new StringSubscriber<String>() {
      @Override
      protected void handleNetError(NetError e) {
        getView().showError(e);
      }

      @Override
      public void onNext(String s) {
        RosebarWallet.GetIMWalletBalanceExchangeListAns ans = CommonUtils.converterJson2Pb(s,
            RosebarWallet.GetIMWalletBalanceExchangeListAns.class);
        getView().dealGetBalanceExchangeList(ans, refresh);
      }
    });
  }
}
