/*
 * Stand-in for the push SDK's key helpers (the SDK is in the tree only in part and no registry serves
 * it): written from MTRemoteConfigHelper, its one caller.
 */
package com.brinomex.privates.common.utils;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;

public final class AESUtil {
    private static final SecureRandom RANDOM = new SecureRandom();

    private AESUtil() {
    }

    /** A fresh random seed, 16 random bytes as hex. */
    public static String generateSeed() {
        byte[] seed = new byte[16];
        RANDOM.nextBytes(seed);
        return StringUtil.hex(seed);
    }

    /** A 16-character (128-bit) key: the middle 16 hex digits of the seed's MD5. */
    public static String getMd5AesKey(String seed) {
        return StringUtil.hex(StringUtil.digest("MD5", seed.getBytes(StandardCharsets.UTF_8))).substring(8, 24);
    }

    /** A 16-character IV: the text cut to 16 characters, or filled up to 16 with pad. */
    public static String getIv(String text, char pad) {
        char[] iv = new char[16];
        Arrays.fill(iv, pad);
        text.getChars(0, Math.min(text.length(), 16), iv, 0);
        return new String(iv);
    }
}
