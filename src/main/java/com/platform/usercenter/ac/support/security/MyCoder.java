/*
 * Uses the same layout as AcAesUtils, a random IV followed by AES-CBC cipher text in Base64
 * without wrapping. The AES key is derived by hashing a caller's word, so a word of any length
 * gives a 16-byte key.
 */
package com.platform.usercenter.ac.support.security;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the account's stored texts with a key derived from a given word (a row's userTime, the
 * device serial): AES-128 (CBC) under the word's SHA-256, a random IV put before the cipher text,
 * all in Base64.
 */
public final class MyCoder {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;

    private MyCoder() {
    }

    /**
     * The key is the first 16 of SHA-256's 32 bytes over the word's UTF-8 form, and a null word is
     * hashed as the text "null". Equal words give equal keys, which lets decrypt open encryptPwd's
     * output.
     */
    private static SecretKeySpec key(String word) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256")
                .digest(String.valueOf(word).getBytes(StandardCharsets.UTF_8));
        byte[] key = new byte[16];
        System.arraycopy(digest, 0, key, 0, key.length);
        return new SecretKeySpec(key, "AES");
    }

    public static String encryptPwd(String word, String src) throws Exception {
        byte[] iv = new byte[IV_LENGTH];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key(word), new IvParameterSpec(iv));
        // A null src is encrypted as the text "null", so decrypting it gives back "null", not
        // null.
        byte[] body = cipher.doFinal(String.valueOf(src).getBytes(StandardCharsets.UTF_8));
        byte[] out = new byte[iv.length + body.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(body, 0, out, iv.length, body.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public static String decrypt(String word, String data) throws Exception {
        byte[] in = Base64.decode(data, Base64.NO_WRAP);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // Reads the IV from the first 16 decoded bytes, mirroring encryptPwd's layout, and
        // decrypts the rest.
        cipher.init(Cipher.DECRYPT_MODE, key(word), new IvParameterSpec(in, 0, IV_LENGTH));
        return new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH), StandardCharsets.UTF_8);
    }
}
