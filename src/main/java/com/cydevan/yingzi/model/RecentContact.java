/*
 * A serializable row for a contact or message-center list. It records the contact ID, the kind of
 * contact, the latest message text and time, and an unread counter that can be replaced or
 * incremented. The static constants name values for the contact type field and one fixed contact
 * ID.
 */
package com.cydevan.yingzi.model;

import java.io.Serializable;

//联系人列表/消息中心列表项
public class RecentContact implements Serializable {
    /**
     *  消息中心
     */
    static public final int CONTACT_TYPE_NOTICE = 5;

    /**
     *  自定义评论表ID
     */
    static public final int COMMENT_CONTACT_ID = -100;
    /**
     *  用户消息
     */
    static public final int CONTACTTYPR_USER = 0;
    /**
     *  群组聊天
     */
    static public final int CONTACTTYPR_GROUP = 1;
    /**
     *  评论
     */
    static public final int CONTACTTYPR_COMMENT = 2;
    /**
     * Has the same value, 5, as CONTACT_TYPE_NOTICE, so a recentContactType of 5 equals both
     * constants.
     */
    static public final int CONTACTTYPE_CUSTOM_SERVICE = 5;

    private static final long serialVersionUID = 1L;
    private int contactId;// 联系人ID
    private int recentContactType;// 用户，群组type
    private String lastMessageContent;// 最新一条消息内容
    private int lastMessageTime;// 最新消息时间
    private int unreadCnt;

    public int getRecentContactType() {
        return recentContactType;
    }

    public void setRecentContactType(int recentContactType) {
        this.recentContactType = recentContactType;
    }

    public String getLastMessageContent() {
        return lastMessageContent;
    }

    public void setLastMessageContent(String lastMessageContent) {
        this.lastMessageContent = lastMessageContent;
    }

    public int getLastMessageTime() {
        return lastMessageTime;
    }

    public void setLastMessageTime(int lastMessageTime) {
        this.lastMessageTime = lastMessageTime;
    }

    public int getContactId() {
        return contactId;
    }

    public void setContactId(int contactId) {
        this.contactId = contactId;
    }

    public int getUnreadCnt() {
        return unreadCnt;
    }

    public void setUnreadCnt(int unreadCnt) {
        this.unreadCnt = unreadCnt;
    }

    /**
     * Adds a delta to the current count instead of replacing it; for example, 3 followed by
     * addUnreadCnt(2) gives 5. A negative delta lowers the count, and the sum wraps on int
     * overflow.
     */
    public void addUnreadCnt(int unreadCnt) {
        this.unreadCnt += unreadCnt;
    }
}
