package com.telvivio.messagelibs.local.manager;

import cn.droidlover.xdroidmvp.log.XLog;

import com.google.protobuf.Descriptors;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.telvivio.aoelailiao.protobuf.AoelailiaoCommon;
import com.telvivio.aoelailiao.protobuf.AoelailiaoEnvelope;
import com.telvivio.aoelailiao.protobuf.AoelailiaoLogin;
import com.telvivio.aoelailiao.protobuf.AoelailiaoMessage;
import com.telvivio.aoelailiao.protobuf.AoelailiaoSocket;
import com.telvivio.messagelibs.model.PacketSendCallback;
import com.telvivio.messagelibs.model.ReceiveMessageCallBack;
import com.telvivio.messagelibs.model.SendPacketCallBack;
import com.telvivio.messagelibs.proto.ProtoBufPacket;

import java.util.List;

/**
 * Sends the library's requests and hands each answer to the caller's SendPacketCallBack as
 * (result code, result string, answer); a request without answer gives (-1, "timeout", null) and
 * one sent without network (-3, "no network", null). Server pushes reach the ReceiveMessageCallBack
 * through dealReceivePacket.
 */
public class MessageInfoManager extends BaseManager {
    private static final String TAG = "MessageInfoManager";
    private static final MessageInfoManager instance = new MessageInfoManager();
    private ReceiveMessageCallBack receiveMessageCallBack;
    private String loginKey;//uid and token of the login sent on this connection

    private MessageInfoManager() {
    }

    public static MessageInfoManager getInstant() {
        return instance;
    }

    public void setReceiveMessageCallBack(ReceiveMessageCallBack receiveMessageCallBack) {
        this.receiveMessageCallBack = receiveMessageCallBack;
    }

    /**
     * Connects and logs in, once for each uid and token.
     */
    public synchronized void login(int uid, String token) {
        final String key = uid + ":" + token;
        if (key.equals(loginKey)) {
            return;
        }
        loginKey = key;
        AoelailiaoSocket.ClientLoginReq req = AoelailiaoSocket.ClientLoginReq.newBuilder()
                .setUid(uid).setToken(token).build();
        ProtoBufPacket packet = new ProtoBufPacket(ProtoBufPacket.CID_CLIENT_LOGIN_REQ, req);
        sendRegister(packet.getBytes(), answerCallback(AoelailiaoSocket.ClientLoginAns.parser(), new SendPacketCallBack() {
            @Override
            public void onSendPacketCallBack(int resultCode, String resultString, Message message) {
                XLog.i(TAG, "MessageInfoManager#login result " + resultCode + " " + resultString);
                if (resultCode == 0) {
                    PacketManager.getInstant().setLogin(true);
                } else {
                    forgetLogin(key);
                }
            }
        }));
    }

    private synchronized void forgetLogin(String key) {
        if (key.equals(loginKey)) {
            loginKey = null;
        }
    }

    /**
     * The answer goes to ReceiveMessageCallBack.onOfflineMessage.
     */
    public void getOfflineMessage(long minMsgId) {
        AoelailiaoMessage.ClientGetSectionOfflineMsgReq req = AoelailiaoMessage.ClientGetSectionOfflineMsgReq.newBuilder()
                .setMinMsgId(minMsgId).build();
        send(ProtoBufPacket.CID_GET_OFFLINE_MSG_REQ, req, AoelailiaoMessage.ClientGetSectionOfflineMsgAns.parser(), new SendPacketCallBack() {
            @Override
            public void onSendPacketCallBack(int resultCode, String resultString, Message message) {
                if (message != null && receiveMessageCallBack != null) {
                    receiveMessageCallBack.onOfflineMessage((AoelailiaoMessage.ClientGetSectionOfflineMsgAns) message);
                }
            }
        });
    }

    public void sendMessage(AoelailiaoMessage.MsgInfo msgInfo, SendPacketCallBack callBack) {
        AoelailiaoMessage.ClientSendMsgToServerReq req = AoelailiaoMessage.ClientSendMsgToServerReq.newBuilder()
                .setMsgInfo(msgInfo).build();
        send(ProtoBufPacket.CID_SEND_MSG_REQ, req, AoelailiaoMessage.ClientSendMsgToServerAns.parser(), callBack);
    }

