/*
 * A static facade. init stores the config by app id, chooses the backing manager, registers the
 * foreground monitor and then initialises the chosen manager. Every other call except getConfig,
 * isGuest and the trace-uploader accessors goes through manager(), which throws until init has
 * run.
 */
package com.platform.usercenter.account.ams;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Keep;

import com.platform.usercenter.account.ams.apis.AcCallback;
import com.platform.usercenter.account.ams.apis.beans.AcAccountToken;
import com.platform.usercenter.account.ams.apis.beans.AcApiResponse;
import com.platform.usercenter.account.ams.clients.IAcAccountClient;
import com.platform.usercenter.account.ams.helper.AcProcessForegroundMonitor;
import com.platform.usercenter.account.sdk.open.AcOpenAccountManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The account facade a host app signs in through. init picks the path by the config it gets: an
 * AcOpenAccountConfig goes to the open H5 path (AcOpenAccountManager), any other config to the
 * installed account app (AcIDAccountManager). Every later call goes to the path init picked.
 */
@Keep
public final class AcAccountManager {
    /**
     * Keyed by app id. A later init with the same id replaces the earlier config, and a config
     * with a null id is never stored.
     */
    private static final Map<String, AcAccountConfig> CONFIGS = new ConcurrentHashMap<>();
    /**
     * Volatile so a manager set by init on one thread is seen by calls on other threads; a second
     * init replaces it.
     */
    private static volatile AcIAccountManager manager;
    private static volatile ITraceUploader traceUploader;

    private AcAccountManager() {
    }

    public static void init(Context context, AcAccountConfig config) {
        // instanceof is false for null, so a null config falls to the installed-app manager.
        AcIAccountManager target = config instanceof AcOpenAccountConfig
                ? AcOpenAccountManager.getInstance() : AcIDAccountManager.getInstance();
        if (config != null && config.getAppId() != null) {
            CONFIGS.put(config.getAppId(), config);
        }
        // Published before target.init runs, so calls made during that init already reach the new
        // manager.
        manager = target;
        // Registration happens only when the application context is an Application; a null context
        // skips it and still reaches target.init.
        if (context != null && context.getApplicationContext() instanceof Application) {
            AcProcessForegroundMonitor.getInstance().register((Application) context.getApplicationContext());
        }
        target.init(context, config);
    }

    private static AcIAccountManager manager() {
        AcIAccountManager current = manager;
        // Fails fast instead of returning null, so every delegating call throws
        // IllegalStateException before init.
        if (current == null) {
            throw new IllegalStateException("AcAccountManager.init has not been called");
        }
        return current;
    }

    /** The config init was given for this app id, or null before init. */
    public static AcAccountConfig getConfig(String appId) {
        return appId == null ? null : CONFIGS.get(appId);
    }

    public static IAcAccountClient getClient(String appId) {
        return manager().getClient(appId);
    }

    public static boolean isOpen() {
        return manager().isOpen();
    }

    public static int getVersionCode() {
        return manager().getVersionCode();
    }

    public static String getVersionName() {
        return manager().getVersionName();
    }

    /** No call switches this facade into guest mode. */
    public static boolean isGuest() {
        return false;
    }

    public static void registerLogoutCallback(ILogoutCallback callback) {
        manager().registerLogoutCallback(callback);
    }

    public static void unregisterLogoutCallback(ILogoutCallback callback) {
        manager().unregisterLogoutCallback(callback);
    }

    @Deprecated
    public static String getOldToken(Context context) {
        return manager().getOldToken(context);
    }

    @Deprecated
    public static void refreshOldToken(AcCallback<AcApiResponse<AcAccountToken>> callback) {
        manager().refreshOldToken(callback);
    }

    public static Intent getAccountSettingIntent(Context context) {
        return manager().getAccountSettingIntent(context);
    }

    /**
     * Stored apart from init. Null clears it, and getTraceUploader returns whatever was last set.
     */
    public static void setTraceUploader(ITraceUploader uploader) {
        traceUploader = uploader;
    }

    public static ITraceUploader getTraceUploader() {
        return traceUploader;
    }
}
