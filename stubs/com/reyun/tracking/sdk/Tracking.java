// Stand-in for Reyun's tracking SDK (com.reyun.tracking.sdk.Tracking): the SDK is distributed as a file,
// not served by any registry, and its tracking service can't be had. Events are accepted and dropped;
// the app id and device id are the ones a started SDK would give.
package com.reyun.tracking.sdk;

import android.app.Application;
import android.provider.Settings;

public class Tracking {

    private static Application application;
    private static String appKey;

    private Tracking() {
    }

    public static void initWithKeyAndChannelId(Application app, String key, String channelId) {
        application = app;
        appKey = key;
    }

    public static String getAppId() {
        return appKey;
    }

    /** The device's ANDROID_ID, or "unknown" before init. */
    public static String getDeviceId() {
        if (application == null) {
            return "unknown";
        }
        return Settings.Secure.getString(application.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static void setLoginSuccessBusiness(String accountId) {
    }

    public static void setRegisterWithAccountID(String accountId) {
    }

    public static void setOrder(String transactionId, String currencyType, float amount) {
    }

    public static void setAppDuration(long durationMillis) {
    }

    public static void setPageDuration(String pageName, long durationMillis) {
    }

    public static void exitSdk() {
    }
}
