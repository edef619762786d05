/*
 * Converts a sign-in result into a public account entity: a logged-in result that carries user
 * details goes through the full constructor, fed from both objects, and any other result gets only
 * the login flag, token and device id.
 */
package com.platform.usercenter.support.account.glue;

import com.heytap.usercenter.accountsdk.model.BasicUserInfo;
import com.heytap.usercenter.accountsdk.model.SignInAccount;
import com.torlevex.usercenter.api.entity.PublicAccountEntity;

public class AccountEntityTransform {

    public static PublicAccountEntity parseSignInAccount2Entity(SignInAccount signInAccount) {
        if (signInAccount == null) {
            return null;
        }
        BasicUserInfo userInfo = signInAccount.userInfo;
        PublicAccountEntity entity;
        // Both conditions are required because the full constructor reads every userInfo field, so
        // a logged-in result without user info falls through to the reduced form.
        if (signInAccount.isLogin && userInfo != null) {
            entity = new PublicAccountEntity(userInfo.accountName, signInAccount.token, userInfo.ssoid,
                    signInAccount.deviceId, userInfo.avatarUrl, userInfo.boundEmail, userInfo.boundPhone,
                    userInfo.country, userInfo.countryCallingCode, userInfo.status, userInfo.userName,
                    userInfo.gender, userInfo.userNameNeedModify, userInfo.validTime,
                    userInfo.jsonString, userInfo.registerTime);
            entity.isLogin = signInAccount.isLogin;
        } else {
            entity = new PublicAccountEntity(signInAccount.isLogin, signInAccount.token, signInAccount.deviceId);
        }
        return entity;
    }


}
