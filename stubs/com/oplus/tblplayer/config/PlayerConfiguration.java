// Stand-in for the TBL player SDK's per-player settings (its native player is a host).
package com.oplus.tblplayer.config;

public final class PlayerConfiguration {
    public final int rendererMode;
    public final int extractorMode;

    private PlayerConfiguration(Builder b) {
        rendererMode = b.rendererMode;
        extractorMode = b.extractorMode;
    }

    public static final class Builder {
        private int rendererMode;
        private int extractorMode;

        public Builder setRendererMode(int mode) {
            this.rendererMode = mode;
            return this;
        }

        public Builder setExtractorMode(int mode) {
            this.extractorMode = mode;
            return this;
        }

        public PlayerConfiguration build() {
            return new PlayerConfiguration(this);
        }
    }
}
