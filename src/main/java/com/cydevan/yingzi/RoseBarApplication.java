package com.cydevan.yingzi;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.event.CommonEvent;

import com.cydevan.yingzi.cache.LocalCache;
import com.cydevan.yingzi.cache.UserCache;
import com.cydevan.yingzi.config.EventTag;
import com.cydevan.yingzi.thread.DealOfflineMessageThread;
import com.cydevan.yingzi.thread.DealReceiveMessageThread;
import com.cydevan.yingzi.thread.ThreadPoolManager;
import com.cydevan.yingzi.ui.main.StartActivity;
import com.cydevan.yingzi.utils.TrackingUtils;
import com.norveto.one.push.OnePush;
import com.norveto.one.push.OneRepeater;
import com.sh.sdk.shareinstall.ShareInstall;
import com.telvivio.aoelailiao.protobuf.AoelailiaoLogin;
import com.telvivio.aoelailiao.protobuf.AoelailiaoMessage;
import com.telvivio.messagelibs.MessageApi;
import com.telvivio.messagelibs.model.ReceiveMessageCallBack;

/**
 * The application: sets up the caches, attribution (ShareInstall), tracking, the message library
 * with the app's receiver of server pushes, and the push results, before the first screen starts.
 */
public class RoseBarApplication extends Application {
    /** The http host: urls are relative to it ("api/v1/..."). LocalCache "https_host" overrides it. */
    public static String NORMAL_HTTP_HOST = "http://127.0.0.1:8089/";
    /** host:port of the message server. LocalCache "messages_host" overrides it. */
    public static String NORMAL_MESSAGE_HOST = "127.0.0.1:8090";
    /** The user agreement page. */
    public static String SERVER_URL = NORMAL_HTTP_HOST + "web/agreement.html";
    /** Hides the online markers and filters where the online state can't be trusted. */
    public static boolean IS_BAD_ONLINE = false;
    /** Burn-after-read is offered: off until the server's functional switches turn it on (MainPresent). */
    public static boolean IS_SHOW_BURN = false;
    /** A ban notice is showing, so a second one is not stacked on it. */
    public static boolean isShowProhibit = false;
    /** Result code of an account the server has disabled. */
    private static final int RESULT_ACCOUNT_DISABLED = 1009;

    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        SERVER_URL = getHttpHost() + "web/agreement.html";
        UserCache.getInstance().setContext(this);
        ShareInstall.getInstance().init(this);
        TrackingUtils.init(this);
        MessageApi.getInstance().init(this, getMessageHost(), new AppReceiveMessageCallBack());
        registerPushReceiver();
    }

    /** The http host from the settings, else NORMAL_HTTP_HOST; it ends with '/'. */
    public static String getHttpHost() {
        String host = (String) LocalCache.getInstance().getAsSerializable("https_host");
        if (TextUtils.isEmpty(host)) {
            return NORMAL_HTTP_HOST;
        }
        return host.endsWith("/") ? host : host + "/";
    }

    /** The message host ("host:port") from the settings, else NORMAL_MESSAGE_HOST. */
    public static String getMessageHost() {
        String host = (String) LocalCache.getInstance().getAsSerializable("messages_host");
        return TextUtils.isEmpty(host) ? NORMAL_MESSAGE_HOST : host;
    }

    /**
     * Push results come as broadcasts from OneRepeater: a new registration hands the token to the
     * message server for the logged-in user, a clicked notification opens the app.
     */
    private void registerPushReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(OneRepeater.ACTION_COMMAND_RESULT);
        filter.addAction(OneRepeater.ACTION_NOTIFICATION_CLICKED);
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (OneRepeater.ACTION_COMMAND_RESULT.equals(intent.getAction())) {
                    if (intent.getIntExtra("result_code", 0) == 200
                            && UserCache.getInstance().getLoginUserId() != UserCache.USERID_ERROR) {
                        MessageApi.getInstance().setPushToken(OnePush.getDeviceToken(), 1, OnePush.getPushPlatFormCode());
                    }
                } else {
                    Intent start = new Intent(context, StartActivity.class);
                    start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(start);
                }
            }
        };
        // The broadcasts come from this app only.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    /**
     * What the message server pushes: live and offline messages are stored on the pool's threads,
     * system notices, a kick and a disabled account become events.
     */
    private class AppReceiveMessageCallBack implements ReceiveMessageCallBack {

        @Override
        public void onNotifySystemMessage(AoelailiaoMessage.SWNoticeClassMsgNotify message) {
            CommonEvent event = new CommonEvent(EventTag.TAG_SYSTEM_MESSAGE_NOTIFY);
            event.put("system_message_class_id", message.getMsgClassId());
            BusProvider.getBus().post(event);
        }

        @Override
        public void onReceiveMessage(AoelailiaoMessage.ServerSendMsgToClientNotify message) {
            ThreadPoolManager.getInstance().executeThread(
                    new DealReceiveMessageThread(message.getMsgInfosList(), RoseBarApplication.this));
        }

        @Override
        public void onOfflineMessage(AoelailiaoMessage.ClientGetSectionOfflineMsgAns message) {
            if (message.getResultCode() == RESULT_ACCOUNT_DISABLED) {
                BusProvider.getBus().post(new CommonEvent(EventTag.TAG_USER_PROHIBIT));
                return;
            }
            ThreadPoolManager.getInstance().executeThread(new DealOfflineMessageThread(RoseBarApplication.this,
                    message.getMsgInfosList(), message.getUid(), message.getLastMsgId()));
        }

        @Override
        public void onKickExpireConnect(AoelailiaoLogin.KickExpireConnect kickExpireConnect) {
            BusProvider.getBus().post(new CommonEvent(EventTag.TAG_KICK_EXPECT_CONNECT));
        }
    }
}
