/*
 * Logs the user in with the token held by CommunityCoreManager. sdkLogin saves the token locally,
 * then switchForum picks a forum by country code, and on success getUserProfile checks that the
 * login is valid. A valid profile posts a login event, caches the profile and calls
 * onLoginSuccess. Every failure path goes through loginFailed, which logs out and reports a
 * cancel. A token-invalid or token-expire reply to the profile request triggers one reqReSign
 * attempt, guarded by mTokenIsRefreshed. The guide, device-id and visit-log requests ignore their
 * results, except that visit-log errors are logged.
 */
package com.android.realme2.home.present;

import android.text.TextUtils;
import android.util.Log;

import com.android.realme.database.helper.BaseBoxHelper;
import com.android.realme.repository.base.UserRepository;
import com.android.realme.utils.helper.LanguageHelper;
import com.android.realme2.app.base.CommunityConstants;
import com.android.realme2.app.base.Config;
import com.android.realme2.app.data.CommonCallback;
import com.android.realme2.common.util.CommunityCoreManager;
import com.android.realme2.home.contract.LoginContract;
import com.android.realme2.home.model.data.LoginDataSource;
import com.android.realme2.home.model.entity.MineInfoEntity;
import com.android.realme2.settings.model.entity.HostEntity;
import com.android.realme2.settings.model.entity.SwitchForumEntity;
import com.lanmenix.base.bus.RxBus;

/**
 * Description: SDK 登录管理持有者
 */

public class SdkLoginPresent extends LoginContract.Present {

    /**
     * Set on the first token-invalid or token-expire reply to the profile request, so reqReSign is
     * tried at most once per instance; once it is true, the next such reply goes to loginFailed
     * instead.
     */
    private boolean mTokenIsRefreshed;

    public SdkLoginPresent(LoginContract.View view) {
        super(view);
    }

    @Override
    protected void initModel() {
        super.initModel();
        // Assigned after super.initModel(), so this LoginDataSource is the object that every cast
        // to LoginContract.DataSource below operates on.
        mDataSource = new LoginDataSource();
    }

    @Override
    public void sdkLogin() {
        if (mView == null) {
            return;
        }
        String token = CommunityCoreManager.get().getToken();
        // TextUtils.isEmpty treats null and "" alike; with no token, no request is made and the
        // login ends as a cancel.
        if (TextUtils.isEmpty(token)) {
            loginFailed();
        } else {
            mView.showLoading();
            // 更新token
            UserRepository.get().updateLocalToken(token);
            // Runs only after the token has been saved locally, so the request chain starts with
            // the new token in place.
            switchForum();
        }
    }

    @Override
    public void isGuide() {
        if (mView == null) {
            return;
        }

        ((LoginContract.DataSource) mDataSource).getIsGuide(new CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {

            }

            @Override
            public void onError(String message, int code) {

            }
        });
    }

    @Override
    public void uploadDUID(String uuid) {
        if (mView == null) {
            return;
        }

        // 上传设备信息
        ((LoginContract.DataSource) mDataSource).uploadDUID(uuid, new CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {

            }

            @Override
            public void onError(String message, int code) {

            }
        });
    }

    @Override
    public void logRegionVisitAccept() {
        if (mView == null) {
            return;
        }

        ((LoginContract.DataSource) mDataSource).logOperation("visit", "accept", new CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {

            }

            @Override
            public void onError(String message, int code) {
                Log.e("Tag", "logRegionVisitAccept error: " + message);
            }
        });
    }

    /**
     * 选择论坛
     */
    private void switchForum() {
        if (mView == null) {
            return;
        }
        SwitchForumEntity entity = new SwitchForumEntity();
        // The forum is chosen by the country code from LanguageHelper; the HostEntity returned on
        // success is not read, it only lets the chain continue to getUserProfile.
        entity.regionCode = LanguageHelper.get().getCountryCode();
        ((LoginContract.DataSource) mDataSource).switchForum(entity, new CommonCallback<HostEntity>() {

            @Override
            public void onSuccess(HostEntity response) {
                getUserProfile();
            }

            @Override
            public void onError(String message, int code) {
                loginFailed();
            }

        });
    }

    /**
     * 更新资料，判断登录是否有效
     */
    private void getUserProfile() {
        if (mView == null) {
            return;
        }

        ((LoginContract.DataSource) mDataSource).getUserProfile(new CommonCallback<MineInfoEntity>() {
            @Override
            public void onSuccess(MineInfoEntity response) {
                if (mView == null) {
                    return;
                }
                // A null profile returns without calling onLoginSuccess or loginFailed.
                if (response == null) {
                    return;
                }
                // The login event is posted, BaseBoxHelper is unregistered, the profile is cached
                // and "last_close_time" is removed, all before the view is told the login
                // succeeded.
                RxBus.getInstance().postKey("rx_event_login_account");
                BaseBoxHelper.unRegisterBoxHelper();
                //更新userRepository
                UserRepository.get().saveCache(response);
                Config.remove("last_close_time");

                mView.onLoginSuccess();
            }

            @Override
            public void onError(String message, int code) {
                if (mView == null) {
                    return;
                }

                //只有token过期时 才能刷新token
                if (code == CommunityConstants.NetWork.CODE_TOKEN_INVALID) {
                    if (mTokenIsRefreshed) {
                        loginFailed();
                    } else {
                        mTokenIsRefreshed = true;
                        reqReSign();
                    }
                } else {
                    loginFailed();
                }
            }

            @Override
            public void onEmpty() {
                super.onEmpty();
                if (mView == null) {
                    return;
                }
                loginFailed();
            }

            @Override
            public void onTokenExpire() {
                super.onTokenExpire();
                // Applies the same one-retry rule as the token-invalid error code, but without the
                // mView null check the other callbacks do first.
                if (mTokenIsRefreshed) {
                    loginFailed();
                } else {
                    mTokenIsRefreshed = true;
                    reqReSign();
                }
            }
        });
    }

    private void loginFailed() {
        if (mView == null) {
            return;
        }
        // Logs out of the core manager before telling the view, and passes an empty message to
        // onLoginCancel.
        CommunityCoreManager.get().logout();
        mView.onLoginCancel("");
    }
}
