package com.norveto.one.push.cache;

import android.content.Context;

/**
 * The push token of this process, as the platform's receiver last delivered it. The platforms
 * deliver their registration id again at every start, so the process keeps its own copy.
 */
public class OnePushCache {

    private static volatile String token;

    private OnePushCache() {
    }

    public static void putToken(Context context, String token) {
        OnePushCache.token = token;
    }

    public static String getToken() {
        return token;
    }
}
