/*
 * LiveData operators built on MediatorLiveData. filter passes on only the values that match a
 * predicate, and mapAsync runs a mapping function on an executor and posts the result. Each
 * returned LiveData observes its source only while it has active observers of its own.
 */
package com.platform.usercenter.ac.ext;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.platform.usercenter.basic.core.mvvm.AppExecutors;

import java.util.concurrent.Executor;
import java.util.function.Predicate;

public final class LiveDataUtil {

    private LiveDataUtil() {
    }

    @NonNull
    @RequiresApi(api = Build.VERSION_CODES.N)
    public static <A> LiveData<A> filter(@NonNull LiveData<A> liveData,
                                         @NonNull Predicate<A> checker) {
        MediatorLiveData<A> result = new MediatorLiveData<>();
        // Rejected values are dropped, so the result keeps its last accepted value instead of
        // being cleared.
        result.addSource(liveData, (value) -> {
            if (checker.test(value)) {
                result.setValue(value);
            }
        });
        return result;
    }

    @NonNull
    @RequiresApi(Build.VERSION_CODES.N)
    public static <A> LiveData<A> filterNotNull(@NonNull LiveData<A> liveData) {
        return filter(liveData, (value) -> value != null);
    }

    public static <A, B> LiveData<B> mapAsync(@NonNull LiveData<A> liveData,
                                              @NonNull Function<A, B> mapFunc) {
        // Defaults to the disk I/O executor from AppExecutors.
        return mapAsync(
                AppExecutors.getInstance().diskIO(),
                liveData,
                mapFunc
        );
    }

    public static <A, B> LiveData<B> mapAsync(@NonNull Executor executor,
                                              @NonNull LiveData<A> liveData,
                                              @NonNull Function<A, B> mapFunc) {
        MediatorLiveData<B> result = new MediatorLiveData<>();
        result.addSource(liveData, (value) -> {
            // postValue is needed because this runs on the executor thread. If several results are
            // posted before the main thread handles them, only the latest is delivered. On a
            // multi-threaded executor, results can also arrive out of order.
            executor.execute(() -> result.postValue(mapFunc.apply(value)));
        });
        return result;
    }

}
