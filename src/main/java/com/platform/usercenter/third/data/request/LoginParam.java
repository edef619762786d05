/*
 * Request body for a third-party login.
 */
package com.platform.usercenter.third.data.request;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.request.BasePackageRequest;

/**
 * Body of the third-party login call: the platform's token, type and id, country and birthday.
 */
@Keep
public class LoginParam extends BasePackageRequest<LoginParam> {
    public String thirdPartyToken;
    public String thirdPartyType;
    public String thirdPartyId;
    public String country;
    public String birthday;

    public LoginParam(String thirdPartyToken, String thirdPartyType, String thirdPartyId,
                      String country, String birthday) {
        this.thirdPartyToken = thirdPartyToken;
        this.thirdPartyType = thirdPartyType;
        this.thirdPartyId = thirdPartyId;
        this.country = country;
        this.birthday = birthday;
        // Called last so that signing sees all five fields. A field set after this line would not
        // be covered.
        sign(this);
    }
}
