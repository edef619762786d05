// Stand-in for the account SDK (com.heytap.usercenter.accountsdk), the host sign-in service,
// which is not rebuilt here: only the members the project calls.
package com.heytap.usercenter.accountsdk.model;

/** The signed-in account as the account app reports it. */
public class AccountEntity {
    public String accountName;
    public String authToken;
    public String ssoid;
    public String deviceId;
}
