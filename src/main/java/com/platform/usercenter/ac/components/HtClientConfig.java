/*
 * Gathers the account engine's settings through a Builder and freezes them into an immutable
 * config. Callers chain isDebug, serverUrl and staticUrl, then call create(). Classes in this
 * package read the context and debug flag directly, while the two hosts are read through getters.
 */
package com.platform.usercenter.ac.components;

import android.content.Context;

/**
 * The account engine's settings (HtClient.init): the application context, debug, and the account
 * server's and static pages' hosts.
 */
public class HtClientConfig {
    /**
     * Package-private with no getter, so only code in this package reads the context and the debug
     * flag.
     */
    final Context mContext;
    final boolean mIsDebug;
    private final String mServerUrl;
    private final String mStaticUrl;

    /**
     * Copies the builder's values once, so later builder calls never change a config that was
     * already created.
     */
    private HtClientConfig(Builder builder) {
        mContext = builder.mContext;
        mIsDebug = builder.mIsDebug;
        mServerUrl = builder.mServerUrl;
        mStaticUrl = builder.mStaticUrl;
    }

    public String getServerUrl() {
        return mServerUrl;
    }

    public String getStaticUrl() {
        return mStaticUrl;
    }

    public static class Builder {
        private final Context mContext;
        private boolean mIsDebug;
        private String mServerUrl;
        private String mStaticUrl;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder isDebug(boolean isDebug) {
            mIsDebug = isDebug;
            return this;
        }

        public Builder serverUrl(String serverUrl) {
            mServerUrl = serverUrl;
            return this;
        }

        public Builder staticUrl(String staticUrl) {
            mStaticUrl = staticUrl;
            return this;
        }

        /**
         * Nothing is checked: hosts that were never set stay null, and debug stays false.
         */
        public HtClientConfig create() {
            return new HtClientConfig(this);
        }
    }
}
