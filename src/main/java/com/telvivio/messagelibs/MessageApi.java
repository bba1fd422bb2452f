package com.telvivio.messagelibs;

import android.content.Context;
import android.text.TextUtils;

import com.telvivio.messagelibs.local.manager.ConnectManager;
import com.telvivio.messagelibs.local.manager.MessageInfoManager;
import com.telvivio.messagelibs.local.manager.PacketManager;
import com.telvivio.messagelibs.local.manager.ReconnectTimer;
import com.telvivio.messagelibs.model.MessagesInfo;
import com.telvivio.messagelibs.model.ReceiveMessageCallBack;
import com.telvivio.messagelibs.model.SendPacketCallBack;

import java.util.List;

/**
 * The app's entry to the message library. init once with the message host ("host:port") and the
 * receiver of server pushes; setUid and setToken log in on the socket once both are known.
 * Callbacks run on the socket's threads.
 */
public class MessageApi {
    private static final MessageApi instance = new MessageApi();
    private final ActivityService activityService = new ActivityService();

    private MessageApi() {
    }

    public static MessageApi getInstance() {
        return instance;
    }

    public void init(Context context, String messageHost, ReceiveMessageCallBack callBack) {
        activityService.init(context, callBack);
        ConnectManager.getInstant().setHost(messageHost);
    }

    public ActivityService getActivityService() {
        return activityService;
    }

    public void setUid(int uid) {
        ActivityService.setUid(uid);
        loginIfReady();
    }

    public void setToken(String token) {
        ActivityService.setToken(token);
        loginIfReady();
    }

    private void loginIfReady() {
        if (ActivityService.getUid() != 0 && !TextUtils.isEmpty(ActivityService.getToken())) {
            getMessageInfoManager().login(ActivityService.getUid(), ActivityService.getToken());
        }
    }

    private MessageInfoManager getMessageInfoManager() {
        return activityService.getMessageInfoManager();
    }

    /**
     * type 1 binds the push token to the user, 2 unbinds it.
     */
    public void setPushToken(String pushToken, int type, int platform) {
        getMessageInfoManager().setPushToken(pushToken, type, platform);
    }

    public void getOfflineMessage() {
        getMessageInfoManager().getOfflineMessage(0L);
    }

    public void sendMessage(MessagesInfo messagesInfo, SendPacketCallBack callBack) {
        getMessageInfoManager().sendMessage(messagesInfo.getMsgInfo(), callBack);
    }

    public void sendReceiveMessageAck(List<Long> msgIds) {
        getMessageInfoManager().sendReceiveMessageAck(msgIds);
    }

    public void sendAppInfo(int appTime, SendPacketCallBack callBack) {
        getMessageInfoManager().sendAppInfo(appTime, callBack);
    }

    public void getCustomerService(int sex, SendPacketCallBack callBack) {
        getMessageInfoManager().getCustomerService(sex, callBack);
    }

    /**
     * Closes the connection, drops the queued packets and stops reconnecting.
     */
    public void disconnect() {
        ReconnectTimer.getInstance().reset();
        PacketManager.getInstant().setLogin(false);
        PacketManager.getInstant().reset();
        ConnectManager.getInstant().reset();
        getMessageInfoManager().reset();
    }
}
