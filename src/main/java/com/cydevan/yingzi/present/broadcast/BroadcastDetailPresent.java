/*
 * Presenter for the broadcast detail screen: it loads a single broadcast by id and inherits every
 * item action from BaseBroadcastItemPresent. It also supplies the activity's RxLifecycle
 * transformer through getLifecycle.
 */
package com.cydevan.yingzi.present.broadcast;

import cn.droidlover.xdroidmvp.net.NetError;

import com.telvivio.rosebar.protobuf.RosebarBroadcast;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.cydevan.yingzi.net.StringSubscriber;
import com.cydevan.yingzi.ui.broadcast.BroadcastDetailActivity;
import com.cydevan.yingzi.ui.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class BroadcastDetailPresent extends BaseBroadcastItemPresent<BroadcastDetailActivity> {

  /**
   * Returns the activity's RxLifecycle binding, so a stream composed with it is terminated on the
   * matching lifecycle event of the activity.
   */
  @Override
  public LifecycleTransformer<String> getLifecycle() {
    return getView().bindToLifecycle();
  }

  public void getBroadcastInfo(int id) {
    // The list endpoint is reused for one item. The request carries a one-element id list, a
    // single filter of type 4 with description "0", and type 1, and the whole answer goes to
    // onLoadBroadcast.
    List<Integer> broadcast_ids = new ArrayList<>();
    broadcast_ids.add(id);
    List<RosebarBroadcast.BroadcastFilterInfo> filterInfos = new ArrayList<RosebarBroadcast.BroadcastFilterInfo>();
    filterInfos.add(RosebarBroadcast.BroadcastFilterInfo.newBuilder().setFilterDesc("0").setFilterType(4).build());
    RosebarBroadcast.GetBroadcastListInfoReq req = RosebarBroadcast.GetBroadcastListInfoReq.newBuilder()
        .addAllLocalBroadcastIds(broadcast_ids)
        .addAllBroadcastFilterInfos(filterInfos)
        .setType(1)
        .build();

    sendPacket(req, "api/v1/broadcast/getBroadcastListInfo", new StringSubscriber<String>() {
      @Override
      protected void handleNetError(NetError e) {
        getView().showError(e);
      }

      @Override
      public void onNext(String s) {
        RosebarBroadcast.GetBroadcastListInfoAns ans = CommonUtils.converterJson2Pb(s,
            RosebarBroadcast.GetBroadcastListInfoAns.class);
        getView().onLoadBroadcast(ans);
      }
    });
  }

}
