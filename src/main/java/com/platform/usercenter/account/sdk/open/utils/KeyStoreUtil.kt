/*
 * Returns an AES key held in the Android Keystore under a given alias, creating it on first use.
 * getKeyFromKeyStore loads the keystore and, when the alias is absent, uses the generator from
 * getKeyGenerator, which is bound to that alias, so the new key is stored there; otherwise it
 * reads the existing entry.
 */
package com.platform.usercenter.account.sdk.open.utils

import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import androidx.annotation.RequiresApi
import java.security.KeyStore
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey

object KeyStoreUtil {

  @RequiresApi(Build.VERSION_CODES.M)
  fun getKeyFromKeyStore(alias: String): SecretKey? {
    val keyStore = KeyStore.getInstance("AndroidKeyStore")
    keyStore.load(null)

    if (!keyStore.containsAlias(alias)) {
      // A keystore-backed generator stores the new key under the alias, so later calls for the
      // same alias take the getKey branch below.
      return getKeyGenerator(alias).generateKey()
    }
    return keyStore.getKey(alias, null) as SecretKey
  }


  @RequiresApi(Build.VERSION_CODES.M)
  fun getKeyGenerator(alias: String): KeyGenerator {
    val keyGenerator =
        KeyGenerator.getInstance(android.security.keystore.KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")
    // The key may only encrypt and decrypt with CBC and PKCS7 padding, and needs no user
    // authentication.
    keyGenerator.init(
        KeyGenParameterSpec.Builder(
            alias,
            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
        )
            .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
            .setUserAuthenticationRequired(false)
            .setEncryptionPaddings("PKCS7Padding")
            .build()
    )
    return keyGenerator
  }
}
