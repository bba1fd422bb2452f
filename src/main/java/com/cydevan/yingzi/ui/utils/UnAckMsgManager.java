/*
 * Tracks sent messages that are waiting for a server ack and marks them failed when no ack arrives
 * in time. add stores each message by uuid with a deadline 60 s ahead, or 180 s for files. remove
 * drops the entry when an ack arrives, and handleTimeoutUnAckMsg fails one message at once.
 * startUnAckTimeoutTimer starts a check every 10 s that fails any overdue entries. Failing sets
 * status 5, writes the database and cache, and posts TAG_MESSAGE_UNACK.
 */
package com.cydevan.yingzi.ui.utils;

import android.os.Handler;
import android.os.SystemClock;

import cn.droidlover.xdroidmvp.event.CommonEvent;
import cn.droidlover.xdroidmvp.event.RxBusImpl;
import cn.droidlover.xdroidmvp.log.XLog;

import com.telvivio.messagelibs.local.manager.BaseManager;
import com.telvivio.messagelibs.model.MessagesInfo;
import com.cydevan.yingzi.config.EventTag;
import com.cydevan.yingzi.cache.MessageCache;
import com.cydevan.yingzi.dao.UserDbManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 类说明：消息确认机制
 */

public class UnAckMsgManager extends BaseManager {

    /**
     * The deadline is based on elapsedRealtime, so changing the wall clock does not move it.
     */
    private class TimeoutEntry {
        public long timeoutElapsedRealtime;
        public MessagesInfo msg;

        public TimeoutEntry(MessagesInfo msg, long timeout) {
            this.msg = msg;
            this.timeoutElapsedRealtime = timeout;
        }
    }

    private static UnAckMsgManager sharedInstance;
    public static  UnAckMsgManager instance(){
        // The check runs inside the lock on every call, so two threads cannot create two
        // instances.
        synchronized (UnAckMsgManager.class) {
            if (null == sharedInstance) {
                sharedInstance = new UnAckMsgManager();
            }
        }
        return sharedInstance;
    }


    private final long timeoutMillis = 60000;
    private final long longTimeoutMillis = 60000 * 3;
    private HashMap<String, TimeoutEntry> pendingMessages = new HashMap();
    /**
     * Binds to the looper of the thread that first calls instance(), and the timeout checks run on
     * that thread. Constructing it on a thread without a looper throws.
     */
    private Handler handler = new Handler();

    private long getTimeoutMillis(MessagesInfo info) {
        if (info.isFile()) {
            return longTimeoutMillis;
        }
        return timeoutMillis;
    }

    /**
     * A uuid that is unknown or already removed does nothing.
     */
    public synchronized void handleTimeoutUnAckMsg(String messageId) {
        TimeoutEntry msgTimeoutEntity = pendingMessages.get(messageId);
        if (msgTimeoutEntity == null) {
            return;
        }

        MessagesInfo msg = msgTimeoutEntity.msg;

        markMessageFailed(msg);

        removePending(msg.getMsgUuid());
    }

    private synchronized void removePending(String messageId) {
        pendingMessages.remove(messageId);
    }

    private void markMessageFailed(MessagesInfo msg) {
        msg.setStatus(5);
        UserDbManager.getInstant().updateMessageStatus(msg);
        MessageCache.getInstant().updataMessage(msg);
        CommonEvent commonEvent = new CommonEvent(EventTag.TAG_MESSAGE_UNACK);
        commonEvent.put("message_id", msg.getMsgUuid());
        RxBusImpl.get().post(commonEvent);
    }

    /**
     * Overdue messages are collected first and removed after the loop, because removing from the
     * map while iterating its entry set would throw ConcurrentModificationException.
     */
    private synchronized void checkTimeouts() {
        long cur = SystemClock.elapsedRealtime();
        List<MessagesInfo> msgs = new ArrayList<MessagesInfo>();

        Set<Map.Entry<String, TimeoutEntry>> set = pendingMessages.entrySet();
        Iterator<Map.Entry<String, TimeoutEntry>> iterator = set.iterator();
        while(iterator.hasNext()) {
            Map.Entry<String, TimeoutEntry> entry = iterator.next();
            TimeoutEntry timeoutEntry = entry.getValue();
            // A message added at 5,000 ms with the 60,000 ms timeout has a deadline of 65,000. The
            // first check at or after that time fails it, so a failure can show up to 10 s late.
            if (cur >= timeoutEntry.timeoutElapsedRealtime) {
                // 已经超时
                XLog.d("unack#find timeout msg" + timeoutEntry.msg);
                markMessageFailed(timeoutEntry.msg);
                msgs.add(timeoutEntry.msg);
            }
        }

        for (MessagesInfo msg : msgs){
            removePending(msg.getMsgUuid());
        }
    }

    /**
     * Reschedules itself after each run, so the loop never stops. Each call to
     * startUnAckTimeoutTimer starts another loop of its own.
     */
    private void scheduleTimeoutCheck() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkTimeouts();
                scheduleTimeoutCheck();
            }
        }, 10000);
    }

    public synchronized void startUnAckTimeoutTimer() {
        scheduleTimeoutCheck();
    }

    public synchronized void add(MessagesInfo msgInfo) {
        XLog.d("unack#add unack msg "  + "-> msgInfo:" + msgInfo);
        String msgUuid = msgInfo.getMsgUuid();
        boolean contains = pendingMessages.containsKey(msgUuid);
        // put below always replaces the entry, so re-adding a uuid restarts its deadline.
        if (contains || msgInfo.isSend == 1) {
            // 先移除已有的待确认记录
            removePending(msgUuid);
        }

        long timeout = SystemClock.elapsedRealtime() + getTimeoutMillis(msgInfo);
        pendingMessages.put(msgInfo.getMsgUuid(), new TimeoutEntry(msgInfo, timeout));
    }

    /**
     * Scans the entries and compares each stored uuid. Returns null when nothing matches. A null
     * msgUuid throws.
     */
    public synchronized MessagesInfo remove(String msgUuid) {
        MessagesInfo msgInfo = null;

        Set<Map.Entry<String, TimeoutEntry>> set = pendingMessages.entrySet();
        Iterator<Map.Entry<String, TimeoutEntry>> iterator = set.iterator();
        while(iterator.hasNext()){
            Map.Entry<String, TimeoutEntry> entry = iterator.next();
            TimeoutEntry entity = entry.getValue();
            if(msgUuid.equals(entity.msg.getMsgUuid())){
                msgInfo = entity.msg;
                removePending(entity.msg.getMsgUuid());
                break;
            }
        }
        return msgInfo;
    }

    /**
     * Does nothing, so pending entries and the check loop survive a reset.
     */
    @Override
    public void reset() {

    }
}
