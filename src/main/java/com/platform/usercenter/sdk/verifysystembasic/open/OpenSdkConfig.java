/*
 * Immutable configuration for brand, region and two flags, built through the nested Builder. Each
 * Builder setter returns the builder for chaining, and create passes the builder to the private
 * constructor, which copies its four values. Unset values keep the builder defaults: false for
 * both flags, "CN" for region and a decoded string for brand.
 */
package com.platform.usercenter.sdk.verifysystembasic.open;

import android.text.TextUtils;

import com.platform.usercenter.basic.provider.UCCommonXor8Provider;

public final class OpenSdkConfig {
    private final String mCurBrand;
    private final String mCurRegion;
    private final boolean isExp;
    private final boolean isOpen;

    public static class Builder {
        private boolean isExp = false;
        private boolean isOpen = false;
        /**
         * The default brand is the result of decoding this encoded literal through
         * UCCommonXor8Provider.
         */
        private String mCurBrand = UCCommonXor8Provider.getNormalStrByDecryptXOR8("@mq|ix");
        private String mCurRegion = "CN";

        public OpenSdkConfig create() {
            return new OpenSdkConfig(this);
        }

        /**
         * Null or empty input is ignored and the previous value kept, so curBrand("") leaves the
         * default brand.
         */
        public Builder curBrand(String curBrand) {
            if (!TextUtils.isEmpty(curBrand)) {
                mCurBrand = curBrand;
            }

            return this;
        }

        /**
         * Same rule as curBrand: curRegion(null) or curRegion("") keeps "CN", so a built config
         * never has an empty region.
         */
        public Builder curRegion(String curRegion) {
            if (!TextUtils.isEmpty(curRegion)) {
                mCurRegion = curRegion;
            }

            return this;
        }

        public Builder isExp(boolean isExp) {
            this.isExp = isExp;
            return this;
        }

        public Builder isOpen(boolean isOpen) {
            this.isOpen = isOpen;
            return this;
        }
    }


    /**
     * Copies all four values at build time; later changes to the builder do not affect this
     * instance.
     */
    private OpenSdkConfig(Builder builder) {
        isOpen = builder.isOpen;
        isExp = builder.isExp;
        mCurBrand = builder.mCurBrand;
        mCurRegion = builder.mCurRegion;
    }

    public String getCurBrand() {
        return mCurBrand;
    }

    public String getCurRegion() {
        return mCurRegion;
    }

    public boolean isExp() {
        return isExp;
    }

    public boolean isOpen() {
        return isOpen;
    }
}
