// Stand-in for the TBL player SDK's global settings (its native player is a host): what
// PlayerInitializer sets once for the whole process.
package com.oplus.tblplayer.config;

import android.content.Context;

public final class GlobalsConfig {
    public final boolean debug;
    public final boolean okhttpEnable;
    public final boolean preCacheEnable;
    public final String preCacheDir;

    private GlobalsConfig(Builder b) {
        debug = b.debug;
        okhttpEnable = b.okhttpEnable;
        preCacheEnable = b.preCacheEnable;
        preCacheDir = b.preCacheDir;
    }

    public static final class Builder {
        private boolean debug;
        private boolean okhttpEnable;
        private boolean preCacheEnable;
        private String preCacheDir;

        public Builder(Context context) {
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setOkhttpEnable(boolean enable) {
            this.okhttpEnable = enable;
            return this;
        }

        public Builder setPreCacheEnable(boolean enable) {
            this.preCacheEnable = enable;
            return this;
        }

        public Builder setPreCacheDir(String dir) {
            this.preCacheDir = dir;
            return this;
        }

        public GlobalsConfig build() {
            return new GlobalsConfig(this);
        }
    }
}
