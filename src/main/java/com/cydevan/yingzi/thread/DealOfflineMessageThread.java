/*
 * Processes one batch of offline messages on a worker thread. Valid entries are converted and
 * stored through UserDbManager, and the stored result is grouped into recent-contact summaries and
 * per-session message lists, which both go to MessageCache. Attachments of file messages are
 * fetched. If the batch did not include the last known message id, another offline fetch is
 * requested starting from the smallest id seen. The ack is sent last, for the id list handed to
 * the database call. Any exception is logged and stops the remaining steps, including the ack.
 */
package com.cydevan.yingzi.thread;

import android.content.Context;
import android.util.SparseArray;

import cn.droidlover.xdroidmvp.log.XLog;

import com.telvivio.aoelailiao.protobuf.AoelailiaoMessage;
import com.telvivio.messagelibs.MessageApi;
import com.telvivio.messagelibs.local.manager.MessageInfoManager;
import com.telvivio.messagelibs.model.MessagesInfo;
import com.telvivio.messagelibs.utils.CommonUtil;
import com.cydevan.yingzi.cache.MessageCache;
import com.cydevan.yingzi.dao.UserDbManager;
import com.cydevan.yingzi.model.RecentContact;
import com.cydevan.yingzi.ui.utils.CommonUtils;
import com.cydevan.yingzi.ui.utils.MessageHelper;
import com.cydevan.yingzi.utils.ProtobufUtil;

import java.util.ArrayList;
import java.util.List;

public class DealOfflineMessageThread implements Runnable {
    private Context context;
    private List<AoelailiaoMessage.MsgInfo> msgInfos;
    private long userId;
    private long lastMessageId;

    public DealOfflineMessageThread(Context context, List<AoelailiaoMessage.MsgInfo> msgInfos, long userId, long lastMessageId) {
        this.context = context;
        this.msgInfos = msgInfos;
        this.userId = userId;
        this.lastMessageId = lastMessageId;
    }

    @Override
    public void run() {
        handleOfflineMessages();

    }

