/*
 * A repository that requests a URL result of a given type through two endpoints. Both methods wrap
 * a token-bearing protocol handle in BaseNetworkBound. The handle reads the secondary token from
 * the local user data source, then builds the remote request from a secondary token and the type.
 * After the reply, it writes the requested type back into the result bean. The two methods differ
 * only in which remote method builds the request.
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
import com.platform.usercenter.data.GetUrlResultBean;
import com.platform.usercenter.repository.remote.RemoteGetBusinessDataSource;

import javax.inject.Inject;

public class GetUrlRepository implements IGetUrlRepository {

    private final RemoteGetBusinessDataSource mRemote;
    private final IUserDataSource mUserDataSource;

    @Inject
    GetUrlRepository(@Local IUserDataSource userDataSource, @Remote RemoteGetBusinessDataSource remote) {
        mUserDataSource = userDataSource;
        mRemote = remote;
    }

    /**
     * The type is captured by the anonymous handle and used twice: in the request and again in
     * parseResponse.
     */
    @Override
    public LiveData<Resource<GetUrlResultBean>> getUrl(final String type) {
        return new BaseNetworkBound<>(new BaseProtocolTokenHandle<GetUrlResultBean>() {
            @Override
            protected LiveData<String> getSecondaryToken() {
                return mUserDataSource.querySecondaryToken().getLiveData();
            }

            @Override
            @NonNull
            protected LiveData<CoreResponse<GetUrlResultBean>> createCall(String secondaryToken) {
                return mRemote.getUrl(secondaryToken, type);
            }

            // Overwrites the returned bean's type with the requested one, so the result always
            // carries the type it was asked for, whatever the server sent. For example,
            // getUrl("a") yields a bean whose type is "a". If the data is null, this step is
            // skipped and the response passes through unchanged.
            @Override
            protected CoreResponse<GetUrlResultBean> parseResponse(CoreResponse<GetUrlResultBean> response) {
                if (response.getData() != null) {
                    response.getData().setType(type);
                }
                return response;
            }
        }).asLiveData();
    }

    /**
     * Follows the same flow as getUrl, including the type write-back, but the request is built by
     * the remote source's getUrlV6.
     */
    @Override
    public LiveData<Resource<GetUrlResultBean>> getUrlV6(final String type) {
        return new BaseNetworkBound<>(new BaseProtocolTokenHandle<GetUrlResultBean>() {
            @Override
            protected LiveData<String> getSecondaryToken() {
                return mUserDataSource.querySecondaryToken().getLiveData();
            }

            @NonNull
            @Override
            protected LiveData<CoreResponse<GetUrlResultBean>> createCall(String secondaryToken) {
                return mRemote.getUrlV6(secondaryToken, type);
            }

            @Override
            protected CoreResponse<GetUrlResultBean> parseResponse(CoreResponse<GetUrlResultBean> response) {
                if (response.getData() != null) {
                    response.getData().setType(type);
                }
                return response;
            }
        }).asLiveData();
    }
}
