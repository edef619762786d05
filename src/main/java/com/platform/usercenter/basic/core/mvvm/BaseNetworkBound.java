/*
 * Runs one BaseProtocolHandle and publishes its progress as Resource values in a MediatorLiveData.
 * With a local source, the first stored value decides through fetch whether the server is asked.
 * The answer goes through parse and is saved on the disk executor when needSave is true. It is
 * then delivered from a fresh local source or through toResult. Built on the main thread, as it
 * sets LiveData values directly.
 */
package com.platform.usercenter.basic.core.mvvm;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.platform.usercenter.basic.core.mvvm.protocol.BaseProtocolHandle;

/**
 * Runs a protocol handle and reports it as a {@link Resource}: loading, then success with the
 * (saved) data, or error with the server's code and message.
 */
public class BaseNetworkBound<ResultType, RequestType> {
    private final MediatorLiveData<Resource<ResultType>> result = new MediatorLiveData<>();
    private final BaseProtocolHandle<ResultType, RequestType> mHandle;

    @MainThread
    public BaseNetworkBound(BaseProtocolHandle<ResultType, RequestType> handle) {
        this.mHandle = handle;
        result.setValue(Resource.loading(null));
        LiveData<ResultType> dbSource = handle.localSource();
        if (dbSource == null) {
            fetchFromNetwork(null);
        } else {
            // Only the first local value decides; the source is removed at once so later changes
            // do not re-run the decision.
            result.addSource(dbSource, data -> {
                result.removeSource(dbSource);
                if (handle.fetch(data)) {
                    fetchFromNetwork(dbSource);
                } else {
                    result.addSource(dbSource, newData -> setValue(Resource.success(newData)));
                }
            });
        }
    }

    private void fetchFromNetwork(@Nullable LiveData<ResultType> dbSource) {
        LiveData<CoreResponse<RequestType>> apiResponse = mHandle.startCall();
        if (dbSource != null) {
            // While the request runs, local values are published as loading with their data, so
            // the stored copy can be shown meanwhile.
            result.addSource(dbSource, newData -> setValue(Resource.loading(newData)));
        }
        result.addSource(apiResponse, response -> {
            result.removeSource(apiResponse);
            if (dbSource != null) {
                result.removeSource(dbSource);
            }
            // A null answer is treated as a network failure with code -1 and no message.
            CoreResponse<RequestType> parsed = response == null ? null : mHandle.parse(response);
            if (parsed != null && parsed.isSuccess()) {
                onSuccess(parsed.data, dbSource);
            } else {
                // The nested error's code and message win over the top-level ones;
                // CoreResponse.error fills both with the same values.
                int code = parsed == null ? ApiResponse.CODE_NETWORK_ERROR
                        : parsed.error != null ? parsed.error.code : parsed.code;
                String message = parsed == null ? null
                        : parsed.error != null ? parsed.error.message : parsed.message;
                ResultType data = parsed == null ? null : mHandle.toResult(parsed.data);
                if (dbSource != null) {
                    // With a local source, the error carries the stored data rather than the
                    // answer's.
                    result.addSource(dbSource, newData -> setValue(Resource.error(code, message, newData)));
                } else {
                    setValue(Resource.error(code, message, data));
                }
            }
        });
    }

    private void onSuccess(@Nullable RequestType data, @Nullable LiveData<ResultType> dbSource) {
        if (data != null && mHandle.needSave()) {
            AppExecutors.getInstance().diskIO().execute(() -> {
                mHandle.onSave(data);
                // Delivery returns to the main thread because deliver adds sources and sets
                // values, which MediatorLiveData allows only there.
                AppExecutors.getInstance().mainThread().execute(() -> deliver(data));
            });
        } else {
            deliver(data);
        }
    }

    private void deliver(@Nullable RequestType data) {
        // localSource is asked again so the result reflects what onSave has just stored.
        LiveData<ResultType> fresh = mHandle.localSource();
        if (fresh != null) {
            result.addSource(fresh, newData -> setValue(Resource.success(newData)));
        } else {
            setValue(Resource.success(mHandle.toResult(data)));
        }
    }

    @MainThread
    private void setValue(Resource<ResultType> newValue) {
        // Resource declares no equals, so only the very same instance counts as unchanged and is
        // skipped.
        if (!Objects.equals(result.getValue(), newValue)) {
            result.setValue(newValue);
        }
    }

    public LiveData<Resource<ResultType>> asLiveData() {
        return result;
    }
}
