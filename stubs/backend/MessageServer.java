// Replacement of the app's message server (which can't be had): a TCP server on a loopback port that speaks
// the packet format of the app's message library (packet.Header, proto.ProtoBufPacket and its command ids).
// It logs users in with the token the backend issued, delivers messages to a connected receiver or keeps
// them until the receiver acks them (offline messages), kicks a user's older connection, pushes notice
// classes when the backend adds a notice, runs the automatic customer servicer and, through Envelopes,
// the red packets. Its state lives beside the backend's Store and is guarded by the same lock.
package backend;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Message;
import com.telvivio.aoelailiao.protobuf.AoelailiaoLogin;
import com.telvivio.aoelailiao.protobuf.AoelailiaoMessage;
import com.telvivio.aoelailiao.protobuf.AoelailiaoSocket;
import com.telvivio.messagelibs.packet.Header;
import com.telvivio.messagelibs.proto.ProtoBufPacket;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

public class MessageServer {

    public static final int NO_SERVICER_ONLINE = 2009;
    /** Offline messages in one answer. */
    static final int SECTION = 20;
    /** Message show types: 1 a user's message, 5 the customer service's session. */
    static final int SHOW_NORMAL = 1, SHOW_CUSTOMER = 5;
    static final int CONTENT_TEXT = 1, CONTENT_RED_PACKET = 4, CONTENT_QUESTION = 20;
    /** CustomerServiceInfo types: 1 a question the user can tap, 2 an answer. */
    static final int QUESTION = 1, ANSWER = 2;
    static final String GREETING = "您好，我是在线客服，请问有什么可以帮您？";
    /** The automatic servicer's questions and answers: for everyone, for men (sex 1) and for women (sex 2). */
    static final String[][] COMMON_QUESTIONS = {
            {"如何修改个人资料？", "在“我的”页面点击头像即可修改昵称、头像和资料。"},
            {"如何举报骚扰用户？", "在对方的资料页点击右上角，选择举报并填写原因，我们会尽快处理。"}};
    static final String[][] MEN_QUESTIONS = {
            {"如何开通会员？", "在“我的”页面点击会员中心，选择会员时长后支付即可，会员可免费私聊。"},
            {"金币有什么用？", "金币可用于私聊、查看相册和联系方式、发红包，在钱包中充值。"}};
    static final String[][] WOMEN_QUESTIONS = {
            {"如何认证？", "在“我的”页面点击认证，按提示上传照片或视频，审核通过后显示已认证。"},
            {"收益如何提现？", "在钱包中绑定提现账户，收益满100金币即可申请提现。"}};

    /** One request type's work: fills in the answer's builder. */
    interface Handler<Q extends Message> {
        Message.Builder answer(Q request, Connection from, Message.Builder answer) throws Exception;
    }

    private static class Route {
        final Message requestType;
        final Message answerType;
        final boolean open;
        final Handler<Message> handler;

        Route(Message requestType, Message answerType, boolean open, Handler<Message> handler) {
            this.requestType = requestType;
            this.answerType = answerType;
            this.open = open;
            this.handler = handler;
        }
    }

    /** One client's connection; uid is 0 until it logs in. */
    class Connection {
        final Socket socket;
        final OutputStream output;
        int uid;

        Connection(Socket socket) throws IOException {
            this.socket = socket;
            this.output = socket.getOutputStream();
        }

        Store.User user() {
            return store.user(uid);
        }

