/*
 * An immutable config. The Builder collects the app id, key, timeout and opHeytap flag, and create
 * copies them into final fields. The builder is generic over its own type so that a subclass
 * builder's setters keep returning the subclass, letting calls chain before create.
 */
package com.platform.usercenter.account.ams;

import androidx.annotation.Keep;

/**
 * What a host app hands to AcAccountManager.init: its app id and key, and how long a blocking
 * request may wait. Built through {@link Builder}.
 */
@Keep
public class AcAccountConfig {
    /**
     * Used for timeout when setTimeout is never called.
     */
    public static final long DEFAULT_REQ_TIMEOUT = 10000L;

    private final String appId;
    private final String appKey;
    private final long timeout;
    private final boolean opHeytap;

    /**
     * Protected so subclasses built from a Builder subtype can reuse it. All four values are read
     * once here, so later builder changes don't reach this config.
     */
    protected AcAccountConfig(Builder<?> builder) {
        this.appId = builder.appId;
        this.appKey = builder.appKey;
        this.timeout = builder.timeout;
        this.opHeytap = builder.opHeytap;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public long getTimeout() {
        return timeout;
    }

    public boolean isOpHeytap() {
        return opHeytap;
    }

    @Keep
    public static class Builder<B extends Builder<B>> {
        String appId;
        String appKey;
        long timeout = DEFAULT_REQ_TIMEOUT;
        boolean opHeytap;

        /**
         * The cast relies on B being the concrete builder class, which a subclass declares by
         * naming itself as B.
         */
        @SuppressWarnings("unchecked")
        protected B self() {
            return (B) this;
        }

        public B setAppId(String appId) {
            this.appId = appId;
            return self();
        }

        public B setAppKey(String appKey) {
            this.appKey = appKey;
            return self();
        }

        /**
         * Stored as given with no range check, so zero or negative values pass through unchanged.
         */
        public B setTimeout(long timeout) {
            this.timeout = timeout;
            return self();
        }

        public B setOpHeytap(boolean opHeytap) {
            this.opHeytap = opHeytap;
            return self();
        }

        public AcAccountConfig create() {
            return new AcAccountConfig(this);
        }
    }
}
