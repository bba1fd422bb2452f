package com.cydevan.yingzi.model;

/**
 * 只是开通VIP的提示：the server's JSON for a dialog that only offers VIP (title and text).
 */
public class OnlyVipInfo {
    private String title; //标题
    private String desc; //内容

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }
}
