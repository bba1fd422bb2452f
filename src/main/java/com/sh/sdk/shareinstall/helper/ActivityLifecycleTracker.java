/*
 * Registered on the Application in init, this class gets lifecycle callbacks for every activity
 * from then on. A created activity is recorded in ActivityRecordManager under a token of its class
 * name and identity hash, and the same token goes to every listener when that activity is
 * destroyed. onActivityStarted calls installTracker.startTracking each time any activity starts.
 * init has to run before any of this happens.
 */
package com.sh.sdk.shareinstall.helper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.sh.sdk.shareinstall.listener.ActivityDestroyListener;
import com.sh.sdk.shareinstall.manager.ActivityRecordManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Follows the app's activities: each created activity is recorded under its token, the first one
 * to start (the app in the foreground) starts the install tracker, and a destroyed activity's
 * token goes to the listeners.
 */
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * A copy-on-write list lets listeners be added while onActivityDestroyed is looping over them,
     * without ConcurrentModificationException.
     */
    private final List<ActivityDestroyListener> listeners = new CopyOnWriteArrayList<>();
    private InstallTracker installTracker;

    /**
     * The tracker is stored before registration, so every callback already sees it.
     */
    public void init(Context context, InstallTracker installTracker) {
        this.installTracker = installTracker;
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(this);
    }

    public void addListener(ActivityDestroyListener listener) {
        listeners.add(listener);
    }

    /**
     * The identity hash doesn't change over an object's life, so one activity gives the same token
     * at create and at destroy.
     */
    static String tokenOf(Activity activity) {
        return activity.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(activity));
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ActivityRecordManager.getInstance().add(tokenOf(activity), activity.getClass().getName());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // This is null only if init was given a null tracker.
        if (installTracker != null) {
            installTracker.startTracking();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // This token matches the one recorded in onActivityCreated for this same instance.
        String token = tokenOf(activity);
        for (ActivityDestroyListener listener : listeners) {
            listener.onActivityDestroy(token);
        }
    }
}
