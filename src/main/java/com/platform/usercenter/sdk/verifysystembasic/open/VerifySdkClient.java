/*
 * Process-wide singleton holding a VerifySdkConfig. init replaces the stored config, and
 * getVerifySdkConfig returns null until init runs. The instance is created when the nested holder
 * class first loads.
 */
package com.platform.usercenter.sdk.verifysystembasic.open;

public final class VerifySdkClient {
    private VerifySdkConfig mVerifySdkConfig;

    private static class SingletonHolder {
        private static VerifySdkClient INSTANCE = new VerifySdkClient();

        static VerifySdkClient getInstance() {
            return INSTANCE;
        }
    }

    private VerifySdkClient() {
    }

    public static VerifySdkClient get() {
        return SingletonHolder.getInstance();
    }

    public VerifySdkConfig getVerifySdkConfig() {
        return mVerifySdkConfig;
    }

    public synchronized void init(VerifySdkConfig openSdkConfig) {
        mVerifySdkConfig = openSdkConfig;
    }
}
