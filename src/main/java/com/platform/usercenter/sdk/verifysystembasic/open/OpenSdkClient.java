/*
 * Process-wide holder for an OpenSdkConfig. init stores or replaces the config. While none is set,
 * the getters fall back to an empty brand, region "CN" and false for both flags; getOpenSdkConfig
 * returns null.
 */
package com.platform.usercenter.sdk.verifysystembasic.open;

public final class OpenSdkClient {
    private OpenSdkConfig mOpenSdkConfig;

    /**
     * The JVM initializes this holder class on the first get(), so the single instance is created
     * once without explicit locking.
     */
    private static class SingletonHolder {
        private static OpenSdkClient INSTANCE = new OpenSdkClient();

        static OpenSdkClient getInstance() {
            return INSTANCE;
        }
    }

    private OpenSdkClient() {
    }

    public static OpenSdkClient get() {
        return SingletonHolder.getInstance();
    }

    public String getCurBrand() {
        if (mOpenSdkConfig != null) {
            return mOpenSdkConfig.getCurBrand();
        }

        return "";
    }

    public String getCurRegion() {
        if (mOpenSdkConfig != null) {
            return mOpenSdkConfig.getCurRegion();
        }

        return "CN";
    }

    public OpenSdkConfig getOpenSdkConfig() {
        return mOpenSdkConfig;
    }

    public synchronized void init(OpenSdkConfig openSdkConfig) {
        mOpenSdkConfig = openSdkConfig;
    }

    public boolean isExp() {
        return mOpenSdkConfig != null && mOpenSdkConfig.isExp();
    }

    public boolean isOpen() {
        return mOpenSdkConfig != null && mOpenSdkConfig.isOpen();
    }
}
