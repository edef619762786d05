/*
 * Builds the account HTTP stack once per NetworkModule. A Builder gathers the base URL, the header
 * source, two interceptor lists and an event listener. provideNormalOkHttpClient creates one
 * client lazily and reuses it, and provideNormalRetrofit wraps that client. Every request passes
 * the first interceptors, then HeaderInterceptor, which adds the headers that UCHeaderHelperV1 and
 * V2 build from the IBizHeaderManager, then the last interceptors. In debug builds, build also
 * tries once per process to fetch a network config provider through ARouter.
 */
package com.platform.usercenter.network;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.BaseApp;
import com.platform.usercenter.network.header.IBizHeaderManager;
import com.platform.usercenter.network.header.UCDefaultBizHeader;
import com.platform.usercenter.network.header.UCHeaderHelperV1;
import com.platform.usercenter.network.header.UCHeaderHelperV2;
import com.platform.usercenter.network.provider.INetConfigProvider;
import com.platform.usercenter.tools.log.UCLogUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.EventListener;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The account network stack: an OkHttp client with the caller's interceptors around the account
 * headers, and a Retrofit on it that speaks Gson and returns Call, LiveData or Rx types.
 */
public class NetworkModule {
    private static final String TAG = "NetworkModule";
    /**
     * Applies to connect, read and write alike; other values can be set on a copy from
     * providesOkHttpBuilder.
     */
    private static final long TIMEOUT_SECONDS = 30;

    private final Builder mBuilder;
    /**
     * Created on the first call and shared afterwards; the synchronized accessor guards it.
     */
    private OkHttpClient mClient;

    private NetworkModule(Builder builder) {
        this.mBuilder = builder;
    }

    public synchronized OkHttpClient provideNormalOkHttpClient() {
        if (mClient == null) {
            OkHttpClient.Builder client = new OkHttpClient.Builder()
                    .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
            // OkHttp runs application interceptors in the order they were added. The first list
            // therefore sees each request before the account headers exist, and the last list sees
            // them in place; responses pass back in reverse order.
            for (Interceptor interceptor : mBuilder.firstInterceptors) client.addInterceptor(interceptor);
            client.addInterceptor(new HeaderInterceptor(mBuilder.bizHeaderManager));
            for (Interceptor interceptor : mBuilder.lastInterceptors) client.addInterceptor(interceptor);
            if (mBuilder.eventListener != null) client.eventListener(mBuilder.eventListener);
            mClient = client.build();
        }
        return mClient;
    }

    /** A builder of the normal client (its interceptors and timeouts), for one-off requests. */
    public OkHttpClient.Builder providesOkHttpBuilder() {
        // newBuilder keeps the interceptors, timeouts and listener and shares the connection pool
        // and dispatcher, so changes to the copy leave the normal client as it is.
        return provideNormalOkHttpClient().newBuilder();
    }

