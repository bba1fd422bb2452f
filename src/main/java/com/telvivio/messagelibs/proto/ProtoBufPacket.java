package com.telvivio.messagelibs.proto;

import com.google.protobuf.Message;
import com.telvivio.messagelibs.packet.DataBuffer;
import com.telvivio.messagelibs.packet.Header;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * One packet of the message socket: a Header (see its comment for the format) and a protobuf body.
 * The command ids below are the one table of message types, for the client and the server alike.
 * A request's answer has the request's id + 1; pushes from the server have ids of their own.
 *
 * The session: a new connection's first packet is ClientLoginReq (uid and the token the backend
 * issued), or, when ReconnectTimer reconnects, ClientReloginReq (uid), followed by
 * ClientGetSectionOfflineMsgReq. Every answer has result_code and result_string fields; the
 * client hands result_code to the caller (0 ok, 2009 no customer servicer online) and reads the
 * answer message. KickExpireConnect closes the connection without a reconnect.
 */
public class ProtoBufPacket {
    public static final int SERVICE_ID = 1;

    // AoelailiaoSocket.ClientLoginReq -> ClientLoginAns
    public static final int CID_CLIENT_LOGIN_REQ = 1001;
    public static final int CID_CLIENT_LOGIN_ANS = 1002;
    // AoelailiaoLogin.ClientReloginReq -> AoelailiaoSocket.ClientReloginAns
    public static final int CID_CLIENT_RELOGIN_REQ = 1021;
    public static final int CID_CLIENT_RELOGIN_ANS = 1022;
    // AoelailiaoSocket.ClientSetPushTokenReq -> ClientSetPushTokenAns
    public static final int CID_SET_PUSH_TOKEN_REQ = 1031;
    public static final int CID_SET_PUSH_TOKEN_ANS = 1032;
    // AoelailiaoSocket.ClientSendAppInfoReq -> ClientSendAppInfoAns
    public static final int CID_SEND_APP_INFO_REQ = 1041;
    public static final int CID_SEND_APP_INFO_ANS = 1042;
    // push: AoelailiaoLogin.KickExpireConnect
    public static final int CID_KICK_EXPIRE_CONNECT = 1051;

    // AoelailiaoMessage.ClientSendMsgToServerReq -> ClientSendMsgToServerAns
    public static final int CID_SEND_MSG_REQ = 2001;
    public static final int CID_SEND_MSG_ANS = 2002;
    // push: AoelailiaoMessage.ServerSendMsgToClientNotify
    public static final int CID_SERVER_SEND_MSG_NOTIFY = 2011;
    // AoelailiaoSocket.ClientReceiveMsgAckReq -> ClientReceiveMsgAckAns
    public static final int CID_RECEIVE_MSG_ACK_REQ = 2021;
    public static final int CID_RECEIVE_MSG_ACK_ANS = 2022;
    // AoelailiaoMessage.ClientGetSectionOfflineMsgReq -> ClientGetSectionOfflineMsgAns
    public static final int CID_GET_OFFLINE_MSG_REQ = 2031;
    public static final int CID_GET_OFFLINE_MSG_ANS = 2032;
    // AoelailiaoMessage.ClientGetOnlineCustomerServicerUidReq -> ClientGetOnlineCustomerServicerUidAns
    public static final int CID_GET_ONLINE_CUSTOMER_REQ = 2041;
    public static final int CID_GET_ONLINE_CUSTOMER_ANS = 2042;
    // AoelailiaoSocket.ClientGetCustomerServiceReq -> ClientGetCustomerServiceAns
    public static final int CID_GET_CUSTOMER_SERVICE_REQ = 2051;
    public static final int CID_GET_CUSTOMER_SERVICE_ANS = 2052;
    // push: AoelailiaoMessage.SWNoticeClassMsgNotify
    public static final int CID_NOTICE_CLASS_MSG_NOTIFY = 2061;

    // AoelailiaoEnvelope.UserGrantEnvelopeInfoReq -> UserGrantEnvelopeInfoAns
    public static final int CID_GRANT_ENVELOPE_REQ = 3001;
    public static final int CID_GRANT_ENVELOPE_ANS = 3002;
    // AoelailiaoEnvelope.UserGetEnvelopePayOrderInfoReq -> UserGetEnvelopePayOrderInfoAns
    public static final int CID_GET_ENVELOPE_PAY_ORDER_REQ = 3011;
    public static final int CID_GET_ENVELOPE_PAY_ORDER_ANS = 3012;
    // AoelailiaoEnvelope.UserQueryEnvelopePayResultReq -> UserQueryEnvelopePayResultAns
    public static final int CID_QUERY_ENVELOPE_PAY_RESULT_REQ = 3021;
    public static final int CID_QUERY_ENVELOPE_PAY_RESULT_ANS = 3022;
    // AoelailiaoEnvelope.UserGetEnvelopeDetailInfoReq -> UserGetEnvelopeDetailInfoAns
    public static final int CID_GET_ENVELOPE_DETAIL_REQ = 3031;
    public static final int CID_GET_ENVELOPE_DETAIL_ANS = 3032;
    // AoelailiaoEnvelope.UserOpenEnvelopeReq -> UserOpenEnvelopeAns
    public static final int CID_OPEN_ENVELOPE_REQ = 3041;
    public static final int CID_OPEN_ENVELOPE_ANS = 3042;

    private static final AtomicInteger sequence = new AtomicInteger(0);

    private final Header header = new Header();
    private final byte[] body;

    /**
     * A request: takes the next sequence number (1 to 32767, then round again).
     */
    public ProtoBufPacket(int commandId, Message message) {
        this(commandId, nextSequence(), message);
    }

    /**
     * An answer or a push with the given sequence number.
     */
    public ProtoBufPacket(int commandId, short sequenceNumber, Message message) {
        body = message.toByteArray();
        header.setServiceId(SERVICE_ID);
        header.setCommandId(commandId);
        header.setReserved(sequenceNumber);
        header.setLength(Header.HEADER_LENGTH + body.length);
    }

    private static short nextSequence() {
        return (short) (Math.floorMod(sequence.getAndIncrement(), Short.MAX_VALUE) + 1);
    }

    public Header getHeader() {
        return header;
    }

    public byte[] getBytes() {
        DataBuffer buffer = new DataBuffer(header.getLength());
        header.encode(buffer);
        buffer.writeBytes(body);
        return buffer.array();
    }

    public static Header readHeader(byte[] packet) {
        DataBuffer buffer = new DataBuffer(packet.length);
        buffer.writeBytes(packet);
        Header header = new Header();
        header.decode(buffer);
        return header;
    }

    public static byte[] readBody(byte[] packet) {
        byte[] body = new byte[packet.length - Header.HEADER_LENGTH];
        System.arraycopy(packet, Header.HEADER_LENGTH, body, 0, body.length);
        return body;
    }
}
