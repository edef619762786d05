/*
 * Read-only holder of the cloud switch and its title; isCloudOpen is a string, so an absent value
 * is null, which is neither "0" nor "1".
 */
package com.platform.usercenter.data;

import androidx.annotation.Keep;

/** The cloud service's state as its app reports it: "0" off, "1" on, and its title. */
@Keep
public class CloudStatusBean {
    private String isCloudOpen;
    private String cloudTitle;

    public String getIsCloudOpen() {
        return isCloudOpen;
    }

    public String getCloudTitle() {
        return cloudTitle;
    }
}