    public void sendReceiveMessageAck(List<Long> msgIds) {
        AoelailiaoSocket.ClientReceiveMsgAckReq req = AoelailiaoSocket.ClientReceiveMsgAckReq.newBuilder()
                .addAllMsgIds(msgIds).build();
        send(ProtoBufPacket.CID_RECEIVE_MSG_ACK_REQ, req, AoelailiaoSocket.ClientReceiveMsgAckAns.parser(), null);
    }

    public void setPushToken(String pushToken, int type, int platform) {
        AoelailiaoSocket.ClientSetPushTokenReq req = AoelailiaoSocket.ClientSetPushTokenReq.newBuilder()
                .setPushToken(pushToken == null ? "" : pushToken).setType(type).setPlatform(platform).build();
        send(ProtoBufPacket.CID_SET_PUSH_TOKEN_REQ, req, AoelailiaoSocket.ClientSetPushTokenAns.parser(), null);
    }

    public void sendAppInfo(int appTime, SendPacketCallBack callBack) {
        AoelailiaoSocket.ClientSendAppInfoReq req = AoelailiaoSocket.ClientSendAppInfoReq.newBuilder()
                .setAppTime(appTime).build();
        send(ProtoBufPacket.CID_SEND_APP_INFO_REQ, req, AoelailiaoSocket.ClientSendAppInfoAns.parser(), callBack);
    }

    public void getCustomerService(int sex, SendPacketCallBack callBack) {
        AoelailiaoSocket.ClientGetCustomerServiceReq req = AoelailiaoSocket.ClientGetCustomerServiceReq.newBuilder()
                .setSex(sex).build();
        send(ProtoBufPacket.CID_GET_CUSTOMER_SERVICE_REQ, req, AoelailiaoSocket.ClientGetCustomerServiceAns.parser(), callBack);
    }

    public void getOnlineCustomer(SendPacketCallBack callBack) {
        send(ProtoBufPacket.CID_GET_ONLINE_CUSTOMER_REQ, AoelailiaoMessage.ClientGetOnlineCustomerServicerUidReq.getDefaultInstance(),
                AoelailiaoMessage.ClientGetOnlineCustomerServicerUidAns.parser(), callBack);
    }

    public void sendRedPacket(AoelailiaoCommon.EnvelopeDetailInfo envelopeDetailInfo, SendPacketCallBack callBack) {
        AoelailiaoEnvelope.UserGrantEnvelopeInfoReq req = AoelailiaoEnvelope.UserGrantEnvelopeInfoReq.newBuilder()
                .setEnvelopeDetailInfo(envelopeDetailInfo).build();
        send(ProtoBufPacket.CID_GRANT_ENVELOPE_REQ, req, AoelailiaoEnvelope.UserGrantEnvelopeInfoAns.parser(), callBack);
    }

    /**
     * envelopeTradeNo is the envelope_trade_no that sendRedPacket's answer gave.
     */
    public void getRedPacketPayInfo(String envelopeTradeNo, int payType, SendPacketCallBack callBack) {
        AoelailiaoEnvelope.UserGetEnvelopePayOrderInfoReq req = AoelailiaoEnvelope.UserGetEnvelopePayOrderInfoReq.newBuilder()
                .setEnvelopeTradeNo(envelopeTradeNo).setPayType(payType).build();
        send(ProtoBufPacket.CID_GET_ENVELOPE_PAY_ORDER_REQ, req, AoelailiaoEnvelope.UserGetEnvelopePayOrderInfoAns.parser(), callBack);
    }

    public void queryPayResult(String payOrderNo, SendPacketCallBack callBack) {
        AoelailiaoEnvelope.UserQueryEnvelopePayResultReq req = AoelailiaoEnvelope.UserQueryEnvelopePayResultReq.newBuilder()
                .setPayOrderNo(payOrderNo).build();
        send(ProtoBufPacket.CID_QUERY_ENVELOPE_PAY_RESULT_REQ, req, AoelailiaoEnvelope.UserQueryEnvelopePayResultAns.parser(), callBack);
    }

    public void getRedPacketDetail(int envelopeId, SendPacketCallBack callBack) {
        AoelailiaoEnvelope.UserGetEnvelopeDetailInfoReq req = AoelailiaoEnvelope.UserGetEnvelopeDetailInfoReq.newBuilder()
                .setEnvelopeId(envelopeId).build();
        send(ProtoBufPacket.CID_GET_ENVELOPE_DETAIL_REQ, req, AoelailiaoEnvelope.UserGetEnvelopeDetailInfoAns.parser(), callBack);
    }

