// Stand-in for the statistics SDK's settings (the statistics upload server is a host).
package com.heytap.statistics.config;

public final class SDKConfig {
    public final boolean debug;
    public final boolean ctaCheckPass;
    public final boolean switchOn;

    private SDKConfig(Builder b) {
        debug = b.debug;
        ctaCheckPass = b.ctaCheckPass;
        switchOn = b.switchOn;
    }

    public static final class Builder {
        private boolean debug;
        private boolean ctaCheckPass;
        private boolean switchOn;

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setCtaCheckPass(boolean pass) {
            this.ctaCheckPass = pass;
            return this;
        }

        public Builder setSwitchOn(boolean on) {
            this.switchOn = on;
            return this;
        }

        public SDKConfig build() {
            return new SDKConfig(this);
        }
    }
}
