// Stand-in for the XDroidMvp library fork (cn.droidlover.xdroidmvp), which no registry serves.
package cn.droidlover.xdroidmvp.log;

import android.util.Log;

/**
 * Logging to android.util.Log, under the tag "XLog" unless one is given.
 */
public class XLog {

    private static final String TAG = "XLog";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
