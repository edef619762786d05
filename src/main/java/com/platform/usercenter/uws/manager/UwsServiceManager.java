/*
 * Registry of the services each product registered, keyed by product id, which the executors query
 * on every call. Ids go through key() first, so a null or empty id shares the entries of
 * UwsConstant.PRODUCT_VIP. Basic-info and statistics lookups fall back to defaults, which exist
 * only after init() has run. Account and jump lookups return null when the product registered
 * none.
 */
package com.platform.usercenter.uws.manager;

import com.platform.usercenter.uws.data.UwsConstant;
import com.platform.usercenter.uws.service.UwsBasicInfoService;
import com.platform.usercenter.uws.service.UwsStatisticService;
import com.platform.usercenter.uws.service.interfaces.IUwsAccountService;
import com.platform.usercenter.uws.service.interfaces.IUwsAndroidBasicService;
import com.platform.usercenter.uws.service.interfaces.IUwsBasicInfoService;
import com.platform.usercenter.uws.service.interfaces.IUwsJumpService;
import com.platform.usercenter.uws.service.interfaces.IUwsStatisticService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The services each product (a page's getProductId) gave UwsAgent.Builder; the uws executors ask
 * here. A product without its own basic-info or statistics service gets the defaults; one
 * without an account service gets null (its pages' account calls fail).
 */
public final class UwsServiceManager {
    private static final UwsServiceManager INSTANCE = new UwsServiceManager();

    /**
     * ConcurrentHashMap rejects null values, which is why every write goes through putIfNotNull.
     */
    private final Map<String, IUwsAccountService> mAccount = new ConcurrentHashMap<>();
    private final Map<String, IUwsBasicInfoService> mBasicInfo = new ConcurrentHashMap<>();
    private final Map<String, IUwsJumpService> mJump = new ConcurrentHashMap<>();
    private final Map<String, IUwsStatisticService> mStatistic = new ConcurrentHashMap<>();
    private final Map<String, IUwsAndroidBasicService> mAndroidBasic = new ConcurrentHashMap<>();
    private final Map<String, IUwsJumpService.IInstantService> mInstant = new ConcurrentHashMap<>();
    /**
     * Both defaults stay null until init(). Before that, a product with no service of its own gets
     * null from the fallback getters.
     */
    private IUwsBasicInfoService mDefaultBasicInfo;
    private IUwsStatisticService mDefaultStatistic;

    private UwsServiceManager() {
    }

    public static UwsServiceManager getInstance() {
        return INSTANCE;
    }

    /** Registers the default services. */
    public synchronized void init() {
        if (mDefaultBasicInfo == null) {
            mDefaultBasicInfo = new UwsBasicInfoService();
            mDefaultStatistic = new UwsStatisticService();
        }
    }

    /** Null services are not stored, so a product keeps what it set before. */
    public void setServiceImpl(String productId, IUwsAccountService account, IUwsBasicInfoService basicInfo,
                               IUwsJumpService jump, IUwsStatisticService statistic,
                               IUwsAndroidBasicService androidBasic, IUwsJumpService.IInstantService instant) {
        // Normalizes the id once, so all six maps use the same key.
        String key = key(productId);
        putIfNotNull(mAccount, key, account);
        putIfNotNull(mBasicInfo, key, basicInfo);
        putIfNotNull(mJump, key, jump);
        putIfNotNull(mStatistic, key, statistic);
        putIfNotNull(mAndroidBasic, key, androidBasic);
        putIfNotNull(mInstant, key, instant);
    }

    /**
     * Returns null when the product registered no account service, with no fallback.
     */
    public IUwsAccountService getAccountService(String productId) {
        return mAccount.get(key(productId));
    }

    public IUwsBasicInfoService getBasicInfoService(String productId) {
        IUwsBasicInfoService s = mBasicInfo.get(key(productId));
        // The default service is used only when the product has none of its own.
        return s != null ? s : mDefaultBasicInfo;
    }

    public IUwsStatisticService getStatisticService(String productId) {
        IUwsStatisticService s = mStatistic.get(key(productId));
        return s != null ? s : mDefaultStatistic;
    }

    /**
     * Returns null when the product registered no jump service.
     */
    public IUwsJumpService getJumpService(String productId) {
        return mJump.get(key(productId));
    }

    private static String key(String productId) {
        // For example, a fragment whose getProductId returns "" reads and writes the
        // UwsConstant.PRODUCT_VIP entries.
        return productId == null || productId.isEmpty() ? UwsConstant.PRODUCT_VIP : productId;
    }

    private static <T> void putIfNotNull(Map<String, T> map, String key, T value) {
        if (value != null) {
            // A null value would make ConcurrentHashMap.put throw a NullPointerException, and it
            // would also erase a service set earlier.
            map.put(key, value);
        }
    }
}
