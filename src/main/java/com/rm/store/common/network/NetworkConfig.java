/*
 * Holds the store's network settings: the caller's source type and version set by init, URL
 * builders with and without a region segment, and one interceptor that stamps headers onto every
 * request. The interceptor reads the fields, region, language and cookie each time a request runs,
 * so calling init or changing region or login after the client is built still takes effect.
 */
package com.rm.store.common.network;

import android.text.TextUtils;

import com.rm.base.app.helper.RegionHelper;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.common.other.StoreUrlConfig;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Request;

/**
 * 商城接口配置：拼接接口地址，并为每个请求带上来源、版本、地区、语言和登录cookie
 */
public class NetworkConfig {

    private static final NetworkConfig INSTANCE = new NetworkConfig();

    private String sourceType = "store";
    private String appVersion = "";

    private NetworkConfig() {
    }

    public static NetworkConfig getInstance() {
        return INSTANCE;
    }

    /**
     * @param sourceType 接入方：store、link或community
     * @param appVersion 接入方的版本号
     */
    public void init(String sourceType, String appVersion) {
        // Nulls become empty strings because OkHttp rejects null header values.
        this.sourceType = sourceType == null ? "" : sourceType;
        this.appVersion = appVersion == null ? "" : appVersion;
    }

    /**
     * 不区分地区的接口，如 host/v2/xxx
     */
    public String buildUrl(String path) {
        return StoreUrlConfig.getInstance().getApiHost() + path;
    }

    /**
     * 区分地区的接口，如 host/in/v2/xxx
     */
    public String buildRegionUrl(String path) {
        // The region code is inserted between the host and the path, followed by a slash, so the
        // path must not start with "/".
        return StoreUrlConfig.getInstance().getApiHost() + RegionHelper.get().getRegionCode() + "/"
                + path;
    }

    /**
     * Same result as buildRegionUrl.
     */
    public String getUrl(String path) {
        return buildRegionUrl(path);
    }

    public List<Interceptor> getInterceptors() {
        List<Interceptor> interceptors = new ArrayList<>();
        interceptors.add(chain -> {
            // header replaces any value the request already had for the same name instead of
            // adding a second one.
            Request.Builder builder = chain.request().newBuilder()
                    .header("sourceType", sourceType)
                    .header("appVersion", appVersion)
                    .header("region", RegionHelper.get().getRegionCode())
                    .header("language", RegionHelper.get().getLanguageCode());
            String cookie = StoreUserSession.getInstance().getCookie();
            // With no session cookie, no Cookie header is sent at all.
            if (!TextUtils.isEmpty(cookie)) {
                builder.header("Cookie", cookie);
            }
            return chain.proceed(builder.build());
        });
        return interceptors;
    }
}
