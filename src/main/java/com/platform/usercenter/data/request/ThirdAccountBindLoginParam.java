/*
 * Request with a bind-confirm flag and a validate code, signed once both are assigned. The flag is
 * a primitive, so it is always true or false and never null.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class ThirdAccountBindLoginParam extends BaseBizkRequestBean<ThirdAccountBindLoginParam> {
    private final boolean bindConfirm;
    private final String validateCode;

    public ThirdAccountBindLoginParam(boolean bindConfirm, String validateCode) {
        this.bindConfirm = bindConfirm;
        this.validateCode = validateCode;
        super.sign(this);
    }
}
