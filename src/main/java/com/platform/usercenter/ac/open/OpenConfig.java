/*
 * Immutable snapshot of the open-mode flag, brand and region, copied from a Builder whose setters
 * chain. The fields are package-private, so OpenWrapper in the same package reads them directly.
 */
package com.platform.usercenter.ac.open;

public final class OpenConfig {

    final boolean isOpen;

    final String mCurBrand;

    final String mCurRegion;

    private OpenConfig(Builder builder) {
        this.isOpen = builder.isOpen;
        this.mCurBrand = builder.mCurBrand;
        this.mCurRegion = builder.mCurRegion;
    }

    public static class Builder {
        private boolean isOpen;
        /**
         * Brand and region start as empty strings and isOpen as false, so a bare create() yields a
         * closed config with no brand or region.
         */
        private String mCurBrand = "";
        private String mCurRegion = "";
        public Builder(){}

        public OpenConfig create() {
            return new OpenConfig(this);
        }

        public Builder curBrand(String curBrand) {
            this.mCurBrand = curBrand;
            return this;
        }

        public Builder curRegion(String curRegion) {
            this.mCurRegion = curRegion;
            return this;
        }

        public Builder isOpen(boolean isOpen) {
            this.isOpen = isOpen;
            return this;
        }
    }
}
