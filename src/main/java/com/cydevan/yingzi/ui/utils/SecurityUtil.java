/*
 * Encrypts strings with AES into uppercase hex text and decrypts them back. buildKey turns any key
 * string into a fixed 32-character key. The string overloads encode the text as UTF-8, run the
 * byte overloads with AES/ECB/PKCS5Padding, and convert to or from hex. The one-argument overloads
 * use DEFAULT_KEY. The byte-array overloads print any exception and return null instead of
 * throwing.
 */
package com.cydevan.yingzi.ui.utils;

import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class SecurityUtil {
    private static final String DEFAULT_KEY = "YOUR_DEFAULT_KEY";
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    /**
     * Pads the key with '0' up to 32 characters, or cuts it to 32, then takes its UTF-8 bytes.
     * "abc" becomes "abc" plus 29 zeros, which gives 32 bytes and so an AES-256 key. If the key
     * has characters that take more than one byte, the result is longer than 32 bytes. cipher.init
     * then rejects it, and the caller returns null.
     */
    private static SecretKeySpec buildKey(String key) {
        // A null key is replaced before padding, so it pads like any other key instead of
        // throwing.
        key = key == null ? "" : key;
        StringBuffer sb = new StringBuffer(32);
        sb.append(key);
        while (sb.length() < 32) {
            sb.append("0");
        }
        if (sb.length() > 32) {
            sb.setLength(32);
        }

        byte[] raw = null;
        try {
            // UTF-8 is a charset every Java platform must support, so the catch below does not run
            // in practice.
            raw = sb.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");

        return skeySpec;
    }

    /**
     * 加密
     *
     * @param cleartext
     * @return
     */
    public static String encrypt(String cleartext) {
        return encrypt(cleartext, DEFAULT_KEY);
    }

    /**
     * 加密
     *
     * @param clear
     * @param key
     * @return
     */
    public static byte[] encrypt(byte[] clear, String key) {
        byte[] encrypted = null;
        try {
            SecretKeySpec sks = buildKey(key);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, sks);
            // PKCS5 padding rounds the output up to the next multiple of 16 bytes: 5 bytes give
            // 16, and 16 bytes give 32.
            encrypted = cipher.doFinal(clear);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encrypted;
    }

    /**
     * 加密
     *
     * @param cleartext
     * @return
     */
    public static String encrypt(String cleartext, String key) {
        byte[] clear = null;
        try {
            clear = cleartext.getBytes("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Hex doubles the length: 16 encrypted bytes become 32 characters.
        String encrypted = byte2hex(encrypt(clear, key));

        return encrypted;
    }

    /**
     * 解密
     *
     * @param encrypted
     * @return
     */
    public static String decrypt(String encrypted) {
        return decrypt(encrypted, DEFAULT_KEY);
    }

    /**
     * 解密
     *
     * @param encrypted
     * @param key
     * @return
     */
    public static byte[] decrypt(byte[] encrypted, String key) {
        byte[] byteMi = null;
        try {
            SecretKeySpec sks = buildKey(key);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, sks);
            byteMi = cipher.doFinal(encrypted);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return byteMi;
    }

    /**
     * 解密
     *
     * @param encrypted
     * @param key
     * @return
     */
    public static String decrypt(String encrypted, String key) {
        byte[] enc = null;
        try {
            // Text that is not valid hex throws here, and enc stays null. Cipher.doFinal then
            // rejects the null input inside the byte overload, so the method returns null.
            enc = hexToBytes(encrypted);
        } catch (Exception e) {
            e.printStackTrace();
        }
        byte[] r = decrypt(enc, key);

        // Null when decryption failed, for example with the wrong key or bad padding.
        if (r == null) {
            return null;
        }

        String res = null;
        try {
            res = new String(r, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return res;
    }

    public static String byte2hex(byte[] b) {
        StringBuffer sb = new StringBuffer(b.length * 2);
        String tmp = "";
        for (int n = 0; n < b.length; n++) {
            // 整数转成十六进制表示
            tmp = (java.lang.Integer.toHexString(b[n] & 0XFF));
            // Single-digit values get a leading zero: 0x0A gives "a", which is written as "0a".
            if (tmp.length() == 1) {
                sb.append("0");
            }
            sb.append(tmp);
        }

        return sb.toString().toUpperCase(); // 转成大写
    }

    private static byte[] hexToBytes(String hex) {
        // Null or one-character input gives an empty array instead of throwing.
        if (hex == null || hex.length() < 2) {
            return new byte[0];
        }

        hex = hex.toLowerCase();
        // Integer division drops an odd trailing character: "ABC" yields one byte, 0xAB.
        byte[] buffer = new byte[hex.length() / 2];
        for (int i = 0; i < buffer.length; i++) {
            int l = i * 2;
            int v = Integer.parseInt(hex.substring(l, l + 2), 16);
            buffer[i] = (byte) (v & 0xff);
        }
        return buffer;
    }
}
