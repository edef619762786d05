/*
 * String-encryption helpers. encode and decode use AES/GCM with a key per alias. On API 23 and
 * above the key is kept in the Android keystore and created on first use; below that it is built
 * from the first 16 bytes of Build.FINGERPRINT. encode produces Base64 of an IV-length prefix, the
 * IV and the ciphertext, and decode reads that layout back, so both calls must use the same alias.
 * encodeContent and decodeContent form a reversible Base64 wrapping, and md5 returns a lowercase
 * hex digest.
 */
package com.android.realme2.utils;

import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;


import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Ciphers {

    /**
     * Created when the class loads. If MD5 is unavailable, class initialization fails and every
     * method here becomes unusable.
     */
    private static final MessageDigest digest;

    static {
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    private static final String PROVIDER = "AndroidKeyStore";
    /**
     * 加解密算法/工作模式/填充方式
     */
    public static final String ALGORITHM_AES = "AES/GCM/NoPadding";

    private Ciphers() {

    }


    /**
     * Returns null for null input and for any failure, including a wrong alias, a bad Base64
     * string or a failed GCM tag check.
     */
    public static String decode(String alias, String value) {
        if (value == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(ALGORITHM_AES);
            SecretKey secretKey = getKey(alias);
            ByteBuffer byteBuffer = ByteBuffer.wrap(Base64.decode(value, Base64.NO_WRAP));

            // ByteBuffer reads big-endian by default, which matches the putInt in encode.
            int ivLength = byteBuffer.getInt();
            byte[] iv = new byte[ivLength];
            byteBuffer.get(iv);

            byte[] data = new byte[byteBuffer.remaining()];
            byteBuffer.get(data);

            // A 128-bit tag is expected. doFinal throws if the data or the key does not match, and
            // that failure ends in the null return.
            cipher.init(Cipher.DECRYPT_MODE, secretKey, new GCMParameterSpec(128, iv));
            return new String(cipher.doFinal(data));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /***
     * 解码: 反转顺序 去__ Base64解码
     */
    public static String decodeContent(String firstDeCodeString) {
        // Every "__" in the string is removed, not only the wrapper pair. For example, "__=kGa__"
        // reverses to "__aGk=__", becomes "aGk=" and decodes to "hi". A null argument throws.
        String secondString = new StringBuilder(firstDeCodeString).reverse().toString().replaceAll("__", "");
        // Base64二次解码
        return new String(Base64.decode(secondString, Base64.URL_SAFE), StandardCharsets.UTF_8);
    }

    /**
     * Output layout: [4-byte IV length][IV][ciphertext with GCM tag], Base64 NO_WRAP. Returns null
     * for null input or any failure.
     */
    public static String encode(String alias, String value) {
        if (value == null) {
            return null;
        }

        try {
            Cipher cipher = Cipher.getInstance(ALGORITHM_AES);
            // No IV is passed in, so the cipher creates a fresh one for each call; getIV then
            // reads it, so it must be stored with the output.
            cipher.init(Cipher.ENCRYPT_MODE, getKey(alias));

            byte[] iv = cipher.getIV();
            byte[] data = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));

            // The 4 bytes hold the int length prefix that decode reads first.
            ByteBuffer byteBuffer = ByteBuffer.allocate(4 + iv.length + data.length);
            byteBuffer.putInt(iv.length);
            byteBuffer.put(iv);
            byteBuffer.put(data);
            return Base64.encodeToString(byteBuffer.array(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /***
     * 加解密步骤:  Base64加密 去空格 加__  反转顺序
     */
    public static String encodeContent(String firstDeCodeString) {
        // 对参数进行Base64编码
        String secondString = Base64.encodeToString(firstDeCodeString.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE)
                .trim();
        // For example, "hi" encodes to "aGk=" (trim removes the trailing newline that Base64 adds
        // when NO_WRAP is not used), is wrapped to "__aGk=__" and is reversed to "__=kGa__".
        String thirdString = "__" + secondString + "__";
        return new StringBuilder(thirdString).reverse().toString();
    }

    /**
     * Keystore failures are printed and null is returned; cipher.init then throws inside encode or
     * decode, and those calls return null.
     */
    private static SecretKey getKey(String alias) {
        SecretKey secretKey = null;
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                KeyStore keyStore = KeyStore.getInstance(PROVIDER);
                keyStore.load(null);

                // The first call for an alias finds no entry and generates a key. Later calls load
                // the same key, so earlier ciphertexts stay readable.
                secretKey = (SecretKey) keyStore.getKey(alias, null);
                if (secretKey == null) {
                    final KeyGenerator keyGen = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, PROVIDER);
                    KeyGenParameterSpec spec = new KeyGenParameterSpec.Builder(alias,
                            KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT).setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                            .build();
                    keyGen.init(spec);

                    secretKey = keyGen.generateKey();
                }
            } catch (KeyStoreException | CertificateException | IOException | NoSuchAlgorithmException
                     | UnrecoverableKeyException | NoSuchProviderException | InvalidAlgorithmParameterException e) {
                e.printStackTrace();
            }
        } else {
            final byte[] encoded = Build.FINGERPRINT.getBytes(StandardCharsets.UTF_8);
            // Arrays.copyOfRange pads with zero bytes if the fingerprint is shorter than 16 bytes.
            secretKey = new SecretKeySpec(Arrays.copyOfRange(encoded, 0, 16), "AES");
        }
        return secretKey;
    }

    /**
     * Returns 32 lowercase hex characters; a byte of 0x0A becomes "0A" and then "0a". Any
     * exception, including a null key, yields "". getBytes uses the platform default charset.
     */
    public static String md5(String key) {
        try {
            MessageDigest md = MessageDigest.getInstance("md5");
            md.update(key.getBytes());
            byte[] bytes = md.digest();//md5加密得到的128位二进制数组
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < bytes.length; i++) {
                builder.append(String.format("%02X", bytes[i]));//把二进制转换成十六进制显示
            }
            return builder.toString().toLowerCase();
        } catch (Exception e) {
            return "";
        }
    }
}
