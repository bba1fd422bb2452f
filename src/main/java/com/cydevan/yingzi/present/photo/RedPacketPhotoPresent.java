/*
 * Runs an album photo operation for RedPacketPhotoActivity, but delivers the answer to a callback
 * supplied by the caller instead of to a view method.
 */
package com.cydevan.yingzi.present.photo;

import cn.droidlover.xdroidmvp.net.NetError;

import com.telvivio.rosebar.protobuf.RosebarCommon;
import com.telvivio.rosebar.protobuf.RosebarLogin;
import com.cydevan.yingzi.base.present.BaseActivityPresent;
import com.cydevan.yingzi.net.StringSubscriber;
import com.cydevan.yingzi.ui.photo.RedPacketPhotoActivity;
import com.cydevan.yingzi.ui.utils.CommonUtils;

public class RedPacketPhotoPresent extends BaseActivityPresent<RedPacketPhotoActivity>{

    /**
     * Receives the converted answer of operationUserPhotoInfo, which is the only path by which a
     * successful reply leaves this class.
     */
    public interface RedPacketPhotoCallBack{
        void onOperationPhotoCallback(RosebarLogin.UserOperateAlbumPhotoAns ans);
    }

    public void operationUserPhotoInfo(RosebarCommon.PhotoInfo photoInfo, int operateType, RedPacketPhotoCallBack callBack){
        getV().showWaitingDialog();
        RosebarLogin.UserOperateAlbumPhotoReq request=  RosebarLogin.UserOperateAlbumPhotoReq.newBuilder()
                .setOperateType(operateType)
                .setPhotoInfo(photoInfo)
                .build();
        sendPacketWithoutLift(request, "api/v1/user/operateAlbumPhoto", new StringSubscriber<String>(){

            @Override
            protected void handleNetError(NetError netError) {
                // The error is shown only while a view is attached, as reported by hasV().
                if (hasV()) {
                    getV().showError(netError);
                }
            }

            @Override
            public void onNext(String s) {
                RosebarLogin.UserOperateAlbumPhotoAns  ans = CommonUtils.converterJson2Pb(s, RosebarLogin.UserOperateAlbumPhotoAns.class);
                // The callback is invoked without a hasV() check, so it runs whether or not the
                // view is still attached.
                callBack.onOperationPhotoCallback(ans);
            }
        });
    }
}
