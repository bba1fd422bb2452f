/*
 * Holds one chat message: sender, receiver, session, status and times as plain fields, with the
 * content inside a protobuf MsgInfo. getDisplayType folds the show type into the content type to
 * pick one display constant, and setMsgInfo caches text content for isPattern. The object passes
 * between Android components as a Parcelable, where writeToParcel and readFromParcel must list the
 * same fields in the same order.
 */
package com.telvivio.messagelibs.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.telvivio.aoelailiao.protobuf.AoelailiaoMessage;
import com.telvivio.messagelibs.utils.CommonUtil;

import java.util.regex.Pattern;

public class MessagesInfo implements Parcelable {
    /**
     * Status codes form two ranges, 0 to 8 and 100 to 103, both held in the same status field.
     */
    public static final int STATUS_ERROR = 0;
    public static final int STATUS_SERVER_RECIEVE_COMPLETE = 1;
    public static final int STATUS_SERVER_SEND_COMPLETE = 2;
    public static final int STATUS_RECIVER_READ_COMPLETE = 3;
    public static final int STATUS_DELETE = 4;
    public static final int STATUS_UPLOAD_FALSE = 5;
    public static final int STATUS_UPLOAD_CANCLE = 6;
    public static final int STATUS_DOWNLOAD_FALSE = 7;
    public static final int STATUS_DOWNLOAD_CANCLE = 8;

    public static final int STATUS_UNREAD = 100;
    public static final int STATUS_READ = 101;
    public static final int STATUS_UPLOADING = 102;
    public static final int STATUS_DOWNLOADING = 103;

    /**
     * Display types are content types as given; getDisplayType adds 100 for show type 2 and 200
     * for show type 3.
     */
    public static final int DISPLAYTYPE_ERROR = 0;
    public static final int DISPLAYTYPE_TEXT = 1;
    public static final int DISPLAYTYPE_PIC = 2;
    public static final int DISPLAYTYPE_VOICE = 3;
    public static final int DISPLAYTYPE_ALI_RED_PACKET = 4;
    public static final int DISPLAYTYPE_ACTION = 5;
    public static final int DISPLAYTYPE_POSITION = 6;
    public static final int DISPLAYTYPE_VIDEO = 7;
    public static final int DISPLAYTYPE_REVOKE = 8;
    public static final int DISPLAYTYPE_VIDEO_CALL = 9;
    public static final int DISPLAYTYPE_SHARE = 10;
    public static final int DISPLAYTYPE_QUESTION = 20;

    //服务器消息
    public static final int DISPLAYTYPE_SERVER_TEXT = 101;
    public static final int DISPLAYTYPE_SERVER_PIC = 102;
    public static final int DISPLAYTYPE_SERVER_VOICE = 103;
    public static final int DISPLAYTYPE_SERVER_ALI_RED_PACKET = 104;
    public static final int DISPLAYTYPE_SERVER_ACTION = 105;
    public static final int DISPLAYTYPE_SERVER_REPLACE = 106;

    public static final int DISPLAYTYPE_BURN_AFTER_READ_TEXT = 201;
    public static final int DISPLAYTYPE_BURN_AFTER_READ_PIC = 202;
    public static final int DISPLAYTYPE_BURN_AFTER_READ_VOICE = 203;

    /**
     * Values for isGroup.
     */
    public static final int MESSAGE_TYPE_USER = 0;
    public static final int MESSAGE_TYPE_GROUP = 1;


    /**
     * isresend, randnum and stringContent are neither copied by the copy constructor nor written
     * to the parcel, so such copies start with the defaults set here.
     */
    public boolean isresend=false;
    public int randnum=0;
    private int fromId;
    private int toId;
    private int sessionId;
    private int status;//消息的状态
    private int createTime;
    private String msgUuid;
    private int isGroup;// 0 :user 1:group
    private AoelailiaoMessage.MsgInfo msgInfo;
    public int isSend = 0;
    private String stringContent = "";
    private long msgId;
    private long preMsgId;//上一条消息的ID

    public MessagesInfo() {

    }

    /**
     * The copy refers to the same MsgInfo object as the source.
     */
    public MessagesInfo(MessagesInfo msg) {
        this.fromId = msg.getFromId();
        this.toId = msg.getToId();
        this.sessionId = msg.getSessionId();
        this.status = msg.getStatus();
        this.createTime = msg.getCreateTime();
        this.msgUuid = msg.msgUuid;
        this.isGroup = msg.getIsGroup();
        this.isSend = msg.isSend;
        this.msgInfo = msg.getMsgInfo();
        this.msgId = msg.getMsgId();
        this.preMsgId = msg.getPreMsgId();


    }

    public int getSessionId() {
        return sessionId;
    }

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    public int getFromId() {
        return fromId;
    }