    private void handleOfflineMessages() {
        try {
            // needRepeat stays true until a message whose id equals lastMessageId appears in the
            // batch.
            boolean needRepeat = true;
            // msgIds is never added to here. It is passed to addMessageInfos and then
            // acknowledged, so the ack holds whatever that call puts in it.
            List<Long> msgIds = new ArrayList<>();
            if (msgInfos == null || msgInfos.isEmpty()) {
                return;
            }
            // A zero user id or last id ends the run with no storage and no ack.
            if (userId == 0 || lastMessageId == 0) {
                return;
            }
            XLog.i("receive message offline all count :" + msgInfos.size());
            Long minMsgId = Long.MAX_VALUE;
            SparseArray<RecentContact> contactsArray = new SparseArray<>();
            SparseArray<List<MessagesInfo>> messageListArray = new SparseArray<>();
            List<MessagesInfo> messagesInfoList = new ArrayList<>();
            List<MessagesInfo> sessionMessages = new ArrayList<>();
            for (AoelailiaoMessage.MsgInfo msgInfo : msgInfos) {
                // Show type 6 bypasses both content checks, so such messages are kept even without
                // content.
                if (!CommonUtil.equal(msgInfo.getMsgShowType(), 6)) {
                    if (msgInfo.getMsgContent() == null) {
                        XLog.e("receive an error message ，no content msgId:" + msgInfo.getMsgId());
                        continue;
                    }
                    if (CommonUtil.equal(msgInfo.getMsgContent().getMsgContentType(), 0)) {
                        XLog.e("receive an error message ，content type error msgId:" + msgInfo.getMsgId());
                        continue;
                    }
                }
                if (lastMessageId == msgInfo.getMsgId()) {
                    needRepeat = false;
                }
                // Example: lastMessageId 100 with batch ids 105, 103, 110 leaves needRepeat true
                // and minMsgId 103, so a further fetch from 103 follows. If every entry is
                // skipped, minMsgId stays Long.MAX_VALUE.
                if (minMsgId > msgInfo.getMsgId()) {
                    minMsgId = msgInfo.getMsgId();
                }
                MessagesInfo messagesInfo = ProtobufUtil.getMessagesFromProtoBuf(msgInfo);
                messagesInfoList.add(messagesInfo);
            }
            // Only the messages returned here are summarized and cached, so entries this call
            // leaves out are dropped from the rest of the run.
            List<MessagesInfo> messagesList = UserDbManager.getInstant().addMessageInfos(messagesInfoList, msgIds);
            XLog.i("receive message addMessageInfos all count :" + messagesList.size());
            for (MessagesInfo messagesInfo : messagesList) {
                AoelailiaoMessage.MsgInfo msgInfo = messagesInfo.getMsgInfo();
                Integer sessionType = msgInfo.getIsGroupMsg();
                int sessionId = messagesInfo.getSessionId();
                boolean isSession = CommonUtil.equal(msgInfo.getMsgShowType(), 5);
                if (isSession) {
                    sessionMessages.add(messagesInfo);
                    RecentContact recentContact = null;
                    // All show type 5 messages share a single recent contact of type 5 regardless
                    // of sessionId. The scan keeps the last type-5 entry, and only the first such
                    // message sets the time, the content and the key.
                    for (int i = 0; i < contactsArray.size(); i++) {
                        RecentContact item = contactsArray.valueAt(i);
                        int recentContactType = item.getRecentContactType();
                        if (recentContactType == 5) {
                            recentContact = item;
                        }
                    }
                    if (recentContact == null) {
                        recentContact = new RecentContact();
                        recentContact.setContactId(sessionId);
                        recentContact.setRecentContactType(5);
                        recentContact.setLastMessageTime(messagesInfo.getCreateTime());
                        recentContact.setLastMessageContent(CommonUtils.getLastContactContent(messagesInfo, context));
                        recentContact.setUnreadCnt(1);
                        contactsArray.put(sessionId, recentContact);
                    } else {
                        int unreadCnt = recentContact.getUnreadCnt();
                        recentContact.setUnreadCnt(unreadCnt + 1);
                    }
                } else {
                    // For other messages the contact is keyed by sessionId, with its type taken
                    // from getIsGroupMsg. The first message of a session sets the time and
                    // content, and later ones only raise the unread count, so three messages give
                    // unread 3.
                    RecentContact recentContact = contactsArray.get(sessionId);
                    if (recentContact == null) {
                        recentContact = new RecentContact();
                        recentContact.setContactId(sessionId);
                        recentContact.setRecentContactType(sessionType);
                        recentContact.setLastMessageTime(messagesInfo.getCreateTime());
                        recentContact.setLastMessageContent(CommonUtils.getLastContactContent(messagesInfo, context));
                        recentContact.setUnreadCnt(1);
                        contactsArray.put(sessionId, recentContact);
                    } else {
                        int unreadCnt = recentContact.getUnreadCnt();
                        recentContact.setUnreadCnt(unreadCnt + 1);
                    }
                    // Type 5 messages go only to sessionMessages and never into these per-session
                    // lists.
                    List<MessagesInfo> item = messageListArray.get(sessionId);
                    if (item == null) {
                        item = new ArrayList<>();
                        item.add(messagesInfo);
                        messageListArray.put(sessionId, item);
                    } else {
                        item.add(messagesInfo);
                    }
                }
                if (messagesInfo.isFile()) {
                    MessageHelper.httpGetFile(messagesInfo, context);
                }
            }
            // Both caches are updated before the repeat request and the ack, so an exception in
            // either of those calls still leaves the caches filled.
            MessageCache.getInstant().addOffLineRecentContact(contactsArray, sessionMessages);
            MessageCache.getInstant().addMessages(messageListArray);
            if (needRepeat) {
                MessageInfoManager.getInstant().getOfflineMessage(minMsgId);
            }
            MessageApi.getInstance().sendReceiveMessageAck(msgIds);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
