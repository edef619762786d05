/*
 * Process-wide AcNetworkBase singleton. getInstance creates it once, and while needsInit is set,
 * the next getInstance call reruns init, which clears the flag again. setNetworkBuilder gives each
 * builder an AcNetworkInfoProvider over the base class's context, and isOpen is fixed at false.
 */
package com.calnotec;

import android.content.Context;

import com.platform.account.net.netrequest.uc.UcNetworkConfig;
import com.platform.usercenter.basic.provider.UCCommonXor8Provider;
import com.platform.usercenter.common.net.AcNetworkBase;
import com.platform.usercenter.common.util.AcLogUtil;
import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;
import com.platform.usercenter.tools.os.UCRuntimeEnvironment;

/**
 * 网络配置单例
 */
public final class AcOldNetwork extends AcNetworkBase {
    private static final String TAG = "AcIDNetworkUtil";

    /**
     * Set under the class lock with double-checked locking; the Context from the first call that
     * creates it is the one kept.
     */
    public static volatile AcOldNetwork instance;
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
        // Runs init on every call while needsInit is true, including right after creation, until
        // init resets the flag.
        if (needsInit) {
            instance.init(context);
        }
        return instance;
    }

    @Override
    public boolean isOpen() {
        return false;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        needsInit = false;
    }

    @Override
    public UcNetworkConfig.Builder setNetworkBuilder(String apiCode, UcNetworkConfig.Builder fBuilder) {
        // A null builder is returned unchanged as null.
        if (fBuilder != null) {
            fBuilder.setNetworkInfo(new AcNetworkInfoProvider(mContext));
        }
        return fBuilder;
    }
    @Override
    public boolean isOverseaOnePlus() {
        // True only on an export build of the brand UCDeviceInfoUtil.isRed names, with the
        // account package at version code 82800 or later, as BaseAccountClient.switchEnv decides.
        boolean isOver = UCRuntimeEnvironment.sIsExp
                && UCDeviceInfoUtil.isRed(mContext)
                && 82800 <= ApkInfoHelper.getVersionCode(mContext, UCCommonXor8Provider.getPkgnameOpHtXor8());
        AcLogUtil.i(TAG, "set isOverseaOp " + isOver);
        return isOver;
    }
}
