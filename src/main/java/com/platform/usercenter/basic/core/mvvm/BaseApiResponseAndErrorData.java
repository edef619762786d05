/*
 * Adapts a Retrofit LiveData of ApiResponse holding a CoreResponseAndError into a LiveData of
 * CoreResponse. How the typed error data is folded in is left to the subclass.
 */
package com.platform.usercenter.basic.core.mvvm;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

/** Like {@link BaseApiResponse} for answers whose error carries data; the subclass maps the answer to a {@link CoreResponse}. */
public abstract class BaseApiResponseAndErrorData<T, E> {

    @NonNull
    protected abstract LiveData<ApiResponse<CoreResponseAndError<T, E>>> createCall();

    protected abstract CoreResponse<T> parseCoreResponse(CoreResponseAndError<T, E> coreErrorResponse);

    public LiveData<CoreResponse<T>> asLiveData() {
        return Transformations.map(createCall(), apiResponse -> {
            if (apiResponse != null && apiResponse.isSuccessful() && apiResponse.body != null) {
                // Only a 2xx answer with a body reaches parseCoreResponse; any other case becomes
                // an error with the HTTP code and text, or -1 when no ApiResponse arrived.
                return parseCoreResponse(apiResponse.body);
            }
            return apiResponse == null ? CoreResponse.error(ApiResponse.CODE_NETWORK_ERROR, null, null)
                    : CoreResponse.error(apiResponse.code, apiResponse.errorMessage, null);
        });
    }
}