        void send(int commandId, short sequenceNumber, Message message) {
            byte[] packet = new ProtoBufPacket(commandId, sequenceNumber, message).getBytes();
            synchronized (this) {
                try {
                    output.write(packet);
                    output.flush();
                } catch (IOException e) {
                    close();
                }
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    public final Store store;
    final Store.User servicer;
    /** While on, the servicer counts as online and answers by itself. */
    public volatile boolean autoServicer = true;
    private final Map<Integer, Route> routes = new HashMap<>();
    private final Map<Integer, Connection> online = new HashMap<>();
    /** Each user's messages not acked yet, by message id. */
    final Map<Integer, NavigableMap<Long, AoelailiaoMessage.MsgInfo>> unacked = new HashMap<>();
    final Map<Integer, String> pushTokens = new HashMap<>();
    final Map<Integer, Integer> appTimes = new HashMap<>();
    private long nextMsgId = 1;
    private ServerSocket serverSocket;

    public MessageServer(Store store) {
        this.store = store;
        synchronized (store) {
            servicer = store.newUser();
            servicer.detail.getUserInfoBuilder().setNickname("在线客服");
            store.onNotice = (user, notice) -> push(user.uid, ProtoBufPacket.CID_NOTICE_CLASS_MSG_NOTIFY,
                    AoelailiaoMessage.SWNoticeClassMsgNotify.newBuilder().setMsgClassId(notice.msg.getMsgClassId()).build());
        }
        registerSession();
        registerChat();
        Envelopes.register(this);
    }

    /** Starts a message server over the backend's store on a loopback port (0: a free one); stop() ends it. */
    public static MessageServer start(Store store, int port) throws IOException {
        MessageServer server = new MessageServer(store);
        server.listen(port);
        return server;
    }

    public int listen(int port) throws IOException {
        serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(this::acceptAll, "message-server");
        acceptor.setDaemon(true);
        acceptor.start();
        return port();
    }

    public int port() {
        return serverSocket.getLocalPort();
    }

    public void stop() throws IOException {
        serverSocket.close();
        synchronized (store) {
            for (Connection connection : new ArrayList<>(online.values())) {
                connection.close();
            }
        }
    }

    /** A request type that needs a logged-in connection. */
    @SuppressWarnings("unchecked")
    <Q extends Message> void on(int commandId, Q requestType, Message answerType, Handler<Q> handler) {
        routes.put(commandId, new Route(requestType, answerType, false, (Handler<Message>) handler));
    }

    @SuppressWarnings("unchecked")
    private <Q extends Message> void open(int commandId, Q requestType, Message answerType, Handler<Q> handler) {
        routes.put(commandId, new Route(requestType, answerType, true, (Handler<Message>) handler));
    }

    private void acceptAll() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                socket.setTcpNoDelay(true);
                Connection connection = new Connection(socket);
                Thread reader = new Thread(() -> serve(connection), "message-connection");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                if (!serverSocket.isClosed()) {
                    Backend.LOG.warning("message server accept: " + e);
                }
            }
        }
    }

    /** Reads the connection's packets (the header's first field is the whole packet's length) and answers each. */
    private void serve(Connection connection) {
        try {
            DataInputStream input = new DataInputStream(new BufferedInputStream(connection.socket.getInputStream()));
            while (true) {
                int length = input.readInt();
                if (length < Header.HEADER_LENGTH) {
                    throw new IOException("bad packet length " + length);
                }
                byte[] packet = new byte[length];
                packet[0] = (byte) (length >>> 24);
                packet[1] = (byte) (length >>> 16);
                packet[2] = (byte) (length >>> 8);
                packet[3] = (byte) length;
                input.readFully(packet, 4, length - 4);
                Header header = ProtoBufPacket.readHeader(packet);
                Message answer = answer(connection, header.getCommandId(), ProtoBufPacket.readBody(packet));
                if (answer != null) {
                    connection.send(header.getCommandId() + 1, header.getReserved(), answer);
                }
            }
        } catch (IOException e) {
            connection.close();
        }
        synchronized (store) {
            if (online.get(connection.uid) == connection) {
                online.remove(connection.uid);
            }
        }
    }

