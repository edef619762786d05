/*
 * Request holding a user token and a business code. It is signed through BaseBizkRequestBean.sign
 * as the constructor's last step, once both fields are set.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class CheckBindScreenPassParam extends BaseBizkRequestBean<CheckBindScreenPassParam> {
    private final String userToken;
    private final String businessCode;

    public CheckBindScreenPassParam(String userToken, String businessCode) {
        this.userToken = userToken;
        this.businessCode = businessCode;
        super.sign(this);
    }
}
