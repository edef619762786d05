/*
 * Adapts a Retrofit LiveData of ApiResponse into a LiveData of the server's CoreResponse, mapping
 * each value as it arrives.
 */
package com.platform.usercenter.basic.core.mvvm;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

/** Turns a Retrofit answer into the server's {@link CoreResponse}; a failed call becomes an error response. */
public abstract class BaseApiResponse<T> {

    @NonNull
    protected abstract LiveData<ApiResponse<CoreResponse<T>>> createCall();

    public LiveData<CoreResponse<T>> asLiveData() {
        return Transformations.map(createCall(), apiResponse -> {
            if (apiResponse != null && apiResponse.isSuccessful() && apiResponse.body != null) {
                return apiResponse.body;
            }
            // A 2xx answer with a null body also lands here; HTTP 204 becomes
            // CoreResponse.error(204, null), and a missing ApiResponse becomes code -1.
            return apiResponse == null ? CoreResponse.error(ApiResponse.CODE_NETWORK_ERROR, null, null)
                    : CoreResponse.error(apiResponse.code, apiResponse.errorMessage, null);
        });
    }
}
