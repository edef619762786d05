// Stand-in for the http DNS SDK's configuration (the maker's DNS and GSLB servers are hosts, and
// the SDK's core and the OkHttp fork it plugs into are not in the tree nor served). The builder
// keeps what its callers set; the built config resolves nothing itself, so requests keep the
// system's DNS.
package com.heytap.okhttp.extension;

import android.content.Context;

import com.heytap.common.LogLevel;
import com.heytap.httpdns.env.ApiEnv;
import com.heytap.nearx.cloudconfig.api.AreaCode;

public final class HeyConfig {
    public final ApiEnv env;
    public final LogLevel logLevel;
    public final String region;
    public final String appVersion;
    public final long cloudProductId;
    public final AreaCode areaCode;

    private HeyConfig(Builder builder) {
        this.env = builder.env;
        this.logLevel = builder.logLevel;
        this.region = builder.region;
        this.appVersion = builder.appVersion;
        this.cloudProductId = builder.cloudProductId;
        this.areaCode = builder.areaCode;
    }

    public static final class Builder {
        private ApiEnv env = ApiEnv.RELEASE;
        private LogLevel logLevel = LogLevel.LEVEL_ERROR;
        private String region = "";
        private String appVersion = "";
        private long cloudProductId;
        private AreaCode areaCode = AreaCode.CN;

        public Builder setEnv(ApiEnv env) {
            this.env = env;
            return this;
        }

        public Builder setLogLevel(LogLevel logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public Builder setRegionAndVersion(String region, String appVersion) {
            this.region = region;
            this.appVersion = appVersion;
            return this;
        }

        public Builder setCloudConfig(long productId, AreaCode areaCode) {
            this.cloudProductId = productId;
            this.areaCode = areaCode;
            return this;
        }

        public HeyConfig build(Context context) {
            return new HeyConfig(this);
        }
    }
}
