/*
 * Drives sign-in behind a LoginContract.View: it gets an account token, either by checking the
 * auth state first or by forcing an authorization, saves it, then calls the backend auth endpoint
 * to build and store the user profile. On success it broadcasts login events, refreshes the cart
 * and push token, and in the China region fetches an IM account before reporting success. Backend
 * failures go through loginFail, which calls logout2; account-side failures end through
 * loginCancelWithErrorCode. Each account callback records a loginResultV2 statistic with the
 * result code, or -1 when no result arrives. A 409 from auth triggers one re-sign-in, guarded by
 * mTokenIsRefreshed, before giving up.
 */
package com.lanmenix.store.user.present;

import android.content.Context;
import android.text.TextUtils;

import com.lanmenix.account.AuthResult;
import com.lanmenix.account.RealmeAccountManager;
import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.base.util.LoginStateHelper;
import com.lanmenix.base.bus.RxBus;
import com.lanmenix.player.im.IMManagerHelper;
import com.lanmenix.rspath.core.StatisticsParamsBuilder;
import com.lanmenix.store.app.base.UserSessionManager;
import com.lanmenix.store.app.entity.ResponseEntity;
import com.lanmenix.store.common.push.PushHelper;
import com.lanmenix.store.common.statistics.helper.RmStatisticsHelper;
import com.lanmenix.store.user.contract.LoginContract;
import com.lanmenix.store.user.model.data.UserDataSource;
import com.lanmenix.store.user.model.entity.AuthEntity;
import com.lanmenix.store.user.model.entity.UserEntity;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.common.entity.ImUserAccount;
import com.rm.store.common.other.RmStoreCommonHelper;
import com.rm.store.common.other.ImMessageHelper;
import store.network.ResultCallback;

import java.util.HashMap;

/**
 * 描述 登录主持
 */
public class LoginPresent extends LoginContract.Present {

    /**
     * Created in initModel and used by authLoginStatus and getImAccount, so initModel must run
     * before either of them.
     */
    private UserDataSource mUserDataSource;

    /**
     * Set once a 409 has caused a re-sign-in and never reset in this class, so a second 409 in the
     * presenter's life goes straight to loginFail.
     */
    private boolean mTokenIsRefreshed;

    public LoginPresent(LoginContract.View view) {
        super(view);
    }

    @Override
    protected void initModel() {
        super.initModel();
        mUserDataSource = new UserDataSource();
    }

    /**
     * Forces an interactive account authorization, as after a 409 from auth; only CODE_TOKEN
     * continues to token retrieval, and any other code or a null result ends through
     * loginCancelWithErrorCode.
     */
    @Override
    public void reqReSignIn() {
        if (mView == null) {
            return;
        }
        mView.showLoadingView();
        // The view is cast to Context here, so the view must be a Context such as an Activity.
        RealmeAccountManager.getInstance().authLogin((Context) mView, true, result -> {
            // The callback runs later, so mView is checked again in case the view has been cleared
            // in the meantime.
            if (mView == null) {
                return;
            }
            if (result == null) {
                // 登录授权异常
                onLoginResultStatistic(-1);
            } else {
                onLoginResultStatistic(result.code);
            }
            // An empty code makes the view show its plain failure toast, while a numeric code is
            // shown through the formatted failure message.
            if (result == null) {
                mView.loginCancelWithErrorCode("");
            } else {
                int code = result.code;
                if (code == AuthResult.CODE_TOKEN) {
                    getOldTokenWithAutoRefresh((Context) mView);
                } else {
                    mView.loginCancelWithErrorCode(String.valueOf(code));
                }
            }
        });
    }

