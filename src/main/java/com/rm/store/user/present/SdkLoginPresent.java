/*
 * Signs the user in from an SDK token by building a cookie, authenticating with it, then loading
 * the user's profile into StoreUserSession and closing the screen. auth sets mCookie and mDomain,
 * and getUserInfo reads them, so getUserInfo fails with "unknown error" unless auth has run first.
 * Failures go through loginFail, which clears the session, shows the message and finishes the
 * activity. getMyOrderEntranceRedDotState reuses the profile request to decide whether the order
 * entrance shows a red dot.
 */
package com.rm.store.user.present;

import android.text.TextUtils;

import com.rm.store.app.base.StoreUserSession;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.common.other.StoreUrlConfig;
import com.rm.store.user.contract.SdkLoginContract;
import com.rm.store.user.model.data.SdkLoginDataSource;
import com.rm.store.user.model.entity.SdkUserEntity;

import app.api.ResultCallback;

/**
 * sdk登录 Present
 */
public class SdkLoginPresent extends SdkLoginContract.Present {
    //cookie
    private String mCookie;
    //domain
    private String mDomain;

    public SdkLoginPresent(SdkLoginContract.View view) {
        super(view);
    }

    @Override
    public void auth(String token) {
        if (mView == null) {
            return;
        }
        // Loading is shown before the token check, so an empty token shows loading and then goes
        // straight to loginFail.
        mView.showLoadingView();
        if (TextUtils.isEmpty(token)) {
            loginFail("unknown error");
            return;
        }
        // mDomain is assigned inside the format call, so a token "abc" with host "h" gives mCookie
        // "token=abc;Domain=h;Path=/;" and mDomain "h".
        mCookie = String.format("token=%1$s;Domain=%2$s;Path=/;", token, mDomain = StoreUrlConfig.getInstance().getCommunityLevel1Host());
        // The session is seeded with the cookie and placeholder user fields (zeros and empty
        // strings) before mDataSource.auth runs, so it holds the cookie while the request is made.
        StoreUserSession.getInstance().refreshUserInfo(mCookie, mDomain, 0, "", "", "", "", 0L);
        mDataSource.auth(new ResultCallback<StoreResponseEntity>() {

            @Override
            public void onStart() {
                super.onStart();
                // This calls loginFail with an empty message, which clears the session and
                // finishes the activity. The auth answer is dispatched whole, so nothing calls it.
                loginFail("");
            }

            @Override
            public void onFailure(String msg) {
                if (mView == null) {
                    return;
                }
                loginFail(msg);
            }

            @Override
            public void onSuccess(StoreResponseEntity entity) {
                if (mView == null) {
                    return;
                }
                // The auth entity itself is not read; a successful auth only chains into the
                // profile request.
                getUserInfo();
            }
        });
    }

    @Override
    public void getUserInfo() {
        if (mView == null) {
            return;
        }
        // Stops a call made before auth has built a cookie.
        if (TextUtils.isEmpty(mCookie)) {
            loginFail("unknown error");
            return;
        }
        mDataSource.getUserInfo(new ResultCallback<SdkUserEntity>() {

            @Override
            public void onStart() {
                super.onStart();
                if (mView == null) {
                    return;
                }
                if (TextUtils.isEmpty(mCookie)) {
                    loginFail("unknown error");
                } else {
                    // The session is re-seeded with the bare cookie at the start of each profile
                    // request.
                    StoreUserSession.getInstance().refreshUserInfo(mCookie, mDomain, 0, "", "", "", "", 0L);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (mView == null) {
                    return;
                }
                loginFail(msg);
            }

            @Override
            public void onSuccess(SdkUserEntity entity) {
                if (mView == null) {
                    return;
                }
                // A null profile re-runs onStart, which only re-seeds the session, so neither the
                // success view nor finishActivity is reached.
                if (entity == null) {
                    onStart();
                    return;
                }
                // The success view is shown before the cookie check, so an empty cookie briefly
                // shows success before loginFail clears it.
                mView.showSuccessView();
                if (TextUtils.isEmpty(mCookie)) {
                    loginFail("unknown error");
                } else {
                    // Replaces the placeholder values seeded earlier with the real profile fields,
                    // and the screen is closed only after this update.
                    StoreUserSession.getInstance().refreshUserInfo(mCookie, mDomain, entity.availableIntegral,
                            entity.uniqueNo, entity.userName, entity.userIdEncrypt, entity.userNameEncrypt, entity.encryptExpireTimeMillis);
                    mView.finishActivity();
                }
            }
        });
    }

    @Override
    public void getMyOrderEntranceRedDotState() {
        if (mView == null) {
            return;
        }
        // The profile request is made only for a logged-in session; otherwise the dot is simply
        // turned off.
        if (StoreUserSession.getInstance().isLoggedIn()) {
            mDataSource.getUserInfo(new ResultCallback<SdkUserEntity>() {

                @Override
                public void onStart() {
                    super.onStart();
                    if (mView == null) {
                        return;
                    }
                    // The dot is cleared when the request starts, and the null-entity path reuses
                    // this to leave it cleared.
                    mView.refreshMyOrderEntranceRedDotState(false);
                }

                @Override
                public void onFailure(String msg) {
                    if (mView == null) {
                        return;
                    }
                    mView.refreshMyOrderEntranceRedDotState(false);
                }

                @Override
                public void onSuccess(SdkUserEntity entity) {
                    if (mView == null) {
                        return;
                    }
                    if (entity == null) {
                        onStart();
                        return;
                    }
                    // 刷新我的订单图标红点
                    boolean showRedDot = entity.unpaidTotal + entity.shippingTotal > 0;
                    // For example, unpaidTotal 0 and shippingTotal 2 give 2 > 0, so the dot shows;
                    // when both are 0 it is hidden.
                    mView.refreshMyOrderEntranceRedDotState(showRedDot);
                }
            });
        } else {
            mView.refreshMyOrderEntranceRedDotState(false);
        }
    }

    @Override
    public void loginFail(String errorMsg) {
        if (mView == null) {
            return;
        }
        // The session is cleared before the screen closes, so no half-seeded cookie from auth
        // stays behind after a failed login.
        StoreUserSession.getInstance().clear();
        mView.showErrorView(errorMsg);
        mView.finishActivity();
    }

    @Override
    protected void initModel() {
        super.initModel();
        // auth, getUserInfo and the red-dot request all call mDataSource, so they depend on this
        // assignment.
        mDataSource = new SdkLoginDataSource();
    }
}