    /**
     * Each call builds a new Retrofit on the one shared client. The LiveData factory is registered
     * before the Rx one, so it is asked first and declines any return type that is not LiveData.
     */
    public Retrofit provideNormalRetrofit() {
        // With no account server set, requests go to this machine, where none answers.
        return new Retrofit.Builder()
                .baseUrl(mBuilder.baseUrl.isEmpty() ? "http://localhost/" : mBuilder.baseUrl)
                .client(provideNormalOkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(new LiveDataCallAdapterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /** Adds the account headers to every request; a header the request already has is kept. */
    private static final class HeaderInterceptor implements Interceptor {
        private final IBizHeaderManager header;

        HeaderInterceptor(IBizHeaderManager header) {
            this.header = header;
        }

        @Override
        public okhttp3.Response intercept(Chain chain) throws java.io.IOException {
            Request request = chain.request();
            // Built per request, so header values follow the current state of the
            // IBizHeaderManager and of the device.
            Map<String, String> headers = UCHeaderHelperV1.buildHeader(BaseApp.mContext, header);
            // Where both maps hold the same key, V2's value wins.
            headers.putAll(UCHeaderHelperV2.buildHeader(BaseApp.mContext, header));
            Request.Builder builder = request.newBuilder();
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                // Keys the request already has are left untouched, and null values are skipped
                // rather than sent as empty.
                if (request.header(entry.getKey()) == null && entry.getValue() != null) {
                    builder.header(entry.getKey(), headerValue(entry.getValue()));
                }
            }
            return chain.proceed(builder.build());
        }

        /**
         * OkHttp throws on header values that contain characters other than tab and printable
         * ASCII, so such characters are dropped. Example: "Añdroid\n" becomes "Adroid".
         */
        private static String headerValue(String value) {
            StringBuilder sb = new StringBuilder(value.length());
            for (int i = 0; i < value.length(); i++) {
                char c = value.charAt(i);
                if ((c > '\u001f' && c < '\u007f') || c == '\t') sb.append(c);
            }
            return sb.toString();
        }
    }

    public static class Builder {
        /** The debug build's network settings, looked up once a debug build is made; null otherwise. */
        public static WeakReference<INetConfigProvider> configProvider;

        /**
         * An empty string selects the localhost fallback in provideNormalRetrofit.
         */
        private final String baseUrl;
        private boolean isDebug;
        /**
         * Starts as UCDefaultBizHeader, and setBizHeaderManager ignores null, so a manager is
         * always present.
         */
        private IBizHeaderManager bizHeaderManager = new UCDefaultBizHeader();
        private final List<Interceptor> firstInterceptors = new ArrayList<>();
        private final List<Interceptor> lastInterceptors = new ArrayList<>();
        private EventListener eventListener;
        private Object httpDnsConfig;

        public Builder(String baseUrl) {
            this.baseUrl = baseUrl;
        }

        public Builder setIsDebug(boolean isDebug) {
            this.isDebug = isDebug;
            return this;
        }

        public Builder setBizHeaderManager(IBizHeaderManager bizHeaderManager) {
            if (bizHeaderManager != null) this.bizHeaderManager = bizHeaderManager;
            return this;
        }

        /**
         * Each interceptor setter appends to its list, so repeated calls add to what is there
         * rather than replace it; null adds nothing.
         */
        public Builder setFirstInterceptors(Interceptor... interceptors) {
            return setFirstInterceptorList(interceptors == null ? null : Arrays.asList(interceptors));
        }

        public Builder setFirstInterceptorList(List<Interceptor> interceptors) {
            if (interceptors != null) firstInterceptors.addAll(interceptors);
            return this;
        }

        public Builder setLastInterceptors(Interceptor... interceptors) {
            return setLastInterceptorList(interceptors == null ? null : Arrays.asList(interceptors));
        }

        public Builder setLastInterceptorList(List<Interceptor> interceptors) {
            if (interceptors != null) lastInterceptors.addAll(interceptors);
            return this;
        }

        public Builder eventListener(EventListener eventListener) {
            this.eventListener = eventListener;
            return this;
        }

        /** The HttpDNS settings; HttpDNS is a host service this app does not have, so they are kept unused. */
        public Builder setHttpDnsConfig(Object httpDnsConfig) {
            this.httpDnsConfig = httpDnsConfig;
            return this;
        }

        public NetworkModule build() {
            // configProvider is static, so only the first debug build in the process that sees it
            // null performs the lookup, and later builders skip it.
            if (isDebug && configProvider == null) {
                try {
                    // The result is kept only if it implements INetConfigProvider; routing errors
                    // are only logged, so building still succeeds.
                    Object provider = ARouter.getInstance().build("/debug/networkConfigModule").navigation();
                    if (provider instanceof INetConfigProvider) {
                        configProvider = new WeakReference<>((INetConfigProvider) provider);
                    }
                } catch (Exception e) {
                    UCLogUtil.w(TAG, e);
                }
            }
            // The NetworkModule keeps this builder itself; nothing is copied.
            return new NetworkModule(this);
        }
    }
}
