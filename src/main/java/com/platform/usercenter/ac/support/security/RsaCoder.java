package com.platform.usercenter.ac.support.security;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.interfaces.RSAKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA with the server's public key (Base64 X.509): request bodies are encrypted with it, and
 * answers are checked or opened with it. Data longer than one RSA block goes block by block.
 */
public final class RsaCoder {
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";
    private static final String SIGN_ALGORITHM = "SHA1WithRSA";

    private RsaCoder() {
    }

    private static PublicKey publicKey(String base64Key) throws Exception {
        byte[] encoded = Base64.decode(base64Key, Base64.DEFAULT);
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(encoded));
    }

    private static byte[] doFinal(int mode, Key key, byte[] data, int block) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, key);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < data.length; offset += block) {
            out.write(cipher.doFinal(data, offset, Math.min(block, data.length - offset)));
        }
        return out.toByteArray();
    }

    private static int keyBytes(PublicKey key) {
        return ((RSAKey) key).getModulus().bitLength() / 8;
    }

    /** data (UTF-8) encrypted with the public key, Base64 without line breaks. */
    public static String encryptByPublicKey(String data, String base64Key) throws Exception {
        PublicKey key = publicKey(base64Key);
        byte[] encrypted = doFinal(Cipher.ENCRYPT_MODE, key, data.getBytes(StandardCharsets.UTF_8), keyBytes(key) - 11);
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    /** The text the server encrypted with its private key (Base64 data), opened with the public key. */
    public static String decryptByPublicKey(String base64Data, String base64Key) throws Exception {
        PublicKey key = publicKey(base64Key);
        byte[] data = Base64.decode(base64Data, Base64.DEFAULT);
        return new String(doFinal(Cipher.DECRYPT_MODE, key, data, keyBytes(key)), StandardCharsets.UTF_8);
    }

    /** encryptByPublicKey for a request body; "" when it can't be encrypted. */
    public static String encrypt(String data, String base64Key) {
        try {
            return encryptByPublicKey(data, base64Key);
        } catch (Exception e) {
            return "";
        }
    }

    /** Whether sign (Base64) is the server's signature of content under the public key. */
    public static boolean doCheck(String content, String sign, String base64Key) {
        try {
            Signature signature = Signature.getInstance(SIGN_ALGORITHM);
            signature.initVerify(publicKey(base64Key));
            signature.update(content.getBytes(StandardCharsets.UTF_8));
            return signature.verify(Base64.decode(sign, Base64.DEFAULT));
        } catch (Exception e) {
            return false;
        }
    }
}
