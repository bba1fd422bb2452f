package com.telvivio.messagelibs.packet;

/**
 * Packet header of the message socket. A packet is this 16-byte header followed by the body, the
 * protobuf message's bytes. All numbers are big-endian:
 *
 * <pre>
 * offset size field
 *  0     4    length     the whole packet's length, header included (16 + body length)
 *  4     2    version    VERSION (1)
 *  6     2    flag       0
 *  8     2    serviceId  ProtoBufPacket.SERVICE_ID (1)
 * 10     2    commandId  the message type: see the table in ProtoBufPacket
 * 12     2    reserved   sequence number: each request takes the next one; 0 in server pushes
 * 14     2    error      0
 * </pre>
 *
 * An answer carries the request's serviceId and sequence number and the request's commandId + 1;
 * PacketManager matches it to the request's callback by serviceId, commandId and sequence number.
 * Server pushes have their own (odd) command ids and sequence number 0.
 */
public class Header {
    public static final int HEADER_LENGTH = 16;
    public static final short VERSION = 1;

    private int length;
    private short version = VERSION;
    private short flag;
    private short serviceId;
    private short commandId;
    private short reserved;
    private short error;

    public void encode(DataBuffer buffer) {
        buffer.writeInt(length);
        buffer.writeShort(version);
        buffer.writeShort(flag);
        buffer.writeShort(serviceId);
        buffer.writeShort(commandId);
        buffer.writeShort(reserved);
        buffer.writeShort(error);
    }

    public void decode(DataBuffer buffer) {
        length = buffer.readInt();
        version = buffer.readShort();
        flag = buffer.readShort();
        serviceId = buffer.readShort();
        commandId = buffer.readShort();
        reserved = buffer.readShort();
        error = buffer.readShort();
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public int getServiceId() {
        return serviceId;
    }

    public void setServiceId(int serviceId) {
        this.serviceId = (short) serviceId;
    }

    public int getCommandId() {
        return commandId;
    }

    public void setCommandId(int commandId) {
        this.commandId = (short) commandId;
    }

    public short getReserved() {
        return reserved;
    }

    public void setReserved(short reserved) {
        this.reserved = reserved;
    }

    @Override
    public String toString() {
        return "Header{length=" + length + ", version=" + version + ", serviceId=" + serviceId
                + ", commandId=" + commandId + ", seq=" + reserved + "}";
    }
}
