/*
 * AES in CBC mode, keyed by a caller's string or by a built-in constant. Output is a random
 * 16-byte IV followed by the cipher text, in Base64 without line wrapping. decrypt reverses this
 * layout, so a value opens only with the same key text that sealed it.
 */
package com.platform.usercenter.ac.support.security;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-128 (CBC) for the account's stored settings and profile: the key is the given text's first
 * 16 bytes (padded with zeros); without one, this class's own key. A random IV stands before the
 * cipher text, all in Base64.
 */
public final class AcAesUtils {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final String OWN_KEY = "ac_aes_own_key16";
    private static final int IV_LENGTH = 16;

    private AcAesUtils() {
    }

    /**
     * The key text's UTF-8 bytes fill 16 bytes: "abc" gives 3 bytes and then 13 zeros, and any
     * bytes past the 16th are dropped. A null key is used as the text "null".
     */
    private static SecretKeySpec key(String key) {
        byte[] src = String.valueOf(key).getBytes(StandardCharsets.UTF_8);
        byte[] bytes = new byte[16];
        System.arraycopy(src, 0, bytes, 0, Math.min(src.length, bytes.length));
        return new SecretKeySpec(bytes, "AES");
    }

    public static String encrypt(String content) throws Exception {
        return encrypt(content, OWN_KEY);
    }

    public static String decrypt(String content) throws Exception {
        return decrypt(content, OWN_KEY);
    }

    public static String encrypt(String content, String key) throws Exception {
        byte[] iv = new byte[IV_LENGTH];
        // A fresh IV on each call makes equal contents encrypt differently.
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key(key), new IvParameterSpec(iv));
        byte[] body = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
        // With PKCS5 padding, a 5-byte content gives a 16-byte body, so out is 32 bytes, or 44
        // Base64 characters.
        byte[] out = new byte[iv.length + body.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(body, 0, out, iv.length, body.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public static String decrypt(String content, String key) throws Exception {
        byte[] in = Base64.decode(content, Base64.NO_WRAP);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // The first 16 decoded bytes are taken as the IV. Input shorter than that throws here.
        cipher.init(Cipher.DECRYPT_MODE, key(key), new IvParameterSpec(in, 0, IV_LENGTH));
        return new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH), StandardCharsets.UTF_8);
    }
}
