package com.cydevan.yingzi.utils;

import android.text.TextUtils;

import com.cydevan.yingzi.cache.UserCache;
import com.telvivio.aoelailiao.protobuf.AoelailiaoMessage;
import com.telvivio.messagelibs.model.MessagesInfo;

/**
 * Turns the server's protobuf messages into the app's message models.
 */
public class ProtobufUtil {

    /**
     * The session is the other party: the sender of a received message, the receiver of one this
     * user sent (from another device), the group of a group message. A message without a client
     * uuid is known by its server id.
     */
    public static MessagesInfo getMessagesFromProtoBuf(AoelailiaoMessage.MsgInfo msgInfo) {
        int loginUid = UserCache.getInstance().getLoginUserId();
        MessagesInfo messagesInfo = new MessagesInfo();
        messagesInfo.setMsgId(msgInfo.getMsgId());
        messagesInfo.setFromId(msgInfo.getFromId());
        messagesInfo.setToId(msgInfo.getToId());
        messagesInfo.setIsGroup(msgInfo.getIsGroupMsg());
        messagesInfo.setCreateTime(msgInfo.getMsgTime());
        messagesInfo.setMsgUuid(TextUtils.isEmpty(msgInfo.getClientMsgUuid())
                ? String.valueOf(msgInfo.getMsgId()) : msgInfo.getClientMsgUuid());
        boolean fromMe = msgInfo.getFromId() == loginUid;
        messagesInfo.isSend = fromMe ? 1 : 0;
        if (msgInfo.getIsGroupMsg() == MessagesInfo.MESSAGE_TYPE_GROUP || fromMe) {
            messagesInfo.setSessionId(msgInfo.getToId());
        } else {
            messagesInfo.setSessionId(msgInfo.getFromId());
        }
        messagesInfo.setStatus(fromMe ? MessagesInfo.STATUS_SERVER_RECIEVE_COMPLETE : MessagesInfo.STATUS_UNREAD);
        messagesInfo.setMsgInfo(msgInfo);
        return messagesInfo;
    }
}
