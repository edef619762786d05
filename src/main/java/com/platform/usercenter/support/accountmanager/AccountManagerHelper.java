/*
 * Stores and reads this app's credentials in the Android AccountManager under one fixed account
 * type and token type. The account name defaults to the package name plus ACCOUNT_NAME;
 * getUserData, updateUserData and syncQueryAuthToken always use that default, while getAuthToken
 * and updateAccount accept an override. Tokens and user data are Base64-encoded on write and
 * decoded on read, and a static field caches the plain token, which getAuthToken returns before
 * asking the account manager. Exceptions are caught and logged, so callers get null or nothing
 * instead.
 */
package com.platform.usercenter.support.accountmanager;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerFuture;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.platform.usercenter.ac.support.webview.StatisticsHelper;
import com.platform.usercenter.tools.algorithm.Base64Helper;
import com.platform.usercenter.tools.log.UCLogUtil;

public class AccountManagerHelper {

    public static final String ACCOUNT_TYPE = "com.usercenter.account_ACCOUNT_TYPE";
    public static final String ACCOUNT_AUTH_TOKEN_TYPE = "com.usercenter.account_ACCOUNT_AUTH_TOKEN_TYPE";
    public static final String ACCOUNT_NAME = "_ACCOUNT_NAME";

    public static final String ACCOUNT_KEY_DEVICE_ID = "ACCOUNT_KEY_DEVICE_ID";
    public static final String ACCOUNT_KEY_BACKUP = "ACCOUNT_KEY_BACKUP";
    public static final String ACCOUNT_KEY_BACKUP_OLD = "ACCOUNT_KEY_BACKUP_OLD";

    public static final String TAG = "AccountManagerHelper";
    /**
     * Plain-text token shared across calls; updateAccount writes it directly and the getAuthToken
     * callback overwrites it with the decoded result.
     */
    private static String mPrimaryToken;

    public static void getAuthToken(Context context, String accountName, TokenAcquireCallback tokenAcquireCallback) {
        try {
            // 有缓存的token则直接返回
            if (!TextUtils.isEmpty(mPrimaryToken) && tokenAcquireCallback != null) {
                tokenAcquireCallback.onTokenAcquired(mPrimaryToken);
                return;
            }
            final long startTime = System.currentTimeMillis();
            AccountManager accountManager = AccountManager.get(context.getApplicationContext());
            Account account = new Account(TextUtils.isEmpty(accountName) ? context.getPackageName() + ACCOUNT_NAME : accountName, ACCOUNT_TYPE);
            // The request is asynchronous: with a null handler the lambda runs later on the main
            // thread, and future.getResult() throws there if the request failed, which the inner
            // catch turns into an empty token.
            accountManager.getAuthToken(account, ACCOUNT_AUTH_TOKEN_TYPE, null, true, (AccountManagerFuture<Bundle> future) -> {
                String authToken = null;
                try {
                    if (future != null) {
                        Bundle bundle = (Bundle) future.getResult();
                        authToken = bundle.getString(AccountManager.KEY_AUTHTOKEN);
                    }
                } catch (Exception e) {
                    UCLogUtil.i(TAG + " getAuthToken exception : " + Log.getStackTraceString(e));
                }
                // An empty token is reported as a statistics event, and the callback below still
                // runs with the decoded value.
                if (TextUtils.isEmpty(authToken)) {
                    new StatisticsHelper.StatBuilder()
                            .logTag("106")
                            .eventId("10607100001")
                            .putInfo("getAuthToken", "empty")
                            .statistics();
                }
                // Logs only whether a token was found, masked as "***", plus the milliseconds
                // since the request began.
                UCLogUtil.e(TAG + " getAuthToken: " + (TextUtils.isEmpty(authToken) ? "empty" : "***") + " , cost time = " + (System.currentTimeMillis() - startTime));
                if (tokenAcquireCallback != null) {
                    mPrimaryToken = Base64Helper.base64Decode(authToken);
                    tokenAcquireCallback.onTokenAcquired(mPrimaryToken);
                }
            }, null);
        } catch (Exception e) {
            // Only exceptions thrown while building or starting the request land here, not those
            // from the asynchronous result; the callback is answered with null so the caller still
            // gets a reply.
            if (tokenAcquireCallback != null) {
                tokenAcquireCallback.onTokenAcquired(null);
            }
            new StatisticsHelper.StatBuilder()
                    .logTag("106")
                    .eventId("10607100001")
                    .putInfo("getAuthToken", "empty")
                    .putInfo("Exception ", Log.getStackTraceString(e))
                    .statistics();
        }
    }

