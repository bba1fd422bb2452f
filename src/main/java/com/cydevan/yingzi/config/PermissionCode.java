package com.cydevan.yingzi.config;

/**
 * Desc  授权码管理 非同意授权
 */
public class PermissionCode {

    /**
     * 相机权限
     */
    public static final int PERMISSION_CODE_CAMERA = 2001;

    /**
     * 读外部存储权限
     */
    public static final int PERMISSION_CODE_READ_EXTERNAL_STORAGE = 2002;

    /**
     * 地理位置权限
     */
    public static final int PERMISSION_LOCATION = 2003;

    /**
     * 读录音权限
     */
    public static final int PERMISSION_RECORD = 2004;


}
