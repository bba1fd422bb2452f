/*
 * Requests one red packet's detail for MessageActivity through MessageApi's message info manager.
 * It shows the waiting dialog and sends the request. Then, on the main thread, it closes the
 * dialog and either passes the answer to dealGetEnvelopeDetail or toasts the returned text.
 */
package com.cydevan.yingzi.present.message;

import com.telvivio.aoelailiao.protobuf.AoelailiaoEnvelope;
import com.telvivio.messagelibs.MessageApi;
import com.telvivio.messagelibs.model.SendPacketCallBack;
import com.google.protobuf.Message;
import com.cydevan.yingzi.base.present.BaseActivityPresent;
import com.cydevan.yingzi.ui.message.MessageActivity;

public class MessagePresent extends BaseActivityPresent<MessageActivity>{

    public void getEnvelopeDetail(int envelopeId ){
        getV().showWaitingDialog();
        MessageApi.getInstance().getActivityService().getMessageInfoManager().getRedPacketDetail(envelopeId, new SendPacketCallBack() {
            @Override
            public void onSendPacketCallBack(final int code, final String msg, final Message message) {
                try {
                    // Views may only be touched on the main thread, so the dialog and toast work
                    // is moved there before the result is acted on.
                    getV().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // 下面处理主线程任务
                            getV().dismissDialog();
                            // Success is decided by code alone, not by whether message is present.
                            if (code == 0) {
                                AoelailiaoEnvelope.UserGetEnvelopeDetailInfoAns ans = (AoelailiaoEnvelope.UserGetEnvelopeDetailInfoAns) message;
                                getV().dealGetEnvelopeDetail(ans);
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
