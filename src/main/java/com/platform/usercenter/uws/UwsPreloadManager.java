/*
 * Holds the parallel and resource preload managers for the library in an eagerly created,
 * process-wide singleton, filled by UwsAgent.init and read back through the IPreloadManager
 * getters.
 */
package com.platform.usercenter.uws;

import com.platform.usercenter.preload.data.api.IPreloadManager;

public class UwsPreloadManager implements IPreloadManager {
    private static final UwsPreloadManager INSTANCE = new UwsPreloadManager();

    private IParallelManager mParallelManager;
    private IPreloadResManager mResourceManager;

    private UwsPreloadManager() {
    }

    public static UwsPreloadManager getInstance() {
        return INSTANCE;
    }

    @Override
    public IParallelManager getParallelManager() {
        return mParallelManager;
    }

    @Override
    public IPreloadResManager getPreloadResManager() {
        return mResourceManager;
    }

    /**
     * Null is ignored, so a manager cannot be cleared once set; the getters return null until a
     * setter has run.
     */
    @Override
    public void setParallelManager(IParallelManager parallelManager) {
        if (parallelManager != null) {
            mParallelManager = parallelManager;
        }
    }

    public void setPreloadResManager(IPreloadResManager resourceManager) {
        if (resourceManager != null) {
            mResourceManager = resourceManager;
        }
    }

}