    public void openRedPacket(int envelopeId, SendPacketCallBack callBack) {
        AoelailiaoEnvelope.UserOpenEnvelopeReq req = AoelailiaoEnvelope.UserOpenEnvelopeReq.newBuilder()
                .setEnvelopeId(envelopeId).build();
        send(ProtoBufPacket.CID_OPEN_ENVELOPE_REQ, req, AoelailiaoEnvelope.UserOpenEnvelopeAns.parser(), callBack);
    }

    /**
     * Queues the request in PacketManager (sent in order once connected).
     */
    private void send(int commandId, Message request, Parser<? extends Message> answerParser, SendPacketCallBack callBack) {
        ProtoBufPacket packet = new ProtoBufPacket(commandId, request);
        PacketManager.getInstant().sendMsg(packet.getBytes(), answerCallback(answerParser, callBack), 1, -1);
    }

    private PacketSendCallback answerCallback(final Parser<? extends Message> answerParser, final SendPacketCallBack callBack) {
        return new PacketSendCallback() {
            @Override
            public void callback(byte[] binary) {
                Message answer;
                try {
                    answer = answerParser.parseFrom(ProtoBufPacket.readBody(binary));
                } catch (InvalidProtocolBufferException e) {
                    XLog.e(TAG, "MessageInfoManager#answer unreadable " + e);
                    return;
                }
                if (callBack != null) {
                    callBack.onSendPacketCallBack(intField(answer, "result_code"), stringField(answer, "result_string"), answer);
                }
            }

            @Override
            public void errorCallback(int type) {
                if (callBack != null) {
                    callBack.onSendPacketCallBack(type, type == -3 ? "no network" : "timeout", null);
                }
            }
        };
    }

    private static int intField(Message message, String name) {
        Descriptors.FieldDescriptor field = message.getDescriptorForType().findFieldByName(name);
        return field == null ? 0 : ((Number) message.getField(field)).intValue();
    }

    private static String stringField(Message message, String name) {
        Descriptors.FieldDescriptor field = message.getDescriptorForType().findFieldByName(name);
        return field == null ? "" : (String) message.getField(field);
    }

    /**
     * Packets that no request waits for: the server's pushes (and an offline section whose
     * request timed out).
     */
    public void dealReceivePacket(byte[] packet) {
        int commandId = ProtoBufPacket.readHeader(packet).getCommandId();
        byte[] body = ProtoBufPacket.readBody(packet);
        if (receiveMessageCallBack == null) {
            XLog.e(TAG, "MessageInfoManager#dealReceivePacket no receiver for " + commandId);
            return;
        }
        try {
            switch (commandId) {
                case ProtoBufPacket.CID_SERVER_SEND_MSG_NOTIFY:
                    receiveMessageCallBack.onReceiveMessage(AoelailiaoMessage.ServerSendMsgToClientNotify.parseFrom(body));
                    break;
                case ProtoBufPacket.CID_GET_OFFLINE_MSG_ANS:
                    receiveMessageCallBack.onOfflineMessage(AoelailiaoMessage.ClientGetSectionOfflineMsgAns.parseFrom(body));
                    break;
                case ProtoBufPacket.CID_NOTICE_CLASS_MSG_NOTIFY:
                    receiveMessageCallBack.onNotifySystemMessage(AoelailiaoMessage.SWNoticeClassMsgNotify.parseFrom(body));
                    break;
                case ProtoBufPacket.CID_KICK_EXPIRE_CONNECT:
                    // This connection has expired (the user logged in elsewhere): close it
                    // without reconnecting.
                    ConnectManager.getInstant().reset();
                    receiveMessageCallBack.onKickExpireConnect(AoelailiaoLogin.KickExpireConnect.parseFrom(body));
                    break;
                default:
                    XLog.i(TAG, "MessageInfoManager#dealReceivePacket unhandled command " + commandId);
            }
        } catch (InvalidProtocolBufferException e) {
            XLog.e(TAG, "MessageInfoManager#dealReceivePacket unreadable " + commandId + ": " + e);
        }
    }

    @Override
    public void reset() {
        synchronized (this) {
            loginKey = null;
        }
    }
}
