package com.norveto.one.push;

import android.os.Build;

import com.norveto.one.push.cache.OnePushCache;

/**
 * The push core's face to the app: the device's push token and the platform that issued it.
 * The platform is the phone maker's own push (xiaomi, oppo or vivo); other phones have none.
 */
public class OnePush {

    private static final int PLATFORM_NONE = 0;
    private static final int PLATFORM_XIAOMI = 1;
    private static final int PLATFORM_OPPO = 2;
    private static final int PLATFORM_VIVO = 3;

    private OnePush() {
    }

    /** The token the platform registered this device under, or "" before it has. */
    public static String getDeviceToken() {
        String token = OnePushCache.getToken();
        return token == null ? "" : token;
    }

    public static int getPushPlatFormCode() {
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        if (maker.contains("xiaomi")) {
            return PLATFORM_XIAOMI;
        } else if (maker.contains("oppo")) {
            return PLATFORM_OPPO;
        } else if (maker.contains("vivo")) {
            return PLATFORM_VIVO;
        }
        return PLATFORM_NONE;
    }
}
