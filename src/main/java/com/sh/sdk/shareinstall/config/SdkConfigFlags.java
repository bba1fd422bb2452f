package com.sh.sdk.shareinstall.config;

/**
 * The switches set by the config round: the SDK works only while the cloud is enabled and the
 * AppKey is valid. SdkInitializer resets them at each init.
 */
public class SdkConfigFlags {

    public static volatile boolean cloudEnabled = false;
    public static volatile boolean keyValid = false;
    /** 1: collect the app info in CollectAppInfoService once the round is over; 0: don't. */
    public static volatile int collectAppInfoMode = 0;

    private SdkConfigFlags() {
    }
}
