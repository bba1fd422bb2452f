package com.uc.webview.export.internal.utility;

/**
 * The setup's log, written to the Android log.
 */
public final class Log {

    private Log() {
    }

    public static void d(String tag, String message) {
        android.util.Log.d(tag, message);
    }
}
