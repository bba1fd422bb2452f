/*
 * Submits a report about a user from ReportActivity, carrying a reason, a description and photo
 * URLs, and passes the server's answer to dealReport.
 */
package com.cydevan.yingzi.present.main;

import cn.droidlover.xdroidmvp.net.NetError;

import com.telvivio.rosebar.protobuf.RosebarLogin;
import com.cydevan.yingzi.base.present.BaseActivityPresent;
import com.cydevan.yingzi.net.StringSubscriber;
import com.cydevan.yingzi.ui.main.ReportActivity;
import com.cydevan.yingzi.ui.utils.CommonUtils;

import java.util.List;

public class ReportPresent extends BaseActivityPresent<ReportActivity> {

    /**
     * 举报用户
     */
    public void report(int uid, String reason, List<String> photoUrls, String desc) {
        getView().showWaitingDialog();
        // Photo URLs are appended in list order, so an empty list sends none; the waiting dialog
        // shown above is not dismissed by this method.
        RosebarLogin.UserTipoffUserReq req =
            RosebarLogin.UserTipoffUserReq.newBuilder().setUid(uid).setTipoffDesc(desc).setReason(reason).addAllPhotoUrls(photoUrls).build();
        sendPacket(req, "api/v1/user/tipOffUser", new StringSubscriber<String>() {

            @Override
            protected void handleNetError(NetError error) {
                getView().showError(error);
            }

            @Override
            public void onNext(String json) {
                RosebarLogin.UserTipoffUserAns ans =
                    CommonUtils.converterJson2Pb(json, RosebarLogin.UserTipoffUserAns.class);
                getView().dealReport(ans);
            }
        });
    }
}
