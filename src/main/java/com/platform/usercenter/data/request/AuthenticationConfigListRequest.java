/*
 * A request with no fields of its own, signed at construction from the inherited bizk key and
 * timestamp.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class AuthenticationConfigListRequest extends BaseBizkRequestBean<AuthenticationConfigListRequest> {

    public AuthenticationConfigListRequest() {
        super.sign(this);
    }
}