    public static void updateAccount(Context context, String name, String username, Bundle userdata, String token) {
        try {
            UCLogUtil.i(TAG + " updateAccount token: " + (TextUtils.isEmpty(token) ? "empty" : "***"));
            try {
                // Context.checkSelfPermission exists only from API 23 (M), so below that this
                // diagnostic logging is skipped.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    UCLogUtil.i(TAG + " permission GET_ACCOUNTS: " + context.checkSelfPermission(Manifest.permission.GET_ACCOUNTS));
                    UCLogUtil.i(TAG + " permission MANAGE_ACCOUNTS: " + context.checkSelfPermission(Manifest.permission.MANAGE_ACCOUNTS));
                    UCLogUtil.i(TAG + " permission USE_CREDENTIALS: " + context.checkSelfPermission(Manifest.permission.USE_CREDENTIALS));
                    UCLogUtil.i(TAG + " permission AUTHENTICATE_ACCOUNTS: " + context.checkSelfPermission(Manifest.permission.AUTHENTICATE_ACCOUNTS));
                }
            } catch (Exception e) {
                UCLogUtil.e(TAG, e);
            }
            // The cache is set before the account is written, so it changes even if the
            // account-manager calls below throw.
            mPrimaryToken = token;
            AccountManager instance = AccountManager.get(context.getApplicationContext());
            Account account = new Account(TextUtils.isEmpty(name) ? context.getPackageName() + ACCOUNT_NAME : name, ACCOUNT_TYPE);
            // addAccountExplicitly returns false and changes nothing when the account already
            // exists, so on repeat calls username and userdata stay as first written while
            // setAuthToken below still replaces the token.
            instance.addAccountExplicitly(account, username, userdata);
            // A null or empty token is stored as an empty string; otherwise its Base64 form is
            // stored, which getAuthToken decodes.
            instance.setAuthToken(account, ACCOUNT_AUTH_TOKEN_TYPE, TextUtils.isEmpty(token) ? "" : Base64Helper.base64Encode(token));
        } catch (Exception e) {
            UCLogUtil.i(TAG + " updateAccount exception : " + Log.getStackTraceString(e));
        }
    }

    /**
     * Reverses the Base64 encoding applied by updateUserData; both methods lock the class, so a
     * read never interleaves with a write made through this helper.
     */
    public synchronized static String getUserData(Context context, String key) {
        try {
            AccountManager accountManager = AccountManager.get(context.getApplicationContext());
            Account account = new Account(context.getPackageName() + ACCOUNT_NAME, ACCOUNT_TYPE);
            return Base64Helper.base64Decode(accountManager.getUserData(account, key));
        } catch (Exception e) {
            UCLogUtil.i(TAG + " getUserData exception : " + Log.getStackTraceString(e));
        }
        return null;
    }

    public synchronized static void updateUserData(Context context, String key, String value) {
        try {
            AccountManager accountManager = AccountManager.get(context.getApplicationContext());
            Account account = new Account(context.getPackageName() + ACCOUNT_NAME, ACCOUNT_TYPE);
            accountManager.setUserData(account, key, Base64Helper.base64Encode(value));
        } catch (Exception e) {
            UCLogUtil.i(TAG + " updateUserData exception : " + Log.getStackTraceString(e));
        }
    }

    /**
     * 注意请在子线程中执行
     */
    public static String syncQueryAuthToken(Context context) {
        try {
            AccountManager accountManager = AccountManager.get(context.getApplicationContext());
            Account account = new Account(context.getPackageName() + ACCOUNT_NAME, ACCOUNT_TYPE);
            // Blocks the calling thread, and with notifyAuthFailure false it returns null instead
            // of prompting; the string comes back as stored, still Base64-encoded as updateAccount
            // wrote it.
            return accountManager.blockingGetAuthToken(account, ACCOUNT_AUTH_TOKEN_TYPE, false);
        } catch (Exception e) {
            UCLogUtil.i(TAG + " updateAccount exception : " + Log.getStackTraceString(e));
        }
        return null;
    }

    /**
     * Receives the plain token, or null when the request could not be started.
     */
    public interface TokenAcquireCallback {
        void onTokenAcquired(String token);
    }

}
