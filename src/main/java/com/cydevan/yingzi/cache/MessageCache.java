package com.cydevan.yingzi.cache;

import android.content.Context;
import android.util.SparseArray;

import cn.droidlover.xdroidmvp.event.CommonEvent;
import cn.droidlover.xdroidmvp.event.RxBusImpl;

import com.cydevan.yingzi.RoseBarApplication;
import com.cydevan.yingzi.config.EventTag;
import com.cydevan.yingzi.dao.UserDbManager;
import com.cydevan.yingzi.model.RecentContact;
import com.cydevan.yingzi.ui.utils.CommonUtils;
import com.telvivio.messagelibs.model.MessagesInfo;
import com.telvivio.rosebar.protobuf.RosebarSysMsg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The messages of this run (per chat, and the customer-service chat's apart), the recent contacts
 * with their unread counts (kept in LocalCache per user, so they survive a restart) and the
 * server's notice classes.
 */
public class MessageCache {
    /** Show type of the customer-service chat's messages. */
    private static final int SHOW_TYPE_CUSTOMER = 5;
    private static final String KEY_RECENT_CONTACTS = "recent_contacts_";

    private static MessageCache instance;

    private Context context = RoseBarApplication.getContext();
    private final Map<Integer, RecentContact> contacts = new LinkedHashMap<>();
    private final Map<Integer, List<MessagesInfo>> sessionMessages = new HashMap<>();
    private final List<MessagesInfo> customerMessages = new ArrayList<>();
    private final List<MessagesInfo> customerUnreadMessages = new ArrayList<>();
    private List<RosebarSysMsg.NotifyClassMsgListInfo> notifyClassMsgListInfos = new ArrayList<>();

    private MessageCache() {
    }

    public static synchronized MessageCache getInstant() {
        if (instance == null) {
            instance = new MessageCache();
        }
        return instance;
    }

    /**
     * Loads the logged-in user's recent contacts.
     */
    @SuppressWarnings("unchecked")
    public synchronized void initData(Context context) {
        this.context = context == null ? RoseBarApplication.getContext() : context.getApplicationContext();
        clear();
        ArrayList<RecentContact> saved = (ArrayList<RecentContact>) LocalCache.getInstance()
                .getAsSerializable(KEY_RECENT_CONTACTS + UserCache.getInstance().getLoginUserId());
        if (saved != null) {
            for (RecentContact contact : saved) {
                contacts.put(contact.getContactId(), contact);
            }
        }
    }

    /**
     * Forgets everything in memory (logout); the user's saved contacts stay for the next login.
     */
    public synchronized void reset(Context context) {
        clear();
    }

    private void clear() {
        contacts.clear();
        sessionMessages.clear();
        customerMessages.clear();
        customerUnreadMessages.clear();
        notifyClassMsgListInfos = new ArrayList<>();
    }

    private void saveContacts() {
        LocalCache.getInstance().put(KEY_RECENT_CONTACTS + UserCache.getInstance().getLoginUserId(),
                new ArrayList<>(contacts.values()));
    }

    private static boolean isCustomer(MessagesInfo info) {
        return info.getMsgInfo() != null && info.getMsgInfo().getMsgShowType() == SHOW_TYPE_CUSTOMER;
    }

    // ---- recent contacts

    public synchronized List<RecentContact> getContacts() {
        return new ArrayList<>(contacts.values());
    }

    public synchronized RecentContact getRecentContact(int contactId) {
        return contacts.get(contactId);
    }

    public synchronized void removeRecentContact(RecentContact recentContact) {
        contacts.remove(recentContact.getContactId());
        saveContacts();
        RxBusImpl.get().post(new CommonEvent(EventTag.TAG_REFRESH_CONTACT));
    }

    /**
     * Makes the message the contact's last one; a message not yet read adds one unread.
     */
    public synchronized void updateRecentContact(MessagesInfo info, boolean isRead) {
        RecentContact contact = isCustomer(info) ? getCustomerContact() : contacts.get(info.getSessionId());
        if (contact == null) {
            contact = new RecentContact();
            contact.setContactId(info.getSessionId());
            contact.setRecentContactType(isCustomer(info) ? RecentContact.CONTACTTYPE_CUSTOM_SERVICE : info.getIsGroup());
            contacts.put(contact.getContactId(), contact);
        }
        if (info.getCreateTime() >= contact.getLastMessageTime()) {
            contact.setLastMessageTime(info.getCreateTime());
            if (context != null) {
                contact.setLastMessageContent(CommonUtils.getLastContactContent(info, context));
            }
        }
        if (!isRead) {
            contact.addUnreadCnt(1);
        }
        saveContacts();
    }

    /**
     * Merges the contacts built from a batch of offline messages: counts add up, the newer last
     * message wins. The customer-service messages of the batch join that chat's unread ones.
     */
    public synchronized void addOffLineRecentContact(SparseArray<RecentContact> offlineContacts, List<MessagesInfo> customerSessionMessages) {
        for (int i = 0; i < offlineContacts.size(); i++) {
            RecentContact offline = offlineContacts.valueAt(i);
            RecentContact contact = offline.getRecentContactType() == RecentContact.CONTACTTYPE_CUSTOM_SERVICE
                    ? getCustomerContact() : contacts.get(offline.getContactId());
            if (contact == null) {
                contacts.put(offline.getContactId(), offline);
                continue;
            }
            contact.addUnreadCnt(offline.getUnreadCnt());
            if (offline.getLastMessageTime() >= contact.getLastMessageTime()) {
                contact.setLastMessageTime(offline.getLastMessageTime());
                contact.setLastMessageContent(offline.getLastMessageContent());
            }
        }
        for (MessagesInfo info : customerSessionMessages) {
            if (indexOf(customerMessages, info.getMsgUuid()) == -1) {
                customerMessages.add(info);
                customerUnreadMessages.add(info);
            }
        }
        saveContacts();
        RxBusImpl.get().post(new CommonEvent(EventTag.TAG_REFRESH_CONTACT));
    }

    private RecentContact getCustomerContact() {
        for (RecentContact contact : contacts.values()) {
            if (contact.getRecentContactType() == RecentContact.CONTACTTYPE_CUSTOM_SERVICE) {
                return contact;
            }
        }
        return null;
    }

    /**
     * Unread messages of all chats.
     */
    public synchronized int getUnreadCnt() {
        int count = 0;
        for (RecentContact contact : contacts.values()) {
            count += contact.getUnreadCnt();
        }
        return count;
    }

    // ---- messages

    /**
     * Adds a message to its chat (once). isRead false: it is new to this user (counted unread);
     * updateContact: it becomes its contact's last message.
     */
    public synchronized void addMessage(MessagesInfo info, boolean isRead, boolean updateContact) {
        if (isCustomer(info)) {
            if (indexOf(customerMessages, info.getMsgUuid()) == -1) {
                customerMessages.add(info);
                if (!isRead) {
                    customerUnreadMessages.add(info);
                }
            }
        } else {
            List<MessagesInfo> list = sessionMessages.get(info.getSessionId());
            if (list == null) {
                list = new ArrayList<>();
                sessionMessages.put(info.getSessionId(), list);
            }
            if (indexOf(list, info.getMsgUuid()) == -1) {
                list.add(info);
                CommonUtils.sortMessages(list);
            }
        }
        if (updateContact) {
            updateRecentContact(info, isRead);
        }
    }

    public synchronized void addMessage(List<MessagesInfo> infos, boolean isRead, boolean updateContact) {
        for (MessagesInfo info : infos) {
            addMessage(info, isRead, updateContact);
        }
    }

    /**
     * Adds offline messages per chat; their contacts come through addOffLineRecentContact.
     */
    public synchronized void addMessages(SparseArray<List<MessagesInfo>> messageListArray) {
        for (int i = 0; i < messageListArray.size(); i++) {
            addMessage(messageListArray.valueAt(i), false, false);
        }
    }

    /**
     * The messages of a chat, oldest first, or null when none are cached.
     */
    public synchronized List<MessagesInfo> getMessages(int sessionId) {
        return sessionMessages.get(sessionId);
    }

    /**
     * The cached message with the uuid (its time and status as the cache has them), or null.
     */
    public synchronized MessagesInfo getChangeMessage(String uuid, int createTime, int sessionId) {
        List<MessagesInfo> list = sessionMessages.get(sessionId);
        int index = list == null ? -1 : indexOf(list, uuid);
        if (index != -1) {
            return list.get(index);
        }
        index = indexOf(customerMessages, uuid);
        return index == -1 ? null : customerMessages.get(index);
    }

    /**
     * The server took the message: it now has the server's time, id and status "received".
     */
    public synchronized void updataMessage(MessagesInfo info, int msgTime) {
        info.setCreateTime(msgTime);
        info.setMsgId(info.getMsgInfo().getMsgId());
        info.setStatus(MessagesInfo.STATUS_SERVER_RECIEVE_COMPLETE);
        replace(info);
        UserDbManager.getInstant().updateMessageStatus(info);
    }

    /**
     * Takes over the message's new status (e.g. a failed send).
     */
    public synchronized void updataMessage(MessagesInfo info) {
        replace(info);
    }

    /**
     * Takes over the message's new content (the uploaded file's url) and saves it.
     */
    public synchronized void upateMessageContent(MessagesInfo info) {
        replace(info);
        UserDbManager.getInstant().updateMessageContent(info);
    }

    /**
     * A file of the message was fetched (or not): saves its new status.
     */
    public synchronized void changeUploadState(MessagesInfo info) {
        replace(info);
        UserDbManager.getInstant().updateMessageStatus(info);
    }

    private void replace(MessagesInfo info) {
        List<MessagesInfo> list = isCustomer(info) ? customerMessages : sessionMessages.get(info.getSessionId());
        if (list == null) {
            return;
        }
        int index = indexOf(list, info.getMsgUuid());
        if (index != -1) {
            list.set(index, info);
        }
    }

    /**
     * Deletes the message, from the cache and from the database.
     */
    public synchronized void removeMessageInfo(MessagesInfo info) {
        List<MessagesInfo> list = isCustomer(info) ? customerMessages : sessionMessages.get(info.getSessionId());
        if (list != null) {
            int index = indexOf(list, info.getMsgUuid());
            if (index != -1) {
                list.remove(index);
            }
        }
        UserDbManager.getInstant().deleteMessage(info);
    }

    // ---- customer-service chat

    /**
     * The customer-service chat's cached messages, oldest first.
     */
    public synchronized List<MessagesInfo> getCustomerMessages() {
        List<MessagesInfo> list = new ArrayList<>(customerMessages);
        CommonUtils.sortMessages(list);
        return list;
    }

    /**
     * The customer-service messages that came since the last call: they are shown now.
     */
    public synchronized List<MessagesInfo> getCustomerUnreadMessages() {
        List<MessagesInfo> list = new ArrayList<>(customerUnreadMessages);
        customerUnreadMessages.clear();
        CommonUtils.sortMessages(list);
        return list;
    }

    /**
     * Marks the customer-service chat read; returns how many were unread.
     */
    public synchronized int clearCustomerUnreadCnt() {
        RecentContact contact = getCustomerContact();
        if (contact == null) {
            return 0;
        }
        int count = contact.getUnreadCnt();
        contact.setUnreadCnt(0);
        saveContacts();
        return count;
    }

    /**
     * Drops from the list the messages the cache already holds.
     */
    public synchronized void removeExitCustomerMessage(List<MessagesInfo> list) {
        if (list == null) {
            return;
        }
        Iterator<MessagesInfo> iterator = list.iterator();
        while (iterator.hasNext()) {
            if (indexOf(customerMessages, iterator.next().getMsgUuid()) != -1) {
                iterator.remove();
            }
        }
    }

    public synchronized void removeCustomerMessageInfo(MessagesInfo info) {
        int index = indexOf(customerMessages, info.getMsgUuid());
        if (index != -1) {
            customerMessages.remove(index);
        }
        customerUnreadMessages.remove(info);
        UserDbManager.getInstant().deleteMessage(info);
    }

    // ---- server notices

    public synchronized List<RosebarSysMsg.NotifyClassMsgListInfo> getNotifyClassMsgListInfos() {
        return notifyClassMsgListInfos;
    }

    public synchronized void setNotifyClassMsgListInfos(List<RosebarSysMsg.NotifyClassMsgListInfo> infos) {
        notifyClassMsgListInfos = new ArrayList<>(infos);
    }

    /**
     * Replaces the notice class with the same id, or adds it first.
     */
    public synchronized void updateSystemMsg(RosebarSysMsg.NotifyClassMsgListInfo info) {
        for (int i = 0; i < notifyClassMsgListInfos.size(); i++) {
            if (notifyClassMsgListInfos.get(i).getMsgClassId() == info.getMsgClassId()) {
                notifyClassMsgListInfos.set(i, info);
                return;
            }
        }
        notifyClassMsgListInfos.add(0, info);
    }

    /**
     * New notices of all classes.
     */
    public synchronized int getServerUnreadCnt() {
        int count = 0;
        for (RosebarSysMsg.NotifyClassMsgListInfo info : notifyClassMsgListInfos) {
            count += info.getMsgClassNewMsgNum();
        }
        return count;
    }

    private static int indexOf(List<MessagesInfo> list, String uuid) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getMsgUuid() != null && list.get(i).getMsgUuid().equals(uuid)) {
                return i;
            }
        }
        return -1;
    }
}
