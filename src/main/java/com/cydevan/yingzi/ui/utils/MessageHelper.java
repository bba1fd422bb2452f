/*
 * Builds outgoing chat messages and passes them to the send or file-transfer paths. setMsgBaseInfo
 * fills in the sender, session, time, a random uuid, the previous-sequence id and the starting
 * status. obtainTextMessage uses it and then attaches a protobuf MsgInfo holding the text.
 * sendMessage and uploadMessageFile both register the message with UnAckMsgManager before any
 * network work. sendMessage's callback then clears it or marks it failed, updates MessageCache and
 * posts a TAG_MESSAGE_ACK event on RxBus. Downloads and uploads run as runnables on the shared
 * ThreadPoolManager.
 */
package com.cydevan.yingzi.ui.utils;

import android.content.Context;
import android.text.TextUtils;

import cn.droidlover.xdroidmvp.event.CommonEvent;
import cn.droidlover.xdroidmvp.event.RxBusImpl;

import com.telvivio.aoelailiao.protobuf.AoelailiaoMessage;
import com.telvivio.messagelibs.MessageApi;
import com.telvivio.messagelibs.model.MessagesInfo;
import com.telvivio.messagelibs.model.SendPacketCallBack;
import com.google.protobuf.Message;
import com.cydevan.yingzi.config.EventTag;
import com.cydevan.yingzi.cache.MessageCache;
import com.cydevan.yingzi.cache.UserCache;
import com.cydevan.yingzi.thread.HttpGetFileRunnable;
import com.cydevan.yingzi.thread.ThreadPoolManager;
import com.cydevan.yingzi.thread.UploadFileMessageThread;

public class MessageHelper {

    /**
     * 设置消息的基本信息
     *
     * @param sessionId
     * @param message
     * @return
     */
    public static MessagesInfo setMsgBaseInfo(int sessionId, MessagesInfo message, int isFromGroup) {
        // A null message or sessionId 0 returns null and leaves every field untouched.
        if (message == null || sessionId == 0) {
            return null;
        }
        message.setFromId(UserCache.getInstance().getLoginUserId());
        message.setSessionId(sessionId);
        message.isSend = 1;
        // Create time is in whole seconds: 12,345 ms is stored as 12.
        message.setCreateTime((int)(System.currentTimeMillis() / 1000));
        // toId is always the sessionId, so the session id doubles as the recipient id. isFromGroup
        // says whether that id is a group.
        message.setToId(sessionId);
        message.setIsGroup(isFromGroup);

        // This uuid is the key that UnAckMsgManager and the ack callback in sendMessage use for
        // the message.
        message.setMsgUuid(CommonUtils.getRandnum());

        message.setPreMsgId(CommonUtils.getPreSeqNo(message));

        // Starting status 102. UnAckMsgManager overwrites it with 5 when the message fails.
        message.setStatus(102);

        return message;
    }

    /**
     * 设置文本消息
     *
     * @param text
     * @return
     */
    public static MessagesInfo obtainTextMessage(int sessionId, String text, int isFromGroup, int msgShowType) {
        // Null or empty text, or session 0, returns null before any message is created.
        if (TextUtils.isEmpty(text) || sessionId == 0) {
            return null;
        }
        MessagesInfo message = new MessagesInfo();
        // This cannot return null here, because the message is new and sessionId was already
        // checked.
        message = setMsgBaseInfo(sessionId, message, isFromGroup);

        // Content type 1 marks the payload as plain string content.
        AoelailiaoMessage.MsgContentInfo contentInfo = AoelailiaoMessage.MsgContentInfo.newBuilder()
                .setMsgContentType(1)
                .setStringContent(text)
                .build();
        message.setSessionId(sessionId);
        // The protobuf MsgInfo copies time, group flag, recipient and uuid from the base fields,
        // so the payload sent matches the local record.
        message.setMsgInfo(AoelailiaoMessage.MsgInfo.newBuilder()
                .setMsgShowType(msgShowType)
                .setFromId(UserCache.getInstance().getLoginUserId())
                .setMsgContent(contentInfo)
                .setMsgTime(message.getCreateTime())
                .setIsGroupMsg(message.getIsGroup())
                .setToId(message.getToId())
                .setClientMsgUuid(message.getMsgUuid()).build());
        return message;
    }

    /**
     * Returns at once; the download runs on a pool thread.
     */
    public static void httpGetFile(MessagesInfo messagesInfo, Context context){
        HttpGetFileRunnable runnable = new HttpGetFileRunnable(messagesInfo, context);
        ThreadPoolManager.getInstance().executeThread(runnable);
    }

    public static void changeDownloadCompleteMessageState(MessagesInfo messagesInfo){
        MessageCache.getInstant().changeUploadState(messagesInfo);
    }

    public static void sendFileImage(MessagesInfo pimMessagesInfo, Context context){
        // Only forwards to uploadMessageFile, so images also get the file timeout.
        uploadMessageFile(pimMessagesInfo, context);
    }

    public static void uploadMessageFile(MessagesInfo messageInfo, Context context) {
        // Registered as pending before the upload thread starts. A file message that gets no ack
        // fails after the long (180 s) timeout.
        UnAckMsgManager.instance().add(messageInfo);
        UploadFileMessageThread runnable = new UploadFileMessageThread(messageInfo, context);
        ThreadPoolManager.getInstance().executeThread(runnable);
    }

    public static void sendMessage(final MessagesInfo messages) {
        // Added before sending, so the callback's remove or handleTimeoutUnAckMsg always finds an
        // entry.
        UnAckMsgManager.instance().add(messages);
        MessageApi.getInstance().sendMessage(messages, new SendPacketCallBack() {
            @Override
            public void onSendPacketCallBack(int result, String desc, Message data) {
                try {
                    // If data is some other message type, the cast throws and the catch below only
                    // prints it. In that case no event is posted, and the message stays pending
                    // until the periodic timeout check.
                    AoelailiaoMessage.ClientSendMsgToServerAns ans = (AoelailiaoMessage.ClientSendMsgToServerAns) data;
                    // No answer means the message is marked failed at once, and no ack event is
                    // posted.
                    if (ans == null) {
                        UnAckMsgManager.instance().handleTimeoutUnAckMsg(messages.getMsgUuid());
                        return;
                    }

                    CommonEvent event = new CommonEvent(EventTag.TAG_MESSAGE_ACK);
                    event.put("result_code", result);
                    event.put("result_string", ans.getResultString());

                    // On result 0 the server's MsgInfo replaces the local one. The message is
                    // removed from pending, the cache takes the server time, and the
                    // recent-contact entry is refreshed. Only success adds message_id to the
                    // event.
                    if (result == 0) {
                        AoelailiaoMessage.MsgInfo msgInfo = ans.getMsgInfo();
                        messages.setMsgInfo(msgInfo);
                        UnAckMsgManager.instance().remove(messages.getMsgUuid());
                        MessageCache.getInstant().updataMessage(messages, msgInfo.getMsgTime());
                        MessageCache.getInstant().updateRecentContact(messages, true);
                        event.put("message_id", messages.getMsgUuid());
                    } else {
                        // A non-zero result fails the message right away, which posts
                        // TAG_MESSAGE_UNACK. The ack event below still goes out with that code.
                        UnAckMsgManager.instance().handleTimeoutUnAckMsg(messages.getMsgUuid());
                    }

                    RxBusImpl.get().post(event);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
