/*
 * Drives the account upgrade flow on the server. Four steps each wrap a BaseProtocolNoTokenHandle
 * in a BaseNetworkBound: sending a validate code, verifying a password, verifying a validate code,
 * and the final login. Each step's createCall hands its arguments to the injected remote upgrade
 * source. The steps share only the processToken the caller threads through them. Only upgradeLogin
 * saves anything: the returned user goes into the local user source.
 */
package com.platform.usercenter.repository;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.platform.usercenter.ac.di.Local;
import com.platform.usercenter.ac.di.Remote;
import com.platform.usercenter.basic.core.mvvm.BaseNetworkBound;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.basic.core.mvvm.protocol.BaseProtocolNoTokenHandle;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.data.VerifyUpgradePasswordBean;
import com.platform.usercenter.data.VerifyUpgradeValidateCodeBean;
import com.platform.usercenter.data.request.SendVerifyCodeLoginBean;
import com.platform.usercenter.repository.remote.RemoteUpgradeDataSource;

import javax.inject.Inject;

/**
 * 升级逻辑
 */

public class UpgradeRepository implements IUpgradeRepository {
    /**
     * Local user store; only upgradeLogin writes to it.
     */
    private final IUserDataSource mUserDataSource;
    private final RemoteUpgradeDataSource mRemoteUpgradeDataSource;


    @Inject
    public UpgradeRepository(@Local IUserDataSource userDataSource, @Remote RemoteUpgradeDataSource remote) {
        this.mUserDataSource = userDataSource;
        this.mRemoteUpgradeDataSource = remote;
    }

    /**
     * Requests an upgrade validate code for the flow named by processToken, with the given captcha
     * type; the result is relayed unsaved.
     */
    @Override
    public LiveData<Resource<SendVerifyCodeLoginBean.SendVerifyCodeLoginResult>> sendUpgradeValidateCode(final String processToken,
                                                                                                         final String captchaType) {
        return new BaseNetworkBound<>(
                new BaseProtocolNoTokenHandle<SendVerifyCodeLoginBean.SendVerifyCodeLoginResult>() {
                    @NonNull
                    @Override
                    protected LiveData<CoreResponse<SendVerifyCodeLoginBean.SendVerifyCodeLoginResult>> createCall() {
                        return mRemoteUpgradeDataSource.sendUpgradeValidateCode(processToken, captchaType);
                    }
                }).asLiveData();
    }

    /**
     * Checks the user's password within the upgrade flow and returns the server response without
     * storing it.
     */
    @Override
    public LiveData<Resource<VerifyUpgradePasswordBean.Response>> verifyUpgradePassword(final String processToken, final String password) {
        return new BaseNetworkBound<>(new BaseProtocolNoTokenHandle<VerifyUpgradePasswordBean.Response>() {
            @NonNull
            @Override
            protected LiveData<CoreResponse<VerifyUpgradePasswordBean.Response>> createCall() {
                return mRemoteUpgradeDataSource.verifyUpgradePassword(processToken, password);
            }
        }).asLiveData();
    }

    /**
     * Checks a validate code within the upgrade flow; no local save happens.
     */
    @Override
    public LiveData<Resource<VerifyUpgradeValidateCodeBean.Response>> verifyUpgradeValidateCode(final String processToken, final String validateCode) {
        return new BaseNetworkBound<>(new BaseProtocolNoTokenHandle<VerifyUpgradeValidateCodeBean.Response>() {
            @NonNull
            @Override
            protected LiveData<CoreResponse<VerifyUpgradeValidateCodeBean.Response>> createCall() {
                return mRemoteUpgradeDataSource.verifyUpgradeValidateCode(processToken, validateCode);
            }
        }).asLiveData();
    }

    /**
     * Finishes the upgrade by logging in with the ticket. username is used only locally, to stamp
     * the saved user record.
     */
    @Override
    public LiveData<Resource<UserInfo>> upgradeLogin(final String username, final String ticketNo) {
        return new BaseNetworkBound<>(new BaseProtocolNoTokenHandle<UserInfo>() {
            @NonNull
            @Override
            protected LiveData<CoreResponse<UserInfo>> createCall() {
                // Only ticketNo goes to the server; username is never sent.
                return mRemoteUpgradeDataSource.upgradeLogin(ticketNo);
            }

            @Override
            protected void saveCallResult(@NonNull UserInfo bean) {
                // Sets the local login username on the server's bean in place before the insert,
                // so the stored record carries the name the caller passed.
                bean.loginUsername = username;
                mUserDataSource.insertOrUpdate(bean);
            }

            @Override
            protected boolean shouldSaveResult() {
                // Answers true for every call so the stamped bean is saved; the other three
                // methods have no save step.
                return true;
            }
        }).asLiveData();
    }
}
