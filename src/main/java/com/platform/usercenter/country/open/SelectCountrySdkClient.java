/*
 * Keeps one process-wide instance that holds the most recent configuration passed to init.
 * Synchronisation guards the replacement.
 */
package com.platform.usercenter.country.open;

/**
 * Process-wide holder of the country choice SDK's config.
 */
public final class SelectCountrySdkClient {
    /**
     * Created when the class loads, so get never returns null.
     */
    private static final SelectCountrySdkClient INSTANCE = new SelectCountrySdkClient();
    private SelectCountrySdkConfig mConfig;

    private SelectCountrySdkClient() {
    }

    public static SelectCountrySdkClient get() {
        return INSTANCE;
    }

    /**
     * Replaces any earlier config.
     */
    public synchronized void init(SelectCountrySdkConfig config) {
        mConfig = config;
    }
}
