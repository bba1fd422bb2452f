/*
 * Sends one album photo operation for OperationUserPhotoInfoActivity. photoInfo and operateType go
 * into a UserOperateAlbumPhotoReq, and the JSON reply is converted to UserOperateAlbumPhotoAns for
 * dealOperationPhotoInfo.
 */
package com.cydevan.yingzi.present.photo;

import cn.droidlover.xdroidmvp.net.NetError;

import com.telvivio.rosebar.protobuf.RosebarCommon;
import com.telvivio.rosebar.protobuf.RosebarLogin;
import com.cydevan.yingzi.base.present.BaseActivityPresent;
import com.cydevan.yingzi.net.StringSubscriber;
import com.cydevan.yingzi.ui.photo.OperationUserPhotoInfoActivity;
import com.cydevan.yingzi.ui.utils.CommonUtils;

public class OperationUserPhotoInfoPresent extends BaseActivityPresent<OperationUserPhotoInfoActivity>{

    /**
     * No waiting dialog is raised here, and the answer reaches the view without the operateType or
     * photoInfo it was sent with.
     */
    public void operationUserPhotoInfo(RosebarCommon.PhotoInfo photoInfo, int operateType){
        RosebarLogin.UserOperateAlbumPhotoReq request=  RosebarLogin.UserOperateAlbumPhotoReq.newBuilder()
                .setOperateType(operateType)
                .setPhotoInfo(photoInfo)
                .build();
        sendPacket(request, "api/v1/user/operateAlbumPhoto", new StringSubscriber<String>(){

            // Network failures go only to showError, and dealOperationPhotoInfo is not called for
            // them.
            @Override
            protected void handleNetError(NetError netError) {
                getV().showError(netError);
            }

            @Override
            public void onNext(String s) {
                RosebarLogin.UserOperateAlbumPhotoAns  ans = CommonUtils.converterJson2Pb(s, RosebarLogin.UserOperateAlbumPhotoAns.class);
                getV().dealOperationPhotoInfo(ans);
            }
        });
    }
}
