/*
 * Exposes three security-center queries from SecurityCenterApi as LiveData. Each method captures
 * its arguments, builds the matching request object in the createCall of an anonymous
 * BaseApiResponse, and returns asLiveData(). None of them overrides parseCoreResponse, so handling
 * of the reply stays with BaseApiResponse. The injected api in mApi is the only shared state.
 */
package com.platform.usercenter.repository.remote;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.platform.usercenter.api.SecurityCenterApi;
import com.platform.usercenter.basic.core.mvvm.ApiResponse;
import com.platform.usercenter.basic.core.mvvm.BaseApiResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.data.EntrancesResult;
import com.platform.usercenter.data.ScanDetailsResult;
import com.platform.usercenter.data.ScanResult;
import com.platform.usercenter.data.request.ScanSecurityResultParam;
import com.platform.usercenter.data.request.SecurityItemDetailParam;
import com.platform.usercenter.data.request.SecuritySubEntranceParam;

import java.util.List;

import javax.inject.Inject;

public class RemoteSecurityCenterDataSource {
    /**
     * Assigned once by the injected constructor and read by every createCall.
     */
    private final SecurityCenterApi mApi;


    @Inject
    public RemoteSecurityCenterDataSource(SecurityCenterApi api) {
        mApi = api;
    }

    /**
     * Takes the same five inputs as scanSecurityResult, but sends them as a
     * SecurityItemDetailParam to getSecurityDetails and returns a ScanDetailsResult instead of a
     * ScanResult.
     */
    public LiveData<CoreResponse<ScanDetailsResult>> getSecurityDetails(
            String userToken, boolean findPhoneState, String simMobile, boolean biometricsLost, boolean lockClear) {
        return new BaseApiResponse<ScanDetailsResult>() {

            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<ScanDetailsResult>>> createCall() {
                // The constructor takes three booleans. Reordering findPhoneState, biometricsLost
                // or lockClear would still compile but send the wrong flags.
                SecurityItemDetailParam securityItemParams = new SecurityItemDetailParam(userToken, findPhoneState, simMobile, biometricsLost, lockClear);
                return mApi.getSecurityDetails(securityItemParams);
            }
        }.asLiveData();
    }

    /**
     * Needs only the user token; the reply is a list of EntrancesResult.
     */
    public LiveData<CoreResponse<List<EntrancesResult>>> getSecuritySubEntrances(String userToken) {
        return new BaseApiResponse<List<EntrancesResult>>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<List<EntrancesResult>>>> createCall() {
                SecuritySubEntranceParam param = new SecuritySubEntranceParam(userToken);
                return mApi.getSecuritySubEntrances(param);
            }
        }.asLiveData();
    }

    public LiveData<CoreResponse<ScanResult>> scanSecurityResult(
            String userToken, boolean findPhoneState, String simMobile, boolean biometricsLost, boolean lockClear) {
        return new BaseApiResponse<ScanResult>() {

            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<ScanResult>>> createCall() {
                // Same argument order as in getSecurityDetails; both param classes must be kept in
                // step if a flag is added or moved.
                ScanSecurityResultParam params = new ScanSecurityResultParam(userToken, findPhoneState,
                        simMobile, biometricsLost, lockClear);
                return mApi.scanSecurityResult(params);
            }
        }.asLiveData();
    }
}
