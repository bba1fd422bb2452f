/*
 * Presenter for one user's broadcast list that loads pages of broadcasts and closes a broadcast.
 * It extends BaseBroadcastItemPresent and overrides getLifecycle and closeBroadcast to tie that
 * base class to this activity. Each call parses the reply into its answer message, passes it to
 * the activity and sends failures to showError.
 */
package com.cydevan.yingzi.present.main;

import cn.droidlover.xdroidmvp.net.NetError;

import com.telvivio.rosebar.protobuf.RosebarBroadcast;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.cydevan.yingzi.net.StringSubscriber;
import com.cydevan.yingzi.present.broadcast.BaseBroadcastItemPresent;
import com.cydevan.yingzi.ui.main.UserBroadcastActivity;
import com.cydevan.yingzi.ui.utils.CommonUtils;

import java.util.List;

public class UserBroadcastPresent extends BaseBroadcastItemPresent<UserBroadcastActivity> {
    /**
     * Gives the base class the activity's RxLifecycle transformer, so streams bound with it end
     * with the activity's lifecycle.
     */
    @Override
    public LifecycleTransformer<String> getLifecycle() {
        return getV().bindToLifecycle();
    }

    /**
     * localBroadcastId lists the broadcasts already shown; isLoadMore is not sent but is echoed to
     * onLoadBroadcast, so the activity can tell an appended page from a fresh load.
     */
    public void getBroadcast(int uid, int type, List<Integer> localBroadcastId, boolean isLoadMore) {
        sendPacket(RosebarBroadcast.GetIndividualBroadcastListInfoReq
                        .newBuilder()
                        .setType(type)
                        .setUid(uid)
                        .addAllLocalBroadcastIds(localBroadcastId)
                        .build(),
                "api/v1/broadcast/getIndividualBroadcast",
                new StringSubscriber<String>() {
                    @Override
                    protected void handleNetError(NetError e) {
                        getV().showError(e);
                    }

                    @Override
                    public void onNext(String s) {
                        RosebarBroadcast.GetIndividualBroadcastListInfoAns ans =
                                CommonUtils.converterJson2Pb(s, RosebarBroadcast.GetIndividualBroadcastListInfoAns.class);
                        getV().onLoadBroadcast(ans, isLoadMore);
                    }
                });
    }

    /**
     * Closing reuses the publish endpoint with operate type 2 and the full broadcast info; the
     * activity receives the broadcast as returned in the reply through updateBroadcast, not the
     * one passed in.
     */
    @Override
    public void closeBroadcast(RosebarBroadcast.BroadcastInfo broadcastInfo) {
        sendPacket(
                RosebarBroadcast.UserPublishNewBroadcastReq.newBuilder()
                        .setOperateType(2)
                        .setBroadcastInfo(broadcastInfo)
                        .build(),
                "api/v1/broadcast/publishNewBroadcast",
                new StringSubscriber<String>() {


                    @Override
                    protected void handleNetError(NetError e) {
                        getV().showError(e);
                    }

                    @Override
                    public void onNext(String s) {
                        RosebarBroadcast.UserPublishNewBroadcastAns ans = CommonUtils.converterJson2Pb(s, RosebarBroadcast.UserPublishNewBroadcastAns.class);
                        getV().updateBroadcast(ans.getBroadcastInfo());
                    }
                }
        );
    }
}
