/*
 * Creates Retrofit service proxies from the one Retrofit instance held by HtClient's core
 * component. The private constructor keeps this class static-only.
 */
package com.platform.usercenter.newcommon.okhttp;

import com.platform.usercenter.ac.components.HtClient;

/** Retrofit services on the account engine's network (its server, interceptors and converters). */
public final class Repositories {
    private Repositories() {
    }

    public static <T> T getService(Class<T> service) {
        return HtClient.get().getCoreComponent().getRetrofit().create(service);
    }
}
