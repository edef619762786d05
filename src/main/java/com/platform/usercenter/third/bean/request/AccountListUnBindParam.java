/*
 * Standalone signed request for unbinding a third-party platform, with the same two fields as
 * UnbindBean.Request.
 */
package com.platform.usercenter.third.bean.request;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.request.BaseRequestBean;

@Keep
public class AccountListUnBindParam extends BaseRequestBean<AccountListUnBindParam> {

    /**
     * 用户token
     */
    private final String userToken;

    /**
     * 三方平台
     */
    private final String thirdPartyType;

    public AccountListUnBindParam(String userToken, String thirdPartyType) {
        this.userToken = userToken;
        this.thirdPartyType = thirdPartyType;
        // Called after both final fields are assigned, so neither is null because of order.
        sign(this);
    }
}
