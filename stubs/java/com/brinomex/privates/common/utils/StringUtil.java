/*
 * Stand-in for the push SDK's digest helpers (the SDK is in the tree only in part and no registry serves
 * it): written from MTRemoteConfigHelper, its one caller.
 */
package com.brinomex.privates.common.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class StringUtil {
    private StringUtil() {
    }

    /** SHA-1 of the bytes, as lower-case hex. */
    public static String getBytesSHA1(byte[] data) {
        return hex(digest("SHA-1", data));
    }

    /** SHA-1 of the text's UTF-8 bytes, as lower-case hex. */
    public static String getBytesSHA1(String text) {
        return getBytesSHA1(text.getBytes(StandardCharsets.UTF_8));
    }

    /** MD5 of the text's UTF-8 bytes, as lower-case hex. */
    public static String getMD5Utf8(String text) {
        return hex(digest("MD5", text.getBytes(StandardCharsets.UTF_8)));
    }

    static byte[] digest(String algorithm, byte[] data) {
        try {
            return MessageDigest.getInstance(algorithm).digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
