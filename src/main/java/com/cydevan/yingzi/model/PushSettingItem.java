/*
 * One push notification setting: a String id, a display name and an int status, each set and read
 * through plain accessors.
 */
package com.cydevan.yingzi.model;

/**
 * 消息推送设置字段
 */
public class PushSettingItem {
    private String mPushId;
    private String mPushName;
    /**
     * Defaults to 0 until setPushStatus runs; no range is enforced.
     */
    private int mPushStatus;

    public String getPushId() {
        return mPushId;
    }

    public String getPushName() {
        return mPushName;
    }

    public int getPushStatus() {
        return mPushStatus;
    }

    public void setPushId(String pushId) {
        mPushId = pushId;
    }

    public void setPushName(String pushName) {
        mPushName = pushName;
    }

    public void setPushStatus(int pushStatus) {
        mPushStatus = pushStatus;
    }
}
