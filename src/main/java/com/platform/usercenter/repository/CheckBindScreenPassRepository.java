/*
 * A repository that checks and performs the screen-pass binding over the network. Both operations
 * wrap a token-bearing protocol handle in BaseNetworkBound and return its LiveData of Resource.
 * The handle reads the secondary token from the local user data source. It builds the remote
 * request from a secondary token plus the caller's argument. The two injected sources are shared
 * by all calls, and the repository holds no other state.
 */
package com.platform.usercenter.repository;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.platform.usercenter.ac.di.Local;
import com.platform.usercenter.ac.di.Remote;
import com.platform.usercenter.basic.core.mvvm.BaseNetworkBound;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.basic.core.mvvm.protocol.BaseProtocolTokenHandle;
import com.platform.usercenter.data.CheckBindScreenPassBean;
import com.platform.usercenter.repository.remote.RemoteCheckScreenDataSource;

import javax.inject.Inject;

public class CheckBindScreenPassRepository implements ICheckBindScreenPassRepository {

    private final RemoteCheckScreenDataSource mRemoteCheckScreenDataSource;
    private final IUserDataSource mUserDataSource;

    /**
     * This package-private constructor is for Dagger injection. The Local and Remote qualifiers
     * pick which bindings of the two sources are supplied.
     */
    @Inject
    CheckBindScreenPassRepository(@Local IUserDataSource userDataSource,
                                   @Remote RemoteCheckScreenDataSource remoteCheckScreenDataSource) {
        mUserDataSource = userDataSource;
        mRemoteCheckScreenDataSource = remoteCheckScreenDataSource;
    }

    /**
     * Binds the screen pass for the given process token and yields a Boolean result. A new
     * BaseNetworkBound is built on each call, so every invocation gets its own LiveData.
     */
    @Override
    public LiveData<Resource<Boolean>> bindScreenPass(String processToken) {
        return new BaseNetworkBound<>(new BaseProtocolTokenHandle<Boolean>() {
            @Override
            protected LiveData<String> getSecondaryToken() {
                // The secondary token is read from the local query's LiveData rather than taken as
                // a parameter, so callers pass only the process token.
                return mUserDataSource.querySecondaryToken().getLiveData();
            }

            @Override
            @NonNull
            protected LiveData<CoreResponse<Boolean>> createCall(String secondaryToken) {
                return mRemoteCheckScreenDataSource.bindScreenPass(secondaryToken, processToken);
            }
        }).asLiveData();
    }

    /**
     * Asks the server for the screen-pass bind state under a business code. It uses the same token
     * lookup as bindScreenPass, and only the remote method and the argument differ.
     */
    @Override
    public LiveData<Resource<CheckBindScreenPassBean>> checkBindScreenPass(String businessCode) {
        return new BaseNetworkBound<>(new BaseProtocolTokenHandle<CheckBindScreenPassBean>() {
            @Override
            protected LiveData<String> getSecondaryToken() {
                return mUserDataSource.querySecondaryToken().getLiveData();
            }

            @Override
            @NonNull
            protected LiveData<CoreResponse<CheckBindScreenPassBean>> createCall(String secondaryToken) {
                return mRemoteCheckScreenDataSource.checkBindScreenPass(secondaryToken, businessCode);
            }
        }).asLiveData();
    }
}
