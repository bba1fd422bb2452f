package com.telvivio.messagelibs;

import android.content.Context;

import com.telvivio.messagelibs.local.manager.BaseManager;
import com.telvivio.messagelibs.local.manager.MessageInfoManager;
import com.telvivio.messagelibs.model.ReceiveMessageCallBack;

/**
 * The library's session: the user's uid and token (uid 0 = nobody logged in) and the managers.
 */
public class ActivityService {
    private static volatile int uid = 0;
    private static volatile String token = "";

    void init(Context context, ReceiveMessageCallBack callBack) {
        BaseManager.init(context.getApplicationContext(), getMessageInfoManager());
        getMessageInfoManager().setReceiveMessageCallBack(callBack);
    }

    public static int getUid() {
        return uid;
    }

    static void setUid(int newUid) {
        uid = newUid;
    }

    public static String getToken() {
        return token;
    }

    static void setToken(String newToken) {
        token = newToken == null ? "" : newToken;
    }

    public MessageInfoManager getMessageInfoManager() {
        return MessageInfoManager.getInstant();
    }
}
