/*
 * Holds one process-wide set of preload collaborators (cache, interceptor, HTTP factory and
 * logger) and hands them out through PreloadProvider. Builder only collects values; build()
 * applies them to the single shared instance instead of creating a new manager, so every build
 * reconfigures the same object. Null values are skipped, so a later build only replaces what it
 * actually supplies. The HTTP factory starts as HttpUrlConnectionFactory, while cache, interceptor
 * and logger stay null until a build sets them.
 */
package com.heytap.fennevex.preload.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.heytap.fennevex.preload.api.http.impl.HttpUrlConnectionFactory;

import java.util.Objects;

import core.HttpFactory;
import core.Logger;

public class PreloadManager implements PreloadProvider {
    /**
     * Holder idiom: the JVM creates INSTANCE on the first getInstance call, with class
     * initialisation giving thread-safe one-time construction without explicit locking.
     */
    private static final class SingletonHolder {
        private static final PreloadManager INSTANCE = new PreloadManager();
    }

    public static PreloadManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private PreloadCache cache;
    private ResourceInterceptor interceptor;
    private HttpFactory httpFactory = new HttpUrlConnectionFactory();
    private Logger logger;

    private PreloadManager() {
    }

    /**
     * Each setter ignores null, so fields the builder left unset keep earlier values. With several
     * caches, each non-null entry overwrites the previous one, so the last non-null one wins; for
     * example [a, null, b] leaves b as the cache.
     */
    private void applyBuilder(Builder builder) {
        setLogger(builder.logger);
        setHttpFactory(builder.httpFactory);
        setInterceptor(builder.interceptor);
        if (builder.caches != null) {
            for (PreloadCache c : builder.caches) {
                setCache(c);
            }
        }
    }

    private void setHttpFactory(HttpFactory httpFactory) {
        if (httpFactory != null) this.httpFactory = httpFactory;
    }

    private void setLogger(Logger logger) {
        if (logger != null) this.logger = logger;
    }

    private void setCache(PreloadCache cache) {
        if (cache != null) this.cache = cache;
    }

    private void setInterceptor(ResourceInterceptor interceptor) {
        if (interceptor != null) this.interceptor = interceptor;
    }

    @Nullable
    @Override
    public Logger getLogger() {
        // Null when no build has supplied a logger.
        return this.logger;
    }

    @NonNull
    @Override
    public HttpFactory getHttpFactory() {
        // The field starts non-null and setHttpFactory never assigns null, so this check does not
        // throw under the shown code.
        Objects.requireNonNull(httpFactory, "http factory must be not null!");
        return httpFactory;
    }

    @Override
    public ResourceInterceptor getInterceptor() {
        return this.interceptor;
    }

    @Override
    public PreloadCache getCache() {
        return this.cache;
    }

    public static class Builder {
        private HttpFactory httpFactory;
        private PreloadCache[] caches;
        private Logger logger;
        private ResourceInterceptor interceptor;

        public PreloadManager build() {
            // Returns the shared singleton, so settings from earlier builds persist unless this
            // builder replaces them.
            PreloadManager preloadManager = PreloadManager.getInstance();
            preloadManager.applyBuilder(this);
            return preloadManager;
        }

        public Builder setHttpFactory(@NonNull HttpFactory httpFactory) {
            this.httpFactory = httpFactory;
            return this;
        }

        public Builder setLogger(Logger logger) {
            this.logger = logger;
            return this;
        }

        public Builder setCaches(PreloadCache[] caches) {
            // Null or empty arrays are ignored, keeping any array set earlier on this builder.
            if (caches != null && caches.length > 0) this.caches = caches;
            return this;
        }

        public Builder setInterceptor(ResourceInterceptor interceptor) {
            this.interceptor = interceptor;
            return this;
        }
    }

}
