/*
 * Request with a user token and a password, signed through BaseBizkRequestBean once both fields
 * are set.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class SetPwd extends BaseBizkRequestBean<SetPwd> {
    private final String userToken;
    private final String password;

    public SetPwd(String userToken, String password) {
        this.userToken = userToken;
        this.password = password;
        super.sign(this);
    }
}
