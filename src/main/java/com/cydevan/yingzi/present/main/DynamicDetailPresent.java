/*
 * Requests a page of broadcasts from the server and hands the decoded answer to the detail
 * activity. getBroadcast builds a protobuf request from the filters and from the ids of broadcasts
 * the screen already holds, then sends it through the inherited sendPacket. Its subscriber routes
 * either the network error or the converted answer back to the view, along with the refresh flag.
 * getLifecycle ties the string reply stream to the activity's lifecycle.
 */
package com.cydevan.yingzi.present.main;

import cn.droidlover.xdroidmvp.net.NetError;

import com.telvivio.rosebar.protobuf.RosebarBroadcast;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.cydevan.yingzi.net.StringSubscriber;
import com.cydevan.yingzi.present.broadcast.BaseBroadcastItemPresent;
import com.cydevan.yingzi.ui.main.DynamicDetailActivity;
import com.cydevan.yingzi.ui.utils.CommonUtils;

import java.util.List;

public class DynamicDetailPresent extends BaseBroadcastItemPresent<DynamicDetailActivity> {
    public void getBroadcast(List<RosebarBroadcast.BroadcastFilterInfo> filterInfos, List<Integer> localBroadcastIds, final boolean isRefresh) {
        // localBroadcastIds lists broadcasts already shown. isRefresh is passed through untouched
        // so the view can decide whether to replace its list or append to it.
        sendPacket(RosebarBroadcast.GetBroadcastListInfoReq.newBuilder().addAllBroadcastFilterInfos(filterInfos).addAllLocalBroadcastIds(localBroadcastIds).build(), "api/v1/broadcast/getBroadcastListInfo", new StringSubscriber<String>() {
            @Override
            protected void handleNetError(NetError error) {
                getV().showError(error);
            }

            @Override
            public void onNext(String s) {
                // converterJson2Pb turns the JSON string reply into a GetBroadcastListInfoAns
                // before it reaches the view.
                getV().onLoadBroadcast(CommonUtils.converterJson2Pb(s, RosebarBroadcast.GetBroadcastListInfoAns.class), isRefresh);
            }
        });
    }

    @Override
    public LifecycleTransformer<String> getLifecycle() {
        return getV().bindToLifecycle();
    }
}
