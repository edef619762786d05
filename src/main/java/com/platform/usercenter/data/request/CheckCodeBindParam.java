/*
 * Request pairing a process token with a verification code. It is signed through the base class
 * only after both final fields hold their values.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class CheckCodeBindParam extends BaseBizkRequestBean<CheckCodeBindParam> {
    private final String processToken;
    private final String verifyCode;

    public CheckCodeBindParam(String processToken, String verifyCode) {
        this.processToken = processToken;
        this.verifyCode = verifyCode;
        super.sign(this);
    }
}
