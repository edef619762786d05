/*
 * Supplies header values for network requests through IBizHeaderManager. App identity comes from
 * GlobalReqPackageManager, and the device id and push id come from services looked up through
 * ARouter. The app map and Wi-Fi SSID use the BizHeaderDefaults helpers.
 */
package com.platform.usercenter.ac.mvvm.interceptor;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.ac.support.network.header.HeaderManager;
import com.platform.usercenter.accountbase.api.provider.IAccountCoreProvider;
import com.platform.usercenter.common.business.GlobalReqPackageManager;
import com.platform.usercenter.network.header.BizHeaderDefaults;
import com.platform.usercenter.network.header.IBizHeaderManager;
import com.platform.usercenter.support.push.IPush;

import java.util.Map;

@Deprecated
public class UCApkBizHeader implements IBizHeaderManager {

    private static final String TAG = "UCApkBizHeader";

    @Override
    public String extApp() {
        // Joins the key, app version and package name with slashes; for example, key k, version
        // 100 and package pkg give k/100/pkg.
        return new StringBuilder()
                .append(GlobalReqPackageManager.getInstance().getSecreKey())
                .append("/")
                .append(GlobalReqPackageManager.getInstance().getAppVersion())
                .append("/")
                .append(GlobalReqPackageManager.getInstance().getPackageName())
                .toString();
    }

    @Override
    public String instantVerson() {
        return HeaderManager.getInstantVersion();
    }

    @Override
    public String fromPkg(Context context) {
        // The context argument is ignored; the package name always comes from
        // GlobalReqPackageManager, not from the caller.
        return GlobalReqPackageManager.getInstance().getPackageName();
    }

    @Override
    public int fromPkgVersion(Context context, String fromPkg) {
        //这个地方对应为App的版本号
        return GlobalReqPackageManager.getInstance().getAppVersion();
    }

    @Override
    public String userDeviceID() {

        // The provider is looked up through the router on every call rather than cached. When no
        // provider is found, the method returns an empty string instead of null.
        IAccountCoreProvider provider = (IAccountCoreProvider) ARouter
                .getInstance()
                .build("/account_core/account_base_main")
                .navigation();
        if (provider != null) {
            return provider.getDeviceId();
        }
        return "";
    }

    @Override
    public String pushId() {
        // Same lookup pattern as userDeviceID: a new router lookup on every call, with an empty
        // string when no push helper is registered.
        IPush php = (IPush) ARouter.getInstance()
                .build("/export/pushHelper")
                .navigation();
        if (php != null) {
            return php.getRegisterID();
        }
        return "";
    }

    // 使用接口的默认实现
    @Override
    public Map getAppMap() {
        // Delegates to BizHeaderDefaults and passes this object as the source of the other header
        // values.
        return BizHeaderDefaults.defaultAppMap(this);
    }

    @Override
    public String getWifiSsid() {
        return BizHeaderDefaults.defaultWifiSsid(this);
    }

}
