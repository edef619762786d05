// Stand-in for the account SDK (com.heytap.usercenter.accountsdk), the host sign-in service,
// which is not rebuilt here: only the members the project calls.
package com.heytap.usercenter.accountsdk.http;

import android.content.Context;
import android.text.TextUtils;

import com.heytap.usercenter.accountsdk.helper.AccountPrefUtils;
import com.heytap.usercenter.accountsdk.model.AccountEntity;
import com.heytap.usercenter.accountsdk.model.BasicUserInfo;
import com.heytap.usercenter.accountsdk.model.SignInAccount;
import com.heytap.usercenter.accountsdk.utils.StatusCodeUtil;

/**
 * Account profile requests. The host's account server is not reached: the profile is what the
 * account entity tells, kept in the profile cache.
 */
public final class UCDataRepository {
    private UCDataRepository() {
    }

    public static void reqAccountInfo(Context context, String token, AccountEntity entity, String uid,
                                      AccountNameTask.onReqAccountCallback<SignInAccount> callback) {
        String key = key(entity);
        BasicUserInfo info = new BasicUserInfo();
        info.ssoid = entity.ssoid;
        info.accountName = entity.accountName;
        AccountPrefUtils.saveUserInfo(context, key, info);
        finish(entity, token, info, callback);
    }

    public static void postReqAccountInfoCache(Context context, AccountEntity entity,
                                               AccountNameTask.onReqAccountCallback<SignInAccount> callback) {
        finish(entity, entity.authToken, AccountPrefUtils.getUserInfo(context, key(entity)), callback);
    }

    private static String key(AccountEntity entity) {
        return TextUtils.isEmpty(entity.ssoid) ? entity.accountName : entity.ssoid;
    }

    private static void finish(AccountEntity entity, String token, BasicUserInfo info,
                               AccountNameTask.onReqAccountCallback<SignInAccount> callback) {
        if (callback == null) {
            return;
        }
        SignInAccount account = new SignInAccount();
        account.isLogin = true;
        account.token = token;
        account.deviceId = entity.deviceId;
        account.userInfo = info;
        account.resultCode = StatusCodeUtil.CODE_SUCCESS;
        account.resultMsg = StatusCodeUtil.matchResultMsg(account.resultCode);
        callback.onReqFinish(account);
    }
}
