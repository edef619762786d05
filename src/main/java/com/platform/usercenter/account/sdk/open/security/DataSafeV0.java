/*
 * Pass-through DataSafe: encrypt and decrypt return their input unchanged. The versioned forms go
 * through DataSafeDefaults, which ignores the version, so they also return the input, and the
 * sub-version is 0.
 */
package com.platform.usercenter.account.sdk.open.security;

public class DataSafeV0 implements DataSafe {

    public DataSafeV0() {
    }

    @Override
    public String decrypt(String content) {
        // The input comes back as given, so null in gives null out.
        return content;
    }

    @Override
    public String encrypt(String content) {
        return content;
    }

    @Override
    public int getSubVersion() {
        return DataSafeDefaults.getSubVersion(this);
    }

    @Override
    public String decrypt(String content, int version) {
        return DataSafeDefaults.decryptWithVersion(this, content, version);
    }

    @Override
    public String encrypt(String content, int version) {
        return DataSafeDefaults.encryptWithVersion(this, content, version);
    }
}
