/*
 * Holds the web log report's settings in one instance, created when the class loads; getInstance
 * and the static getMaxCount both read that same object. The log code takes the cache, the reject
 * handler and the uploader from it through the getters. setLogReportUploader can replace the
 * uploader at any time, and the last call wins.
 */
package com.platform.account.webview.logreport;

import android.content.Context;

import com.platform.account.webview.api.AppConfigHolder;
import com.platform.account.webview.logreport.strategy.reject.IRejectHandler;
import com.platform.account.webview.logreport.upload.ILogReportUploader;

import logcache.LogCache;

/**
 * Settings of the web log report: how many chains are kept and sent at once, the cache, what to
 * drop when the server refuses more, and the uploader. Unset parts fall back to the strategies'
 * defaults; with no uploader, chains stay in the cache.
 */
public final class LogReportManager2 {
    /**
     * getMaxCount returns this value, since nothing here changes maxCount after construction.
     */
    private static final int DEFAULT_MAX_COUNT = 20;
    private static final LogReportManager2 INSTANCE = new LogReportManager2();

    private LogCache logCache;
    private IRejectHandler rejectHandler;
    private ILogReportUploader logReportUploader;
    private int maxCount = DEFAULT_MAX_COUNT;

    private LogReportManager2() {
    }

    public static LogReportManager2 getInstance() {
        return INSTANCE;
    }

    public static Context getContext() {
        return AppConfigHolder.getContext();
    }

    public static int getMaxCount() {
        return INSTANCE.maxCount;
    }

    public LogCache getLogCache() {
        return logCache;
    }

    public IRejectHandler getRejectHandler() {
        return rejectHandler;
    }

    public ILogReportUploader getLogReportUploader() {
        return logReportUploader;
    }

    public void setLogReportUploader(ILogReportUploader uploader) {
        this.logReportUploader = uploader;
    }
}
