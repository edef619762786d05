package com.lanmenix.base.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * MD5 names for cached files, and AES for values kept in the preferences.
 */
public class CryptoUtils {

    private static final String AES = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;

    /** Lower-case hex MD5 of the text ("" for null). */
    public static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String hash(String text) {
        return md5(text);
    }

    public static String encode(String text) {
        return md5(text);
    }

    public static String digest(String text) {
        return md5(text);
    }

    /** AES with a random IV; the result is Base64 of IV and cipher text, or "" on failure. */
    public static String encrypt(byte[] data, byte[] key) {
        try {
            byte[] iv = new byte[IV_LENGTH];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(AES);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(data);
            byte[] out = new byte[iv.length + encrypted.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            LogUtil2.e("CryptoUtils", "encrypt: " + e);
            return "";
        }
    }

    /** The bytes that {@link #encrypt} was given, or an empty array when the text is not one of its results. */
    public static byte[] decrypt(String text, byte[] key) {
        try {
            byte[] in = Base64.decode(text, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance(AES);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"),
                    new IvParameterSpec(in, 0, IV_LENGTH));
            return cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH);
        } catch (Exception e) {
            LogUtil2.e("CryptoUtils", "decrypt: " + e);
            return new byte[0];
        }
    }
}
