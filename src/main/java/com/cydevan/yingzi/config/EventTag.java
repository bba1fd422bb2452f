/*
 * Integer tags that name events passed between parts of the app, such as user-info fetches,
 * message acknowledgements, payment results, refreshes and account status. There are 31 tags with
 * distinct values: 999 and every number from 1000 to 1029, declared out of numeric order. A new
 * tag needs a value not used here; 1030 is the lowest free value above the range.
 */
package com.cydevan.yingzi.config;

public class EventTag {
    public static final int TAG_REFRESH_CONTACT = 1000;

    public static final int TAG_MESSAGE_DOWNLOAD_COMPLETE = 1002;
    public static final int TAG_MESSAGE_UNACK = 1003;
    public static final int TAG_MESSAGE_ACK = 1004;

    public static final int TAG_GET_MY_USER_INFO = 1001;
    /**
     * Declared beside its success counterpart 1001 even though its value, 1023, falls much later
     * in the sequence.
     */
    public static final int TAG_GET_MY_USER_INFO_ERROR = 1023;
    public static final int TAG_GET_USER_INFO = 1005;

    /**
     * The only tag below 1000.
     */
    public static final int TAG_PAY_CANCEL = 999;
    public static final int TAG_PAY_CONFIRM = 1008;
    public static final int TAG_RECEIVE_MESSAGE = 1006;
    public static final int TAG_GET_USER_DETAIL_INFO = 1007;
    public static final int TAG_PAY_RESULT = 1010;
    public static final int TAG_WX_PAY_OK = 1011;


    public static final int TAG_CONTINUE = 1009;



    //系统消息
    public static final int TAG_SYSTEM_MESSAGE_NOTIFY = 1012;
    public static final int TAG_SYSTEM_MESSAGE_UPDATE = 1013;

    public static final int TAG_MAIN_JUMP = 1014;

    //发表广播
    public static final int TAG_SEND_BROADCAST = 1015;
    public static final int TAG_CITY_REFRESH = 1016; //刷新城市

    public static final int TAG_BURN_AFTER_READ = 1017;//阅后即焚
    public static final int TAG_USER_IMAGE_REFRESH = 1018;//刷新用户的图片

    public static final int TAG_OPEN_VIP = 1019;//开通VIP
    public static final int TAG_GET_RED_PACKET_DETAIL = 1020;//需要获取红包的详情
    public static final int TAG_NEED_REFRESH_USER = 1021;//用户详情
    public static final int TAG_WITH_DRAW_OK = 1022;
    public static final int TAG_KICK_EXPECT_CONNECT = 1024;//踢除我的连接
    public static final int TAG_UPGRADE_SVIP_OK = 1025;//开通SVIP


    public static final int TAG_USER_PROHIBIT = 1026;//用户已经被禁用
    public static final int TAG_AUTH_RESULT = 1027;//认证结果
    public static final int TAG_EDIT_USER_INFO = 1028;//修改用户人物信息
    public static final int TAG_GET_FUNCTIONAL_OPEN = 1029;//提示开通功能


}
