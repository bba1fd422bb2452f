// Stand-in for Aliyun's real-person verification SDK (com.alibaba.security.realidentity.RPVerify): the
// SDK is distributed as a file, not served by any registry, and its face check (camera and service)
// can't be had. The verification passes; the app then asks its own server for the recorded result.
package com.alibaba.security.realidentity;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RPVerify {

    private RPVerify() {
    }

    /**
     * Answers on the main thread after this call returns, as the SDK does when its screen closes.
     */
    public static void startByNative(Context context, String verifyToken, final RPEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFinish(RPResult.AUDIT_PASS, "1", "认证通过");
            }
        });
    }
}
