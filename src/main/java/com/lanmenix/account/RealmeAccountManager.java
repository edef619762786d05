/*
 * Wraps a user-center account SDK in one process-wide object that logs in, checks authorization,
 * fetches and refreshes two kinds of token, switches server environment and forwards logout
 * callbacks and the settings screen. init must run first. It stores appId and appKey, and each
 * method that checks appId returns without calling its listener while appId is empty. Every call
 * decides for itself, through isUserCenterAppAvailable, whether to use the installed user-center
 * app or the open SDK branch (logged as "h5 sdk"). Results reach the caller through
 * CommonSingleListener on the main thread, and failures are reported as negative codes.
 */
package com.lanmenix.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.heytap.usercenter.accountsdk.AccountAgent;
import com.heytap.usercenter.accountsdk.helper.AccountHelper;
import com.heytap.usercenter.accountsdk.http.AccountNameTask;
import com.heytap.usercenter.accountsdk.model.SignInAccount;
import com.platform.usercenter.account.ams.AcAccountConfig;
import com.platform.usercenter.account.ams.AcAccountManager;
import com.platform.usercenter.account.ams.AcOpenAccountConfig;
import com.platform.usercenter.account.ams.ILogoutCallback;
import com.platform.usercenter.account.ams.apis.AcCallback;
import com.platform.usercenter.account.ams.apis.beans.AcAccountToken;
import com.platform.usercenter.account.ams.apis.beans.AcApiResponse;
import com.lanmenix.base.util.HandlerUtil;
import com.lanmenix.base.util.LogUtil2;
import com.lanmenix.rule.common.other.CommonSingleListener;

import java.lang.reflect.Method;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 账号管理
 */
public class RealmeAccountManager {
    private static final String TAG = "RmAccount";

    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * reference to an object that is not fully constructed.
     */
    private static volatile RealmeAccountManager instance;

    /**
     * Empty until init runs. Most entry points treat an empty appId as "not initialised" and
     * return silently.
     */
    private String appId = "";
    private String appKey = "";

    private RealmeAccountManager() {

    }

