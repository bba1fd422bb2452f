/*
 * Computes the MD5 digest of a byte array in one call, or of a file read in 8 KB chunks. Both ways
 * use a new MessageDigest from newDigest and the same hex formatting in toHex.
 */
package com.cydevan.yingzi.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as 32 lower-case hex digits.
 */
public class Md5Helper {

    public static String encode(byte[] bytes) {
        return toHex(newDigest().digest(bytes));
    }

    /**
     * The digest of a file's content, or null when it can't be read.
     */
    public static String getFileMD5String(File file) {
        // A new digest is made on each call, because a MessageDigest holds state and is not
        // thread-safe.
        MessageDigest digest = newDigest();
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) != -1) {
                // Only the bytes read this time are fed in, since the last chunk is usually
                // shorter than the buffer.
                digest.update(buffer, 0, length);
            }
            return toHex(digest.digest());
        } catch (IOException e) {
            e.printStackTrace();
            // Any read error, including a missing file, gives null, so callers must check for it.
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private static MessageDigest newDigest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] digest) {
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            // Two hex digits per byte, so MD5's 16 bytes give 32 characters.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
