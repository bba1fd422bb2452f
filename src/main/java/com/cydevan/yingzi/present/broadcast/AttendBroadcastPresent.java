/*
 * Sends one broadcast request for AttendBroadcastAcivity and returns the converted answer, or the
 * network error, to the view.
 */
package com.cydevan.yingzi.present.broadcast;

import cn.droidlover.xdroidmvp.net.NetError;

import com.telvivio.rosebar.protobuf.RosebarBroadcast;
import com.cydevan.yingzi.base.present.BaseActivityPresent;
import com.cydevan.yingzi.net.StringSubscriber;
import com.cydevan.yingzi.ui.broadcast.AttendBroadcastAcivity;
import com.cydevan.yingzi.ui.utils.CommonUtils;

public class AttendBroadcastPresent extends BaseActivityPresent<AttendBroadcastAcivity> {

  public void getBroadcast(RosebarBroadcast.BroadcastInfo info) {
    // Calls the publish endpoint with operate type fixed at 3 and the given broadcast info, the
    // same request BasePublishBroadcastPresent sends with a caller-chosen type. The answer goes to
    // onGetResult without its result code being checked here.
    RosebarBroadcast.UserPublishNewBroadcastReq req = RosebarBroadcast.UserPublishNewBroadcastReq.newBuilder()
        .setOperateType(3)
        .setBroadcastInfo(info)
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
        getView().onGetResult(ans);
      }
    });
  }
}
