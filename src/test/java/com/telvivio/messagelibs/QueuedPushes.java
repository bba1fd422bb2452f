/*
 * Collects each of the four kinds of push handed to this callback into one blocking queue in
 * arrival order, so a test can take or poll them, with a timeout if it wishes, and check their
 * types.
 */
package com.telvivio.messagelibs;

import com.google.protobuf.Message;
import com.telvivio.aoelailiao.protobuf.AoelailiaoLogin;
import com.telvivio.aoelailiao.protobuf.AoelailiaoMessage;
import com.telvivio.messagelibs.model.ReceiveMessageCallBack;

import java.util.concurrent.LinkedBlockingQueue;

/** For the message library's tests: the pushes the client hands its ReceiveMessageCallBack, queued in order. */
public class QueuedPushes extends LinkedBlockingQueue<Message> implements ReceiveMessageCallBack {
    @Override
    public void onNotifySystemMessage(AoelailiaoMessage.SWNoticeClassMsgNotify message) {
        // The queue is built with the default capacity of Integer.MAX_VALUE, so add does not block
        // the caller; a null message throws NullPointerException, because LinkedBlockingQueue
        // rejects null elements.
        add(message);
    }

    @Override
    public void onReceiveMessage(AoelailiaoMessage.ServerSendMsgToClientNotify message) {
        add(message);
    }

    @Override
    public void onOfflineMessage(AoelailiaoMessage.ClientGetSectionOfflineMsgAns message) {
        add(message);
    }

    @Override
    public void onKickExpireConnect(AoelailiaoLogin.KickExpireConnect kickExpireConnect) {
        add(kickExpireConnect);
    }
}
