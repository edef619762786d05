/*
 * Contract for encrypting and decrypting strings, optionally by a chosen version, and reporting a
 * sub-version number.
 */
package com.platform.usercenter.account.sdk.open.security;

import androidx.annotation.Keep;

@Keep
public interface DataSafe {

    String decrypt(String content);

    String decrypt(String content, int version);

    String encrypt(String content);

    String encrypt(String content, int version);

    int getSubVersion();
}
