/*
 * Exposes account features as static methods that forward to one shared AccountSdkInterface, which
 * is built as an AccountSdkImpl when the class loads. Each call passes straight through, so
 * checks, results and side effects all come from that delegate, and init hands it the context and
 * config. Many operations come in two forms: one returns a value directly, and an overload passes
 * a BizResponse wrapper to a Callback instead. Only the package-name lookup and the two
 * callback-removal methods skip the delegate.
 */
package com.heytap.msp.sdk;

import android.content.Context;

import androidx.annotation.Keep;

import com.heytap.msp.account.bean.AccountCountry;
import com.heytap.msp.account.bean.AccountRequest;
import com.heytap.msp.account.bean.AuthToken;
import com.heytap.msp.account.bean.UserName;
import com.heytap.msp.account.common.LogUtils;
import com.heytap.msp.account.common.LoginCallbackHelper;
import com.heytap.msp.account.impl.AccountSdkImpl;
import com.heytap.msp.bean.BizResponse;
import com.heytap.msp.sdk.account.AccountConfig;
import com.heytap.msp.sdk.account.AccountSdkInterface;
import com.heytap.msp.sdk.base.callback.Callback;
import com.heytap.usercenter.accountsdk.AccountResult;
import com.heytap.usercenter.accountsdk.model.AccountEntity;
import com.heytap.usercenter.accountsdk.model.SignInAccount;
import com.nearme.aidl.UserEntity;

import nullness.NonNull2;

@Keep
public class AccountOpenSdk {

    private static final String TAG = "AccountOpenSdk";

    /**
     * Static, so every call in the process shares this one instance, and it exists before init is
     * ever called because it is created at class load.
     */
    private static AccountSdkInterface mDelegate = new AccountSdkImpl();

    public static AccountEntity getAccountEntity() {
        return mDelegate.getAccountEntity();
    }

    public static AccountResult getAccountResult() {
        return mDelegate.getAccountResult();
    }

    /**
     * Resolves the app package name for the given account config.
     */
    public static String getAppPackageName(@NonNull2 Context context, @NonNull2 AccountConfig config){
        return LoginCallbackHelper.resolveAppPackageName(context, config);
    }

    public static Context getContext() {
        return mDelegate.getContext();
    }

    /**
     * Returns the shared delegate itself, so any state a caller changes on it also affects every
     * static method here.
     */
    public static AccountSdkInterface getDelegate() {
        return mDelegate;
    }

    public static void getSignInAccount(Callback<BizResponse<SignInAccount>> callback) {
        mDelegate.getSignInAccount(callback);
    }

    public static String getToken() {
        return mDelegate.getToken();
    }

    @Deprecated
    public static String getUserName() {
        return mDelegate.getUserName();
    }

    public static void init(@NonNull2 Context context, @NonNull2 AccountConfig config) {
        mDelegate.init(context, config);
    }

    public static boolean isLogin() {
        return mDelegate.isLogin();
    }

    public static boolean isSupportAccountCountry() {
        return mDelegate.isSupportAccountCountry();
    }

    public static void logout() {
        mDelegate.logout();
    }

    /**
     * Only writes a log line; no callbacks are tracked or removed in this class.
     */
    public static void removeAllCallbacks(){
        LogUtils.d(TAG, "removeAllCallbacks()");
    }

    /**
     * Also only logs, reusing the removeAllCallbacks message, and ignores its argument, so the
     * callback stays registered wherever else it was passed.
     */
    public static void removeCallback(Callback callback){
        LogUtils.d(TAG, "removeAllCallbacks()");
    }

    public static String reqAccountCountry() {
        return mDelegate.reqAccountCountry();
    }

    public static void reqReSignIn(Callback<BizResponse<UserEntity>> callback) {
        mDelegate.reqReSignIn(callback);
    }

    public static void reqSignInAccount(Callback<BizResponse<SignInAccount>> callback) {
        mDelegate.reqSignInAccount(callback);
    }

    /**
     * The request is passed on unchanged, and the result comes back only through the callback as a
     * BizResponse of UserEntity.
     */
    public static void reqToken(AccountRequest accountRequest, Callback<BizResponse<UserEntity>> callback) {
        mDelegate.reqToken(accountRequest, callback);
    }

    public static void startAccountSettingsActivity() {
        mDelegate.startAccountSettingsActivity();
    }

    /**
     * Callback form of getAccountEntity: the entity arrives wrapped in a BizResponse instead of
     * being returned.
     */
    public static void getAccountEntity(Callback<BizResponse<AccountEntity>> callback) {
        mDelegate.getAccountEntity(callback);
    }

    public static void getAccountResult(Callback<BizResponse<AccountResult>> callback) {
        mDelegate.getAccountResult(callback);
    }

    public static void getToken(Callback<BizResponse<AuthToken>> callback) {
        mDelegate.getToken(callback);
    }

    @Deprecated
    public static void getUserName(Callback<BizResponse<UserName>> callback) {
        mDelegate.getUserName(callback);
    }

    public static void isLogin(Callback<BizResponse<Boolean>> callback) {
        mDelegate.isLogin(callback);
    }

    public static void isSupportAccountCountry(Callback<BizResponse<Boolean>> callback) {
        mDelegate.isSupportAccountCountry(callback);
    }

    /**
     * Unlike the no-argument logout, this form reports the outcome as a Boolean inside a
     * BizResponse.
     */
    public static void logout(Callback<BizResponse<Boolean>> callback) {
        mDelegate.logout(callback);
    }

    public static void reqAccountCountry(Callback<BizResponse<AccountCountry>> callback) {
        mDelegate.reqAccountCountry(callback);
    }

}
