/*
 * Encrypts a string with AES in CBC mode and returns the Base64 text, or null on any failure.
 */
package com.rm.store.common.other;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding with the key and IV given as text (UTF-8 bytes); the result is the cipher
 * text in Base64 without line breaks, or null when AES refuses the key or IV.
 */
public class AesCipher {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    private AesCipher() {
    }

    public static String encryptAesCbcWithIv(String key, String iv, String data) {
        // Any null argument returns null without touching the cipher.
        if (key == null || iv == null || data == null) {
            return null;
        }
        try {
            // A new Cipher per call means no cipher state is shared between threads.
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // The UTF-8 key bytes must number 16, 24 or 32 and the IV 16, otherwise init throws
            // and the method returns null.
            cipher.init(Cipher.ENCRYPT_MODE,
                    new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
            // PKCS5 padding always adds 1 to 16 bytes: 5 bytes of data encrypt to 16 bytes (24
            // Base64 characters), and 16 bytes of data to 32.
            byte[] encrypted = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }
}
