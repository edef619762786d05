/*
 * Process-wide holder, created eagerly with the class, that gives one shared UwsScoreManager to
 * every caller.
 */
package com.platform.usercenter.uws.manager;

/**
 * Holds the uws managers that live for the process.
 */
public final class UwsManager {
    private static final UwsManager INSTANCE = new UwsManager();

    /**
     * Each caller gets this same instance, so every caller sees the same score list.
     */
    private final UwsScoreManager mScoreManager = new UwsScoreManager();

    private UwsManager() {
    }

    public static UwsManager getInstance() {
        return INSTANCE;
    }

    public UwsScoreManager getScoreManager() {
        return mScoreManager;
    }
}
