/*
 * Request carrying only a user token, signed through the base class once the token is set.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class SkipSetPwd extends BaseBizkRequestBean<SkipSetPwd> {
    private final String userToken;

    public SkipSetPwd(String userToken) {
        this.userToken = userToken;
        super.sign(this);
    }
}
