/*
 * Keeps one process-wide client that owns an HtEngine and forwards each getter and executeSingle
 * to it once assertEngine has made sure the engine exists. init must run on the main thread with
 * an Application context. It registers the client for component callbacks, builds and starts the
 * engine and runs InitHelper.start, and the static sIsInit flag turns later calls into a log line.
 * With no engine yet, assertEngine asks the IDiffProvider found through ARouter whether the SDK is
 * open and, if so, builds a config and calls init itself. tearDown shuts the engine down and
 * clears both statics.
 */
package com.platform.usercenter.ac.components;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.exception.InitException;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.BaseApp;
import com.platform.usercenter.ac.components.provider.IComponentService;
import com.platform.usercenter.ac.di.NetworkComponent;
import com.platform.usercenter.ac.diff.api.IDiffProvider;
import com.platform.usercenter.ac.utils.Util;
import com.platform.usercenter.ac.support.network.UCURLProvider;
import com.platform.usercenter.tools.env.EnvConstantManager;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.statistics.ISession;
import com.platform.usercenter.tools.word.WordManager;

import r4.InitHelper;

public class HtClient implements ComponentCallbacks2 {


    private static final String TAG = HtClient.class.getSimpleName();

    @SuppressLint("StaticFieldLeak")
    private static volatile HtClient sHtClient;
    /**
     * Static rather than per instance and reset only by tearDown, so init does nothing after the
     * first successful run.
     */
    private static volatile boolean sIsInit = false;

    private HtEngine mHtEngine;
    private Context mContext;

    /**
     * Double-checked lazy creation; the volatile field makes the finished instance visible to
     * threads that skip the lock.
     */
    public static HtClient get() {
        if (sHtClient == null) {
            synchronized (HtClient.class) {
                if (sHtClient == null) {
                    sHtClient = new HtClient();
                }
            }
        }
        return sHtClient;
    }


    /**
     * Synchronized on the class, the same lock get() takes while creating the instance.
     */
    public synchronized static void tearDown() {
        if (sHtClient != null) {
            if (sHtClient.mHtEngine != null) {
                sHtClient.mHtEngine.shutdown();
            }
            if (sHtClient.mContext != null) {
                sHtClient.mContext.getApplicationContext().unregisterComponentCallbacks(sHtClient);
            }
            sHtClient.mHtEngine = null;
        }
        sHtClient = null;
        sIsInit = false;
    }


    /**
     * Acts only when mHtEngine is null. The fallback goes through init, so reaching it off the
     * main thread throws IllegalStateException. When the SDK is not open or BaseApp.mContext is
     * null, it throws NullPointerException asking the caller to init explicitly.
     */
    public void assertEngine() {
        if (mHtEngine == null) {
            boolean isOpen = false;
            IDiffProvider diffProvider = null;
            try {
                diffProvider = ARouter.getInstance().navigation(IDiffProvider.class);
            } catch (InitException e) {
                ARouter.init((Application) BaseApp.mContext.getApplicationContext());
                diffProvider = ARouter.getInstance().navigation(IDiffProvider.class);
            }


            if (diffProvider != null) {
                isOpen = diffProvider.isOpenSdk();
            }

            if (isOpen && BaseApp.mContext != null) {
                HtClientConfig config = new HtClientConfig.Builder(BaseApp.mContext.getApplicationContext())
                        .isDebug(EnvConstantManager.getInstance().DEBUG())
                        .serverUrl(UCURLProvider.getUCHTTPSURL())
                        .staticUrl(UCURLProvider.getUCVerifyStaticURL())
                        .create();

                HtClient.get().init(config);
                Log.i(TAG, "assertEngine isOpen init client");
            } else {
                throw new NullPointerException("please init HtClient.get().init(HtClientConfig)");

            }
        }
    }

    public void executeSingle(Runnable runnable) {
        assertEngine();
        mHtEngine.executeSingle(runnable);
    }

    public IComponentService getComponentService() {
        assertEngine();
        return mHtEngine.getComponentService();
    }

    /**
     * 获取配置信息
     */
    public HtClientConfig getConfig() {
        assertEngine();
        return mHtEngine.getClientConfig();
    }

    public Context getContext() {
        assertEngine();
        return mHtEngine.getContext();
    }

    public NetworkComponent getCoreComponent() {
        assertEngine();
        return mHtEngine.getCoreComponent();
    }

    public com.platform.usercenter.tools.statistics.ISession getSession() {
        assertEngine();
        return mHtEngine.getSession();
    }

    public WordManager getWordManager() {
        assertEngine();
        return mHtEngine.getWordManager();
    }

    /**
     * 初始化账户SDK，该方法必须在主线程中执行
     */
    public void init(HtClientConfig config) {
        init(config, "");
    }

    /**
     * Checks run in this order: main thread, non-null config, non-null context, context is an
     * Application. Each failure throws before any state changes, except mContext, which is
     * assigned before the last two checks.
     */
    public synchronized void init(HtClientConfig config, String source) {
        if (!Util.isOnMainThread()) { //必须
            throw new IllegalStateException("please init in mainThread");
        }

        if (config == null) {
            throw new IllegalArgumentException("please init accountSdk");
        }

        mContext = config.mContext;
        if (mContext == null) {
            throw new IllegalArgumentException("please set mContext");
        }

        if (!(mContext instanceof Application)) {
            throw new IllegalArgumentException("please set mContext is Application");
        }

        if (!sIsInit) {

            // Registered on the application context; tearDown unregisters through the same
            // getApplicationContext call.
            mContext.getApplicationContext().registerComponentCallbacks(this);
            mHtEngine = new HtEngine(config);
            mHtEngine.init();
            InitHelper.start();
            sIsInit = true;
        } else {
            UCLogUtil.i(TAG, "sIsInit = true");
        }

    }

    @Override
    public void onTrimMemory(int level) {

    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {

    }

    @Override
    public void onLowMemory() {

    }

}
