/*
 * Read-only holder of the find-my-phone switch and its title; the switch is text, so a missing
 * value is null rather than either state.
 */
package com.platform.usercenter.data;

import androidx.annotation.Keep;

/** The find-my-phone state as its app reports it: "0" off, "1" on, and its title. */
@Keep
public class FindPhoneStatusBean {
    private String isFindPhoneOpen;
    private String findPhoneTitle;

    public String getIsFindPhoneOpen() {
        return isFindPhoneOpen;
    }

    public String getFindPhoneTitle() {
        return findPhoneTitle;
    }
}