    /**
     * 获取Token
     */
    @Override
    public void reqToken() {
        if (mView == null) {
            return;
        }
        mView.showLoadingView();
        // If the account is already authorized, the interactive step is skipped and the stored
        // token is read; otherwise the same authorization as in reqReSignIn runs.
        RealmeAccountManager.getInstance().getAuthState(aBoolean -> {
            if (aBoolean) {
                getOldTokenWithAutoRefresh((Context) mView);
            } else {
                RealmeAccountManager.getInstance().authLogin((Context) mView, true, result -> {
                    if (mView == null) {
                        return;
                    }
                    if (result == null) {
                        // 登录授权异常
                        onLoginResultStatistic(-1);
                    } else {
                        onLoginResultStatistic(result.code);
                    }
                    if (result == null) {
                        mView.loginCancelWithErrorCode("");
                    } else {
                        int code = result.code;
                        if (code == AuthResult.CODE_TOKEN) {
                            getOldTokenWithAutoRefresh((Context) mView);
                        } else {
                            mView.loginCancelWithErrorCode(String.valueOf(code));
                        }
                    }
                });
            }
        });

    }

    /**
     * Asks the account manager for the current token, refreshing it if needed; a CODE_TOKEN result
     * with a non-empty token is saved to the session before authLoginStatus is called, so the auth
     * request comes after the token is stored.
     */
    private void getOldTokenWithAutoRefresh(Context context) {
        if (mView == null) {
            return;
        }
        // A null context ends as a generic failure with an empty code.
        if (context == null) {
            mView.loginCancelWithErrorCode("");
            return;
        }
        RealmeAccountManager.getInstance().getOldTokenOrRefresh(context, result -> {
            if (mView == null) {
                return;
            }
            if (result == null) {
                // 登录授权异常
                onLoginResultStatistic(-1);
            } else {
                onLoginResultStatistic(result.code);
            }
            if (result == null) {
                mView.loginCancelWithErrorCode("");
            } else {
                // CODE_TOKEN is the success code here; such a reply with an empty token still
                // counts as a failure.
                if (result.code == AuthResult.CODE_TOKEN && !TextUtils.isEmpty(result.token)) {
                    UserSessionManager.getInstance().saveToken(result.token);
                    authLoginStatus();
                    RmStoreCommonHelper.get().refreshMessageListData();
                } else {
                    mView.loginCancelWithErrorCode(String.valueOf(result.code));
                }
            }
        });
    }

    /**
     * Sends a loginResultV2 click event with type 1 and the given result; for example, a null
     * AuthResult is recorded as result=-1.
     */
    private void onLoginResultStatistic(int result) {
        HashMap<String, String> hashMap = StatisticsParamsBuilder.getInstance().buildClickEvent("empty", UserSessionManager.getInstance().isLoggedIn())
                .addParam("type", "1")
                .addParam("result", String.valueOf(result))
                .build();
        RmStatisticsHelper.getInstance().onEvent("loginResultV2", "common", hashMap);
    }

