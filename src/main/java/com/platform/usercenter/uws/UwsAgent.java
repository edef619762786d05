/*
 * Sets up the library once per process. A fluent Builder collects a product id, service
 * implementations and preload managers. create() then stores the context, runs init on the shared
 * UwsAgent singleton, hands the services to UwsServiceManager and applies the gray config value.
 * init registers the generated JS implementations, initialises UwsServiceManager and wires the
 * preload managers into the UwsPreloadManager singleton. After setup, the same instance accepts
 * domain score lists for the score manager and a SHA-256 salt that is written to UwsSpHelper
 * storage.
 */
package com.platform.usercenter.uws;

import android.content.Context;
import android.text.TextUtils;

import com.heytap.webview.extension.GeneratedRegister;
import com.platform.usercenter.preload.data.api.IPreloadManager;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.uws.data.entity.UwsDomainScoreEntity;
import com.platform.usercenter.uws.manager.UwsManager;
import com.platform.usercenter.uws.manager.UwsServiceManager;
import com.platform.usercenter.uws.service.interfaces.IUwsAccountService;
import com.platform.usercenter.uws.service.interfaces.IUwsAndroidBasicService;
import com.platform.usercenter.uws.service.interfaces.IUwsBasicInfoService;
import com.platform.usercenter.uws.service.interfaces.IUwsJumpService;
import com.platform.usercenter.uws.service.interfaces.IUwsStatisticService;
import com.platform.usercenter.uws.util.UwsSpHelper;
import com.platform.usercenter.uws.util.UwsUrlUtil;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 用于初始化
 */
public class UwsAgent {
    /**
     * Lazily created singleton; volatile so the double-checked lock in getInstance hands other
     * threads a fully built instance.
     */
    private static volatile UwsAgent INSTANCE;
    private UwsPreloadManager mUwsPreloadManager;
    /**
     * Set at the very start of init and never cleared here, so isInited reports true as soon as
     * init begins, before the registration steps have run.
     */
    private AtomicBoolean sInitBoolean = new AtomicBoolean(false);

    public static UwsAgent getInstance() {
        if (INSTANCE == null) {
            synchronized (UwsAgent.class) {
                if (INSTANCE == null) {
                    INSTANCE = new UwsAgent();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Forwards the list to the score manager only; unlike setDomainScoreListString, nothing is
     * written to UwsSpHelper.
     */
    public void addDomainScoreList(List<UwsDomainScoreEntity> domainScoreList) {
        UwsManager.getInstance().getScoreManager().addDomainScoreList(domainScoreList);
    }

    public void init(IPreloadManager.IPreloadResManager manager, IPreloadManager.IParallelManager[] parallelManagers) {
        sInitBoolean.set(true);
        //注册js实现
        GeneratedRegister.init();
        com.platform.usercenter.UserCenter_uws.GeneratedRegister.init();
        //注册一些service，通过这个来交互
        UwsServiceManager.getInstance().init();
        mUwsPreloadManager = UwsPreloadManager.getInstance();
        mUwsPreloadManager.setPreloadResManager(manager);
        // Only the first parallel manager is used; a null or empty array leaves any earlier
        // manager in place, and a null first entry is dropped by setParallelManager.
        if (parallelManagers != null && parallelManagers.length > 0) {
            mUwsPreloadManager.setParallelManager(parallelManagers[0]);
        }
    }

    public boolean isInited() {
        return sInitBoolean.get();
    }

    /**
     * An empty or null string is only logged: it is still passed to the score manager and to
     * UwsSpHelper.
     */
    public void setDomainScoreListString(String scoreListString) {
        if (TextUtils.isEmpty(scoreListString)) {
            UCLogUtil.e("scoreListString is empty");
        }
        UwsManager.getInstance().getScoreManager().setDomainScoreListString(scoreListString);
        UwsSpHelper.getInstance().setDomainScoreListString(scoreListString);
    }

    public void setSha256Salt(String uwsSalt) {
        UwsSpHelper.getInstance().setSha256Salt(uwsSalt);
    }

    /**
     * Collects settings for create(); services left unset reach UwsServiceManager as null.
     */
    public static class Builder {
        String productId;
        String configGrayValue = "";
        Context context;
        IUwsAccountService accountService;
        IUwsBasicInfoService basicInfoService;
        IUwsJumpService jumpService;
        IUwsStatisticService statisticService;
        IUwsAndroidBasicService androidBasicService;
        IUwsJumpService.IInstantService instantService;
        IPreloadManager.IPreloadResManager preloadResManager;
        IPreloadManager.IParallelManager[] parallelManagers;

        public Builder(@NonNull Context context) {
            this.context = context;
        }

        /**
         * Runs setup in a fixed sequence: context, init, service implementations, then the gray
         * value. A second call repeats every step on the same singleton. Example: after
         * setProductId(""), productId stays null and create throws before any state is touched.
         */
        public UwsAgent create() {
            if (TextUtils.isEmpty(productId)) {
                throw new RuntimeException("UwsAgent setProductId should not be empty");
            }
            UwsAppStarter.setContext(context);
            UwsAgent.getInstance().init(preloadResManager, parallelManagers);
            UwsServiceManager.getInstance().setServiceImpl(productId, accountService, basicInfoService,
                    jumpService, statisticService, androidBasicService, instantService);
            UwsUrlUtil.setGrayConfigValue(configGrayValue);
            return UwsAgent.getInstance();
        }

        public Builder setAccountService(IUwsAccountService accountService) {
            this.accountService = accountService;
            return this;
        }

        public Builder setAndroidBasicService(IUwsAndroidBasicService androidBasicService) {
            this.androidBasicService = androidBasicService;
            return this;
        }

        public Builder setBasicInfoService(IUwsBasicInfoService basicInfoService) {
            this.basicInfoService = basicInfoService;
            return this;
        }

        /**
         * Applied at once to UwsAppStarter rather than stored, so it takes effect even if create
         * is never called.
         */
        public Builder setDebug(boolean isDebug) {
            UwsAppStarter.setDebug(isDebug);
            return this;
        }

        public Builder setGrayConfigValue(String grayConfigValue) {
            this.configGrayValue = grayConfigValue;
            return this;
        }

        public Builder setInstantService(IUwsJumpService.IInstantService instantService) {
            this.instantService = instantService;
            return this;
        }

        public Builder setJumpService(IUwsJumpService jumpService) {
            this.jumpService = jumpService;
            return this;
        }

        /**
         * An empty array is ignored and the earlier value is kept.
         */
        public Builder setParallelManagers(IPreloadManager.IParallelManager[] parallelManagers) {
            if (parallelManagers.length > 0) {
                this.parallelManagers = parallelManagers;
            }
            return this;
        }

        public Builder setPreloadResManager(IPreloadManager.IPreloadResManager preloadResManager) {
            this.preloadResManager = preloadResManager;
            return this;
        }

        /**
         * Empty or null ids are ignored, so an earlier valid id survives; create still throws if
         * none was ever set.
         */
        public Builder setProductId(String productId) {
            if (!TextUtils.isEmpty(productId)) {
                this.productId = productId;
            }
            return this;
        }

        public Builder setStatisticService(IUwsStatisticService statisticService) {
            this.statisticService = statisticService;
            return this;
        }
    }
}
