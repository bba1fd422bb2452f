/*
 * Serves ShowUserPhotoActivity. Three methods pass a photo straight back to the activity's own
 * handlers, and getPayInfo asks the server for a pay order and returns the converted
 * UserGetPayOrderInfoAns to onGetPayInfo.
 */
package com.cydevan.yingzi.present.photo;

import cn.droidlover.xdroidmvp.net.NetError;

import com.telvivio.rosebar.protobuf.RosebarCommon;
import com.telvivio.rosebar.protobuf.RosebarLogin;
import com.cydevan.yingzi.base.present.BaseActivityPresent;
import com.cydevan.yingzi.cache.UserCache;
import com.cydevan.yingzi.net.StringSubscriber;
import com.cydevan.yingzi.ui.photo.ShowUserPhotoActivity;
import com.cydevan.yingzi.ui.utils.CommonUtils;

public class ShowUserPhotoPresent extends BaseActivityPresent<ShowUserPhotoActivity> {

    /**
     * Answers by asking the view, so the result is whatever ShowUserPhotoActivity.isPhotoPay
     * decides.
     */
    public boolean isPhotoPay(RosebarCommon.PhotoInfo photoInfo) {
       return getV().isPhotoPay(photoInfo);
    }

    public void readPhoto(RosebarCommon.PhotoInfo photoInfo) {
        getV().readPhoto(photoInfo);
    }

    public void payRedPacketPhoto(RosebarCommon.PhotoInfo photoInfo){
        getV().payRedPacketInfo(photoInfo);
    }

    /**
     * Parameters are renamed on the way in: price fills amount, itemId fills objectInfo and
     * productId fills payType, while uid is the logged-in user. For example, getPayInfo(2, "p9",
     * 3, 100, 50) sends itemType 2, objectInfo "p9", payType 3, objectUid 100 and amount 50.
     */
    public void getPayInfo(int itemType, String itemId, int productId, int targetUid, int price) {
        RosebarLogin.UserGetPayOrderInfoReq request = RosebarLogin.UserGetPayOrderInfoReq.newBuilder()
                .setUid(UserCache.getInstance().getLoginUserId())
                .setAmount(price)
                .setObjectUid(targetUid)
                .setItemType(itemType)
                .setObjectInfo(itemId)
                .setPayType(productId)
                .build();
        sendPacket(request, "api/v1/pay/getPayOrderInfo", new StringSubscriber<String>() {
            @Override
            protected void handleNetError(NetError netError) {
                getV().showError(netError);
            }

            @Override
            public void onNext(String s) {
                RosebarLogin.UserGetPayOrderInfoAns ans = CommonUtils.converterJson2Pb(s, RosebarLogin.UserGetPayOrderInfoAns.class);
                getV().onGetPayInfo(ans);
            }
        });
    }

}
