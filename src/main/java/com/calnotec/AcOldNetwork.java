package com.calnotec;

import android.content.Context;

import com.platform.account.net.netrequest.uc.UcNetworkConfig;
import com.platform.account.net.utils.AppInfoUtil;
import com.platform.account.net.utils.BrandUtil;
import com.platform.account.net.utils.DeviceUtil;
import com.platform.account.net.utils.PackageUtil;
import com.platform.usercenter.common.net.AcNetworkBase;
import com.platform.usercenter.common.util.AcLogUtil;

/**
 * 网络配置单例
 */
public final class AcOldNetwork extends AcNetworkBase {
    /**
     * Double-checked lazy singleton; the first caller's Context builds the instance and later
     * contexts are ignored for construction.
     */
    private static final String TAG = "AcIDNetworkUtil";

    public static volatile AcOldNetwork instance;
    /**
     * When set, the next getInstance call re-runs init with that caller's context; init clears the
     * flag again. The flag is not volatile.
     */
    public static boolean needsInit = false;
    public AcOldNetwork(Context context) {
        super(context);
    }
    public static AcOldNetwork getInstance(Context context) {
        if (instance == null) {
            synchronized (AcOldNetwork.class) {
                if (instance == null) {
                    instance = new AcOldNetwork(context);
                }
            }
        }
        if (needsInit) {
            instance.init(context);
        }
        return instance;
    }

    @Override
    public boolean isOpen() {
        // Always reports closed.
        return false;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        needsInit = false;
    }

    @Override
    public UcNetworkConfig.Builder setNetworkBuilder(String apiCode, UcNetworkConfig.Builder fBuilder) {
        if (fBuilder != null) {
            // Every builder gets network info backed by this instance's context; a null builder is
            // returned unchanged.
            fBuilder.setNetworkInfo(new AcNetworkInfoProvider(mContext));
        }
        return fBuilder;
    }
    @Override
    public boolean isOverseaOnePlus() {
        // True only for overseas OnePlus devices whose user-center package version code is at
        // least 82800.
        boolean isOver = DeviceUtil.isOversea(mContext)
                && BrandUtil.isOnePlus
                && 82800 <= PackageUtil.getVersionCode(mContext, AppInfoUtil.getUcPackageName());
        AcLogUtil.i(TAG, "set isOverseaOp " + isOver);
        return isOver;
    }
}
