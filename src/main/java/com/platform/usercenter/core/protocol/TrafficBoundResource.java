/*
 * Exposes a LiveData of Resource states that first loads local data and then lets the subclass
 * decide whether to request the network. During a fetch, cached data is emitted as loading and the
 * response is checked by fetchResponse. An accepted response is saved on the disk executor and
 * reloaded from loadFromDb as success; a rejected one goes through onFetchFailed and fail. Every
 * emission passes through one MediatorLiveData whose sources are swapped as the flow advances, and
 * resultSource keeps the last attached database source so fetchData can detach it before starting
 * over.
 */
package com.platform.usercenter.core.protocol;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.platform.usercenter.basic.core.mvvm.AppExecutors;
import com.platform.usercenter.basic.core.mvvm.Objects;
import com.platform.usercenter.basic.core.mvvm.Resource;

@SuppressWarnings({"unused", "WeakerAccess"})
public abstract class TrafficBoundResource<ResultType, RequestType> {

    private final AppExecutors appExecutors = AppExecutors.getInstance();

    private final MediatorLiveData<Resource<ResultType>> result = new MediatorLiveData<>();

    private LiveData<ResultType> resultSource;

    @MainThread
    public TrafficBoundResource() {
        // Because the flow starts in the constructor, observers of asLiveData find it already
        // under way. Construction must happen on the main thread, since MediatorLiveData.addSource
        // requires that.
        fetchData();
    }

    private void fetchFromNetwork(final LiveData<ResultType> dbSource) {
        final LiveData<RequestType> apiResponse = createCall();
        // fetchData removed the database source after its first value. Adding it back here shows
        // cached data as loading while the call is pending.
        result.addSource(dbSource, (ResultType newData) -> setValue(Resource.loading(newData)));
        result.addSource(apiResponse, (RequestType response) -> {
            // Both sources are detached before the response is handled, so neither keeps emitting
            // loading values or delivers a second response.
            result.removeSource(dbSource);
            result.removeSource(apiResponse);
            boolean fetched = fetchResponse(response);
            if (fetched) {
                // Saving runs off the main thread. The reload then moves back to the main thread,
                // because loadFromDb and addSource are main-thread calls.
                appExecutors.diskIO().execute(() -> {
                    // 保存处理后的响应
                    saveCallResult(processResponse(response));
                    appExecutors.mainThread().execute(() -> {
                        // 重新从数据库加载
                        resultSource = loadFromDb();
                        // The fresh query replaces the old database source and is stored, so a
                        // later fetchData can detach it.
                        result.addSource(resultSource, (newData) -> setValue(Resource.success(newData)));
                    });
                });
            } else {
                // 请求失败
                onFetchFailed();
                setValue(fail(response));
            }
        });
    }

    @MainThread
    private void setValue(Resource<ResultType> newValue) {
        // Equal values are skipped, so when the database emits unchanged data again, observers are
        // not notified a second time.
        if (!Objects.equals(result.getValue(), newValue)) {
            result.setValue(newValue);
        }
    }

    public LiveData<Resource<ResultType>> asLiveData() {
        return result;
    }

    public void fetchData() {
        // 清除上一个流程
        if (resultSource != null) {
            result.removeSource(resultSource);
        }
        final LiveData<ResultType> dbSource = loadFromDb();
        result.addSource(dbSource, (data) -> {
            // Only the first database value decides. Removing the source at once stops later
            // emissions from running shouldFetch again.
            result.removeSource(dbSource);
            // 由 shouldFetch 决定是否请求网络
            if (shouldFetch(data)) {
                fetchFromNetwork(dbSource);
            } else {
                resultSource = dbSource;
                // When no fetch happens, the same database source stays attached and each later
                // change is emitted as success.
                result.addSource(dbSource, newData -> setValue(Resource.success(newData)));
            }
        });
    }

    @MainThread
    protected abstract Resource<ResultType> fail(RequestType response);

    @MainThread
    protected abstract boolean fetchResponse(@NonNull RequestType response);

    protected void onFetchFailed() {
    }

    @MainThread
    protected abstract boolean shouldFetch(@Nullable ResultType data);

    @MainThread
    @NonNull
    protected abstract LiveData<ResultType> loadFromDb();

    @MainThread
    @NonNull
    protected abstract LiveData<RequestType> createCall();

    @WorkerThread
    protected RequestType processResponse(RequestType response) {
        // The default passes the response through unchanged. Override it to transform the response
        // before saveCallResult receives it.
        return response;
    }

    @WorkerThread
    protected abstract void saveCallResult(@NonNull RequestType item);

}
