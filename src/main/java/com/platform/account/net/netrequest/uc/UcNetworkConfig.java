/*
 * Immutable holder of one NetworkInfo, set through the Builder and read with getNetworkInfo.
 */
package com.platform.account.net.netrequest.uc;

import com.platform.account.net.netrequest.header.NetworkInfo;

/** The settings of one account network api: the device and app values its headers carry. */
public final class UcNetworkConfig {
    private final NetworkInfo networkInfo;

    private UcNetworkConfig(Builder builder) {
        networkInfo = builder.networkInfo;
    }

    public NetworkInfo getNetworkInfo() {
        return networkInfo;
    }

    public static final class Builder {
        /**
         * Stays null if setNetworkInfo is never called, and build does not check it, so
         * getNetworkInfo can return null.
         */
        private NetworkInfo networkInfo;

        public Builder setNetworkInfo(NetworkInfo networkInfo) {
            this.networkInfo = networkInfo;
            return this;
        }

        public UcNetworkConfig build() {
            return new UcNetworkConfig(this);
        }
    }
}
