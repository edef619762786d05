/*
 * Wraps the business-URL service calls so that callers get LiveData of Resource. Each method
 * builds a NetworkResource whose createCall runs the matching Retrofit call with the given param.
 * asLiveData then exposes the response through NetworkResource's own Resource wrapping.
 */
package com.platform.usercenter.user.credits;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.basic.core.mvvm.ApiResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.NetworkResource;
import com.platform.usercenter.basic.core.mvvm.Resource;

@Keep
public class BusinessUrlRepository extends VipRepository {

    /**
     * Built once for each repository instance through providerApi, so every new
     * BusinessUrlRepository creates its own service object; providerApi returns null when no
     * public service provider is registered.
     */
    protected BusinessUrlApi businessUrlApi = providerApi(BusinessUrlApi.class);

    public BusinessUrlRepository() {
    }

    public LiveData<Resource<CoreResponse<GetBusinessUrlProtocol.GetUrlResult>>> getBusinessUrlV4(GetBusinessUrlProtocol.GetUrlParam param) {
        return new NetworkResource<CoreResponse<GetBusinessUrlProtocol.GetUrlResult>>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<GetBusinessUrlProtocol.GetUrlResult>>> createCall() {
                // The param is captured by the anonymous class, so its sign and timestamp are the
                // ones fixed when it was constructed.
                return businessUrlApi.getBusinessUrlV4(param);
            }
        }.asLiveData();
    }

    public LiveData<Resource<CoreResponse<GetBusinessUrlProtocol.GetUrlResult>>> getBusinessUrlV5(GetBusinessUrlProtocol.GetUrlParam param) {
        return new NetworkResource<CoreResponse<GetBusinessUrlProtocol.GetUrlResult>>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<GetBusinessUrlProtocol.GetUrlResult>>> createCall() {
                return businessUrlApi.getBusinessUrlV5(param);
            }
        }.asLiveData();
    }
}
