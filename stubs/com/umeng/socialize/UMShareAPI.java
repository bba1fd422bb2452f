// Stand-in for Umeng's share SDK (com.umeng.socialize.UMShareAPI): not served by any registry, and the
// platforms' sign-in services behind it can't be had. It answers as a platform does once the user
// agrees, with a user taken from the device: the uid is the platform and the device's ANDROID_ID.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {

    /** The action code of a user-info request, as handed to the listener. */
    static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private UMShareAPI(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI(context);
        }
        return instance;
    }

    /**
     * The stand-in signs in without the platform's own app, so every platform counts as installed.
     */
    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return true;
    }

    /**
     * Calls onStart at once and answers on the main thread afterwards: onComplete with the user
     * map, or onError when the device has no ANDROID_ID to name the user by.
     */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        listener.onStart(platform);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                if (TextUtils.isEmpty(deviceId)) {
                    listener.onError(platform, ACTION_GET_PROFILE, new IllegalStateException("no device id"));
                } else {
                    listener.onComplete(platform, ACTION_GET_PROFILE, userMap(platform, deviceId));
                }
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // No platform screen is started, so no result comes back to it.
    }

    /**
     * The keys the callers read: uid (the platform's user id; for WeChat also unionid), the
     * display name (name, screen_name), iconurl and gender (the device knows neither), and a fresh
     * access_token for this authorization.
     */
    private static Map<String, String> userMap(SHARE_MEDIA platform, String deviceId) {
        String uid = platform.name().toLowerCase() + "_" + deviceId;
        String name = platform.name().toLowerCase() + "_" + deviceId.substring(0, Math.min(6, deviceId.length()));
        Map<String, String> data = new HashMap<>();
        data.put("uid", uid);
        if (platform == SHARE_MEDIA.WEIXIN) {
            data.put("unionid", uid);
        }
        data.put("name", name);
        data.put("screen_name", name);
        data.put("iconurl", "");
        data.put("gender", "");
        data.put("access_token", UUID.randomUUID().toString());
        return data;
    }
}
