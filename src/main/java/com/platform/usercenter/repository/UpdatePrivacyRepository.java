/*
 * Sends a privacy status update that needs the user's secondary token. Inside a BaseNetworkBound,
 * a BaseProtocolTokenHandle reads the token from the injected local user source. Its createCall
 * receives that token and passes it with the status to the remote source. The outcome comes back
 * as a Resource<Boolean>, and nothing is saved locally.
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
import com.platform.usercenter.repository.remote.RemoteUpdatePrivacyDataSource;

import javax.inject.Inject;

public class UpdatePrivacyRepository implements IUpdatePrivacyRepository {
    private final IUserDataSource mUserDataSource;
    private final RemoteUpdatePrivacyDataSource mRemote;

    /**
     * Package-private constructor; the generated factory in this package is what reaches it.
     */
    @Inject
    UpdatePrivacyRepository(@Local IUserDataSource userDataSource,
                            @Remote RemoteUpdatePrivacyDataSource remote) {
        this.mUserDataSource = userDataSource;
        this.mRemote = remote;
    }


    @Override
    public LiveData<Resource<Boolean>> updateStatus(String status) {

        return new BaseNetworkBound<>(new BaseProtocolTokenHandle<Boolean>() {
            @Override
            protected LiveData<String> getSecondaryToken() {
                // Token source for the handle; the secondary token comes from the local user
                // store's LiveData query, not from a caller argument.
                return mUserDataSource.querySecondaryToken().getLiveData();
            }

            @NonNull
            @Override
            protected LiveData<CoreResponse<Boolean>> createCall(String  secondaryToken) {
                // The status string is sent exactly as the caller gave it, alongside the token the
                // handle supplied.
                return mRemote.updateStatus(status,secondaryToken);
            }
        }).asLiveData();
    }
}
