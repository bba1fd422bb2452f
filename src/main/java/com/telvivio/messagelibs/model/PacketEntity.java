/*
 * Holds one queued packet's encoded bytes, its header and answer key, and the callback entry that
 * will be told of the answer; every field is final and set only by the constructor.
 */
package com.telvivio.messagelibs.model;

import com.telvivio.messagelibs.packet.Header;

/**
 * A packet waiting in PacketManager's send queue.
 */
public class PacketEntity {
    public final byte[] binary;
    public final PacketCallbackEntity callbackEntity;
    public final String key;
    public final Header header;

    public PacketEntity(byte[] binary, PacketCallbackEntity callbackEntity, String key, Header header) {
        this.binary = binary;
        this.callbackEntity = callbackEntity;
        this.key = key;
        this.header = header;
    }
}
