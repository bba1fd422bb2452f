/*
 * Tests of the MessageApi socket client against a loopback ServerSocket that each test answers by
 * hand. setUp binds a free port and points the MessageApi singleton at it, with a QueuedPushes
 * that collects server pushes. Every test has to call loginAndAccept first: setting uid and token
 * makes the client connect and send a login request, which the test checks and answers with
 * success. Packets are read as a 4-byte length prefix that counts itself, followed by the rest,
 * and are written with ProtoBufPacket. tearDown resets the singleton and the static timeout
 * because both outlive a single test.
 */
package com.telvivio.messagelibs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.protobuf.Message;
import com.telvivio.aoelailiao.protobuf.AoelailiaoLogin;
import com.telvivio.aoelailiao.protobuf.AoelailiaoMessage;
import com.telvivio.aoelailiao.protobuf.AoelailiaoSocket;
import com.telvivio.messagelibs.model.PacketCallbackEntity;
import com.telvivio.messagelibs.model.SendPacketCallBack;
import com.telvivio.messagelibs.packet.Header;
import com.telvivio.messagelibs.proto.ProtoBufPacket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.time.Duration;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The library's socket client against a loopback server that the test plays.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageApiSocketTest {
    private ServerSocket server;
    /**
     * The accepted client connection; the reconnect test replaces it with the new connection.
     */
    private Socket serverSide;
    /**
     * Pushes the client doesn't match to a request are expected to arrive here.
     */
    private final QueuedPushes received = new QueuedPushes();

    @Before
    public void setUp() throws IOException {
        // Port 0 picks a free port; binding to loopback keeps the server local to the test.
        server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        MessageApi.getInstance().init(RuntimeEnvironment.getApplication(), "127.0.0.1:" + server.getLocalPort(), received);
    }

    @After
    public void tearDown() throws IOException {
        // MessageApi is a singleton and timeoutMillis is static, so both are put back here or the
        // next test would start with the last one's uid, connection and shortened timeout.
        MessageApi.getInstance().setUid(0);
        MessageApi.getInstance().disconnect();
        PacketCallbackEntity.timeoutMillis = 15000;
        server.close();
    }

    /**
     * setUid and setToken connect and log in; the server's answer and push reach their callbacks.
     */
    @Test
    public void sendGetsItsAnswerAndPushesReachTheReceiver() throws Exception {
        loginAndAccept();
        BlockingQueue<Object[]> answers = new LinkedBlockingQueue<>();
        MessageApi.getInstance().sendAppInfo(1500000000, collect(answers));

        // getReserved carries the request's sequence number, which reply passes back so the client
        // can match the answer.
        Header request = readPacket(AoelailiaoSocket.ClientSendAppInfoReq.parser(), ProtoBufPacket.CID_SEND_APP_INFO_REQ);
        reply(ProtoBufPacket.CID_SEND_APP_INFO_ANS, request.getReserved(),
                AoelailiaoSocket.ClientSendAppInfoAns.newBuilder().setResultCode(0).setResultString("ok").build());
        Object[] answer = answers.poll(5, TimeUnit.SECONDS);
        assertEquals(0, answer[0]);
        assertEquals("ok", answer[1]);

        AoelailiaoMessage.ServerSendMsgToClientNotify push = AoelailiaoMessage.ServerSendMsgToClientNotify.newBuilder()
                .addMsgInfos(AoelailiaoMessage.MsgInfo.newBuilder().setMsgId(9).setFromId(8).setToId(7)).build();
        // A push with sequence 0 matches no request and is expected to reach the receiver.
        reply(ProtoBufPacket.CID_SERVER_SEND_MSG_NOTIFY, (short) 0, push);
        assertEquals(push, received.poll(5, TimeUnit.SECONDS));
    }

    /**
     * An answer matches its request by service id, request command id + 1 and sequence number:
     * one with another sequence number is not that request's answer.
     */
    @Test
    public void answerWithAnotherSequenceNumberIsNotMatched() throws Exception {
        loginAndAccept();
        BlockingQueue<Object[]> answers = new LinkedBlockingQueue<>();
        MessageApi.getInstance().getActivityService().getMessageInfoManager().getOnlineCustomer(collect(answers));

        Header request = readPacket(AoelailiaoMessage.ClientGetOnlineCustomerServicerUidReq.parser(), ProtoBufPacket.CID_GET_ONLINE_CUSTOMER_REQ);
        // This answer has the wrong sequence number and a non-zero code; if it were matched, the
        // callback would see 2009 instead of 0.
        reply(ProtoBufPacket.CID_GET_ONLINE_CUSTOMER_ANS, (short) (request.getReserved() + 1),
                AoelailiaoMessage.ClientGetOnlineCustomerServicerUidAns.newBuilder().setResultCode(2009).build());
        reply(ProtoBufPacket.CID_GET_ONLINE_CUSTOMER_ANS, request.getReserved(),
                AoelailiaoMessage.ClientGetOnlineCustomerServicerUidAns.newBuilder().setResultCode(0).setCustomerServicerUid(55).build());

        Object[] answer = answers.poll(5, TimeUnit.SECONDS);
        assertEquals(0, answer[0]);
        assertEquals(55, ((AoelailiaoMessage.ClientGetOnlineCustomerServicerUidAns) answer[2]).getCustomerServicerUid());
        // No second callback arrives within a second, so the mismatched answer was not delivered
        // to that request later.
        assertNull(answers.poll(1, TimeUnit.SECONDS));
    }

    /**
     * A request the server never answers ends in the caller's callback with -1 and no message.
     */
    @Test
    public void unansweredRequestTimesOut() throws Exception {
        loginAndAccept();
        // Set after login so only this request uses the 1 s timeout, which fits inside the 6 s
        // poll below.
        PacketCallbackEntity.timeoutMillis = 1000;
        BlockingQueue<Object[]> answers = new LinkedBlockingQueue<>();
        MessageApi.getInstance().getCustomerService(2, collect(answers));
        // The request is read so that it has surely been sent, but it is never answered.
        readPacket(AoelailiaoSocket.ClientGetCustomerServiceReq.parser(), ProtoBufPacket.CID_GET_CUSTOMER_SERVICE_REQ);

        Object[] answer = answers.poll(6, TimeUnit.SECONDS);
        assertEquals(-1, answer[0]);
        assertNull(answer[2]);
    }

    /**
     * When the server drops the connection, ReconnectTimer connects again and relogs in (1021)
     * before asking for offline messages.
     */
    @Test
    public void lostConnectionReconnectsAndRelogsIn() throws Exception {
        loginAndAccept();
        // Closing the server end makes the client see a dropped connection.
        serverSide.close();

        // A 200 ms accept timeout lets the loop keep advancing the main looper, where the
        // reconnect is scheduled, until the client dials in or 15 s of real time pass.
        server.setSoTimeout(200);
        serverSide = null;
        long end = System.currentTimeMillis() + 15000;
        while (serverSide == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            try {
                serverSide = server.accept();
            } catch (SocketTimeoutException e) {
                // the reconnect is not due yet
            }
        }
        assertTrue("no reconnect", serverSide != null);
        // On the new connection the relogin must come before the offline-message request, and
        // readBody checks the command id of each in that order.
        AoelailiaoLogin.ClientReloginReq relogin = AoelailiaoLogin.ClientReloginReq.parseFrom(
                readBody(ProtoBufPacket.CID_CLIENT_RELOGIN_REQ));
        assertEquals(7, relogin.getUid());
        AoelailiaoMessage.ClientGetSectionOfflineMsgReq offline = AoelailiaoMessage.ClientGetSectionOfflineMsgReq.parseFrom(
                readBody(ProtoBufPacket.CID_GET_OFFLINE_MSG_REQ));
        assertEquals(0L, offline.getMinMsgId());
    }

    private void loginAndAccept() throws Exception {
        MessageApi.getInstance().setUid(7);
        MessageApi.getInstance().setToken("token-7");
        // The client connects on its own thread after setUid and setToken, so accept may have to
        // wait up to 5 s.
        server.setSoTimeout(5000);
        serverSide = server.accept();
        serverSide.setSoTimeout(5000);
        DataInputStream input = new DataInputStream(serverSide.getInputStream());
        byte[] packet = readRawPacket(input);
        Header header = ProtoBufPacket.readHeader(packet);
        assertEquals(ProtoBufPacket.CID_CLIENT_LOGIN_REQ, header.getCommandId());
        AoelailiaoSocket.ClientLoginReq login = AoelailiaoSocket.ClientLoginReq.parseFrom(ProtoBufPacket.readBody(packet));
        assertEquals(7, login.getUid());
        assertEquals("token-7", login.getToken());
        reply(ProtoBufPacket.CID_CLIENT_LOGIN_ANS, header.getReserved(), AoelailiaoSocket.ClientLoginAns.newBuilder().setResultCode(0).build());
    }

    private Header readPacket(com.google.protobuf.Parser<?> parser, int expectedCommandId) throws IOException {
        byte[] packet = readRawPacket(new DataInputStream(serverSide.getInputStream()));
        Header header = ProtoBufPacket.readHeader(packet);
        assertEquals(expectedCommandId, header.getCommandId());
        // The parsed message is dropped; parseFrom only checks that the body is a valid message of
        // the expected type and throws if not.
        parser.parseFrom(ProtoBufPacket.readBody(packet));
        return header;
    }

    private byte[] readBody(int expectedCommandId) throws IOException {
        // A fresh connection has no read timeout yet, so one is set before reading.
        serverSide.setSoTimeout(5000);
        byte[] packet = readRawPacket(new DataInputStream(serverSide.getInputStream()));
        assertEquals(expectedCommandId, ProtoBufPacket.readHeader(packet).getCommandId());
        return ProtoBufPacket.readBody(packet);
    }

    private static byte[] readRawPacket(DataInputStream input) throws IOException {
        // The length counts its own 4 bytes, so for length 20 readInt takes 4 bytes and readFully
        // reads the other 16; the prefix is written back in big-endian order so readHeader gets
        // the whole packet.
        int length = input.readInt();
        byte[] packet = new byte[length];
        packet[0] = (byte) (length >>> 24);
        packet[1] = (byte) (length >>> 16);
        packet[2] = (byte) (length >>> 8);
        packet[3] = (byte) length;
        input.readFully(packet, 4, length - 4);
        return packet;
    }

    private void reply(int commandId, short sequenceNumber, Message message) throws IOException {
        // Flushing sends the packet right away, so the client doesn't wait on buffered bytes.
        serverSide.getOutputStream().write(new ProtoBufPacket(commandId, sequenceNumber, message).getBytes());
        serverSide.getOutputStream().flush();
    }

    /**
     * Each callback becomes a {resultCode, resultString, message} triple, and the blocking queue
     * hands it from the client's thread to the test's poll.
     */
    private static SendPacketCallBack collect(final BlockingQueue<Object[]> answers) {
        return new SendPacketCallBack() {
            @Override
            public void onSendPacketCallBack(int resultCode, String resultString, Message message) {
                answers.add(new Object[]{resultCode, resultString, message});
            }
        };
    }
}
