/*
 * Shared integer codes for the app: the official account uid, image count limits, sex values,
 * permission levels, authentication types and labels, filter type ids, the push setting and
 * payment types. UserCache compares a user's sex with SEX_MALE to decide whether to prompt for
 * profile details. Each group is a separate numbering, so equal values in different groups, such
 * as PERMISSION_ALL and AUTH_TYPE_FACE, must not be mixed.
 */
package com.cydevan.yingzi.config;

public class Constant {

    public static final int official_uid = 99999; // 官方用户id
    public static final int MAX_SELECT_IMAGE_COUNT = 9; // 选择照片默认最大值
    public static final int MAX_IMAGE_COUNT = 20; // 文件夹中照片最大值
    public static final int MAX_IMAGE_MESSAGE_COUNT = 8;

    //数据定义
    public static final int SEX_MALE = 1;          //男性
    /**
     * UserCache's prompt checks treat this value, and any other non-male value such as an unset 0,
     * as "do not prompt".
     */
    public static final int SEX_FEMALE = 2;          //女性

    public static final int PERMISSION_ALL = 1;  //所有权限
    public static final int PERMISSION_VIP = 2;  //VIP权限
    public static final int PERMISSION_SVIP = 3; //SVIP权限

    public static final int AUTH_TYPE_FACE = 1; //人脸
    public static final int AUTH_TYPE_LOGIN =2; //登陆认证

    public static final int AUTH_LABEL_GONE = 0;//无显示
    public static final int AUTH_LABEL_NONE = 1;//未认证
    public static final int AUTH_LABEL_NORMAL = 2;//普通认证
    public static final int AUTH_LABEL_VIDEO = 3;//视频认证
    public static final int AUTH_LABEL_REALY = 4;//实名认证
    public static final int AUTH_LABEL_TRUTH = 5;//真人认证
    public static final int AUTH_LABEL_SLEVEL = 6;//认证等级

    /**
     * Filter ids run 31 to 41 without gaps; the option codes listed for height, measurements and
     * cup apply only within their own filter.
     */
    public static final int FILTER_HEIGHT = 31;  //高:类型31：1,160以下;2,170以下;3,180以下;4,190以下;5,191以上
    public static final int FILTER_BUST_NUM = 32;  //三围:32：1,90以下;2,100以下;3,110以下;4,111以上
    public static final int FILTER_BUST_CUP = 33;  //胸部大小:33：1,A;2,B;3,C;4,D
    public static final int FILTER_PARTY = 34;  //可参加活动
    public static final int FILTER_CONDITION = 35;  //脱单需求
    public static final int FILTER_ONLINE = 36; //在线
    public static final int FILTER_AGE = 37;//年龄
    public static final int FILTER_WEIGHT = 38;//体重
    public static final int FILTER_EDUCATION = 39;//学历
    public static final int FILTER_INCOME = 40;//收入
    public static final int FILTER_CONSTELLATION = 41;//星座



    public static final int PUSH_SETTING_ON = 0;  //有推送权限
    public static final int PAY_TYPE_ALI = 1; //支付宝
    public static final int PAY_TYPE_WEIXIN = 2;//微信
    public static final int PAY_TYPE_BANK = 3;//银行卡
    public static final int PAY_TYPE_WALLET = 4;//钱包（或者是余额）

}
