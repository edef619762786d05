/*
 * Request pairing a process token with a validate code. It is signed through the base class after
 * both fields are set.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class ThirdCheckLoginCodeParam extends BaseBizkRequestBean<ThirdCheckLoginCodeParam> {
    private final String processToken;
    private final String validateCode;

    public ThirdCheckLoginCodeParam(String processToken, String validateCode) {
        this.processToken = processToken;
        this.validateCode = validateCode;
        super.sign(this);
    }
}