    /** The answer to one request, or null for an unknown command id. */
    private Message answer(Connection connection, int commandId, byte[] body) {
        Route route = routes.get(commandId);
        if (route == null) {
            Backend.LOG.warning("message server: unknown command " + commandId);
            return null;
        }
        Message.Builder answer = route.answerType.newBuilderForType();
        try {
            Message request = route.requestType.getParserForType().parseFrom(body);
            synchronized (store) {
                Store.User me = connection.user();
                if (!route.open && me == null) {
                    Backend.result(answer, Backend.TOKEN_INVALID, "请先登录");
                } else if (!route.open && me.disabled) {
                    Backend.result(answer, Backend.ACCOUNT_DISABLED, "账号已被禁用");
                } else {
                    answer = route.handler.answer(request, connection, answer);
                }
            }
        } catch (Exception e) {
            Backend.LOG.warning("message server: command " + commandId + " failed: " + e);
            Backend.result(answer, Backend.FAILED, String.valueOf(e));
        }
        Descriptors.FieldDescriptor code = answer.getDescriptorForType().findFieldByName("result_code");
        if (!answer.hasField(code)) {
            answer.setField(code, Backend.OK);
        }
        return answer.build();
    }

    private void registerSession() {
        open(ProtoBufPacket.CID_CLIENT_LOGIN_REQ, AoelailiaoSocket.ClientLoginReq.getDefaultInstance(),
                AoelailiaoSocket.ClientLoginAns.getDefaultInstance(), (req, from, answer) -> {
            Store.User user = store.byToken(req.getToken());
            if (user == null || user.uid != req.getUid()) {
                return Backend.result(answer, Backend.TOKEN_INVALID, "登录已失效，请重新登录");
            }
            if (user.disabled) {
                return Backend.result(answer, Backend.ACCOUNT_DISABLED, "账号已被禁用");
            }
            Connection older = online.get(user.uid);
            if (older != null && older != from) {
                older.send(ProtoBufPacket.CID_KICK_EXPIRE_CONNECT, (short) 0, AoelailiaoLogin.KickExpireConnect.getDefaultInstance());
                older.close();
            }
            bind(from, user.uid);
            return Backend.result(answer, Backend.OK, "登录成功");
        });

        // After a reconnect the client has only its uid: a uid whose token is still valid gets its session back.
        open(ProtoBufPacket.CID_CLIENT_RELOGIN_REQ, AoelailiaoLogin.ClientReloginReq.getDefaultInstance(),
                AoelailiaoSocket.ClientReloginAns.getDefaultInstance(), (req, from, answer) -> {
            Store.User user = store.user(req.getUid());
            if (user == null || !store.byToken.containsValue(user)) {
                return Backend.result(answer, Backend.TOKEN_INVALID, "登录已失效，请重新登录");
            }
            if (user.disabled) {
                return Backend.result(answer, Backend.ACCOUNT_DISABLED, "账号已被禁用");
            }
            Connection older = online.get(user.uid);
            if (older != null && older != from) {
                older.close();
            }
            bind(from, user.uid);
            return Backend.result(answer, Backend.OK, "登录成功");
        });

        on(ProtoBufPacket.CID_SET_PUSH_TOKEN_REQ, AoelailiaoSocket.ClientSetPushTokenReq.getDefaultInstance(),
                AoelailiaoSocket.ClientSetPushTokenAns.getDefaultInstance(), (req, from, answer) -> {
            if (req.getType() == 1) {
                pushTokens.put(from.uid, req.getPlatform() + ":" + req.getPushToken());
            } else {
                pushTokens.remove(from.uid);
            }
            return answer;
        });

        on(ProtoBufPacket.CID_SEND_APP_INFO_REQ, AoelailiaoSocket.ClientSendAppInfoReq.getDefaultInstance(),
                AoelailiaoSocket.ClientSendAppInfoAns.getDefaultInstance(), (req, from, answer) -> {
            appTimes.put(from.uid, req.getAppTime());
            return Backend.result(answer, Backend.OK, "设置成功");
        });
    }

