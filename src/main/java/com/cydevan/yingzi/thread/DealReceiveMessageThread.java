/*
 * Handles a batch of online messages on a worker thread. Each valid message is stored, cached and
 * has its attachment fetched, a notification is raised when needed, and a receive event is posted
 * with its session id. All collected ids are acknowledged after the loop, and the message notice
 * is shown at most once per batch.
 */
package com.cydevan.yingzi.thread;

import android.content.Context;

import cn.droidlover.xdroidmvp.event.CommonEvent;
import cn.droidlover.xdroidmvp.event.RxBusImpl;
import cn.droidlover.xdroidmvp.log.XLog;

import com.telvivio.aoelailiao.protobuf.AoelailiaoMessage;
import com.telvivio.messagelibs.MessageApi;
import com.telvivio.messagelibs.model.MessagesInfo;
import com.telvivio.messagelibs.utils.CommonUtil;
import com.cydevan.yingzi.config.EventTag;
import com.cydevan.yingzi.cache.MessageCache;
import com.cydevan.yingzi.cache.UserCache;
import com.cydevan.yingzi.dao.UserDbManager;
import com.cydevan.yingzi.ui.utils.CommonUtils;
import com.cydevan.yingzi.ui.utils.MessageHelper;
import com.cydevan.yingzi.utils.NotificationManager;
import com.cydevan.yingzi.utils.ProtobufUtil;

import java.util.ArrayList;
import java.util.List;

public class DealReceiveMessageThread implements Runnable {
    private List<AoelailiaoMessage.MsgInfo> msgInfos;
    private Context context;

    public DealReceiveMessageThread(List<AoelailiaoMessage.MsgInfo> msgInfos, Context context) {
        this.msgInfos = msgInfos;
        this.context = context;
    }

    @Override
    public void run() {
        List<Long> msgIds = new ArrayList<>();
        boolean showComminucateNotice = false;
        for (AoelailiaoMessage.MsgInfo msgInfo : msgInfos) {
            if (msgInfo.getMsgContent() == null) {
                XLog.e("recieve an error message ，no content");
                continue;
            }
            if (CommonUtil.equal(msgInfo.getMsgContent().getMsgContentType(), 0)) {
                XLog.e("recieve an error message ，content type error");
                continue;
            }
            // The id is recorded before the database check, so a duplicate that addLoadMessage
            // rejects is still acknowledged, though it is not cached, notified or announced.
            msgIds.add(msgInfo.getMsgId());
            MessagesInfo messagesInfo = ProtobufUtil.getMessagesFromProtoBuf(msgInfo);
            boolean success = UserDbManager.getInstant().addLoadMessage(messagesInfo);
            if (!success) {
                XLog.e("recieve msg has recieve");
                continue;
            }
            MessageCache.getInstant().addMessage(messagesInfo, false, true);
            if (messagesInfo.isFile()) {
                MessageHelper.httpGetFile(messagesInfo, context);
            }
            // A notification is raised when the app is not in the foreground, the screen is
            // locked, or the message belongs to a session other than the one in UserCache. For
            // example, a message for session 7 while session 3 is open notifies.
            if (!CommonUtils.isRunningForeground(context) || CommonUtils.isScreenLocked(context) || messagesInfo.getSessionId() != UserCache.getInstance().getSessionId()) {
                NotificationManager.getInstant().receiveMessage(messagesInfo, true);
                showComminucateNotice = true;
            }
            CommonEvent commonEvent = new CommonEvent(EventTag.TAG_RECEIVE_MESSAGE);
            commonEvent.put("session_id", messagesInfo.getSessionId());
            commonEvent.put("is_online_message", true);
            RxBusImpl.get().post(commonEvent);
        }
        // The ack is sent even when the list is empty, and entries skipped for missing content or
        // content type 0 are left out of it.
        MessageApi.getInstance().sendReceiveMessageAck(msgIds);
        if(showComminucateNotice){
            CommonUtils.showMessageNotice(context);
        }

    }
}
