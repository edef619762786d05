/*
 * Runs one Retrofit call and exposes it as a LiveData of Resource that starts in loading and ends
 * in success or error.
 */
package com.platform.usercenter.basic.core.mvvm;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

/** Runs one Retrofit call and reports it as a {@link Resource}: loading, then success or error. */
public abstract class NetworkResource<T> {
    private final MediatorLiveData<Resource<T>> result = new MediatorLiveData<>();

    public NetworkResource() {
        result.setValue(Resource.loading(null));
        // createCall runs inside this constructor, before any subclass field initializer has run,
        // so it must not depend on subclass fields.
        LiveData<ApiResponse<T>> call = createCall();
        result.addSource(call, apiResponse -> {
            result.removeSource(call);
            if (apiResponse != null && apiResponse.isSuccessful()) {
                // Unlike BaseApiResponse, a 2xx answer with a null body is a success with null
                // data.
                result.setValue(Resource.success(apiResponse.body));
            } else {
                result.setValue(apiResponse == null ? Resource.error(ApiResponse.CODE_NETWORK_ERROR, null, null)
                        : Resource.error(apiResponse.code, apiResponse.errorMessage, null));
            }
        });
    }

    @NonNull
    protected abstract LiveData<ApiResponse<T>> createCall();

    public LiveData<Resource<T>> asLiveData() {
        return result;
    }
}
