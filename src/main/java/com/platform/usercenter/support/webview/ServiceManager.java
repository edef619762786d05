/*
 * Single shared instance whose getters read the current values from GlobalReqPackageManager and
 * UCDeviceInfoUtil on every call, storing nothing itself.
 */
package com.platform.usercenter.support.webview;

import com.platform.usercenter.common.business.GlobalReqPackageManager;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;

/**
 * What the web pages learn about the service they run for: the app that asked for the account
 * page (GlobalReqPackageManager) and the business region (the device's region).
 */
public final class ServiceManager {
    private static final ServiceManager INSTANCE = new ServiceManager();

    private ServiceManager() {
    }

    public static ServiceManager getInstance() {
        return INSTANCE;
    }

    public String getBuzRegion() {
        return UCDeviceInfoUtil.getCurRegion();
    }

    public String getFromPkgName() {
        return GlobalReqPackageManager.getInstance().getPackageName();
    }

    /**
     * Reads the app code from the same GlobalReqPackageManager instance that getFromPkgName uses.
     */
    public String getServingAppCode() {
        return GlobalReqPackageManager.getInstance().getAppCode();
    }
}
