/*
 * Rewrites the host of each outgoing OkHttp request before passing it down the chain. White-listed
 * URLs go through untouched. Any other request gets a host from the subclass, and the URL is
 * rebuilt from the subclass's builder. A trailing numeric port in that host is split off and set
 * as the port.
 */
package com.platform.usercenter.network.interceptor;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends each request to the host the subclass picks (for example by business type), unless its
 * host is white-listed; the subclass also builds the new URL (its scheme).
 */
public abstract class AbsDomainInterceptor implements Interceptor {

    protected abstract String getNewHost(Request request);

    protected abstract boolean shouldUpdateDomainConfig();

    protected abstract boolean isWhiteDomain(HttpUrl httpUrl);

    protected HttpUrl.Builder createHttpUrlBuilder(HttpUrl httpUrl) {
        return httpUrl.newBuilder();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = request.url();
        if (isWhiteDomain(url)) {
            return chain.proceed(request);
        }
        String newHost = getNewHost(request);
        HttpUrl.Builder builder = createHttpUrlBuilder(url);
        // An empty host, or one equal to the current host, leaves the host alone. The request is
        // still rebuilt from the builder at the end, so createHttpUrlBuilder changes always apply.
        if (!TextUtils.isEmpty(newHost) && !newHost.equals(url.host())) {
            int colon = newHost.lastIndexOf(':');
            // For example, "a.test:8443" gives host "a.test" and port 8443. colon > 0 leaves a
            // host that starts with ':' unsplit.
            if (colon > 0 && TextUtils.isDigitsOnly(newHost.substring(colon + 1))) {
                builder.host(newHost.substring(0, colon)).port(Integer.parseInt(newHost.substring(colon + 1)));
            } else {
                builder.host(newHost);
            }
        }
        return chain.proceed(request.newBuilder().url(builder.build()).build());
    }
}
