/*
 * Saves and loads one AccountList as JSON under a single key of a private preferences file;
 * reading never returns null.
 */
package com.platform.usercenter.support.sp;

import android.content.Context;

import com.platform.usercenter.support.model.AccountList;

/**
 * Stores the device's list of account names in the preferences "uc_account_list".
 */
public final class SPAccountHelper {
    private static final String SP_NAME = "uc_account_list";
    private static final String KEY_ACCOUNT_LIST = "account_list";

    private SPAccountHelper() {
    }

    /** The stored list; empty when nothing is stored. */
    public static AccountList getAccountList(Context context) {
        String json = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(KEY_ACCOUNT_LIST, null);
        // A stored value that is not valid JSON also comes back as an empty list, through
        // AccountList.fromJson.
        return json == null ? new AccountList() : AccountList.fromJson(json);
    }

    public static void setAccountList(Context context, AccountList list) {
        // A null list puts null, which removes the key, so the next read gives an empty list;
        // apply writes in the background.
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit()
                .putString(KEY_ACCOUNT_LIST, list == null ? null : list.toJson()).apply();
    }
}
