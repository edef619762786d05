/*
 * Configuration for the verify SDK with brand, region, two flags and an oversea flag, built
 * through the nested Builder. create hands the builder to the private constructor, which copies
 * all five values. Unlike OpenSdkConfig, the experience flag defaults to
 * UCRuntimeEnvironment.sIsExp rather than false.
 */
package com.platform.usercenter.sdk.verifysystembasic.open;

import android.text.TextUtils;

import com.platform.usercenter.basic.provider.UCCommonXor8Provider;
import com.platform.usercenter.tools.os.UCRuntimeEnvironment;

/**
 * Verify System SDK Config
 */
public final class VerifySdkConfig {
    private final String mCurBrand;
    /**
     * The constructor always assigns this from the builder, so the "CN" initializer never
     * survives. It is the only non-final field.
     */
    private String mCurRegion = "CN";
    private final boolean isExp;
    private final boolean isOpen;
    private final boolean mIsOverseaOp;

    public static class Builder {
        /**
         * Read once when the Builder is created; a later change to sIsExp does not reach an
         * existing builder.
         */
        private boolean isExp = UCRuntimeEnvironment.sIsExp;
        private boolean isOpen = false;
        /**
         * The default brand is the result of decoding this encoded literal through
         * UCCommonXor8Provider.
         */
        private String mCurBrand = UCCommonXor8Provider.getNormalStrByDecryptXOR8("@mq|ix");
        private String mCurRegion = "CN";
        private boolean mIsOverseaOp = false;

        public VerifySdkConfig create() {
            return new VerifySdkConfig(this);
        }

        /**
         * Null or empty input is ignored, keeping the decoded default or an earlier value.
         */
        public Builder curBrand(String curBrand) {
            if (!TextUtils.isEmpty(curBrand)) {
                mCurBrand = curBrand;
            }

            return this;
        }

        /**
         * Empty input is ignored, so the region ends up as "CN" or the last non-empty value
         * passed.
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

        /**
         * Defaults to false when never called.
         */
        public Builder isOverseaOp(boolean isOverseaOp) {
            mIsOverseaOp = isOverseaOp;
            return this;
        }
    }


    private VerifySdkConfig(Builder builder) {
        isOpen = builder.isOpen;
        isExp = builder.isExp;
        mCurBrand = builder.mCurBrand;
        mCurRegion = builder.mCurRegion;
        mIsOverseaOp = builder.mIsOverseaOp;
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

    public boolean isOverseaOp() {
        return mIsOverseaOp;
    }
}
