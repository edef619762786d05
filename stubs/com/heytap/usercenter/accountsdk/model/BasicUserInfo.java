// Stand-in for the account SDK (com.heytap.usercenter.accountsdk), the host sign-in service,
// which is not rebuilt here: only the members the project calls.
package com.heytap.usercenter.accountsdk.model;

/** The account's profile as the account server gives it; cached until validTime. */
public class BasicUserInfo {
    public String ssoid;
    public String accountName;
    public String userName;
    public String avatarUrl;
    public String boundEmail;
    public String boundPhone;
    public String country;
    public String countryCallingCode;
    public String status;
    public String gender;
    public boolean userNameNeedModify;
    public long validTime;
    public String jsonString;
    public String registerTime;
    public String classifyByAge;
}
