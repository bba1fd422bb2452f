/*
 * Reports a sent packet's id, key and protobuf message to a listener.
 */
package com.telvivio.messagelibs.model;

import com.google.protobuf.Message;

public interface SendPacketCallBack {
    public void onSendPacketCallBack(int id,String key,Message message);

}
