/*
 * Caches Retrofit instances by normalised base url. All of them use one OkHttpClient, so they
 * share its connection pool and dispatcher.
 */
package com.platform.account.net.netrequest.provider;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** One Retrofit per base url, sharing one OkHttp client, with Gson bodies. */
public final class RetrofitProvider {
    private static final RetrofitProvider INSTANCE = new RetrofitProvider();

    private final OkHttpClient client = new OkHttpClient();
    private final Map<String, Retrofit> retrofits = new ConcurrentHashMap<>();

    private RetrofitProvider() {
    }

    public static RetrofitProvider getInstance() {
        return INSTANCE;
    }

    public Retrofit getRetrofit(String host) {
        // Retrofit rejects a base url without a trailing slash; adding it also puts "h" and "h/"
        // under one cache entry.
        String baseUrl = host.endsWith("/") ? host : host + "/";
        Retrofit retrofit = retrofits.get(baseUrl);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            retrofits.put(baseUrl, retrofit);
        }
        return retrofit;
    }
}
