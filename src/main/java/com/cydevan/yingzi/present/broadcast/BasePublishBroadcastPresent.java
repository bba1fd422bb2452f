/*
 * Common presenter for the broadcast publishing activities: it sends a new or changed broadcast
 * and requests pay order details, passing each converted answer to the view. It is generic over
 * the activity type, so subclasses such as PublishEntryBroadcastPresent keep a typed view. The two
 * calls share no state and may be made in any order.
 */
package com.cydevan.yingzi.present.broadcast;

import cn.droidlover.xdroidmvp.net.NetError;

import com.telvivio.rosebar.protobuf.RosebarBroadcast;
import com.telvivio.rosebar.protobuf.RosebarLogin;
import com.cydevan.yingzi.base.present.BaseActivityPresent;
import com.cydevan.yingzi.cache.UserCache;
import com.cydevan.yingzi.net.StringSubscriber;
import com.cydevan.yingzi.ui.broadcast.BasePublishBroadcastActivity;
import com.cydevan.yingzi.ui.utils.CommonUtils;

public class BasePublishBroadcastPresent<T extends BasePublishBroadcastActivity> extends BaseActivityPresent<T> {

  public void sendBroadcast(RosebarBroadcast.BroadcastInfo info, int operateType) {
    // The waiting dialog opened here is not closed anywhere in this presenter, on either the
    // success or the error path.
    getView().showWaitingDialog();
    RosebarBroadcast.UserPublishNewBroadcastReq req = RosebarBroadcast.UserPublishNewBroadcastReq.newBuilder()
        .setBroadcastInfo(info)
        .setOperateType(operateType)
        .build();
    sendPacket(req, "api/v1/broadcast/publishNewBroadcast", new StringSubscriber<String>() {
      @Override
      protected void handleNetError(NetError e) {
        getView().showError(e);
      }

      @Override
      public void onNext(String s) {
        RosebarBroadcast.UserPublishNewBroadcastAns ans = CommonUtils.converterJson2Pb(s,
            RosebarBroadcast.UserPublishNewBroadcastAns.class);
        getView().onSendResult(ans);
      }
    });
  }

  public void getPayInfo(int itemType, String objectInfo, int payType) {
    // The uid is read from UserCache at call time. itemType, objectInfo and payType are sent
    // unchanged, and the answer goes to onGetPayInfo without being checked.
    RosebarLogin.UserGetPayOrderInfoReq req = RosebarLogin.UserGetPayOrderInfoReq.newBuilder()
        .setUid(UserCache.getInstance().getLoginUserId())
        .setItemType(itemType)
        .setObjectInfo(objectInfo)
        .setPayType(payType)
        .build();
    sendPacket(req, "api/v1/pay/getPayOrderInfo", new StringSubscriber<String>() {
      @Override
      protected void handleNetError(NetError e) {
        getView().showError(e);
      }

      @Override
      public void onNext(String s) {
        RosebarLogin.UserGetPayOrderInfoAns ans = CommonUtils.converterJson2Pb(s, RosebarLogin.UserGetPayOrderInfoAns.class);
        getView().onGetPayInfo(ans);
      }
    });
  }
}
