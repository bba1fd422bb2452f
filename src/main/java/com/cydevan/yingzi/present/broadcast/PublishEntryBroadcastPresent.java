/*
 * Extends the shared publishing presenter with one call that fetches the extent info item list for
 * PublishEntryBroadcastActivity.
 */
package com.cydevan.yingzi.present.broadcast;

import cn.droidlover.xdroidmvp.net.NetError;

import com.telvivio.rosebar.protobuf.RosebarLogin;
import com.cydevan.yingzi.net.StringSubscriber;
import com.cydevan.yingzi.ui.broadcast.PublishEntryBroadcastActivity;

public class PublishEntryBroadcastPresent extends BasePublishBroadcastPresent<PublishEntryBroadcastActivity> {

  /**
   * 发表入榜宣言榜单获取筛选条件
   */
  public void getEditFilterInfo() {
    RosebarLogin.UserGetExtentInfoItemListReq req = RosebarLogin.UserGetExtentInfoItemListReq.newBuilder().build();
    sendPacket(req, "api/v1/login/getExtentInfoItemList", new StringSubscriber<String>() {
      @Override
      protected void handleNetError(NetError e) {
        getView().showError(e);
      }

      @Override
      public void onNext(String s) {
        // Unlike the other calls, the reply is not converted here; the raw JSON string is handed
        // to the view to parse.
        getView().dealExtentInfoItem(s);
      }
    });
  }
}
