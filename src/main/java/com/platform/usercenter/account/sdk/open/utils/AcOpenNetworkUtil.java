/*
 * Holds one process-wide AcNetworkBase set up for the open path: isOpen reports true, every
 * request builder gets the open path's common biz header, and the oversea check defers to
 * AcOpenAppUtil. getInstance creates the instance lazily with double-checked locking. If needReset
 * was raised, it then re-inits the instance with the given context and the account config's
 * country before clearing the flag. Callers raise the flag after a new config so that the next
 * getInstance picks it up.
 */
package com.platform.usercenter.account.sdk.open.utils;

import android.content.Context;

import com.platform.account.net.netrequest.uc.UcNetworkConfig;
import com.platform.usercenter.account.ams.AcOpenAccountConfig;
import com.platform.usercenter.account.sdk.open.AcOpenAccountManager;
import com.platform.usercenter.account.sdk.open.interceptor.AcOpenCommonBizHeader;
import com.platform.usercenter.common.net.AcNetworkBase;

/**
 * The open path's network singleton: the account server's and H5 hosts, the region of the
 * configured country, and the Retrofit instances the open requests use.
 */
public final class AcOpenNetworkUtil extends AcNetworkBase {
    /**
     * volatile makes the double-checked creation publish a fully built instance to other threads.
     */
    private static volatile AcOpenNetworkUtil instance;
    /** Set by AcOpenAccountManager.init: the next getInstance takes the new config's country. */
    private static boolean needReset = false;

    private AcOpenNetworkUtil(Context context) {
        super(context);
    }

    public static AcOpenNetworkUtil getInstance(Context context) {
        if (instance == null) {
            synchronized (AcOpenNetworkUtil.class) {
                if (instance == null) {
                    // The first caller's context builds the instance; later contexts are used only
                    // when a reset runs.
                    instance = new AcOpenNetworkUtil(context);
                }
            }
        }
        if (needReset) {
            AcOpenAccountConfig config = AcOpenAccountManager.getInstance().getConfig();
            // init runs before setRegion so the region lands on the freshly initialised state;
            // with no config, no region is set.
            instance.init(context);
            if (config != null) {
                instance.setRegion(config.getCountry());
            }
            // The flag is cleared after the reset, so one raised flag is served by one getInstance
            // call.
            setNeedReset(false);
        }
        return instance;
    }

    public static void setNeedReset(boolean reset) {
        needReset = reset;
    }

    @Override
    public boolean isOpen() {
        return true;
    }

    @Override
    public UcNetworkConfig.Builder setNetworkBuilder(String apiCode, UcNetworkConfig.Builder builder) {
        // A null builder is handed back as is.
        if (builder != null) {
            // The open path's requests carry its own biz headers (brand, country, device id).
            builder.setNetworkInfo(new AcOpenCommonBizHeader(mContext));
        }
        return builder;
    }

    @Override
    public boolean isOverseaOnePlus() {
        return AcOpenAppUtil.isOverseaOnePlus();
    }
}