    /**
     * 授权登陆状态是否变化
     */
    @Override
    public void authLoginStatus() {
        if (mView == null) {
            return;
        }
        // Without a logged-in session there is nothing to verify, so the flow fails at once
        // without a backend call.
        if (!UserSessionManager.getInstance().isLoggedIn()) {
            loginFail();
            return;
        }
        mView.showLoadingView();
        // The reply data is JSON that is parsed into AuthEntity.
        mUserDataSource.auth(new ResultCallback<ResponseEntity>() {

            @Override
            public void onSuccess(ResponseEntity response) {
                if (mView == null) {
                    return;
                }
                AuthEntity authEntity = JsonUtil2.fromJson(response.getStringData(), AuthEntity.class);
                // Data that parses to null is handled like an empty reply and ends in loginFail.
                if (authEntity == null) {
                    onEmpty();
                } else {
                    // 保存用户数据到本地
                    UserEntity userEntity = new UserEntity();
                    // Only the identity and encrypted fields are copied; the token in AuthEntity
                    // is not copied, and the other UserEntity fields keep their defaults.
                    userEntity.userName = authEntity.userName;
                    userEntity.userId = authEntity.userId;
                    userEntity.uniqueNo = authEntity.uniqueNo;
                    userEntity.userIdEncrypt = authEntity.userIdEncrypt;
                    userEntity.userNameEncrypt = authEntity.userNameEncrypt;
                    userEntity.encryptExpireTimeMillis = authEntity.encryptExpireTimeMillis;
                    // The user is stored before the broadcasts below, so any listener that reads
                    // the session on these events already finds the new user.
                    UserSessionManager.getInstance().setUserInfo(userEntity);
                    // 通知登录
                    RxBus.getInstance().postKey("user_login");
                    RxBus.getInstance().postKey("user_login_state_change");
                    RmStoreCommonHelper.get().refreshByLoginStateChange();
                    // 刷新一下购物车
                    RmStoreCommonHelper.get().refreshCart();
                    // 更新一下pushToken
                    PushHelper.get().refreshPushToken();
                    // getImAccount ends the flow with loginSuccess, synchronously outside China
                    // and otherwise from its callbacks; setState(3) runs once it returns.
                    getImAccount();
                    LoginStateHelper.setState(3);
                }
            }

            @Override
            public void onError(String message, int errorCode) {
                super.onError(message, errorCode);
                // A 409 gets one retry: the first 409 forces reqReSignIn to get a new token, and a
                // second 409, with the flag already true, calls loginFail. Any other code fails at
                // once.
                switch (errorCode) {
                    case 409:
                        if (mTokenIsRefreshed) {
                            loginFail();
                        } else {
                            mTokenIsRefreshed = true;
                            reqReSignIn();
                        }
                        break;
                    default:
                        loginFail();
                        break;
                }
            }

            @Override
            public void onEmpty() {
                super.onEmpty();
                loginFail();
            }

        });
    }

    /**
     * 获取im账号
     */
    @Override
    public void getImAccount() {
        if (mView == null) {
            return;
        }
        // IM is used only in the China region; elsewhere the login completes immediately.
        if (!RegionHelper.get().isChina()) {
            loginSuccess();
            return;
        }
        // Any existing IM session is logged out before the account for the new user is fetched.
        if (IMManagerHelper.getInstance().isLoginOrLogging()) {
            // 登出 im
            IMManagerHelper.getInstance().logout(null);
        }
        mUserDataSource.getImAccount(new app.api.ResultCallback<ImUserAccount>() {

            @Override
            public void onStart() {
                super.onStart();
                if (mView == null) {
                    return;
                }
                // Success is reported as soon as the request starts, so the view finishes without
                // waiting; onSuccess and onFailure call loginSuccess again only if mView is still
                // set.
                loginSuccess();
            }

            @Override
            public void onSuccess(ImUserAccount entity) {
                if (mView == null) {
                    return;
                }
                if (IMManagerHelper.getInstance().isLoginOrLogging()) {
                    // 登出 im
                    IMManagerHelper.getInstance().logout(null);
                }
                // An incomplete account, with a missing userId or userSig, is not saved and
                // returns without another loginSuccess.
                if (entity == null || TextUtils.isEmpty(entity.userId) || TextUtils.isEmpty(entity.userSig)) {
                    return;
                }
                ImMessageHelper.saveImUserAccount(entity);
                loginSuccess();
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                if (mView == null) {
                    return;
                }
                // A failed IM fetch still counts as a successful login.
                loginSuccess();
            }
        });
    }

    @Override
    public void loginFail() {
        if (mView == null) {
            return;
        }
        // logout2 runs on the session first; the view then shows the error and returns
        // is_login=false to its caller.
        UserSessionManager.getInstance().logout2();
        mView.showErrorView("");
        mView.finishWithResult(false);
    }

    @Override
    public void loginSuccess() {
        if (mView == null) {
            return;
        }
        // The view finishes with is_login=true through its finishWithResult.
        mView.showSuccessView();
        mView.finishWithResult(true);
    }
}
