package backend;

import com.telvivio.aoelailiao.protobuf.AoelailiaoMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/** For the app's screen tests: the message server passes on a message another user sent, as after its ClientSendMsgToServerReq, and shows what it keeps for a user. */
public class Chats {
    public static void deliver(MessageServer server, AoelailiaoMessage.MsgInfo.Builder message) {
        server.deliver(message.getToId(), server.newMessage(message));
    }

    /** The messages the server keeps for the user until the user acks them, oldest first. */
    public static List<AoelailiaoMessage.MsgInfo> kept(MessageServer server, int uid) {
        synchronized (server.store) {
            return new ArrayList<>(server.unacked.getOrDefault(uid, new TreeMap<>()).values());
        }
    }
}
