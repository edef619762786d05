/*
 * Supplies security-center data as LiveData<Resource<...>> streams. Each stream is a
 * BaseNetworkBound around a token handle whose getSecondaryToken comes from the injected account
 * provider. createCall receives a token: the three remote calls forward it to the remote data
 * source, while the local sub-entrance call drops it and reads from the local data source instead.
 * Only getLocalSecuritySubEntrances overrides saveCallResult, and that override is empty. No
 * method here overrides shouldSaveResult.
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
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.data.EntrancesResult;
import com.platform.usercenter.data.ScanDetailsResult;
import com.platform.usercenter.data.ScanResult;
import com.platform.usercenter.repository.local.LocalSecurityCenterDataSource;
import com.platform.usercenter.repository.remote.RemoteSecurityCenterDataSource;

import androidx.annotation.NonNull;

import java.util.List;

import javax.inject.Inject;

/**
 * Every method builds a new bound and handle per call, so no state is kept between requests apart
 * from the three injected fields.
 */
public class SecurityCenterRepository implements ISecurityCenterRepository {

    /**
     * Used only as the secondary-token source for every handle in this class.
     */
    private final IAccountProvider mProvider;
    /**
     * Local source, read only by getLocalSecuritySubEntrances.
     */
    private final LocalSecurityCenterDataSource mLocal;
    /**
     * Remote source; it receives the token in each of the three remote calls.
     */
    private final RemoteSecurityCenterDataSource mRemote;

    @Inject
    SecurityCenterRepository(IAccountProvider provider, @Local LocalSecurityCenterDataSource local, @Remote RemoteSecurityCenterDataSource remote) {
        mProvider = provider;
        this.mLocal = local;
        this.mRemote = remote;
    }


    /**
     * Even this local read supplies getSecondaryToken like the remote calls, but its createCall
     * ignores the token and passes only isExpAccount and isOpen to the local source.
     */
    @Override
    public LiveData<Resource<List<EntrancesResult>>> getLocalSecuritySubEntrances(boolean isExpAccount,boolean isOpen) {
        return new BaseNetworkBound<List<EntrancesResult>, List<EntrancesResult>>(
                new BaseProtocolTokenHandle<List<EntrancesResult>>() {
                    @NonNull
                    @Override
                    protected LiveData<CoreResponse<List<EntrancesResult>>> createCall(String token) {
                        return mLocal.getLocalSecuritySubEntrances(isExpAccount, isOpen);
                    }

                    @Override
                    protected LiveData<String> getSecondaryToken() {
                        return mProvider.getSecondaryToken();
                    }

                    @Override
                    protected void saveCallResult(@NonNull List<EntrancesResult> data) {
                        // Local entries are not persisted.
                    }
                }
        ).asLiveData();
    }

    /**
     * Forwards the token, then isFindPhoneOpen, simCardMobile, isBiometricChange and
     * isLockScreenClear, in the same order as the parameters.
     */
    @Override
    public LiveData<Resource<ScanDetailsResult>> getSecurityDetails(boolean isFindPhoneOpen, String simCardMobile, boolean isBiometricChange,boolean isLockScreenClear) {
        return new BaseNetworkBound<ScanDetailsResult, ScanDetailsResult>(
                new BaseProtocolTokenHandle<ScanDetailsResult>() {
                    @NonNull
                    @Override
                    protected LiveData<CoreResponse<ScanDetailsResult>> createCall(String token) {
                        return mRemote.getSecurityDetails(token, isFindPhoneOpen, simCardMobile, isBiometricChange, isLockScreenClear);
                    }
                    @Override
                    protected LiveData<String> getSecondaryToken() {
                        return mProvider.getSecondaryToken();
                    }
                }).asLiveData();
    }

    /**
     * Remote counterpart of getLocalSecuritySubEntrances; the remote call here is given only the
     * token.
     */
    @Override
    public LiveData<Resource<List<EntrancesResult>>> getSecuritySubEntrances(boolean isExpAccount, boolean isOpen) {
        return new BaseNetworkBound<List<EntrancesResult>, List<EntrancesResult>>(
                new BaseProtocolTokenHandle<List<EntrancesResult>>() {
                    @NonNull
                    @Override
                    protected LiveData<CoreResponse<List<EntrancesResult>>> createCall(String token) {
                        return mRemote.getSecuritySubEntrances(token);
                    }
                    @Override
                    protected LiveData<String> getSecondaryToken() {
                        return mProvider.getSecondaryToken();
                    }
                }).asLiveData();
    }

    /**
     * Takes the same arguments, in the same order, as getSecurityDetails, but returns a
     * ScanResult.
     */
    @Override
    public LiveData<Resource<ScanResult>> scanSecurityResult(boolean isFindPhoneOpen, String simCardMobile, boolean isBiometricChange,boolean isLockScreenClear) {
        return new BaseNetworkBound<ScanResult, ScanResult>(
                new BaseProtocolTokenHandle<ScanResult>() {
                    @NonNull
                    @Override
                    protected LiveData<CoreResponse<ScanResult>> createCall(String token) {
                        return mRemote.scanSecurityResult(token, isFindPhoneOpen, simCardMobile, isBiometricChange, isLockScreenClear);
                    }
                    @Override
                    protected LiveData<String> getSecondaryToken() {
                        return mProvider.getSecondaryToken();
                    }
                }).asLiveData();
    }
}
