/*
 * Runs two users' chat through a real MessageServer. User A goes through the MessageApi singleton,
 * whose pushes land in pushesToA. User B is a RawClient writing ProtoBufPacket frames on a plain
 * socket. Each test starts a fresh Backend and MessageServer on free ports, with two new users and
 * their tokens, and tearDown clears the singleton before stopping both servers because MessageApi
 * lives across tests. Library requests become blocking waits through call, and pushes through
 * nextToA, each limited to five seconds.
 */
package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.protobuf.Message;
import com.telvivio.aoelailiao.protobuf.AoelailiaoCommon;
import com.telvivio.aoelailiao.protobuf.AoelailiaoEnvelope;
import com.telvivio.aoelailiao.protobuf.AoelailiaoLogin;
import com.telvivio.aoelailiao.protobuf.AoelailiaoMessage;
import com.telvivio.aoelailiao.protobuf.AoelailiaoSocket;
import com.telvivio.messagelibs.MessageApi;
import com.telvivio.messagelibs.QueuedPushes;
import com.telvivio.messagelibs.local.manager.MessageInfoManager;
import com.telvivio.messagelibs.model.MessagesInfo;
import com.telvivio.messagelibs.model.SendPacketCallBack;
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
import java.net.Socket;
import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Two users chat through the message server: user A through the app's message library (MessageApi, one per
 * JVM), user B through a raw socket speaking the library's packet classes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageServerTest {
    private Backend backend;
    private MessageServer server;
    private Store.User userA, userB;
    private String tokenA, tokenB;
    /**
     * The queue handed to MessageApi.init as the receiver of server pushes; nextToA polls it.
     * JUnit builds a new test instance for each test, so each test starts with an empty queue.
     */
    private final QueuedPushes pushesToA = new QueuedPushes();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets each server take any free port; server.port() is read afterwards for the
        // library and for each RawClient.
        backend = Backend.start(0);
        server = MessageServer.start(backend.store, 0);
        userA = backend.store.newUser();
        userB = backend.store.newUser();
        tokenA = backend.store.issueToken(userA);
        tokenB = backend.store.issueToken(userB);
        // init has to follow MessageServer.start, since the address string needs the port the
        // server actually bound.
        MessageApi.getInstance().init(RuntimeEnvironment.getApplication(), "127.0.0.1:" + server.port(), pushesToA);
    }

    @After
    public void tearDown() throws IOException {
        // uid and token are cleared before the disconnect so that A's credentials do not remain in
        // the singleton for the next test's setUp.
        MessageApi.getInstance().setUid(0);
        MessageApi.getInstance().setToken("");
        MessageApi.getInstance().disconnect();
        server.stop();
        backend.stop();
    }

    /** A online: B's message is pushed to A, A's answer is acked to A and pushed to B; A's ack removes B's message. */
    @Test
    public void twoConnectedUsersChat() throws Exception {
        // A logs in before B sends, so the server has a connection to push B's message to instead
        // of only keeping it.
        loginA();
        RawClient b = new RawClient(tokenB, userB.uid);

        // RawClient.request blocks until the packet whose command id is one above the request's
        // arrives, here the send answer carrying the server-assigned message id.
        AoelailiaoMessage.ClientSendMsgToServerAns sent = AoelailiaoMessage.ClientSendMsgToServerAns.parseFrom(
                b.request(ProtoBufPacket.CID_SEND_MSG_REQ, AoelailiaoMessage.ClientSendMsgToServerReq.newBuilder()
                        .setMsgInfo(text(userB.uid, userA.uid, "你好")).build()));
        assertEquals(0, sent.getResultCode());
        // The push to A must carry the same msgId the server returned to B, which ties the two
        // sides to one stored message.
        AoelailiaoMessage.MsgInfo received = ((AoelailiaoMessage.ServerSendMsgToClientNotify) nextToA()).getMsgInfos(0);
        assertEquals(sent.getMsgInfo().getMsgId(), received.getMsgId());
        assertEquals("你好", received.getMsgContent().getStringContent());
        // The ack lets the server drop B's message from what it keeps for A; the empty offline
        // answer at the end of the test depends on this step.
        MessageApi.getInstance().sendReceiveMessageAck(Collections.singletonList(received.getMsgId()));

        MessagesInfo reply = new MessagesInfo();
        reply.setMsgInfo(text(userA.uid, userB.uid, "你好呀"));
        // call returns {result code, result string, answer message}, so index 0 is checked for
        // success and index 2 is cast to the send answer.
        Object[] answer = call(callBack -> MessageApi.getInstance().sendMessage(reply, callBack));
        assertEquals(0, answer[0]);
        AoelailiaoMessage.MsgInfo replied = ((AoelailiaoMessage.ClientSendMsgToServerAns) answer[2]).getMsgInfo();
        // read skips any other packets B receives until the notify arrives, so unrelated pushes do
        // not break the test.
        AoelailiaoMessage.MsgInfo atB = AoelailiaoMessage.ServerSendMsgToClientNotify.parseFrom(
                b.read(ProtoBufPacket.CID_SERVER_SEND_MSG_NOTIFY)).getMsgInfos(0);
        assertEquals(replied.getMsgId(), atB.getMsgId());
        assertEquals("你好呀", atB.getMsgContent().getStringContent());

        // After the ack nothing is left for A, so the offline section answer must hold zero
        // messages.
        MessageApi.getInstance().getOfflineMessage();
        assertEquals(0, ((AoelailiaoMessage.ClientGetSectionOfflineMsgAns) nextToA()).getMsgInfosCount());
    }

    /** A offline: B's message is kept and handed to A as an offline message after A logs in. */
    @Test
    public void messageToOfflineUserIsKeptUntilAsked() throws Exception {
        // A never logs in first here, so the server can only keep B's message for later.
        RawClient b = new RawClient(tokenB, userB.uid);
        AoelailiaoMessage.ClientSendMsgToServerAns sent = AoelailiaoMessage.ClientSendMsgToServerAns.parseFrom(
                b.request(ProtoBufPacket.CID_SEND_MSG_REQ, AoelailiaoMessage.ClientSendMsgToServerReq.newBuilder()
                        .setMsgInfo(text(userB.uid, userA.uid, "在吗")).build()));
        assertEquals(0, sent.getResultCode());

        loginA();
        MessageApi.getInstance().getOfflineMessage();
        AoelailiaoMessage.ClientGetSectionOfflineMsgAns offline = (AoelailiaoMessage.ClientGetSectionOfflineMsgAns) nextToA();
        assertEquals(userA.uid, offline.getUid());
        // With one kept message, the answer's lastMsgId equals that message's id.
        assertEquals(sent.getMsgInfo().getMsgId(), offline.getLastMsgId());
        assertEquals("在吗", offline.getMsgInfos(0).getMsgContent().getStringContent());
    }

    /** A second login of the same user kicks the first connection. */
    @Test
    public void secondLoginKicksTheFirst() throws Exception {
        loginA();
        // A second login with A's own token on a raw socket must make the server send A's library
        // connection a KickExpireConnect push.
        new RawClient(tokenA, userA.uid);
        assertTrue(nextToA() instanceof AoelailiaoLogin.KickExpireConnect);
    }

    /** A red packet paid by coins reaches B, who opens it and gets the coins. */
    @Test
    public void redPacketPaidByCoinsIsOpenedByReceiver() throws Exception {
        // Gives A 100 coins in the store, so the 30-coin packet can be paid: 100 − 30 = 70 is
        // checked below.
        backend.store.moveCoins(userA, 100, "充值", null);
        loginA();
        RawClient b = new RawClient(tokenB, userB.uid);
        MessageInfoManager manager = MessageApi.getInstance().getActivityService().getMessageInfoManager();
        AoelailiaoCommon.EnvelopeDetailInfo envelope = AoelailiaoCommon.EnvelopeDetailInfo.newBuilder().setEnvelopeType(1)
                .setEnvelopeInfo(AoelailiaoCommon.EnvelopeInfo.newBuilder().setEnvelopeOwnerUid(userA.uid).setEnvelopeDesc("恭喜发财"))
                .setEnvelopeTotalAmount(30).setEnvelopeReceiver(userB.uid).build();
        // Granting the envelope returns a trade number, which is then turned into a pay order with
        // the value 4 and paid through queryPayResult.
        String tradeNo = ((AoelailiaoEnvelope.UserGrantEnvelopeInfoAns) call(cb -> manager.sendRedPacket(envelope, cb))[2]).getEnvelopeTradeNo();
        AoelailiaoEnvelope.UserGetEnvelopePayOrderInfoAns order = (AoelailiaoEnvelope.UserGetEnvelopePayOrderInfoAns)
                call(cb -> manager.getRedPacketPayInfo(tradeNo, 4, cb))[2];
        assertEquals(0, order.getResultCode());
        assertEquals(0, call(cb -> manager.queryPayResult(order.getPayOrderNo(), cb))[0]);
        assertEquals(70, userA.coins);

        // The paid packet reaches B as an ordinary message notify; its content carries the
        // envelope id that B then opens.
        AoelailiaoMessage.MsgInfo atB = AoelailiaoMessage.ServerSendMsgToClientNotify.parseFrom(
                b.read(ProtoBufPacket.CID_SERVER_SEND_MSG_NOTIFY)).getMsgInfos(0);
        int envelopeId = atB.getMsgContent().getRedPacketInfo().getEnvelopeId();
        AoelailiaoEnvelope.UserOpenEnvelopeAns opened = AoelailiaoEnvelope.UserOpenEnvelopeAns.parseFrom(b.request(
                ProtoBufPacket.CID_OPEN_ENVELOPE_REQ, AoelailiaoEnvelope.UserOpenEnvelopeReq.newBuilder().setEnvelopeId(envelopeId).build()));
        assertEquals(0, opened.getResultCode());
        assertEquals(Envelopes.OPENED, opened.getEnvelopeDetailInfo().getEnvelopeState());
        assertEquals(30, userB.coins);
    }

    /** Logs A in through the library; an answered request on the same connection shows the login went first. */
    private void loginA() throws Exception {
        // Uid and token must be set before sendAppInfo, because the library's connection logs in
        // with them. A result code of 0 is what loginA waits for.
        MessageApi.getInstance().setUid(userA.uid);
        MessageApi.getInstance().setToken(tokenA);
        assertEquals(0, call(callBack -> MessageApi.getInstance().sendAppInfo(0, callBack))[0]);
    }

    private Message nextToA() throws InterruptedException {
        // poll returns null after five seconds with no push, which the next line turns into a
        // failure.
        Message push = pushesToA.poll(5, TimeUnit.SECONDS);
        assertTrue("nothing reached A", push != null);
        return push;
    }

    private static AoelailiaoMessage.MsgInfo text(int from, int to, String text) {
        // The client uuid combines the sender uid and System.nanoTime, e.g. "7-123456789", so two
        // messages in one test do not share an id.
        return AoelailiaoMessage.MsgInfo.newBuilder().setFromId(from).setToId(to).setMsgShowType(1)
                .setClientMsgUuid(from + "-" + System.nanoTime())
                .setMsgContent(AoelailiaoMessage.MsgContentInfo.newBuilder().setMsgContentType(1).setStringContent(text)).build();
    }

    private interface Request {
        void send(SendPacketCallBack callBack);
    }

    /** Runs a library request and waits for its (result code, result string, answer). */
    private static Object[] call(Request request) throws InterruptedException {
        // The callback may run on a library thread, so the queue hands the three values back to
        // the test thread and bounds the wait.
        BlockingQueue<Object[]> answers = new LinkedBlockingQueue<>();
        request.send((resultCode, resultString, message) -> answers.add(new Object[]{resultCode, resultString, message}));
        Object[] answer = answers.poll(5, TimeUnit.SECONDS);
        assertTrue("no answer", answer != null);
        return answer;
    }

    /** A client that speaks the library's packet classes on a plain socket, logged in with the given token. */
    private class RawClient {
        final Socket socket;
        final DataInputStream input;

        RawClient(String token, int uid) throws IOException {
            socket = new Socket("127.0.0.1", server.port());
            // The five-second read timeout makes a missing packet fail readInt with an exception
            // instead of hanging the test.
            socket.setSoTimeout(5000);
            input = new DataInputStream(socket.getInputStream());
            // Constructing a RawClient both connects and logs in, and it fails at once if the
            // login result code is not 0.
            assertEquals(0, AoelailiaoSocket.ClientLoginAns.parseFrom(request(ProtoBufPacket.CID_CLIENT_LOGIN_REQ,
                    AoelailiaoSocket.ClientLoginReq.newBuilder().setUid(uid).setToken(token).build())).getResultCode());
        }

        byte[] request(int commandId, Message message) throws IOException {
            socket.getOutputStream().write(new ProtoBufPacket(commandId, message).getBytes());
            // The answer is taken to be the packet whose command id is the request's plus one.
            return read(commandId + 1);
        }

        /** The body of the next packet with the command id, skipping others. */
        byte[] read(int commandId) throws IOException {
            while (true) {
                // The length prefix counts the whole packet including its own four bytes, so only
                // length − 4 more bytes are read. For example, 20 means 16 body and header bytes
                // follow.
                int length = input.readInt();
                byte[] packet = new byte[length];
                // The length bytes are written back into the buffer so that readHeader and
                // readBody receive the complete frame as sent.
                packet[0] = (byte) (length >>> 24);
                packet[1] = (byte) (length >>> 16);
                packet[2] = (byte) (length >>> 8);
                packet[3] = (byte) length;
                input.readFully(packet, 4, length - 4);
                // Packets with any other command id, such as pushes arriving before an answer, are
                // read and discarded.
                if (ProtoBufPacket.readHeader(packet).getCommandId() == commandId) {
                    return ProtoBufPacket.readBody(packet);
                }
            }
        }
    }
}
