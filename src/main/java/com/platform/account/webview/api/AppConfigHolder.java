/*
 * Keeps one process-wide AppConfig in a static field, set by setAppConfig and read back by the
 * getters; getContext needs a config to have been set first.
 */
package com.platform.account.webview.api;

import android.content.Context;

import com.platform.account.webview.api.config.AppConfig;

public class AppConfigHolder {
    private static AppConfig appConfig;

    private AppConfigHolder() {

    }

    public static AppConfig getAppConfig() {
        return appConfig;
    }

    public static Context getContext() {
        return appConfig.getContext();
    }

    public static void setAppConfig(AppConfig appConfig) {
        AppConfigHolder.appConfig = appConfig;
    }
}