    public void setFromId(int fromId) {
        this.fromId = fromId;
    }

    public int getToId() {
        return toId;
    }

    public void setToId(int toId) {
        this.toId = toId;
    }


    public int getDisplayType() {
        // msgInfo must be set before this call. Example: show type 2 with content type 1 gives
        // 101, DISPLAYTYPE_SERVER_TEXT; show type 3 with content type 2 gives 202,
        // DISPLAYTYPE_BURN_AFTER_READ_PIC; show type 1 or any other passes the content type
        // through.
        if (CommonUtil.equal(msgInfo.getMsgShowType(), 1)) {
            return msgInfo.getMsgContent().getMsgContentType();
        } else if (CommonUtil.equal(msgInfo.getMsgShowType(), 2)) {
            return msgInfo.getMsgContent().getMsgContentType() + 100;
        } else if (CommonUtil.equal(msgInfo.getMsgShowType(), 3)) {
            return msgInfo.getMsgContent().getMsgContentType() + 200;
        } else {
            return msgInfo.getMsgContent().getMsgContentType();
        }
    }

    public AoelailiaoMessage.MsgContentInfo getMsgContentInfo() {
        return msgInfo.getMsgContent();
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCreateTime() {
        return createTime;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public int getIsGroup() {
        return isGroup;
    }

    public void setIsGroup(int isGroup) {
        this.isGroup = isGroup;
    }

    public AoelailiaoMessage.MsgInfo getMsgInfo() {
        return msgInfo;
    }

    public void setMsgInfo(AoelailiaoMessage.MsgInfo msgInfo) {
        this.msgInfo = msgInfo;
        // Only text content, type 1, updates stringContent; other types leave the previous value
        // in place.
        if (CommonUtil.equal(this.msgInfo.getMsgContent().getMsgContentType(), 1)) {
            stringContent = this.msgInfo.getMsgContent().getStringContent();
        }
    }

    private MessagesInfo(Parcel in) {
        readFromParcel(in);
    }

    private void readFromParcel(Parcel in) {
        // Reads must follow writeToParcel's order exactly; one field out of place shifts every
        // later read.
        fromId = in.readInt();
        toId = in.readInt();
        sessionId = in.readInt();
        status = in.readInt();
        createTime = in.readInt();
        msgUuid = in.readString();
        isGroup = in.readInt();
        isSend = in.readInt();
        // The protobuf message goes through Java serialization rather than field by field.
        msgInfo = (AoelailiaoMessage.MsgInfo) in.readSerializable();
        msgId = in.readLong();
        preMsgId = in.readLong();
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(fromId);
        dest.writeInt(toId);
        dest.writeInt(sessionId);
        dest.writeInt(status);
        dest.writeInt(createTime);
        dest.writeString(msgUuid);
        dest.writeInt(isGroup);
        dest.writeInt(isSend);
        dest.writeSerializable(msgInfo);
        dest.writeLong(msgId);
        dest.writeLong(preMsgId);
    }

    /**
     * Android's Parcel machinery looks up this static CREATOR to rebuild the object.
     */
    public static final Parcelable.Creator<MessagesInfo> CREATOR = new Parcelable.Creator<MessagesInfo>() {

        public MessagesInfo createFromParcel(Parcel in) {
            return new MessagesInfo(in);
        }

        public MessagesInfo[] newArray(int size) {
            return new MessagesInfo[size];
        }
    };

    public boolean isFile() {
        if (msgInfo != null && msgInfo.getMsgContent() != null) {
            // Content types 2 and 3 match the picture and voice display constants; an unset
            // msgInfo gives false instead of throwing.
            if (msgInfo.getMsgContent().getMsgContentType() == 2
                    || msgInfo.getMsgContent().getMsgContentType() == 3) {
                return true;
            }
        }
        return false;
    }

    public boolean isImage() {
        if (msgInfo != null && msgInfo.getMsgContent() != null) {
            if (msgInfo.getMsgContent().getMsgContentType() == 2) {
                return true;
            }
        }
        return false;
    }

    public String getMsgUuid() {
        return msgUuid;
    }

    public void setMsgUuid(String msgUuid) {
        this.msgUuid = msgUuid;
    }

    public boolean isPattern(String key) {
        // A null or empty key returns false before any regex is compiled.
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        // Pattern.matches needs the whole text to match, so key "abc" does not match "xabc"; an
        // invalid expression throws PatternSyntaxException.
        return Pattern.matches(key, stringContent);
    }

    public String getStringContent() {
        return stringContent;
    }

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public long getPreMsgId() {
        return preMsgId;
    }

    public void setPreMsgId(long preMsgId) {
        this.preMsgId = preMsgId;
    }
}
