/*
 * Stand-in for the push SDK's SM4 cipher (the SDK is in the tree only in part and no registry serves
 * it): written from MTRemoteConfigHelper, its one caller.
 */
package com.brinomex.privates.common.utils;

import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.paddings.PKCS7Padding;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;

import java.nio.charset.StandardCharsets;

/** SM4 in CBC mode with PKCS#7 padding, on BouncyCastle's SM4 engine. */
public final class SM4Util {
    private SM4Util() {
    }

    /** Key and IV are 16-character texts, taken as their UTF-8 bytes. */
    public static byte[] encryptBytes(byte[] data, String key, String iv) throws InvalidCipherTextException {
        PaddedBufferedBlockCipher cipher = new PaddedBufferedBlockCipher(CBCBlockCipher.newInstance(new SM4Engine()), new PKCS7Padding());
        cipher.init(true, new ParametersWithIV(new KeyParameter(key.getBytes(StandardCharsets.UTF_8)),
                iv.getBytes(StandardCharsets.UTF_8)));
        byte[] out = new byte[cipher.getOutputSize(data.length)];
        int n = cipher.processBytes(data, 0, data.length, out, 0);
        n += cipher.doFinal(out, n);
        return n == out.length ? out : java.util.Arrays.copyOf(out, n);
    }
}
