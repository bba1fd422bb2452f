// Stand-in for the cjt2325 camera library (com.cjt2325.cameralibrary.util.LogUtil): not served by any registry.
package com.cjt2325.cameralibrary.util;

import android.util.Log;

public final class LogUtil {

    private static final String TAG = "CJT";

    private LogUtil() {
    }

    public static void i(String message) {
        Log.i(TAG, message);
    }
}
