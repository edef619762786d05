/*
 * Wraps a single user token in a request that is signed through BaseRequestBean at the end of
 * construction.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class SecuritySubEntranceParam extends BaseRequestBean<SecuritySubEntranceParam> {

    public String userToken;

    public SecuritySubEntranceParam(String userToken) {
        this.userToken = userToken;
        super.sign(this);
    }
}
