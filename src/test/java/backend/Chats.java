package backend;

import com.telvivio.aoelailiao.protobuf.AoelailiaoMessage;

/** For the app's screen tests: the message server passes on a message another user sent, as after its ClientSendMsgToServerReq. */
public class Chats {
    public static void deliver(MessageServer server, AoelailiaoMessage.MsgInfo.Builder message) {
        server.deliver(message.getToId(), server.newMessage(message));
    }
}
