/*
 * Declares getters for the two managers and a setter that replaces the parallel manager; the
 * resource manager type declares no methods.
 */
package com.platform.usercenter.preload.data.api;

import org.json.JSONObject;

/**
 * Preloading for the uws pages: the resource manager a product hands UwsAgent and the parallel
 * manager that holds data fetched alongside a page (vip.getCacheData).
 */
public interface IPreloadManager {

    IParallelManager getParallelManager();

    IPreloadResManager getPreloadResManager();

    void setParallelManager(IParallelManager parallelManager);

    interface IPreloadResManager {
    }

    interface IParallelManager {
        /** The data fetched in parallel for the page url, or null when there is none. */
        JSONObject getCacheData(String url);
    }
}
