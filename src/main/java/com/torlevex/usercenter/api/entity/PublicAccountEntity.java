/*
 * Account data holder for the public API, with public fields, constructors for common partial
 * cases and one constructor that fills every field. The full constructor takes authToken and
 * stores it in token. toString prints only accountName, token, ssoid and deviceId.
 */
package com.torlevex.usercenter.api.entity;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class PublicAccountEntity {
    public String accountName;
    public String deviceId;

    public String token;
    public String ssoid;
    /**
     * Primitive, so a default-constructed entity reads as not logged in, with userNameNeedModify
     * false and validTime 0.
     */
    public boolean isLogin;
    public String avatarUrl;
    public String boundEmail;
    public String boundPhone;
    public String country;
    public String countryCallingCode;
    public String status;
    public String userName;
    public String gender;
    public boolean userNameNeedModify;
    public long validTime;
    /**
     * Stored as given; nothing here derives it from, or checks it against, the other fields.
     */
    public String jsonString;
    public String registerTime;

    @Override
    public String toString() {
        // Uses the label authToken, matching the full constructor's parameter name rather than the
        // field name token.
        return "AccountEntity{" + "accountName='" + accountName + '\'' + ", " +
                "authToken='" + token + '\'' + ", " + "ssoid='" + ssoid + '\'' + ", " +
                "deviceId='" + deviceId + '\'' + '}';
    }

    public PublicAccountEntity() {

    }

    /**
     * Leaves isLogin false even though a token is set.
     */
    public PublicAccountEntity(String token) {
        this.token = token;
    }

    public PublicAccountEntity(boolean isLogin, String token, String deviceId) {
        this.isLogin = isLogin;
        this.token = token;
        this.deviceId = deviceId;
    }

    /**
     * Parameter order differs from field declaration order: authToken comes second and deviceId
     * fourth, so positional calls must follow this list.
     */
    public PublicAccountEntity(String accountName,
                               String authToken,
                               String ssoid,
                               String deviceId,
                               String avatarUrl,
                               String boundEmail,
                               String boundPhone,
                               String country,
                               String countryCallingCode,
                               String status,
                               String userName,
                               String gender,
                               boolean userNameNeedModify,
                               long validTime,
                               String jsonString,
                               String registerTime) {
        this.accountName = accountName;
        this.token = authToken;
        this.ssoid = ssoid;
        this.deviceId = deviceId;
        this.avatarUrl = avatarUrl;
        this.boundEmail = boundEmail;
        this.boundPhone = boundPhone;
        this.country = country;
        this.countryCallingCode = countryCallingCode;
        this.status = status;
        this.userName = userName;
        this.gender = gender;
        this.userNameNeedModify = userNameNeedModify;
        this.validTime = validTime;
        this.jsonString = jsonString;
        this.registerTime = registerTime;
    }
}
