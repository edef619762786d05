/*
 * Builds a signed request for security item details. It carries the same five values as
 * ScanSecurityResultParam: user token, SIM card mobile and three flags.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class SecurityItemDetailParam extends BaseBizkRequestBean<SecurityItemDetailParam> {

    public String userToken;
    public String simCardMobile;
    public boolean isFindPhoneOpen;
    public boolean isBiometricClear;
    public boolean isLockScreenClear;


    /**
     * Arguments come in a different order from the field declarations, with simCardMobile between
     * the first two flags.
     */
    public SecurityItemDetailParam(String userToken, boolean isFindPhoneOpen,
                                   String simCardMobile,
                                   boolean isBiometricClear,
                                   boolean isLockScreenClear) {
        this.userToken = userToken;
        this.simCardMobile = simCardMobile;
        this.isFindPhoneOpen = isFindPhoneOpen;
        this.isBiometricClear = isBiometricClear;
        this.isLockScreenClear = isLockScreenClear;
        // Runs after every field is set.
        super.sign(this);
    }
}
