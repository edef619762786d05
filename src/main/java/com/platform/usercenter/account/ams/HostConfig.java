/*
 * Data holder for an app id and app key pair, kept intact under code shrinking by @Keep.
 */
package com.platform.usercenter.account.ams;

import androidx.annotation.Keep;

@Keep
public class HostConfig {
    /**
     * Both fields are package-private, so code outside this package cannot read them directly.
     */
    String hostAppId;
    String hostAppKey;
    public HostConfig(String hostAppId, String hostAppKey) {
        this.hostAppId = hostAppId;
        this.hostAppKey = hostAppKey;
    }
}
