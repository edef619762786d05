/*
 * Runs the third-party account login flow against the server. Each public method wraps an
 * anonymous BaseProtocolNoTokenHandle in a BaseNetworkBound and returns its asLiveData result as a
 * Resource. The handle's createCall packs the caller's arguments into a request for the injected
 * remote source. Only bindLogin and setPwdAndLogin override the save hooks, which write the
 * returned record into the injected local user source. The other three methods only relay the
 * server's answer.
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
import com.platform.usercenter.data.LoginResult;
import com.platform.usercenter.data.SendCodeResponse;
import com.platform.usercenter.data.TrafficThirdBindResponse;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.data.request.ThirdAccountBindLoginParam;
import com.platform.usercenter.data.request.ThirdCheckLoginCodeParam;
import com.platform.usercenter.data.request.ThirdCheckLoginCodeResponse;
import com.platform.usercenter.data.request.ThirdSendCodeLoginParam;
import com.platform.usercenter.repository.remote.RemoteThirdAccountDataSource;
import com.platform.usercenter.third.bean.request.SetPwdAndLoginParam;

import javax.inject.Inject;

public class ThirdAccountRepository implements IThridAccountRepository {

    /**
     * Local user store shared by the two saving flows; it receives UserInfo from bindLogin and
     * LoginResult from setPwdAndLogin through insertOrUpdate.
     */
    private final IUserDataSource mUserDataSource;
    /**
     * Remote source that every createCall in this class goes through.
     */
    private final RemoteThirdAccountDataSource mRemote;

    @Inject
    public ThirdAccountRepository(@Local IUserDataSource userDataSource, @Remote RemoteThirdAccountDataSource remote) {
        this.mUserDataSource = userDataSource;
        this.mRemote = remote;
    }

    /**
     * Sends the bind confirmation flag and validate code as one ThirdAccountBindLoginParam, and
     * stores the UserInfo the server returns locally.
     */
    @Override
    public LiveData<Resource<UserInfo>> bindLogin(boolean bindConfirm, final String validateCode) {
        return new BaseNetworkBound<>(new BaseProtocolNoTokenHandle<UserInfo>() {
            @NonNull
            @Override
            protected LiveData<CoreResponse<UserInfo>> createCall() {
                return mRemote.bindLogin(new ThirdAccountBindLoginParam(bindConfirm, validateCode));
            }

            @Override
            protected void saveCallResult(@NonNull UserInfo bean) {
                // The saved bean is the server's UserInfo as returned, with no fields changed
                // here.
                mUserDataSource.insertOrUpdate(bean);
            }

            @Override
            protected boolean shouldSaveResult() {
                // Answers true for every call, unlike checkLoginCode, sendLoginCode and
                // trafficThirdBind, which override neither this nor saveCallResult and so have no
                // save step.
                return true;
            }
        }).asLiveData();
    }

    /**
     * Verifies a login validate code within the flow named by processToken; the response data goes
     * straight back to the caller and nothing is stored.
     */
    @Override
    public LiveData<Resource<ThirdCheckLoginCodeResponse.Data>> checkLoginCode(final String processToken, final String validateCode) {
        return new BaseNetworkBound<>(new BaseProtocolNoTokenHandle<ThirdCheckLoginCodeResponse.Data>() {
            @NonNull
            @Override
            protected LiveData<CoreResponse<ThirdCheckLoginCodeResponse.Data>> createCall() {
                return mRemote.checkLoginCode(new ThirdCheckLoginCodeParam(processToken, validateCode));
            }
        }).asLiveData();
    }

    /**
     * Asks the server to send a login code for the flow named by processToken, using the given
     * captcha type; nothing is stored.
     */
    @Override
    public LiveData<Resource<SendCodeResponse.Data>> sendLoginCode(final String processToken, final String captchaType) {
        return new BaseNetworkBound<>(new BaseProtocolNoTokenHandle<SendCodeResponse.Data>() {
            @NonNull
            @Override
            protected LiveData<CoreResponse<SendCodeResponse.Data>> createCall() {
                // The param constructor takes captchaType before processToken, the reverse of this
                // method's parameter order, so keep the order when editing either side.
                return mRemote.sendLoginCode(new ThirdSendCodeLoginParam(captchaType, processToken));
            }
        }).asLiveData();
    }


    /**
     * Passes the caller-built SetPwdAndLoginParam to the remote source unchanged and stores the
     * LoginResult that comes back.
     */
    @Override
    public LiveData<Resource<LoginResult>> setPwdAndLogin(final SetPwdAndLoginParam param) {
        return new BaseNetworkBound<>(new BaseProtocolNoTokenHandle<LoginResult>() {
            @NonNull
            @Override
            protected LiveData<CoreResponse<LoginResult>> createCall() {
                return mRemote.setPwdAndLoginResponse(param);
            }

            @Override
            protected void saveCallResult(@NonNull LoginResult result) {
                // Uses the insertOrUpdate overload that takes a LoginResult, not the UserInfo one
                // used in bindLogin.
                mUserDataSource.insertOrUpdate(result);
            }

            @Override
            protected boolean shouldSaveResult() {
                return true;
            }
        }).asLiveData();
    }

    /**
     * Binds using the three tokens passed straight to the remote source without a wrapper object;
     * the response is returned without saving.
     */
    @Override
    public LiveData<Resource<TrafficThirdBindResponse>> trafficThirdBind(String processToken, String thirdProcessToken, String ticketNo) {
        return new BaseNetworkBound<>(new BaseProtocolNoTokenHandle<TrafficThirdBindResponse>() {
            @NonNull
            @Override
            protected LiveData<CoreResponse<TrafficThirdBindResponse>> createCall() {
                return mRemote.trafficThirdBind(processToken, thirdProcessToken, ticketNo);
            }
        }).asLiveData();
    }
}
