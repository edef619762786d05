/*
 * Read-only holder of the country; it is null when the answer leaves it out.
 */
package com.platform.usercenter.data;

import androidx.annotation.Keep;

/** The account's basic information: the country (region) it is registered in. */
@Keep
public class UserBasicInfoResult {
    private String country;

    public String getCountry() {
        return country;
    }
}
