package com.cydevan.yingzi.config;

/**
 * Desc  Activity等跳转授权码管理
 */
public class StartActivityCode {

    /**
     * 跳转 执行跳转
     */
    public static final int JUMP_URL = 1000;

    /**
     * 跳转 选择图片
     */
    public static final int PUZZLE_IMAGE_SELECT = 2000;

    /**
     * 跳转 编辑图片
     */
    public static final int PUZZLE_IMAGE_EDIT = 2001;

    /**
     * 跳转 发送支付宝红包
     */
    public static final int SEND_ALI_RED_PACKET = 2002;

    /**
     * 跳转 选择群成员
     */
    public static final int SELECT_GROUP_MEMBER = 2003;

    /**
     * 跳转 查找好友
     */
    public static final int SEARCH_FROM_CONTRACT = 2004;

    /**
     * 跳转 选择用户
     */
    public static final int SELECT_CONTACT = 2005;

    /**
     * 跳转 创建好友
     */
    public static final int CREATE_NEW_CONTACT = 2006;

    /**
     * 跳转 手机相册 或照相
     */
    public static final int GET_PHOTO = 2007;

    /**
     * 跳转 裁剪
     */
    public static final int CROP_PHOTO = 2008;

    /**
     * 跳转 相册
     */
    public static final int GET_ACCESS_PHOTO = 2009;

    /**
     * 跳转 评论相册
     */
    public static final int GET_EVALUATION_PHOTO = 2010;

    /**
     * 获取定位
     */
    public static final int GET_LOCATION_MESSAGE = 2011;

    /**
     * 跳转 设置
     */
    public static final int REQUEST_CODE_SETTING = 2012;

    /**
     * 跳转 拍摄 功能介绍 视频
     */
    public static final int AUTHENTICATION_VIDEO = 2013;

    /**
     * 跳转 拍摄 人脸识别
     */
    public static final int AUTHENTICATION_FACE_VIDEO = 2014;

    /**
     * 跳转 拍摄 半身照
     */
    public static final int AUTHENTICATION_HALF_BODY_VIDEO = 2015;

    /**
     * 跳转 拍摄 全身照
     */
    public static final int AUTHENTICATION_WHOLE_BODY_VIDEO = 2016;

    /**
     * 跳转 上传头像
     */
    public static final int UPLOAD_AVATAR = 2017;

    /**
     * 跳转 动态详情
     */
    public static final int BROADCAST_DETAILE_CODE = 2018;

    /**
     * 跳转 位置信息设置
     */
    public static final int LOCATION_SETTING = 2019;



}