    public static RealmeAccountManager getInstance() {
        // The first check skips locking once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (RealmeAccountManager.class) {
                if (instance == null) {
                    instance = new RealmeAccountManager();
                }
            }
        }

        return instance;
    }

    /**
     * Lowercases brand and manufacturer and matches substrings. For example, brand "OnePlus"
     * becomes "oneplus" and matches, and manufacturer "OPLUS" matches through "oplus". Any match
     * disables the user-center app path.
     */
    private boolean isOnePlus() {
        String brand = Build.BRAND.toLowerCase();
        String manufacturer = Build.MANUFACTURER.toLowerCase();
        return brand.contains("oneplus") || manufacturer.contains("oneplus") || brand.contains("oplus") || manufacturer.contains("oplus");
    }

    /**
     * Starts the SDK login and posts the outcome to the UI thread. A null response becomes code
     * -1. Otherwise the whole response is wrapped in AuthResult whatever its code. If context or
     * listener is null, or appId is empty, nothing is called back.
     */
    public void authLogin(final Context context, boolean isForceNotExchangeToken, final CommonSingleListener<AuthResult> listener) {
        LogUtil2.I(TAG, "authLogin appId:" + appId);
        if (context == null || listener == null || TextUtils.isEmpty(appId)) {
            return;
        }

        AcAccountManager.getClient(appId).login(context, isForceNotExchangeToken, new AcCallback<AcApiResponse<AcAccountToken>>() {
            @Override
            public void call(final AcApiResponse<AcAccountToken> response) {
                HandlerUtil.runOnUiThread(() -> {
                    if (response == null) {
                        listener.change(new AuthResult().setCode(-1));
                    } else {
                        LogUtil2.I(TAG, "authLogin result code:" + response.getCode() + ",msg:" + response.getMsg() + ",data:" + response.getData());
                        AuthResult result = new AuthResult(response);
                        listener.change(result);
                    }
                });
            }
        });
    }

    /**
     * Success half of getAuthState's subscription; it runs on the main thread because of
     * observeOn.
     */
    private static void handleAuthStateSuccess(CommonSingleListener<Boolean> listener, Boolean isAuthorization) throws Exception {
        LogUtil2.I(TAG, "getAuthState success isAuthorization:" + isAuthorization);
        listener.change(isAuthorization);
    }

    /**
     * Any error in the token check is reported as false, so the listener always receives a Boolean
     * and never sees the exception.
     */
    private static void handleAuthStateError(CommonSingleListener<Boolean> listener, Throwable e) throws Exception {
        LogUtil2.I(TAG, "getAuthState error:" + e);
        listener.change(false);
    }

    /**
     * Maps Env onto the SDK's integer environment: TEST_1 gives 1, TEST_3 gives 2, and any other
     * value, null included, gives 0.
     */
    public void changeEnv(Context context, Env env, boolean needAgreeTerm) {
        LogUtil2.I(TAG, "changeEnv appId:" + appId + ",env:" + env + ",isOversea:" + needAgreeTerm);
        if (context == null || TextUtils.isEmpty(appId)) {
            return;
        }

        int envInt = 0;
        if (env == Env.TEST_1) {
            envInt = 1;
        } else if (env == Env.TEST_3) {
            envInt = 2;
        }

        // On the user-center app path only envInt is passed and needAgreeTerm has no effect.
        if (isUserCenterAppAvailable(context)) {
            AcAccountManager.getClient(appId).switchEnv(envInt, false);
        } else {
            try {
                // Each method is found by name and invoked with the Class object as receiver,
                // which works for static methods. Any failure (class absent, method missing,
                // invocation error) is caught and only logged. Steps that already ran before the
                // failure are not undone.
                Class clazz = Class.forName("com.platform.usercenter.env.AccountEnvSwitch");
                Method methodInit = clazz.getMethod("init", Context.class, boolean.class);
                methodInit.invoke(clazz, context, false);
                Method methodEnvSet = clazz.getMethod("setEnv", int.class);
                methodEnvSet.invoke(clazz, envInt);
                Method methodExpSet = clazz.getMethod("setExp", boolean.class);
                // needAgreeTerm is passed inverted: true sets exp to false, and false sets it to
                // true.
                methodExpSet.invoke(clazz, !needAgreeTerm);
            } catch (Exception e) {
                LogUtil2.I(TAG, "changeEnv h5 sdk error:" + e);
            }
        }
    }

    /**
     * Runs the blocking isTokenExist check on an io thread and delivers the result on the main
     * thread. The listener is not called at all if appId is empty.
     */
    public void getAuthState(final CommonSingleListener<Boolean> listener) {
        LogUtil2.I(TAG, "getAuthState start appId:" + appId);
        if (listener == null || TextUtils.isEmpty(appId)) {
            return;
        }

        // Exactly one onNext then onComplete, so the success handler fires at most once. A thrown
        // exception goes to the error handler instead.
        Observable.create((ObservableOnSubscribe<Boolean>) emitter -> {
            final boolean isAuthorization = AcAccountManager.getClient(appId).isTokenExist();
            LogUtil2.I(TAG, "getAuthState appId:" + appId + ",isAuthorization:" + isAuthorization);
            emitter.onNext(isAuthorization);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isAuthorization -> handleAuthStateSuccess(listener, isAuthorization),
                        e -> handleAuthStateError(listener, e));
    }

    /**
     * Fetches the current token asynchronously. Both a null response and a response without data
     * are reported as code -1. Only responses with data are wrapped, using the two-argument
     * AuthResult constructor with true, unlike authLogin and getOldToken.
     */
    public void getNewToken(Context context, final CommonSingleListener<AuthResult> listener) {
        if (context == null || listener == null || TextUtils.isEmpty(appId)) {
            return;
        }

        AcAccountManager.getClient(appId).getAccountTokenAsync(new AcCallback<AcApiResponse<AcAccountToken>>() {
            @Override
            public void call(final AcApiResponse<AcAccountToken> response) {
                HandlerUtil.runOnUiThread(() -> {
                    if (response == null) {
                        listener.change(new AuthResult().setCode(-1));
                    } else {
                        LogUtil2.I(TAG, "getNewToken result code:" + response.getCode() + ",msg:" + response.getMsg() + ",data:" + response.getData());
                        if (response.getData() == null) {
                            listener.change(new AuthResult().setCode(-1));
                        } else {
                            AuthResult result = new AuthResult(response, true);
                            listener.change(result);
                        }
                    }
                });
            }
        });
    }

    /**
     * Tries getNewToken first and falls back to refreshNewToken when the result has no token. The
     * refresh result, failures included, is forwarded unchanged. There is no appId check here, so
     * with an empty appId getNewToken returns early and this listener never fires.
     */
    public void getNewTokenOrRefresh(final Context context, final CommonSingleListener<AuthResult> listener) {
        if (context == null || listener == null) {
            return;
        }

        getNewToken(context, new CommonSingleListener<AuthResult>() {
            @Override
            public void change(final AuthResult authResult) {
                HandlerUtil.runOnUiThread(() -> {
                    // An empty token counts as a miss even when the code looked successful, which
                    // is what triggers the refresh.
                    if (authResult != null && !TextUtils.isEmpty(authResult.token)) {
                        listener.change(authResult);
                    } else {
                        refreshNewToken(new CommonSingleListener<AuthResult>() {
                            @Override
                            public void change(AuthResult authResult) {
                                listener.change(authResult);
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Gets the old-style token by one of two routes. The user-center app route uses getSdkToken
     * with the same null and no-data handling as getNewToken. The other route reads it
     * synchronously on an io thread through the static AcAccountManager.getOldToken.
     */
    public void getOldToken(final Context context, final CommonSingleListener<AuthResult> listener) {
        if (context == null || listener == null || TextUtils.isEmpty(appId)) {
            return;
        }

        if (isUserCenterAppAvailable(context)) {
            AcAccountManager.getClient(appId).getSdkToken(new AcCallback<AcApiResponse<AcAccountToken>>() {
                @Override
                public void call(final AcApiResponse<AcAccountToken> response) {
                    HandlerUtil.runOnUiThread(() -> {
                        if (response == null) {
                            listener.change(new AuthResult().setCode(-1));
                        } else {
                            LogUtil2.I(TAG, "getOldToken id sdk result code:" + response.getCode() + ",msg:" + response.getMsg() + ",data:" + response.getData());
                            if (response.getData() == null) {
                                listener.change(new AuthResult().setCode(-1));
                            } else {
                                AuthResult result = new AuthResult(response);
                                listener.change(result);
                            }
                        }
                    });
                }
            });
        } else {
            // A null token is turned into "" because RxJava 2 rejects null in onNext with a
            // NullPointerException. That would arrive as an error rather than an empty result.
            Observable.create((ObservableOnSubscribe<String>) emitter -> {
                String token = AcAccountManager.getOldToken(context);
                if (TextUtils.isEmpty(token)) {
                    emitter.onNext("");
                } else {
                    emitter.onNext(token);
                }
                emitter.onComplete();
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(token -> handleOldTokenH5Success(listener, token),
                            e -> handleOldTokenH5Error(listener, e));
        }
    }

    /**
     * Always reports CODE_TOKEN, even when the token is empty. Callers such as
     * getOldTokenOrRefresh must check the token string itself.
     */
    private static void handleOldTokenH5Success(CommonSingleListener<AuthResult> listener, String token) throws Exception {
        LogUtil2.I(TAG, "getOldToken h5 sdk result hasToken:" + !TextUtils.isEmpty(token));
        listener.change(new AuthResult().setCode(AuthResult.CODE_TOKEN).setToken(token));
    }

    /**
     * Errors keep the exception message alongside code -1.
     */
    private static void handleOldTokenH5Error(CommonSingleListener<AuthResult> listener, Throwable e) throws Exception {
        LogUtil2.I(TAG, "getOldToken h5 sdk error:" + e);
        listener.change(new AuthResult().setCode(-1).setMessage(e.getMessage()));
    }

    /**
     * Same fallback pattern as getNewTokenOrRefresh, but it refreshes through refreshOldToken,
     * which needs the context to choose its route.
     */
    public void getOldTokenOrRefresh(final Context context, final CommonSingleListener<AuthResult> listener) {
        if (context == null || listener == null) {
            return;
        }

        getOldToken(context, new CommonSingleListener<AuthResult>() {
            @Override
            public void change(final AuthResult authResult) {
                HandlerUtil.runOnUiThread(() -> {
                    if (authResult != null && !TextUtils.isEmpty(authResult.token)) {
                        listener.change(authResult);
                    } else {
                        refreshOldToken(context, new CommonSingleListener<AuthResult>() {
                            @Override
                            public void change(AuthResult authResult) {
                                listener.change(authResult);
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * appId and appKey are stored before validation. A call with a missing country or null context
     * therefore still sets appId, so later calls proceed, but SDK initialisation is skipped.
     */
    public void init(Context context, String appId, String appKey, String country) {
        LogUtil2.I(TAG, "init appId:" + appId);
        this.appId = appId;
        this.appKey = appKey;

        if (context == null || TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey) || TextUtils.isEmpty(country)) {
            return;
        }

        // The route is chosen once here for SDK setup. Other methods re-evaluate it on every call,
        // so they follow the current device state rather than the choice made at init.
        boolean isHaveUserCenterApp = isUserCenterAppAvailable(context);
        if (isHaveUserCenterApp) {
            AcAccountManager.init(context, new AcAccountConfig.Builder()
                    .setAppId(this.appId)
                    .setAppKey(this.appKey)
                    .setTimeout(10000)
                    .create());
        } else {
            // The open configuration also needs a brand and an uppercased country code. For
            // example, "in" is passed as "IN".
            AcAccountManager.init(context, new AcOpenAccountConfig.Builder()
                    .setAppId(this.appId)
                    .setAppKey(this.appKey)
                    .setBrand(AcOpenAccountConfig.Brand.BRAND_REALME)
                    .setCountry(country.toUpperCase())
                    .setTimeout(10000)
                    .create());
        }
    }

    /**
     * All three conditions must hold. A version code of 0 or less (app absent), an SDK level below
     * Android S, or a OnePlus/oplus device each return false. For example, version 1 on an Android
     * 12 non-OnePlus phone returns true. The version code is logged on every call.
     */
    public boolean isUserCenterAppAvailable(Context context) {
        int versionCode = AccountHelper.getUserCenterVersionCode(context);
        LogUtil2.I(TAG, "isHaveUserCenterApp userCenterVersionCode:" + versionCode);

        return versionCode > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !isOnePlus();
    }

    /**
     * Asks the SDK to refresh the new-style token. The rules match getNewToken: a null response or
     * missing data gives -1, otherwise the response is wrapped with the flag true.
     */
    public void refreshNewToken(final CommonSingleListener<AuthResult> listener) {
        if (listener == null || TextUtils.isEmpty(appId)) {
            return;
        }

        AcAccountManager.getClient(appId).refreshToken(new AcCallback<AcApiResponse<AcAccountToken>>() {
            @Override
            public void call(final AcApiResponse<AcAccountToken> response) {
                HandlerUtil.runOnUiThread(() -> {
                    if (response == null) {
                        listener.change(new AuthResult().setCode(-1));
                    } else {
                        LogUtil2.I(TAG, "refreshNewToken result code:" + response.getCode() + ",msg:" + response.getMsg() + ",data:" + response.getData());
                        if (response.getData() == null) {
                            listener.change(new AuthResult().setCode(-1));
                        } else {
                            AuthResult result = new AuthResult(response, true);
                            listener.change(result);
                        }
                    }
                });
            }
        });
    }

    /**
     * Refreshes the old-style token by one of two routes. The user-center app route asks
     * AccountAgent for the signed-in account. The other route calls the static
     * AcAccountManager.refreshOldToken.
     */
    public void refreshOldToken(final Context context, final CommonSingleListener<AuthResult> listener) {
        if (listener == null || context == null || TextUtils.isEmpty(appId)) {
            return;
        }

        if (isUserCenterAppAvailable(context)) {
            // Unlike the other callbacks in this class, this result is not re-posted through
            // HandlerUtil. The listener runs on whatever thread the SDK calls onReqFinish from.
            AccountAgent.reqSignInAccount(context, appId, new AccountNameTask.onReqAccountCallback<SignInAccount>() {
                @Override
                public void onReqFinish(SignInAccount signInAccount) {
                    if (signInAccount == null) {
                        LogUtil2.I(TAG, "refreshOldToken id sdk onReqFinish: null");
                    } else {
                        LogUtil2.I(TAG, "refreshOldToken id sdk result code:" + signInAccount.resultCode + ",msg:" + signInAccount.resultMsg + ",hasToken:" + !TextUtils.isEmpty(signInAccount.token));
                    }
                    // Codes: -1 means no account object, -2 means not logged in, and -3 means
                    // logged in but with an empty token. Otherwise the token is returned with
                    // CODE_TOKEN. isLogin is tested first, so a logged-out account with a token
                    // still gives -2.
                    if (signInAccount == null) {
                        listener.change(new AuthResult().setCode(-1));
                    } else if (!signInAccount.isLogin || TextUtils.isEmpty(signInAccount.token)) {
                        if (!signInAccount.isLogin) {
                            listener.change(new AuthResult().setCode(-2));
                        } else {
                            listener.change(new AuthResult().setCode(-3));
                        }
                    } else {
                        AuthResult result = new AuthResult().setCode(AuthResult.CODE_TOKEN).setToken(signInAccount.token);
                        listener.change(result);
                    }
                }

                // Progress callbacks are only logged and never reach the listener.
                @Override
                public void onReqLoading() {
                    LogUtil2.I(TAG, "refreshOldToken id sdk onReqLoading");
                }

                @Override
                public void onReqStart() {
                    LogUtil2.I(TAG, "refreshOldToken id sdk onReqStart");
                }
            });
        } else {
            // Same null-response and null-data handling as the other AcCallback paths. The wrapped
            // response uses the one-argument AuthResult constructor.
            AcAccountManager.refreshOldToken(new AcCallback<AcApiResponse<AcAccountToken>>() {
                @Override
                public void call(final AcApiResponse<AcAccountToken> response) {
                    HandlerUtil.runOnUiThread(() -> {
                        if (response == null) {
                            listener.change(new AuthResult().setCode(-1));
                        } else {
                            LogUtil2.I(TAG, "refreshOldToken h5 sdk result code:" + response.getCode() + ",msg:" + response.getMsg() + ",data:" + response.getData());
                            if (response.getData() == null) {
                                listener.change(new AuthResult().setCode(-1));
                            } else {
                                AuthResult result = new AuthResult(response);
                                listener.change(result);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * A null callback is ignored. Callers should unregister the same instance through
     * unregisterLogoutCallback.
     */
    public void registerLogoutCallback(ILogoutCallback logoutCallback) {
        if (logoutCallback == null) {
            return;
        }
        AcAccountManager.registerLogoutCallback(logoutCallback);
    }

    /**
     * The settings screen opens only if the SDK returns an intent. A null intent is silently
     * ignored.
     */
    public void openAccountSettings(Activity activity) {
        if (activity == null) {
            return;
        }

        Intent intent = AcAccountManager.getAccountSettingIntent(activity);
        if (intent != null) {
            activity.startActivity(intent);
        }
    }

    /**
     * Counterpart of registerLogoutCallback. Null is ignored.
     */
    public void unregisterLogoutCallback(ILogoutCallback logoutCallback) {
        if (logoutCallback == null) {
            return;
        }
        AcAccountManager.unregisterLogoutCallback(logoutCallback);
    }
}
