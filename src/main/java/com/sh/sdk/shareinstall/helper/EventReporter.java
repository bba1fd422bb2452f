// Local stand-in for the ShareInstall attribution service's event reports: the service can't be had,
// so each event is written to the log; nothing leaves the machine.
package com.sh.sdk.shareinstall.helper;

import android.content.Context;
import android.util.Log;

/**
 * Reports one event of the app for an AppKey: 0 the app opened, 1 installed, 2 registered,
 * 3 the app info, with an optional name and value.
 */
public class EventReporter {

    public static final int EVENT_OPEN = 0;
    public static final int EVENT_INSTALL = 1;
    public static final int EVENT_REGISTER = 2;
    public static final int EVENT_APP_INFO = 3;

    private static final String TAG = "shareinstall";

    private final Context context;
    private final String appKey;

    public EventReporter(Context context, String appKey) {
        this.context = context;
        this.appKey = appKey;
    }

    public void report(int event, String name, String value) {
        Log.i(TAG, "event " + event + " of " + context.getPackageName() + " (" + appKey + ")"
                + (name == null ? "" : " " + name + "=" + value));
    }
}
