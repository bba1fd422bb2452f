/*
 * Bytes go in at writeIndex through writeBytes, writeInt and writeShort, and come out at readIndex
 * through the read methods. readIndex never passes writeIndex, because each read checks first. The
 * array grows when a write would overflow it. Header encodes and decodes its 16 bytes through this
 * buffer, and ProtoBufPacket uses it to join header and body.
 */
package com.telvivio.messagelibs.packet;

import java.util.Arrays;

/**
 * Growable big-endian byte buffer with separate read and write positions. array() gives every
 * byte written so far, whatever has been read.
 */
public class DataBuffer {
    private byte[] bytes;
    private int readIndex = 0;
    private int writeIndex = 0;

    public DataBuffer() {
        this(64);
    }

    public DataBuffer(int capacity) {
        // A capacity below 16 is raised to 16, so DataBuffer(0) still has room for one whole
        // header.
        bytes = new byte[Math.max(capacity, 16)];
    }

    private void ensureWritable(int length) {
        if (writeIndex + length > bytes.length) {
            // The array doubles, or grows to exactly what is needed if that is more. With 64
            // bytes, writeIndex 10 and 70 to add, it grows to 128; with writeIndex 40 and 100 to
            // add, it grows to 140.
            bytes = Arrays.copyOf(bytes, Math.max(bytes.length * 2, writeIndex + length));
        }
    }

    public void writeBytes(byte[] src) {
        ensureWritable(src.length);
        System.arraycopy(src, 0, bytes, writeIndex, src.length);
        writeIndex += src.length;
    }

    public void writeInt(int value) {
        ensureWritable(4);
        // The most significant byte goes first, so 0x01020304 is written as 01 02 03 04.
        bytes[writeIndex++] = (byte) (value >>> 24);
        bytes[writeIndex++] = (byte) (value >>> 16);
        bytes[writeIndex++] = (byte) (value >>> 8);
        bytes[writeIndex++] = (byte) value;
    }

    public void writeShort(int value) {
        ensureWritable(2);
        bytes[writeIndex++] = (byte) (value >>> 8);
        bytes[writeIndex++] = (byte) value;
    }

    public int readInt() {
        checkReadable(4);
        // Each byte is masked with 0xFF before the shift, so a negative byte does not sign-extend
        // into the higher bits.
        int value = ((bytes[readIndex] & 0xFF) << 24) | ((bytes[readIndex + 1] & 0xFF) << 16)
                | ((bytes[readIndex + 2] & 0xFF) << 8) | (bytes[readIndex + 3] & 0xFF);
        readIndex += 4;
        return value;
    }

    public short readShort() {
        checkReadable(2);
        // The cast back to short keeps the sign, so the bytes FF FF read as -1, not 65535.
        short value = (short) (((bytes[readIndex] & 0xFF) << 8) | (bytes[readIndex + 1] & 0xFF));
        readIndex += 2;
        return value;
    }

    public byte[] readBytes(int length) {
        checkReadable(length);
        byte[] result = Arrays.copyOfRange(bytes, readIndex, readIndex + length);
        readIndex += length;
        return result;
    }

    private void checkReadable(int length) {
        if (readableBytes() < length) {
            // This throws before readIndex moves, so a read that is too short leaves the buffer as
            // it was.
            throw new IndexOutOfBoundsException("need " + length + " bytes, " + readableBytes() + " left");
        }
    }

    public int readableBytes() {
        return writeIndex - readIndex;
    }

    public byte[] array() {
        // The returned array is a copy cut at writeIndex, so later writes do not change an array
        // already handed out.
        return Arrays.copyOf(bytes, writeIndex);
    }
}
