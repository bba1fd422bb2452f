// Local stand-in for the ShareInstall attribution service's SDK config: the service can't be had,
// so the config is the SDK's own defaults and nothing leaves the machine.
package com.sh.sdk.shareinstall.helper;

import android.os.Handler;
import android.os.Looper;

import com.sh.sdk.shareinstall.listener.ConfigListener;

/**
 * Loads the SDK config for an AppKey. The answer comes on the main thread after load returns, as
 * the service's answer would, so the round always ends after ShareInstall.init.
 */
public class ConfigLoader {

    public void load(String appKey, final ConfigListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onGetConfigSuccess();
            }
        });
    }
}
