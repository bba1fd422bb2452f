// Stand-in for Walle (com.meituan.android.walle.WalleChannelReader): not served by any registry.
// Walle writes the channel as a JSON object ({"channel": "..."}) under the id 0x71777777 in the
// APK Signing Block, which sits just before the zip's central directory.
package com.meituan.android.walle;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public final class WalleChannelReader {

    private static final int CHANNEL_BLOCK_ID = 0x71777777;
    private static final int END_OF_CENTRAL_DIRECTORY = 0x06054b50;
    private static final String SIGNING_BLOCK_MAGIC = "APK Sig Block 42";

    private WalleChannelReader() {
    }

    /** The channel written into the installed package, or null when it holds none. */
    public static String getChannel(Context context) {
        if (context == null || context.getApplicationInfo() == null || context.getApplicationInfo().sourceDir == null) {
            return null;
        }
        try (RandomAccessFile apk = new RandomAccessFile(context.getApplicationInfo().sourceDir, "r")) {
            String payload = readBlock(apk, CHANNEL_BLOCK_ID);
            return payload == null ? null : new JSONObject(payload).optString("channel", null);
        } catch (IOException | JSONException | RuntimeException e) {
            return null;
        }
    }

    private static String readBlock(RandomAccessFile apk, int blockId) throws IOException {
        long centralDirectory = findCentralDirectoryOffset(apk);
        if (centralDirectory < 24) {
            return null;
        }
        // The signing block ends with its size (8 bytes) and the 16-byte magic.
        ByteBuffer footer = read(apk, centralDirectory - 24, 24);
        long blockSize = footer.getLong(0);
        byte[] magic = new byte[16];
        footer.position(8);
        footer.get(magic);
        if (!SIGNING_BLOCK_MAGIC.equals(new String(magic, StandardCharsets.US_ASCII))
                || blockSize < 24 || blockSize > centralDirectory - 8) {
            return null;
        }
        // Pairs of (8-byte length, 4-byte id, value) between the leading size field and the footer.
        ByteBuffer pairs = read(apk, centralDirectory - blockSize, (int) (blockSize - 24));
        while (pairs.remaining() >= 12) {
            long length = pairs.getLong();
            if (length < 4 || length > pairs.remaining()) {
                return null;
            }
            int id = pairs.getInt();
            byte[] value = new byte[(int) length - 4];
            pairs.get(value);
            if (id == blockId) {
                return new String(value, StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    /** Reads the central directory's offset from the End of Central Directory record. */
    private static long findCentralDirectoryOffset(RandomAccessFile apk) throws IOException {
        long length = apk.length();
        int searchLength = (int) Math.min(length, 22 + 0xFFFF);
        ByteBuffer tail = read(apk, length - searchLength, searchLength);
        for (int position = searchLength - 22; position >= 0; position--) {
            if (tail.getInt(position) == END_OF_CENTRAL_DIRECTORY) {
                return tail.getInt(position + 16) & 0xFFFFFFFFL;
            }
        }
        return -1;
    }

    private static ByteBuffer read(RandomAccessFile apk, long offset, int size) throws IOException {
        byte[] bytes = new byte[size];
        apk.seek(offset);
        apk.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
