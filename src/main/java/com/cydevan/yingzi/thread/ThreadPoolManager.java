/*
 * Process-wide singleton that runs Runnables either on the main thread or on a fixed background
 * pool. The pool size is twice the processor count plus one, for example 9 threads on 4 cores.
 * shutdown is permanent for the only instance, and later executeThread calls are rejected by the
 * ExecutorService.
 */
package com.cydevan.yingzi.thread;

import com.meizu.cloud.pushsdk.networking.core.MainThreadExecutor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolManager {
    private static final ThreadPoolManager instance = new ThreadPoolManager();

    private  ExecutorService executor;

    private  MainThreadExecutor mainThreadExecutor;

    public static ThreadPoolManager getInstance() {
        return instance;
    }

    private ThreadPoolManager() {
        executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() * 2 + 1);
        mainThreadExecutor = new MainThreadExecutor();
    }

    public void executeThread(Runnable task) {
        executor.execute(task);
    }

    public void executeMainThread(Runnable task) {
        mainThreadExecutor.execute(task);
    }

    public void shutdown() {
        executor.shutdown();
    }
}
