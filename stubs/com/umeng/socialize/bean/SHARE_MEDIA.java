// Stand-in for Umeng's share SDK (com.umeng.socialize.bean.SHARE_MEDIA): not served by any registry.
package com.umeng.socialize.bean;

/**
 * The platforms the app signs in with and shares to.
 */
public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ,
    SINA,
    QZONE
}
