/*
 * Sets up the TBL player library's global settings from an Application: debug flag from
 * BuildConfig.DEBUG, OkHttp on, and pre-caching into a "pre_cache" folder under the app's external
 * cache directory.
 */
package com.lanmenix.player;

import android.app.Application;

import com.oplus.tblplayer.TBLPlayerManager;
import com.oplus.tblplayer.config.GlobalsConfig;

import java.io.File;

public class PlayerInitializer {
    public static void initGlobals(Application app) {
        if (app == null) {
            return;
        }
        // Without an external cache directory there is nowhere to put the pre-cache folder, so
        // global setup is skipped entirely rather than done without it.
        if (app.getExternalCacheDir() == null) {
            return;
        }
        TBLPlayerManager.initGlobals(app, new GlobalsConfig.Builder(app)
                .setDebug(BuildConfig.DEBUG)
                .setOkhttpEnable(true)
                .setPreCacheEnable(true)
                .setPreCacheDir(app.getExternalCacheDir().getPath() + File.separatorChar + "pre_cache")
                .build());
    }
}
