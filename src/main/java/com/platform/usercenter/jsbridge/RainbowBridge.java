/*
 * Singleton facade that forwards clazz and inject to the shared NativeMethodInjectHelper, so
 * classes queued here fill the same table that lookups read.
 */
package com.platform.usercenter.jsbridge;

/**
 * Entry of the bridge for the web pages: the classes given to clazz(...) become callable once
 * inject() runs (the table is NativeMethodInjectHelper's).
 */
public final class RainbowBridge {
    private static final RainbowBridge INSTANCE = new RainbowBridge();

    private RainbowBridge() {
    }

    public static RainbowBridge getInstance() {
        return INSTANCE;
    }

    public RainbowBridge clazz(Class<?> clazz) {
        NativeMethodInjectHelper.getInstance().clazz(clazz);
        return this;
    }

    public void inject() {
        NativeMethodInjectHelper.getInstance().inject();
    }
}
