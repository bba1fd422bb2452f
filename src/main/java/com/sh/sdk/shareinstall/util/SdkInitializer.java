package com.sh.sdk.shareinstall.util;

import android.content.Context;

import com.sh.sdk.shareinstall.config.SdkConfigFlags;

/**
 * Starts a fresh SDK state at each init: the flags are cleared until the config round sets them,
 * and the application context is kept for the helpers that are made without one.
 */
public class SdkInitializer {

    private static final SdkInitializer INSTANCE = new SdkInitializer();

    private Context context;

    private SdkInitializer() {
    }

    public static SdkInitializer getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        SdkConfigFlags.cloudEnabled = false;
        SdkConfigFlags.keyValid = false;
        SdkConfigFlags.collectAppInfoMode = 0;
    }

    public Context getContext() {
        return context;
    }
}
