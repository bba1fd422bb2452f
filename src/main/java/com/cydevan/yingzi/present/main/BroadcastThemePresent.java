/*
 * Loads filtered broadcast pages for the theme screen and checks the broadcast count, as
 * BroadcastPresent does, but bound to DynamicThemeActivity. Requests go through sendPacket.
 * Replies become GetBroadcastListInfoAns or CheckBroadcastCountAns and reach the activity's
 * callbacks. getLifecycle ties the subscriptions to the activity's lifecycle.
 */
package com.cydevan.yingzi.present.main;

import cn.droidlover.xdroidmvp.net.NetError;

import com.telvivio.rosebar.protobuf.RosebarBroadcast;
import com.telvivio.rosebar.protobuf.RosebarLogin;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.cydevan.yingzi.net.StringSubscriber;
import com.cydevan.yingzi.present.broadcast.BaseBroadcastItemPresent;
import com.cydevan.yingzi.ui.main.DynamicThemeActivity;
import com.cydevan.yingzi.ui.utils.CommonUtils;

import java.util.List;

public class BroadcastThemePresent extends BaseBroadcastItemPresent<DynamicThemeActivity> {


    public BroadcastThemePresent() {
    }

    /**
     * Broadcast filters and local broadcast ids go in one request. more is captured and returned
     * unchanged with the parsed list.
     */
    public void getBroadcast(List<RosebarBroadcast.BroadcastFilterInfo> broadcastFilterInfos, List<Integer> locals, boolean more) {
        RosebarBroadcast.GetBroadcastListInfoReq req = RosebarBroadcast.GetBroadcastListInfoReq.newBuilder()
                .addAllBroadcastFilterInfos(broadcastFilterInfos).addAllLocalBroadcastIds(locals).build();
        sendPacket(req,"api/v1/broadcast/getBroadcastListInfo", new StringSubscriber<String>() {
            @Override
            protected void handleNetError(NetError e) {
                getView().showError(e);
            }

            @Override
            public void onNext(String s) {

                getView().onLoadBroadcast(CommonUtils.converterJson2Pb(s, RosebarBroadcast.GetBroadcastListInfoAns.class), more);
            }
        });
    }

    /**
     * On a network error, the waiting dialog shown here is closed with dismissDialog before the
     * error is shown. On success, this code does not close it.
     */
    public void CheckBroadcastCountReq() {
        getView().showWaitingDialog();

        RosebarLogin.CheckBroadcastCountReq req = RosebarLogin.CheckBroadcastCountReq.newBuilder().build();
        sendPacket(req,"api/v1/user/checkBroadcastCount", new StringSubscriber<String>() {
            @Override
            public void onNext(String s) {
                getView().onCheckBroadcastCont(CommonUtils.converterJson2Pb(s, RosebarLogin.CheckBroadcastCountAns.class));
            }

            @Override
            protected void handleNetError(NetError e) {
                getView().dismissDialog();
                getView().showError(e);
            }
        });
    }

    /**
     * bindToLifecycle on the activity supplies the transformer that completes requests at the
     * matching lifecycle event.
     */
    @Override
    public LifecycleTransformer<String> getLifecycle() {
        return ((DynamicThemeActivity) getView()).bindToLifecycle();
    }
}
