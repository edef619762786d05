/*
 * Holds an immutable set of three values built through its nested Builder.
 */
package com.platform.usercenter.country.open;

/**
 * Country choice SDK config: whether it runs in the open SDK, whether export, and the region.
 */
public final class SelectCountrySdkConfig {
    private final boolean isOpen;
    private final boolean isExp;
    private final String mCurRegion;

    /**
     * Unset options default to false, and the region defaults to null.
     */
    public static class Builder {
        private boolean isOpen;
        private boolean isExp;
        private String mCurRegion;

        public Builder isOpen(boolean isOpen) {
            this.isOpen = isOpen;
            return this;
        }

        public Builder isExp(boolean isExp) {
            this.isExp = isExp;
            return this;
        }

        public Builder curRegion(String curRegion) {
            mCurRegion = curRegion;
            return this;
        }

        public SelectCountrySdkConfig create() {
            // Copies the builder's current values, so later builder calls do not change configs
            // already created.
            return new SelectCountrySdkConfig(this);
        }
    }

    /**
     * All fields are final, so a config never changes once built.
     */
    private SelectCountrySdkConfig(Builder builder) {
        isOpen = builder.isOpen;
        isExp = builder.isExp;
        mCurRegion = builder.mCurRegion;
    }
}
