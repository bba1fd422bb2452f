package com.telvivio.messagelibs.model;

/**
 * Low-level callback of one sent packet: callback gets the whole answer packet (header and body),
 * errorCallback a negative code (-1 timed out, -3 no network).
 */
public interface PacketSendCallback {
    public void callback(byte[] binary);

    public void errorCallback(int type);
}
