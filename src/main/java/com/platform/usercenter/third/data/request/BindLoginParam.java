/*
 * Request body for binding and logging in with a saved process token.
 */
package com.platform.usercenter.third.data.request;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.request.BasePackageRequest;

/**
 * Body of bind-and-login: the saved process token and whether the user confirmed the binding.
 */
@Keep
public class BindLoginParam extends BasePackageRequest<BindLoginParam> {
    public String processToken;
    public boolean bindConfirm;

    public BindLoginParam(String processToken, boolean bindConfirm) {
        this.processToken = processToken;
        this.bindConfirm = bindConfirm;
        // sign(this) runs only after both fields are set, so it sees their final values. Moving it
        // earlier would sign empty fields.
        sign(this);
    }
}
