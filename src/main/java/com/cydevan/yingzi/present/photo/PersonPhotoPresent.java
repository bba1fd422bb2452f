/*
 * Performs an album photo operation for PersonPhotoActivity, using the same request type and
 * endpoint as the other photo presenters, with the waiting dialog raised before sending.
 */
package com.cydevan.yingzi.present.photo;

import cn.droidlover.xdroidmvp.net.NetError;

import com.telvivio.rosebar.protobuf.RosebarCommon;
import com.telvivio.rosebar.protobuf.RosebarLogin;
import com.cydevan.yingzi.base.present.BaseActivityPresent;
import com.cydevan.yingzi.net.StringSubscriber;
import com.cydevan.yingzi.ui.photo.PersonPhotoActivity;
import com.cydevan.yingzi.ui.utils.CommonUtils;

public class PersonPhotoPresent extends BaseActivityPresent<PersonPhotoActivity>{

    public void operationUserPhotoInfo(RosebarCommon.PhotoInfo photoInfo, int operateType){
        getV().showWaitingDialog();
        RosebarLogin.UserOperateAlbumPhotoReq req = RosebarLogin.UserOperateAlbumPhotoReq.newBuilder()
                .setOperateType(operateType)
                .setPhotoInfo(photoInfo)
                .build();
        // photoInfo and operateType are captured by the subscriber and returned with the answer,
        // so the view knows which photo and which operation the reply refers to.
        sendPacket(req, "api/v1/user/operateAlbumPhoto", new StringSubscriber<String>(){

            @Override
            protected void handleNetError(NetError netError) {
                // Network failures go straight to showError on the view.
                getV().showError(netError);
            }

            @Override
            public void onNext(String s) {
                RosebarLogin.UserOperateAlbumPhotoAns ans = CommonUtils.converterJson2Pb(s, RosebarLogin.UserOperateAlbumPhotoAns.class);
                getV().dealOperationPhotoInfo(ans, operateType, photoInfo);
            }
        });
    }

}
