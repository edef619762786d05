/*
 * Request built from the access token, access code, auth code and operator type of a carrier
 * pre-login, along with the device's imsi and imei. All six are final and private, and the request
 * is signed once every one is set.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

/** Asks the server for the phone number behind a carrier pre-login token. */
@Keep
public class FetchUserPhoneBean extends BaseBizkRequestBean<FetchUserPhoneBean> {
    private final String accessToken;
    private final String accessCode;
    private final String authCode;
    private final String operatorType;
    private final String imsi;
    private final String imei;

    public FetchUserPhoneBean(String accessToken, String accessCode, String authCode, String operatorType,
                              String imsi, String imei) {
        this.accessToken = accessToken;
        this.accessCode = accessCode;
        this.authCode = authCode;
        this.operatorType = operatorType;
        this.imsi = imsi;
        this.imei = imei;
        // Signing waits until all six fields are assigned, so the base class gets the complete
        // request.
        super.sign(this);
    }
}
