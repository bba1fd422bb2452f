/*
 * Drives three server calls for the red packet screen through MessageApi: creating a red packet,
 * fetching pay order info for it, and querying an order's pay result. Each call raises the waiting
 * dialog. Its callback moves to the main thread to dismiss the dialog, then passes a typed answer
 * to a SendAliRedPacketActivity method or toasts msg. The activity decides what follows each
 * answer, and this class keeps no state between calls.
 */
package com.cydevan.yingzi.present.message;

import com.telvivio.aoelailiao.protobuf.AoelailiaoCommon;
import com.telvivio.aoelailiao.protobuf.AoelailiaoEnvelope;
import com.telvivio.messagelibs.MessageApi;
import com.telvivio.messagelibs.model.SendPacketCallBack;
import com.google.protobuf.Message;
import com.cydevan.yingzi.base.present.BaseActivityPresent;
import com.cydevan.yingzi.cache.UserCache;
import com.cydevan.yingzi.ui.message.SendAliRedPacketActivity;

public class SendAliRedPacketPresent extends BaseActivityPresent<SendAliRedPacketActivity>{

    /**
     * amount, receiverUid and content are copied into the request as given, and the sender is
     * always the logged-in user taken from UserCache.
     */
    public void sendRedPacket(int amount, int receiverUid, String content){
        getV().showWaitingDialog();
        // The inner EnvelopeInfo carries the owner and the description and is nested into the
        // detail message, which adds amount, type and receiver.
        AoelailiaoCommon.EnvelopeInfo envelopeInfo = AoelailiaoCommon.EnvelopeInfo.newBuilder()
                .setEnvelopeOwnerUid(UserCache.getInstance().getLoginUserId())
                .setEnvelopeDesc(content)
                .build();
        // Envelope type is fixed at 1 for every packet sent from here, so callers cannot choose
        // another type.
        AoelailiaoCommon.EnvelopeDetailInfo envelopeDetailInfo = AoelailiaoCommon.EnvelopeDetailInfo.newBuilder()
                .setEnvelopeInfo(envelopeInfo)
                .setEnvelopeTotalAmount(amount)
                .setEnvelopeType(1)
                .setEnvelopeReceiver(receiverUid)
                .build();
        MessageApi.getInstance().getActivityService().getMessageInfoManager().sendRedPacket(envelopeDetailInfo, new SendPacketCallBack() {
            @Override
            public void onSendPacketCallBack(int code, String msg, Message message) {
                // Activity.runOnUiThread runs the action at once when the callback is already on
                // the main thread and posts it otherwise. So this catch covers exceptions from
                // getV() itself, and exceptions thrown inside the lambda only in the first case.
                try {
                    // dealSendRedPacket reads the result code; no answer (timeout, no network) toasts msg.
                    getV().runOnUiThread(() -> {
                        getV().dismissDialog();
                        if (message != null) {
                            AoelailiaoEnvelope.UserGrantEnvelopeInfoAns ans = (AoelailiaoEnvelope.UserGrantEnvelopeInfoAns) message;
                            getV().dealSendRedPacket(ans);
                        } else {
                            getV().getvDelegate().toastShort(msg);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * envelopeId is a string here, unlike the int used by the detail requests, and payType is
     * forwarded unchanged to getRedPacketPayInfo.
     */
    public void getPayInfo(String envelopeId, int payType){
        getV().showWaitingDialog();
        MessageApi.getInstance().getActivityService().getMessageInfoManager().getRedPacketPayInfo(envelopeId, payType, new SendPacketCallBack() {
            @Override
            public void onSendPacketCallBack(int code, final String msg, final Message message) {
                try {
                    getV().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // 下面处理主线程任务
                            getV().dismissDialog();
                            // onGetPayInfo reads the result code; no answer toasts msg.
                            if (message != null) {
                                getV().onGetPayInfo((AoelailiaoEnvelope.UserGetEnvelopePayOrderInfoAns) message);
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
    /**
     * Here success is judged by code == 0 rather than by a non-null message, so a nonzero code
     * toasts msg even if an answer arrived.
     */
    public void queryEnvelopePayResult(String orderId){
        getV().showWaitingDialog();
        MessageApi.getInstance().getActivityService().getMessageInfoManager().queryPayResult(orderId, new SendPacketCallBack() {
            @Override
            public void onSendPacketCallBack(final int code, final String msg, final Message message) {
                try {

                    getV().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // 下面处理主线程任务
                            getV().dismissDialog();
                            if (code == 0) {
                                AoelailiaoEnvelope.UserQueryEnvelopePayResultAns ans = (AoelailiaoEnvelope.UserQueryEnvelopePayResultAns) message;
                                getV().dealPayResult(ans);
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
