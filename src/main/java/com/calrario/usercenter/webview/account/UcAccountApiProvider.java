/*
 * Static facade over an account core provider that is looked up once through ARouter when the
 * class loads and kept in a final field. Every method delegates to that provider. getAccountEntity
 * parses the provider's default-account JSON string into UcAccountEntity, then overwrites its
 * authToken with the secondary token fetched for BaseApp.mContext.
 */
package com.calrario.usercenter.webview.account;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.BaseApp;
import com.platform.usercenter.accountbase.api.provider.IAccountCoreProvider;
import com.platform.usercenter.tools.json.JsonUtil;

@Keep
@Deprecated
public class UcAccountApiProvider {

    /**
     * Resolved during static initialization; the methods below call through this field without a
     * null check.
     */
    public static final IAccountCoreProvider ACCOUNT_BASE_PROVIDER =
            (IAccountCoreProvider) ARouter.getInstance().build("/account_core/account_base_main").navigation();

    public static final String HOME = "/user_info/home";
    public static final String USER_VERIFICATION_DIALOG = "/account_support/account_mode_menu";
    public static final String LOGIN = "PATH_ACCOUNT_PD_LOGIN";
    public static final String HALF_LOGIN = "PATH_HALF_LOGIN";
    public static final String NEW_USER_REGISTER = "PATH_ACCOUNT_NEW_USER_REGISTER";


    public static IAccountCoreProvider getAccountBaseProvider() {
        return ACCOUNT_BASE_PROVIDER;
    }

    public static boolean checkHasAccount() {
        return ACCOUNT_BASE_PROVIDER.checkHasAccount();
    }

    public static UcAccountEntity getAccountEntity() {
        String accountString = ACCOUNT_BASE_PROVIDER.getDefaultAccount();
        UcAccountEntity account = null;
        // A null or empty account string skips parsing and returns null, so callers must handle a
        // missing account.
        if (!TextUtils.isEmpty(accountString)) {
            account = JsonUtil.stringToClass(accountString, UcAccountEntity.class);
            account.authToken = getSecondaryToken(BaseApp.mContext);
        }
        return account;
    }

    public static String getSecondaryToken(Context context) {
        return ACCOUNT_BASE_PROVIDER.getSecondaryToken(context);
    }
}
