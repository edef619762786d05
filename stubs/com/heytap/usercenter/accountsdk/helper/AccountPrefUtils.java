// Stand-in for the account SDK (com.heytap.usercenter.accountsdk), the host sign-in service,
// which is not rebuilt here: only the members the project calls.
package com.heytap.usercenter.accountsdk.helper;

import android.content.Context;

import com.heytap.usercenter.accountsdk.model.BasicUserInfo;
import com.heytap.usercenter.accountsdk.utils.GsonUtil;

/** The account profile cache, one JSON entry per account key. */
public final class AccountPrefUtils {
    private static final String PREF = "accountsdk_user_info";

    private AccountPrefUtils() {
    }

    public static BasicUserInfo getUserInfo(Context context, String key) {
        if (context == null || key == null) {
            return null;
        }
        String json = context.getSharedPreferences(PREF, Context.MODE_PRIVATE).getString(key, null);
        return GsonUtil.fromJson(json, BasicUserInfo.class);
    }

    public static void saveUserInfo(Context context, String key, BasicUserInfo info) {
        context.getSharedPreferences(PREF, Context.MODE_PRIVATE).edit().putString(key, GsonUtil.toJson(info)).apply();
    }
}
