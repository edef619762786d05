/*
 * Gives the rest of the program one shared entry point to an IAdEngine, which is built from the
 * Context passed to the first getInstance call. Each public method forwards to the IAdEngine
 * method of the same name, except obtainSplashAd, which forwards to obtainSplashAdWithConfig. The
 * call is wrapped in a catch on Exception, so a failure inside the engine never reaches the
 * caller. Instead the exception is handed to AdLog.c with the tag "LoaderEngine" and an empty
 * message, and the method returns a fallback. That fallback is null for object results and true
 * for isReleaseServer.
 */
package com.ixtavio.acs.engine;

import android.content.Context;

import com.ixtavio.acs.ACSConfig;
import com.ixtavio.acs.base.executor.INetExecutor;
import com.ixtavio.acs.base.executor.ThreadPoolParams;
import com.ixtavio.acs.ad.ISplashAd;
import com.ixtavio.acs.util.AdLog;
import com.ixtavio.acs.entity.AdEntity;
import com.ixtavio.acs.entity.AdStatEntity;
import com.ixtavio.acs.listener.IAdEntityFilter;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;

public final class LoaderEngine {

    /**
     * Zero-length array used only as the monitor for creating the instance; it is static, so every
     * getInstance caller synchronizes on this one object.
     */
    private static final byte[] LOCK = new byte[0];
    /**
     * Kept from the first getInstance call; nothing in this class reads it after the constructor.
     */
    private Context context = null;
    private static LoaderEngine instance = null;
    /**
     * Assigned once in the constructor and never replaced, so every delegating method works on the
     * same engine and whatever state it holds.
     */
    private IAdEngine engine = null;

    private LoaderEngine(Context context) {
        this.context = context;
        this.engine = new AdEngine(context);
    }

    /**
     * Creates the instance lazily. The outer null check lets later calls skip the lock, and the
     * inner check stops two threads that both saw null from each building an instance. Only the
     * first caller's context is used; a different context passed on a later call is ignored.
     */
    public static LoaderEngine getInstance(Context context) {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new LoaderEngine(context);
                }
            }
        }
        return instance;
    }


    public void enableDebugLog() {
        try {
            this.engine.enableDebugLog();
        } catch (Exception e) {
            AdLog.c("LoaderEngine", "", e);
        }
    }

    public void exit() {
        try {
            this.engine.exit();
        } catch (Exception e) {
            AdLog.c("LoaderEngine", "", e);
        }
    }

    public String getSdkVersion() {
        // Left null when the engine throws, so a null result means either the engine returned null
        // or it failed.
        String str = null;
        try {
            str = this.engine.getSdkVersion();
        } catch (Exception e) {
            AdLog.c("LoaderEngine", "", e);
        }
        return str;
    }

    public ThreadPoolParams getThreadPoolParams() {
        ThreadPoolParams threadPoolParams = null;
        try {
            threadPoolParams = this.engine.getThreadPoolParams();
        } catch (Exception e) {
            AdLog.c("LoaderEngine", "", e);
        }
        return threadPoolParams;
    }

    public void init(ACSConfig acsConfig) {
        try {
            this.engine.init(acsConfig);
        } catch (Exception e) {
            AdLog.c("LoaderEngine", "", e);
        }
    }

    public boolean isReleaseServer() {
        // Starts as true, so if the engine throws, the caller is told the release server is in use
        // rather than the test server.
        boolean flag = true;
        try {
            flag = this.engine.isReleaseServer();
        } catch (Exception e) {
            AdLog.c("LoaderEngine", "", e);
        }
        return flag;
    }

    public AdEntity obtainAdData(String paramString, boolean paramBoolean, ACSConfig acsConfig, IAdEntityFilter IAdEntityFilter) {
        AdEntity adEntity = null;
        try {
            adEntity = this.engine.obtainAdData(paramString, paramBoolean, acsConfig, IAdEntityFilter);
        } catch (Exception e) {
            AdLog.c("LoaderEngine", "", e);
        }
        return adEntity;
    }

    public AdEntity obtainAdDataOnline(String paramString, ACSConfig acsConfig, long timeOut, IAdEntityFilter iAdEntityFilter) {
        AdEntity adEntity = null;
        try {
            adEntity = this.engine.obtainAdDataOnline(paramString, acsConfig, timeOut, iAdEntityFilter);
        } catch (Exception e) {
            AdLog.c("LoaderEngine", "", e);
        }
        return adEntity;
    }

    public AdEntity obtainOperationData(String paramString) {
        AdEntity adEntity = null;
        try {
            adEntity = this.engine.obtainOperationData(paramString);
        } catch (Exception e) {
            AdLog.c("LoaderEngine", "", e);
        }
        return adEntity;
    }


    /**
     * Public name differs from the engine method it calls, obtainSplashAdWithConfig; the result is
     * null if that call throws.
     */
    public ISplashAd obtainSplashAd(String paramString, ACSConfig acsConfig) {
        ISplashAd splashAd = null;
        try {
            splashAd = this.engine.obtainSplashAdWithConfig(paramString, acsConfig);
        } catch (Exception e) {
            AdLog.c("LoaderEngine", "", e);
        }
        return splashAd;
    }

    public void onEvent(AdStatEntity adStatEntity) {
        try {
            this.engine.onEvent(adStatEntity);
        } catch (Exception e) {
            AdLog.c("LoaderEngine", "", e);
        }
    }

    public void setINetExecutor(INetExecutor paramINetExecutor) {
        try {
            this.engine.setINetExecutor(paramINetExecutor);
        } catch (Exception e) {
            AdLog.c("LoaderEngine", "", e);
        }
    }

    public void setThreadPoolExecutor(ExecutorService paramExecutorService) {
        try {
            this.engine.setThreadPoolExecutor(paramExecutorService);
        } catch (Exception e) {
            AdLog.c("LoaderEngine", "", e);
        }
    }

    public void triggerClickAction(String posId, String clickUrl) {
        try {
            this.engine.triggerClickAction(posId, clickUrl);
        } catch (Exception e) {
            AdLog.c("LoaderEngine", "", e);
        }
    }

    public void triggerMonitorLinkUrl(List<String> paramList) {
        try {
            this.engine.triggerMonitorLinkUrl(paramList);
        } catch (Exception e) {
            AdLog.c("LoaderEngine", "", e);
        }
    }

    public LinkedHashMap<String, AdEntity> obtainAdData(List<String> lstPosId, boolean paramBoolean, ACSConfig acsConfig, IAdEntityFilter iAdEntityFilter) {
        // Returns null, not an empty map, when the engine throws, so callers must check for null
        // before iterating.
        LinkedHashMap<String, AdEntity> map = null;
        try {
            map = this.engine.obtainAdData(lstPosId, paramBoolean, acsConfig, iAdEntityFilter);
        } catch (Exception e) {
            AdLog.c("LoaderEngine", "", e);
        }
        return map;
    }

    public LinkedHashMap<String, AdEntity> obtainOperationData(List<String> lstPosId) {
        // As with the list form of obtainAdData, a failure yields null rather than an empty map.
        LinkedHashMap<String, AdEntity> map = null;
        try {
            map = this.engine.obtainOperationData(lstPosId);
        } catch (Exception e) {
            AdLog.c("LoaderEngine", "", e);
        }
        return map;
    }

}

/**
 * @description: LoaderEngine使用单例模式(双重检查锁)，与外部交互直接通过此类处理
 *
 */
