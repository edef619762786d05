/*
 * Holds the SDK runtime built from an HtClientConfig. The constructor wires the network component,
 * and init must then create the single-thread executor, word manager, session chain and component
 * service. Until then executeSingle, getSession and getComponentService have nothing usable to
 * work with. HtClient creates the engine, calls init once, and calls shutdown on teardown.
 */
package com.platform.usercenter.ac.components;

import android.content.Context;

import com.platform.usercenter.ac.components.provider.ComponentServiceImpl;
import com.platform.usercenter.ac.components.provider.IComponentService;
import com.platform.usercenter.ac.di.CoreNetworkModule;
import com.platform.usercenter.ac.di.DaggerNetworkComponent;
import com.platform.usercenter.ac.di.NetworkComponent;
import com.platform.usercenter.net.UCNetworkManager;
import com.platform.usercenter.tools.datastructure.StringUtil;
import com.platform.usercenter.tools.statistics.ISession;
import com.platform.usercenter.tools.statistics.ISessionFactory;
import com.platform.usercenter.tools.statistics.SessionFactory;
import com.platform.usercenter.tools.statistics.SessionId;
import com.platform.usercenter.tools.thread.executor.Executors;
import com.platform.usercenter.tools.thread.executor.HtExecutor;
import com.platform.usercenter.tools.word.WordManager;

import java.util.concurrent.ExecutorService;

public class HtEngine {

    private static final String SERVER_URL = "https://uc-server.example/";


    private final Context mContext;
    private final NetworkComponent mCoreComponent;
    private final boolean mIsDebug;
    private final HtClientConfig mClientConfig;
    private WordManager mWordManager;
    private ComponentServiceImpl mComponentService;
    private ISession mPreviousSession;
    private ExecutorService mSingleExecutor;
    private ISessionFactory mSessionFactory;

    HtEngine(HtClientConfig config) {
        this.mClientConfig = config;

        this.mContext = config.mContext;
        this.mIsDebug = config.mIsDebug;
        String serverUrl = config.getServerUrl();
        // A server URL that StringUtil.isEmpty reports as empty falls back to SERVER_URL, and the
        // chosen value feeds both the network builder and the module.
        if (StringUtil.isEmpty(serverUrl)) {
            serverUrl = SERVER_URL;
        }
        CoreNetworkModule coreNetworkModule = new CoreNetworkModule(UCNetworkManager.getNetworkBuilder(serverUrl), serverUrl, mIsDebug);
        this.mCoreComponent = DaggerNetworkComponent.builder().coreNetworkModule(coreNetworkModule).build();

    }

    void executeSingle(Runnable runnable) {
        mSingleExecutor.execute(runnable);
    }

    public HtClientConfig getClientConfig() {
        return mClientConfig;
    }

    IComponentService getComponentService() {
        return mComponentService;
    }

    public Context getContext() {
        return mContext;
    }

    NetworkComponent getCoreComponent() {
        return mCoreComponent;
    }

    /**
     * Each call hands the last stored session to the factory and stores the result. Successive
     * calls therefore chain from one session to the next, starting from the one init built from a
     * fresh SessionId.
     */
    ISession getSession() {
        ISessionFactory factory = mSessionFactory;
        mPreviousSession = factory.build(mPreviousSession);
        return mPreviousSession;
    }

    WordManager getWordManager() {
        return mWordManager;
    }

    void init() {

        // Created only when absent, so a repeated init keeps the existing executor and any work
        // already queued on it.
        if (mSingleExecutor == null) {
            mSingleExecutor = HtExecutor.newSingleExecutor();
        }

        mWordManager = WordManager.getInstance();
        mSessionFactory = new SessionFactory();
        mPreviousSession = mSessionFactory.build(new SessionId());

        // The component service is created last because it receives this engine, and
        // initOtherComponent passes the engine on to each registered component.
        mComponentService = new ComponentServiceImpl(mContext, this);
        mComponentService.initOtherComponent();

    }


    void shutdown() {
        Executors.shutdownAndAwaitTermination(mSingleExecutor);
    }
}
