/*
 * Result codes compared against responses: S_OK (0) for success, E_DATA_ERROR (-1), and positive
 * codes for token, customer-service, balance and access outcomes. The five-digit codes are grouped
 * by their hundreds block, and every value in the class is distinct, so they can all sit in one
 * switch.
 */
package com.cydevan.yingzi.config;

public class ErrorCode {
    public static final int E_DATA_ERROR = -1;      //数据异常
    public static final int S_OK = 0;                          //成功
    public static final int E_TOKEN_ERROR = 1101;              //登录异常
    public static final int E_NO_CUSTOMER = 2009;              // 没有客服
    public static final int E_NOT_ENOUGH_COIN = 4000;          //余额不足

    /**
     * 40001 to 40006 are general gates that apply to any feature: pay, VIP, used-up payment count,
     * authentication, or a choice between them.
     */
    public static final int E_NEED_PAY = 40001;                //需要支付
    public static final int E_NEED_VIP = 40002;                //需要VIP
    public static final int E_NEED_PAY_OR_VIP = 40003;                //支付或者需要VIP
    public static final int E_FEE_COUNT = 40004;                //支付次数用完
    public static final int E_NEED_AUTHENTITION = 40005;  //需要认证
    public static final int E_NEED_PAY_OR_AUTHENTITION = 40006;  //支付或者认证



    /**
     * The 402xx block covers chat, from 40201 to 40209.
     */
    public static final int E_CHAT_VIP_FREE = 40201;           //聊天vip免费
    public static final int E_CHAT_VIP_FREE_USED = 40202;      //聊天vip免费已使用
    public static final int E_CHAT_NOT_VIP = 40203;            //聊天女方非VIP
    public static final int E_CHAT_NOT_AUTHENTICATION = 40204; //聊天女方非认证
    public static final int E_CHAT_AUTHENTICATION_USED = 40205; //聊天认证免费已使用
    public static final int E_CHAT_SVIP_FREE = 40206; //聊天SVIP免费
    public static final int E_CHAT_SVIP_FEMALE = 40207; //聊天女方SVIP免费
    public static final int E_CHAT_NOT_SUPER_AUTHENTICATION = 40208; //聊天女方超级认证
    public static final int E_CHAT_NOT_SUPER_AUTHENTICATION_FEMALE = 40209; //聊天女方认证超级覆盖



    /**
     * The 401xx block covers viewing photos, from 40101 to 40107.
     */
    public static final int E_CHECK_PHOTO_VIP_FREE = 40101;      //查看照片vip免费
    public static final int E_CHECK_PHOTO_VIP_FREE_USED = 40102; //查看照片vip免费已使用
    public static final int E_CHECK_PHOTO_NOT_VIP = 40103;       //查看照片非VIP
    public static final int E_CHECK_PHOTO_NOT_AUTHENTICATION = 40104;       //查看照片非了认证
    public static final int E_CHECK_PHOTO_AUTHENTICATION_USED = 40105;       //查看照片认证免费券使用
    public static final int E_CHECK_PHOTO_SVIP_FREE = 40106;      //查看照片svip免费
    public static final int E_CHECK_PHOTO_SUPER_AUTHENTICATION_FREE = 40107;       //查看照片超级认证免费券

    /**
     * The 403xx block covers contact details, from 40301 to 40306.
     */
    public static final int E_CONTACT_VIP_FREE = 40301;      //联系方式VIP免费
    public static final int E_CONTACT_VIP_FREE_USED = 40302; //联系方式vip免费次数使用完
    public static final int E_CONTACT_NOT_VIP = 40303; //联系方式非VIP
    public static final int E_CONTACT_SVIP_FREE = 40304;      //联系方式svip免费
    public static final int E_CONTACT_SVIP_FREE_USED = 40305; //联系方式svip免费次数使用完
    public static final int E_CONTACT_NOT_SVIP = 40306; //联系方式非SVIP



    /**
     * The 405xx block covers user detail; 40503 to 40509 appear here, and 40501 and 40502 are
     * declared just below.
     */
    public static final int E_USER_DETAIL_VIP_FREE = 40503;      //用户详情VIP免费
    public static final int E_USER_DETAIL_VIP_FREE_USED = 40504; //用户详情vip免费次数使用完
    public static final int E_USER_DETAIL_NOT_VIP_CHAT_SVIP = 40505; //用户详情按聊天权限查看
    public static final int E_USER_DETAIL_NOT_AUTHENTICATION = 40506; //用户详情必须认证
    public static final int E_USER_DETAIL_NOT_SUPER_AUTHENTICATION = 40507; //用户详情必须认证覆盖
    public static final int E_USER_DETAIL_USE_FREE = 40508; //用户详情使用免费
    public static final int E_USER_DETAIL_USE_AUTHENTICATION_FREE = 40509; //用户详情使用认证免费

    public static final int E_USER_DETAIL_NOT_VIP_FREE = 40501;       //用户详情非VIP
    public static final int E_USER_DETAIL_NOT_VIP_NOT_ENOUGH = 40502;       //用户详情json包含的vip权限不足


    /**
     * Only 40702 exists in the 407xx block.
     */
    public static final int E_USER_FILTER_NOT_VIP = 40702; //用户使用筛选非vip


    /**
     * 40601 is the only 406xx code, and the 404xx block holds only the two broadcast codes.
     */
    public static final int E_USER_NO_RIGHT_EVALUATION = 40601;      //用户没权限评价
    public static final int E_BROADCAST_NOT_VIP = 40401;      //广播非VIP
    public static final int E_BROADCAST_NOT_AUTHENTICATION = 40402;      //广播非认证
}
