/*
 * Request with a user token and a status string, signed at the end of the constructor. Here the
 * status is a String; SettingUpdatePrivacyAuthorizationStatusBean sends its status as an int.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

/** Sets the account's privacy authorisation (cloud) status. */
@Keep
public class CloudParam extends BaseBizkRequestBean<CloudParam> {
    private final String userToken;
    private final String status;

    public CloudParam(String userToken, String status) {
        this.userToken = userToken;
        this.status = status;
        super.sign(this);
    }
}
