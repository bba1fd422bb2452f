/*
 * Lets a listener receive system notices, incoming messages, offline message batches and
 * kick-expire-connect notices, each as its protobuf message.
 */
package com.telvivio.messagelibs.model;

import com.telvivio.aoelailiao.protobuf.AoelailiaoLogin;
import com.telvivio.aoelailiao.protobuf.AoelailiaoMessage;

public interface ReceiveMessageCallBack {
    public void onNotifySystemMessage(AoelailiaoMessage.SWNoticeClassMsgNotify message);
    public void onReceiveMessage(AoelailiaoMessage.ServerSendMsgToClientNotify message );
    public void onOfflineMessage(AoelailiaoMessage.ClientGetSectionOfflineMsgAns message );
    public void onKickExpireConnect(AoelailiaoLogin.KickExpireConnect kickExpireConnect);
}