    private void bind(Connection connection, int uid) {
        if (connection.uid != 0 && connection.uid != uid && online.get(connection.uid) == connection) {
            online.remove(connection.uid);
        }
        connection.uid = uid;
        online.put(uid, connection);
    }

    private void registerChat() {
        on(ProtoBufPacket.CID_SEND_MSG_REQ, AoelailiaoMessage.ClientSendMsgToServerReq.getDefaultInstance(),
                AoelailiaoMessage.ClientSendMsgToServerAns.getDefaultInstance(), (req, from, answer) -> {
            Store.User receiver = store.user(req.getMsgInfo().getToId());
            if (receiver == null) {
                return Backend.result(answer, Backend.FAILED, "用户不存在");
            }
            if (receiver.uid == from.uid) {
                return Backend.result(answer, Backend.FAILED, "你不能和自己聊天");
            }
            if (receiver.blacked.contains(from.uid)) {
                return Backend.result(answer, Backend.FAILED, "对方已将你拉黑");
            }
            AoelailiaoMessage.MsgInfo message = newMessage(req.getMsgInfo().toBuilder().setFromId(from.uid));
            deliver(receiver.uid, message);
            if (receiver == servicer && autoServicer) {
                answerCustomer(from.user(), req.getMsgInfo().getMsgContent());
            }
            return ((AoelailiaoMessage.ClientSendMsgToServerAns.Builder) answer).setMsgInfo(message);
        });

        on(ProtoBufPacket.CID_RECEIVE_MSG_ACK_REQ, AoelailiaoSocket.ClientReceiveMsgAckReq.getDefaultInstance(),
                AoelailiaoSocket.ClientReceiveMsgAckAns.getDefaultInstance(), (req, from, answer) -> {
            NavigableMap<Long, AoelailiaoMessage.MsgInfo> mine = unacked.get(from.uid);
            if (mine != null) {
                mine.keySet().removeAll(req.getMsgIdsList());
            }
            return answer;
        });

        // A section of the messages not acked yet, newest first, older than min_msg_id when it is set;
        // last_msg_id is the oldest of them all, so the client asks again until a section holds it.
        on(ProtoBufPacket.CID_GET_OFFLINE_MSG_REQ, AoelailiaoMessage.ClientGetSectionOfflineMsgReq.getDefaultInstance(),
                AoelailiaoMessage.ClientGetSectionOfflineMsgAns.getDefaultInstance(), (req, from, answer) -> {
            AoelailiaoMessage.ClientGetSectionOfflineMsgAns.Builder section = (AoelailiaoMessage.ClientGetSectionOfflineMsgAns.Builder) answer;
            section.setUid(from.uid);
            NavigableMap<Long, AoelailiaoMessage.MsgInfo> mine = unacked.get(from.uid);
            if (mine == null || mine.isEmpty()) {
                return section;
            }
            NavigableMap<Long, AoelailiaoMessage.MsgInfo> older = req.getMinMsgId() > 0 ? mine.headMap(req.getMinMsgId(), false) : mine;
            for (AoelailiaoMessage.MsgInfo message : older.descendingMap().values()) {
                if (section.getMsgInfosCount() == SECTION) {
                    break;
                }
                section.addMsgInfos(message);
            }
            return section.setLastMsgId(mine.firstKey());
        });

        on(ProtoBufPacket.CID_GET_ONLINE_CUSTOMER_REQ, AoelailiaoMessage.ClientGetOnlineCustomerServicerUidReq.getDefaultInstance(),
                AoelailiaoMessage.ClientGetOnlineCustomerServicerUidAns.getDefaultInstance(), (req, from, answer) -> {
            if (!autoServicer && !online.containsKey(servicer.uid)) {
                return Backend.result(answer, NO_SERVICER_ONLINE, "暂无在线客服");
            }
            return ((AoelailiaoMessage.ClientGetOnlineCustomerServicerUidAns.Builder) answer).setCustomerServicerUid(servicer.uid);
        });

        on(ProtoBufPacket.CID_GET_CUSTOMER_SERVICE_REQ, AoelailiaoSocket.ClientGetCustomerServiceReq.getDefaultInstance(),
                AoelailiaoSocket.ClientGetCustomerServiceAns.getDefaultInstance(), (req, from, answer) -> {
            if (autoServicer) {
                deliver(from.uid, fromServicer(from.uid, questions(req.getSex(), GREETING)));
            }
            return answer;
        });
    }

