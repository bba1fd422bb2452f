package com.telvivio.messagelibs.model;

import com.telvivio.messagelibs.local.manager.PacketManager;

/**
 * The callback PacketManager keeps for one expected-answer key, with its send and call counts.
 * Type 3 entries (receive callbacks) are never timed out; the others time out timeoutMillis after
 * they were made.
 */
public class PacketCallbackEntity {
    public static final int ERROR_TIMEOUT = -1;
    /**
     * How long an answer is waited for.
     */
    public static long timeoutMillis = 15000;

    public final String key;
    public final PacketSendCallback callback;
    private final int type;
    private final long createTime = System.currentTimeMillis();
    private volatile int connectTimes = 0;
    private volatile int callTimes = 0;

    public PacketCallbackEntity(String key, int type, PacketSendCallback callback) {
        this.key = key;
        this.type = type;
        this.callback = callback;
    }

    public int getType() {
        return type;
    }

    public boolean isTimeOut() {
        return System.currentTimeMillis() - createTime > timeoutMillis;
    }

    /**
     * Once the time is up the entry leaves PacketManager; if no answer came, the callback hears
     * ERROR_TIMEOUT.
     */
    public void timeOutImp() {
        if (!isTimeOut()) {
            return;
        }
        PacketManager.getInstant().removeTimeoutCallback(key);
        if (callTimes == 0) {
            callback.errorCallback(ERROR_TIMEOUT);
        }
    }

    public void addConnectTimes() {
        connectTimes++;
    }

    public void addCallTimes() {
        callTimes++;
    }
}
