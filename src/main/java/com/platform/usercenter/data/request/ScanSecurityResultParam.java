/*
 * Builds a signed request reporting a security scan result: the user token, the SIM card mobile,
 * and flags for find-phone, biometrics and lock screen.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class ScanSecurityResultParam extends BaseBizkRequestBean<ScanSecurityResultParam> {

    public String userToken;
    public boolean isFindPhoneOpen;
    public String simCardMobile;
    public boolean isBiometricClear;
    public boolean isLockScreenClear;

    public ScanSecurityResultParam(String userToken,
                                   boolean isFindPhoneOpen, String simCardMobile,
                                   boolean isBiometricClear, boolean isLockScreenClear) {
        this.userToken = userToken;
        this.isFindPhoneOpen = isFindPhoneOpen;
        this.simCardMobile = simCardMobile;
        this.isBiometricClear = isBiometricClear;
        this.isLockScreenClear = isLockScreenClear;
        // Signing is the last step, so all five fields are set when it runs.
        super.sign(this);
    }
}
