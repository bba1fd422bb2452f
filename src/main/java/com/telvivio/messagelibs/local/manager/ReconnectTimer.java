/*
 * Schedules reconnect attempts on the main thread with exponential backoff and random jitter.
 * restartReconnect and continueReconnect post reconnectTask after a delay that doubles with each
 * call. The task connects only when the network is up and the server is down, and on success sends
 * a relogin through PacketManager. The task does not reschedule itself, so each further attempt
 * needs another continueReconnect call.
 */
package com.telvivio.messagelibs.local.manager;

import android.os.Handler;
import android.os.Looper;

import cn.droidlover.xdroidmvp.log.XLog;

import com.telvivio.messagelibs.utils.CommonUtil;

import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 重连定时器,进行网络状态的检测和长连接的重连【指数退避算法】
 *
 */
public class ReconnectTimer extends BaseManager {
    public static final int MAX_INTERVAL_COUNT = 10;
    private static final ReconnectTimer instance = new ReconnectTimer();
    private AtomicInteger retryCount = new AtomicInteger(0);//重连次数
    private Handler handler = new Handler(Looper.getMainLooper());

    private ReconnectTimer() {
    }

    public static ReconnectTimer getInstance() {
        return instance;
    }

    // 指数退避算法
    private long nextBackoffDelay() {
        int exp = retryCount.get();
        if (exp > MAX_INTERVAL_COUNT) {
            exp = MAX_INTERVAL_COUNT;
        }
        // Example: retry count 3 gives 8000 ms plus a random 0 to 7999 ms; from count 10 on the
        // base stays at 1024000 ms.
        long delay = (int) (1000 * Math.pow(2, exp));
        retryCount.incrementAndGet();
        return delay + new Random().nextInt((int) delay);
    }

    //重置重连次数并重新开始重连
    public void restartReconnect() {
        retryCount.set(0);
        continueReconnect();
    }


    //按当前重连次数延迟后重连
    public void continueReconnect() {
        // Removing first keeps at most one attempt pending.
        handler.removeCallbacks(reconnectTask);
        long delay = nextBackoffDelay();
        XLog.i("ReconnectTimer", "aoelailiao#ReconnectTimer continueReconnect :last time :" + delay + "; times :" + retryCount.get());
        handler.postDelayed(reconnectTask, delay);
    }

    //停止重连并重置重连次数
    public void stopReconnect() {
        retryCount.set(0);
        handler.removeCallbacks(reconnectTask);
    }

    private Runnable reconnectTask = new Runnable() {
        @Override
        public void run() {
            if (CommonUtil.isNetworkConnected(context) && !ConnectManager.getInstant().isServerConnected()) {
                ConnectManager.getInstant().connectServer(new PacketManager.OnServerConnectCallback() {
                    @Override
                    public void serverConnectCallback() {
                        // Cancels any attempt queued meanwhile, since the connection is now up.
                        handler.removeCallbacks(reconnectTask);
                        PacketManager.getInstant().reloginByProto();
                    }
                });
            }
        }
    };

    @Override
    public void reset() {
        retryCount.set(0);
        handler.removeCallbacks(reconnectTask);
    }
}
