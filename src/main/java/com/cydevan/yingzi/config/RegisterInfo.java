/*
 * String constants for the QQ app id and key and the Weixin app id.
 */
package com.cydevan.yingzi.config;

public class RegisterInfo {
    public static final String QQ_ID = "YOUR_QQ_APP_ID";
    public static final String QQ_KEY = "YOUR_QQ_APP_KEY";
    public static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";
}
