/*
 * Wraps the two business-URL queries of ConfigApi as LiveData of CoreResponse. Each public method
 * packs the business code and auth code into one GetUrlParam, gives an anonymous BaseApiResponse
 * the matching API call through createCall, and returns that wrapper's asLiveData result.
 */
package com.platform.usercenter.repository.remote;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.platform.usercenter.api.ConfigApi;
import com.platform.usercenter.basic.core.mvvm.ApiResponse;
import com.platform.usercenter.basic.core.mvvm.BaseApiResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.data.GetUrlResultBean;
import com.platform.usercenter.data.request.GetUrlParam;

public class RemoteGetBusinessDataSource {

    private final ConfigApi mBusinessApi;

    public RemoteGetBusinessDataSource(ConfigApi businessApi) {
        this.mBusinessApi = businessApi;
    }
    /**
     * Builds the same request as getUrlV6. Only the endpoint called in createCall differs, so a
     * change to GetUrlParam affects both methods.
     */
    public LiveData<CoreResponse<GetUrlResultBean>> getUrl(String businessCode, String authCode) {
        final GetUrlParam param = new GetUrlParam(businessCode, authCode);

        return new BaseApiResponse<GetUrlResultBean>() {

            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<GetUrlResultBean>>> createCall() {
                return mBusinessApi.queryBusinessUrl(param);
            }
        }.asLiveData();
    }


    public LiveData<CoreResponse<GetUrlResultBean>> getUrlV6(String businessCode, String authCode) {
        final GetUrlParam param = new GetUrlParam(businessCode, authCode);

        return new BaseApiResponse<GetUrlResultBean>() {

            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<GetUrlResultBean>>> createCall() {
                // Sends the same param to the V6 endpoint, and the response type matches getUrl.
                return mBusinessApi.queryBusinessUrlV6(param);
            }
        }.asLiveData();
    }

}
