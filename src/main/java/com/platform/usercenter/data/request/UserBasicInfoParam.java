/*
 * Request carrying only a user token, signed as soon as it is set.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class UserBasicInfoParam extends BaseBizkRequestBean<UserBasicInfoParam> {
    private final String userToken;

    public UserBasicInfoParam(String userToken) {
        this.userToken = userToken;
        super.sign(this);
    }
}
