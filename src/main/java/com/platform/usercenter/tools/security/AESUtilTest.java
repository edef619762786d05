/*
 * Encrypts a string with AES-GCM using a Base64 key and an IV given by the caller, returning
 * Base64 text without line breaks; every failure becomes null.
 */
package com.platform.usercenter.tools.security;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES for the biometric sign-in: the pass key is a Base64 text of the key bytes, the IV comes with
 * the call (AES/GCM, 128-bit tag), the cipher text goes back as Base64.
 */
public final class AESUtilTest {

    private AESUtilTest() {
    }

    public static String base64EncodeSafe(byte[] bytes) {
        return bytes == null ? "" : Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /** The Base64 cipher text of {@code content}, or null when the key, IV or content can't be used. */
    public static String aesEncryptWithPassKey(String content, String passKey, byte[] iv) {
        if (content == null || passKey == null || iv == null) {
            return null;
        }
        try {
            // The decoded key must be 16, 24 or 32 bytes, or init throws and null comes back.
            SecretKeySpec key = new SecretKeySpec(Base64.decode(passKey, Base64.DEFAULT), "AES");
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, iv));
            // GCM appends the 16-byte tag, so 5 bytes of content give 21 bytes, or 28 Base64
            // characters. The IV is not in the output, so the caller must keep it to decrypt.
            return base64EncodeSafe(cipher.doFinal(content.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return null;
        }
    }
}
