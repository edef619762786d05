/*
 * Request holding a user token and a process token. BaseBizkRequestBean.sign runs in the
 * constructor after both are assigned, and the final fields can't change afterwards.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class BindScreenPassParam extends BaseBizkRequestBean<BindScreenPassParam> {
    private final String userToken;
    private final String processToken;

    public BindScreenPassParam(String userToken, String processToken) {
        this.userToken = userToken;
        this.processToken = processToken;
        super.sign(this);
    }
}
