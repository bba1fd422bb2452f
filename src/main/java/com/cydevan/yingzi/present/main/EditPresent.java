/*
 * Sends a remark name for another user to the server and passes the decoded SaveRemarkAns, or the
 * network error, back to the edit activity.
 */
package com.cydevan.yingzi.present.main;

import cn.droidlover.xdroidmvp.net.NetError;

import com.telvivio.rosebar.protobuf.RosebarLogin;
import com.cydevan.yingzi.base.present.BaseActivityPresent;
import com.cydevan.yingzi.net.StringSubscriber;
import com.cydevan.yingzi.ui.main.EditActivity;
import com.cydevan.yingzi.ui.utils.CommonUtils;

public class EditPresent extends BaseActivityPresent<EditActivity> {
    /**
     * localUid becomes the remarkUid of the request, which is the user the remark is attached to.
     * The decoded answer is delivered through onUploadRemarkName, so the view handles success and
     * failure codes itself.
     */
    public void updateRemarkName(int localUid, String remarkName) {
        sendPacket(RosebarLogin.SaveRemarkReq.newBuilder().setRemarkUid(localUid).setRemark(remarkName).build(), "api/v1/user/saveRemark", new StringSubscriber<String>() {
            @Override
            protected void handleNetError(NetError error) {
                getV().showError(error);
            }

            @Override
            public void onNext(String s) {
                getV().onUploadRemarkName(CommonUtils.converterJson2Pb(s, RosebarLogin.SaveRemarkAns.class));
            }
        });
    }
}