    /** The automatic servicer answers a tapped question; anything else gets the questions again. */
    private void answerCustomer(Store.User user, AoelailiaoMessage.MsgContentInfo content) {
        String asked = content.getAutoCustomerService().getCustomerAnsCount() > 0
                ? content.getAutoCustomerService().getCustomerAns(0).getContent() : "";
        for (String[][] table : new String[][][]{COMMON_QUESTIONS, MEN_QUESTIONS, WOMEN_QUESTIONS}) {
            for (String[] item : table) {
                if (content.getMsgContentType() == CONTENT_QUESTION && item[0].equals(asked)) {
                    AoelailiaoMessage.AutomaticCustomerServiceInfo.Builder reply = AoelailiaoMessage.AutomaticCustomerServiceInfo.newBuilder()
                            .addCustomerAns(AoelailiaoMessage.CustomerServiceInfo.newBuilder().setType(ANSWER).setContent(item[1]));
                    deliver(user.uid, fromServicer(user.uid, reply));
                    return;
                }
            }
        }
        deliver(user.uid, fromServicer(user.uid, questions(user.sex(), "请选择您要咨询的问题：")));
    }

    private static AoelailiaoMessage.AutomaticCustomerServiceInfo.Builder questions(int sex, String title) {
        AoelailiaoMessage.AutomaticCustomerServiceInfo.Builder questions = AoelailiaoMessage.AutomaticCustomerServiceInfo.newBuilder().setTitle(title);
        List<String[]> items = new ArrayList<>(Arrays.asList(sex == 1 ? MEN_QUESTIONS : WOMEN_QUESTIONS));
        items.addAll(Arrays.asList(COMMON_QUESTIONS));
        for (String[] item : items) {
            questions.addCustomerAns(AoelailiaoMessage.CustomerServiceInfo.newBuilder().setType(QUESTION).setContent(item[0]));
        }
        return questions;
    }

    private AoelailiaoMessage.MsgInfo fromServicer(int uid, AoelailiaoMessage.AutomaticCustomerServiceInfo.Builder content) {
        return newMessage(AoelailiaoMessage.MsgInfo.newBuilder().setFromId(servicer.uid).setToId(uid).setMsgShowType(SHOW_CUSTOMER)
                .setMsgContent(AoelailiaoMessage.MsgContentInfo.newBuilder().setMsgContentType(CONTENT_QUESTION).setAutoCustomerService(content)));
    }

    /** Gives the message its server id and time. */
    AoelailiaoMessage.MsgInfo newMessage(AoelailiaoMessage.MsgInfo.Builder message) {
        return message.setMsgId(nextMsgId++).setMsgTime(Backend.now()).build();
    }

    /** Keeps the message for the user until acked and pushes it when the user is connected. */
    void deliver(int uid, AoelailiaoMessage.MsgInfo message) {
        unacked.computeIfAbsent(uid, key -> new TreeMap<>()).put(message.getMsgId(), message);
        push(uid, ProtoBufPacket.CID_SERVER_SEND_MSG_NOTIFY,
                AoelailiaoMessage.ServerSendMsgToClientNotify.newBuilder().addMsgInfos(message).build());
    }

    private void push(int uid, int commandId, Message message) {
        Connection connection = online.get(uid);
        if (connection != null) {
            connection.send(commandId, (short) 0, message);
        }
    }
}
