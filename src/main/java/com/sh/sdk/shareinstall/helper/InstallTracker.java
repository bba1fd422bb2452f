package com.sh.sdk.shareinstall.helper;

import android.content.Context;

import com.sh.sdk.shareinstall.ShareInstall;

/**
 * Tracks this install. Tracking starts with the app (below Android 8 at init, else when the first
 * activity starts) and the tracker is activated once the AppKey is found valid; when both have
 * happened, in either order, a first install is reported once, with the invite parameters that
 * brought it. Registrations are reported when the app says so.
 */
public class InstallTracker {

    private final Context context;
    private final String appKey;
    private boolean tracking;
    private boolean activated;
    private boolean installReported;

    public InstallTracker(Context context, String appKey) {
        this.context = context;
        this.appKey = appKey;
    }

    /**
     * The lifecycle tracker is the one that starts this tracker from Android 8 on (see
     * ActivityLifecycleTracker.init).
     */
    public InstallTracker(Context context, String appKey, ActivityLifecycleTracker lifecycleTracker) {
        this(context, appKey);
    }

    public synchronized void startTracking() {
        tracking = true;
        reportInstallWhenReady();
    }

    public synchronized void activate() {
        activated = true;
        reportInstallWhenReady();
    }

    public void reportRegister() {
        new EventReporter(context, appKey).report(EventReporter.EVENT_REGISTER, null, null);
    }

    private void reportInstallWhenReady() {
        if (!tracking || !activated || installReported) {
            return;
        }
        installReported = true;
        if (ShareInstall.getInstance().isFirstInstall()) {
            new EventReporter(context, appKey).report(EventReporter.EVENT_INSTALL, "params",
                    InstallParamsFetcher.readParams(context));
        }
    }
}
