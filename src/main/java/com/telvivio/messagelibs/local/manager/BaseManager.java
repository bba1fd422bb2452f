package com.telvivio.messagelibs.local.manager;

import android.content.Context;

import com.telvivio.messagelibs.model.PacketSendCallback;

/**
 * Base of the library's managers (and some of the app's): the application context and the
 * handler of server pushes, which MessageApi.init sets for all of them, and reset().
 */
public abstract class BaseManager {
    protected static Context context;
    protected static MessageInfoManager packetHandler;

    public static void init(Context applicationContext, MessageInfoManager receivePacketHandler) {
        context = applicationContext;
        packetHandler = receivePacketHandler;
    }

    /**
     * Sends a packet straight to the server, connecting first if needed (see PacketManager).
     */
    public void sendRegister(byte[] binary, PacketSendCallback callback) {
        PacketManager.getInstant().sendRegister(binary, callback);
    }

    public abstract void reset();
}
