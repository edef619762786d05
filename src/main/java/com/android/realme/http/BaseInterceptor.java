package com.android.realme.http;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * An OkHttp interceptor that lets subclasses add their headers to every request's builder.
 */
public abstract class BaseInterceptor implements Interceptor {

    protected abstract Request.Builder initBuilder(Request.Builder builder);

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        return chain.proceed(initBuilder(chain.request().newBuilder()).build());
    }
}
