/*
 * Backs WithDrawInputActivity with three independent wallet calls: reading the available balance,
 * changing a withdrawal account, and applying for a withdrawal. Each one builds a protobuf request
 * and sends it with sendPacket to its own path. The JSON reply is converted to the matching answer
 * type and passed to one view callback, while network errors go to showError. No state is kept
 * between calls, so they may be made in any order.
 */
package com.cydevan.yingzi.present;

import cn.droidlover.xdroidmvp.net.NetError;

import com.telvivio.rosebar.protobuf.RosebarWallet;
import com.cydevan.yingzi.base.present.BaseActivityPresent;
import com.cydevan.yingzi.cache.UserCache;
import com.cydevan.yingzi.net.StringSubscriber;
import com.cydevan.yingzi.ui.main.WithDrawInputActivity;
import com.cydevan.yingzi.ui.utils.CommonUtils;

public class WithDrawInputPresent extends BaseActivityPresent<WithDrawInputActivity> {

  public void getWalletBalance() {
    RosebarWallet.UserGetWalletAvailableBalanceReq req = RosebarWallet.UserGetWalletAvailableBalanceReq.newBuilder().build();
    sendPacket(req, "api/v1/wallet/getWalletAvailableBalance", new StringSubscriber<String>() {
      @Override
      protected void handleNetError(NetError e) {
        getView().showError(e);
      }

      @Override
      public void onNext(String s) {
        RosebarWallet.UserGetWalletAvailableBalanceAns ans = CommonUtils.converterJson2Pb(s,
            RosebarWallet.UserGetWalletAvailableBalanceAns.class);
        getView().onGetWalletBalance(ans);
      }
    });
  }

  /**
   * operateType is copied into the request and also handed back to dealOperationWithDrawAccount,
   * so the view receives it alongside the answer. Its value is not checked here.
   */
  public void operationWithDrawAccount(int operateType, RosebarWallet.WithDrawAccountInfo info) {
    RosebarWallet.UserOperateWithDrawAccountListInfoReq req = RosebarWallet.UserOperateWithDrawAccountListInfoReq.newBuilder()
        .setOperateType(operateType)
        .setWithDrawAccountInfo(info)
        .build();

    sendPacket(req, "api/v1/wallet/operateWithDrawAccountListInfo", new StringSubscriber<String>() {
      @Override
      protected void handleNetError(NetError e) {
        getView().showError(e);
      }

      @Override
      public void onNext(String s) {
        RosebarWallet.UserOperateWithDrawAccountListInfoAns ans = CommonUtils.converterJson2Pb(s,
            RosebarWallet.UserOperateWithDrawAccountListInfoAns.class);
        getView().dealOperationWithDrawAccount(operateType, ans);
      }
    });
  }

  public void withDraw(RosebarWallet.WithDrawInfo info) {
    // The uid is taken from the login user cached in UserCache at call time, not from info.
    RosebarWallet.UserApplyWithDrawReq req = RosebarWallet.UserApplyWithDrawReq.newBuilder().setUid(UserCache.getInstance().getLoginUserId())
        .setWithDrawInfo(info)
        .build();
    sendPacket(req, "api/v1/wallet/applyWithDraw", new StringSubscriber<String>() {
      @Override
      protected void handleNetError(NetError e) {
        getView().showError(e);
      }

      @Override
      public void onNext(String s) {
        RosebarWallet.UserApplyWithDrawAns ans = CommonUtils.converterJson2Pb(s, RosebarWallet.UserApplyWithDrawAns.class);
        getView().dealWithDraw(ans);
      }
    });
  }
}
