// Stand-in for Aliyun's one-click login SDK (com.mobile.auth.gatewayauth.PnsReporter): the SDK is
// distributed as a file, not served by any registry, and the carrier service behind it can't be had.
package com.mobile.auth.gatewayauth;

/**
 * The SDK's log switch: when on, PhoneNumberAuthHelper logs each answer it gives.
 */
public class PnsReporter {

    private boolean loggerEnabled;

    public void setLoggerEnable(boolean enabled) {
        loggerEnabled = enabled;
    }

    boolean isLoggerEnabled() {
        return loggerEnabled;
    }
}
