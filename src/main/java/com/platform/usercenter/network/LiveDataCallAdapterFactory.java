/*
 * Adapts a Retrofit Call into a LiveData that sends the request once, when it first gains an
 * active observer, and posts the wrapped response or failure. get inspects the service method's
 * declared return type. Anything other than LiveData is declined with null, so Retrofit asks the
 * next factory. LiveData<ApiResponse<T>> yields an adapter whose responseType is T for the
 * converter, and any other LiveData type is rejected.
 */
package com.platform.usercenter.network;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.platform.usercenter.basic.core.mvvm.ApiResponse;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/** Lets Retrofit services return {@code LiveData<ApiResponse<T>>}: the call runs when the LiveData is first observed. */
public final class LiveDataCallAdapterFactory extends CallAdapter.Factory {

    @Override
    public CallAdapter<?, ?> get(@NonNull Type returnType, @NonNull Annotation[] annotations, @NonNull Retrofit retrofit) {
        if (getRawType(returnType) != LiveData.class) {
            return null;
        }
        // Example: LiveData<ApiResponse<User>> gives observableType ApiResponse<User>, and then
        // bodyType User.
        Type observableType = getParameterUpperBound(0, (ParameterizedType) returnType);
        if (getRawType(observableType) != ApiResponse.class || !(observableType instanceof ParameterizedType)) {
            // Retrofit calls get while it sets up the service method, so a wrong declaration fails
            // there rather than when a request is sent.
            throw new IllegalArgumentException("LiveData must hold ApiResponse<T>");
        }
        Type bodyType = getParameterUpperBound(0, (ParameterizedType) observableType);
        return new LiveDataCallAdapter<>(bodyType);
    }

    private static final class LiveDataCallAdapter<R> implements CallAdapter<R, LiveData<ApiResponse<R>>> {
        private final Type responseType;

        LiveDataCallAdapter(Type responseType) {
            this.responseType = responseType;
        }

        @NonNull
        @Override
        public Type responseType() {
            return responseType;
        }

        @NonNull
        @Override
        public LiveData<ApiResponse<R>> adapt(@NonNull Call<R> call) {
            return new LiveData<ApiResponse<R>>() {
                private final AtomicBoolean started = new AtomicBoolean(false);

                @Override
                protected void onActive() {
                    // onActive runs each time the observer count goes from zero to one. The flag
                    // keeps later reactivations from enqueueing the same Call again, which
                    // Retrofit would reject as already executed.
                    if (started.compareAndSet(false, true)) {
                        call.enqueue(new Callback<R>() {
                            @Override
                            public void onResponse(@NonNull Call<R> call, @NonNull Response<R> response) {
                                // postValue may be called from any thread and delivers on the main
                                // thread; a non-2xx response also arrives here, not in onFailure.
                                postValue(new ApiResponse<>(response));
                            }

                            @Override
                            public void onFailure(@NonNull Call<R> call, @NonNull Throwable t) {
                                // Network and conversion errors arrive here together with their
                                // Throwable.
                                postValue(new ApiResponse<>(call, t));
                            }
                        });
                    }
                }
            };
        }
    }
}
