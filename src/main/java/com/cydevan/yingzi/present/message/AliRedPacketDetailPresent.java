/*
 * Fetches the detail of one red packet for AliRedPacketDetailActivity through MessageApi's message
 * info manager. The waiting dialog goes up before the request. The callback then moves to the main
 * thread, closes the dialog, and hands either the decoded answer or the server's message text to
 * the activity.
 */
package com.cydevan.yingzi.present.message;

import com.telvivio.aoelailiao.protobuf.AoelailiaoEnvelope;
import com.telvivio.messagelibs.MessageApi;
import com.telvivio.messagelibs.model.SendPacketCallBack;
import com.google.protobuf.Message;
import com.cydevan.yingzi.base.present.BaseActivityPresent;
import com.cydevan.yingzi.ui.message.AliRedPacketDetailActivity;

public class AliRedPacketDetailPresent extends BaseActivityPresent<AliRedPacketDetailActivity>{

    public void getEnvelopeDetail(int envelopeId ){
        getV().showWaitingDialog();
        // The answer arrives in a callback, where code 0 means success and any other code is shown
        // to the user as msg.
        MessageApi.getInstance().getActivityService().getMessageInfoManager().getRedPacketDetail(envelopeId, new SendPacketCallBack() {
            @Override
            public void onSendPacketCallBack(final int code, final String msg, final Message message) {
                try {
                    getV().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // 下面处理主线程任务
                            getV().dismissDialog();
                            if (code == 0) {
                                // The cast relies on a successful answer being a
                                // UserGetEnvelopeDetailInfoAns.
                                AoelailiaoEnvelope.UserGetEnvelopeDetailInfoAns ans = (AoelailiaoEnvelope.UserGetEnvelopeDetailInfoAns) message;
                                getV().dealGetRedPacket(ans);
                            } else {
                                getV().getvDelegate().toastShort(msg);
                            }

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
