package com.platform.usercenter.ac.support.security;

import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import androidx.annotation.RequiresApi;

import java.security.KeyStore;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/** The account's own AES key in the Android keystore (AES/GCM), made on first use. */
public final class KeyStoreManager {
    private static final String ANDROID_KEYSTORE = "AndroidKeyStore";
    private static final String ALIAS = "usercenter_account_key";

    private KeyStoreManager() {
    }

    /** Makes the key if the keystore holds none yet; any keystore failure leaves it for later. */
    public static void init() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                secretKey();
            } catch (Exception ignored) {
                // No keystore here: secretKey() is tried again when the key is needed.
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.M)
    public static synchronized SecretKey secretKey() throws Exception {
        KeyStore keyStore = KeyStore.getInstance(ANDROID_KEYSTORE);
        keyStore.load(null);
        if (keyStore.containsAlias(ALIAS)) {
            return (SecretKey) keyStore.getKey(ALIAS, null);
        }
        KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEYSTORE);
        generator.init(new KeyGenParameterSpec.Builder(ALIAS,
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .setKeySize(256)
                .build());
        return generator.generateKey();
    }
}
