// Stand-in for Meizu push SDK's MainThreadExecutor (com.meizu.cloud.pushsdk.networking.core): not served
// by any registry.
package com.meizu.cloud.pushsdk.networking.core;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Runs each task on the main looper.
 */
public class MainThreadExecutor implements Executor {

    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable task) {
        handler.post(task);
    }
}
