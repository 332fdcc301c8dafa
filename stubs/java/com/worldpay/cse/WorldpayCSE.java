// Stand-in for Worldpay's client-side encryption library (not served by the registry). It really
// encrypts with the public key it is given ("exponent#modulus" in hex): a fresh AES-256 key seals
// the data (AES/GCM), and the RSA key (RSA/ECB/PKCS1Padding, the JDK's) seals that AES key.
// Output: "1#" + base64(RSA-sealed key) + "#" + base64(12-byte IV + AES-GCM ciphertext).
package com.worldpay.cse;

import com.google.gson.JsonObject;
import com.worldpay.cse.exception.WPCSEException;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.RSAPublicKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

public class WorldpayCSE {
    private String publicKey;

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    /** The card fields as JSON, sealed with the public key. */
    public String encrypt(WPCardData card) throws WPCSEException {
        JsonObject json = new JsonObject();
        json.addProperty("cardNumber", card.cardNumber);
        json.addProperty("cvc", card.cvc);
        json.addProperty("expiryMonth", card.expiryMonth);
        json.addProperty("expiryYear", card.expiryYear);
        json.addProperty("cardHolderName", card.cardHolderName);
        return seal(json.toString());
    }

    /** Any text sealed with the public key. */
    public String seal(String text) throws WPCSEException {
        try {
            String[] parts = publicKey == null ? new String[0] : publicKey.split("#");
            if (parts.length != 2) {
                throw new IllegalArgumentException("no public key");
            }
            PublicKey rsa = KeyFactory.getInstance("RSA").generatePublic(
                    new RSAPublicKeySpec(new BigInteger(parts[1], 16), new BigInteger(parts[0], 16)));
            KeyGenerator generator = KeyGenerator.getInstance("AES");
            generator.init(256);
            SecretKey aes = generator.generateKey();
            byte[] iv = new byte[12];
            new SecureRandom().nextBytes(iv);
            Cipher data = Cipher.getInstance("AES/GCM/NoPadding");
            data.init(Cipher.ENCRYPT_MODE, aes, new GCMParameterSpec(128, iv));
            byte[] sealed = data.doFinal(text.getBytes(StandardCharsets.UTF_8));
            byte[] ivAndData = new byte[iv.length + sealed.length];
            System.arraycopy(iv, 0, ivAndData, 0, iv.length);
            System.arraycopy(sealed, 0, ivAndData, iv.length, sealed.length);
            Cipher key = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            key.init(Cipher.ENCRYPT_MODE, rsa);
            Base64.Encoder b64 = Base64.getEncoder();
            return "1#" + b64.encodeToString(key.doFinal(aes.getEncoded())) + "#" + b64.encodeToString(ivAndData);
        } catch (Exception e) {
            throw new WPCSEException("encryption failed: " + e.getMessage(), e);
        }
    }
}
