/*
 * Declares the contract for obtaining preload collaborators: a cache that checks and preloads
 * URLs, reporting results as JSONObject through ResultCallback and per-file outcomes through
 * PreloadListener, and an interceptor that turns a URL into an android.webkit WebResourceResponse.
 * Both take an application Context in init.
 */
package com.heytap.fennevex.preload.api;

import android.content.Context;
import android.webkit.WebResourceResponse;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

import core.HttpFactory;
import core.Logger;

/**
 * 资源预加载
 *
 */
public interface PreloadProvider {

    public interface PreloadCache {
        void init(Context app);

        boolean isCached(@NonNull String url);

        void preload(@NonNull String url, @NonNull ResultCallback<JSONObject> callback);

        void setListener(PreloadListener listener);

        void clear();
    }

    public interface ResourceInterceptor {
        void init(Context app);

        /**
         * Declared to throw any Exception, so callers must handle failures.
         */
        WebResourceResponse intercept(String url) throws Exception;

        void release();

        void setLogger(LogUploader logUploader);
    }

    PreloadCache getCache();

    ResourceInterceptor getInterceptor();

    /**
     * 网络请求工厂
     */
    @NonNull
    HttpFactory getHttpFactory();

    /**
     * 日志状态获取
     */
    @Nullable
    Logger getLogger();
}
