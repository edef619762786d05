/*
 * Holds one process-wide OpenClient, created on the first get(), whose OpenWrapper starts from a
 * default closed-mode config. init replaces that wrapper with one built from the caller's config.
 */
package com.platform.usercenter.ac.open;

/**
 * Summary：开源单例
 */
public class OpenClient {
    public static OpenClient get() {
        return SingletonHolder.INSTANCE;
    }

    private OpenClient() {
        if (mOpen == null) {
            init(new OpenConfig.Builder()
                    .create());
        }
    }

    private static class SingletonHolder {
        private static OpenClient INSTANCE = new OpenClient();
    }

    private OpenWrapper mOpen;

    public OpenWrapper getOpen() {
        return mOpen;
    }

    /**
     * Each call builds a fresh wrapper, so getOpen() returns the new one afterwards.
     */
    public void init(OpenConfig config) {
        mOpen = new OpenWrapper(config);
    }
}
