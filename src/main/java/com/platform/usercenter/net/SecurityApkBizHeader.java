/*
 * Supplies the values of the business headers that the network module asks for through
 * IBizHeaderManager. The values come from the app's own package info, from providers looked up by
 * ARouter path, and from shared preferences. Most provider-backed values fall back to a default
 * when the provider route gives nothing. The extra app map is built once and then cached for the
 * object's lifetime.
 */
package com.platform.usercenter.net;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.torlevex.usercenter.api.provider.ICommonExtProvider;
import com.platform.usercenter.BaseApp;
import com.platform.usercenter.network.header.IBizHeaderManager;
import com.platform.usercenter.notification.api.INoticeProvider;
import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.tools.storage.SPreferenceCommonHelper;
import com.platform.usercenter.utils.AppInfoUtil;

import java.util.HashMap;
import java.util.Map;

public class SecurityApkBizHeader implements IBizHeaderManager {
    private static final String TAG = "SecurityApkBizHeader";
    /**
     * -1 marks that the stored version has not been read yet.
     */
    private int version = -1;
    private static final String KEY_DYNAMIC_UI_VERSION = "dynamicUIVersion2";

    private final static String USERCENTER_SCRECTKEY = "YOUR_USERCENTER_SECRET_KEY";


    @Override
    public String extApp() {
        // 密钥 / App当前版本号 / 包名
        return USERCENTER_SCRECTKEY + "/" + ApkInfoHelper.getVersionCode(BaseApp.mContext) + "/" + AppInfoUtil.getPackageName();
    }

    @Override
    public String instantVerson() {
        ICommonExtProvider commonExtProvider = (ICommonExtProvider) ARouter.getInstance().build("/CommonBusiness/CommonExtProvider").navigation();
        if (commonExtProvider != null) {
            return commonExtProvider.instantVerson();
        } else {
            // "0" is reported when the common-ext provider is not available.
            return "0";
        }
    }

    @Override
    public String getWifiSsid() {
        ICommonExtProvider commonExtProvider = (ICommonExtProvider) ARouter.getInstance().build("/CommonBusiness/CommonExtProvider").navigation();
        if (commonExtProvider != null) {
            commonExtProvider.getWifiSsid();
        }
        return "";
    }
    @Override
    public String userDeviceID() {
        INoticeProvider noticeProvider = (INoticeProvider) ARouter.getInstance().build("/ucBusiness/notice").navigation();
        // Unlike the other provider calls, this one has no fallback when the notice provider
        // lookup gives null.
        return noticeProvider.deviceId();
    }

    @Override
    public String pushId() {
        ICommonExtProvider commonExtProvider = (ICommonExtProvider) ARouter.getInstance().build("/CommonBusiness/CommonExtProvider").navigation();
        if (null != commonExtProvider) {
            return commonExtProvider.getRegisterID();
        } else {
            return "";
        }
    }

    /**
     * The context argument is ignored, and the package of this app is always reported.
     */
    @Override
    public String fromPkg(Context context) {
        return AppInfoUtil.getPackageName();
    }

    @Override
    public int fromPkgVersion(Context context, String pkg) {
        return ApkInfoHelper.getVersionCode(BaseApp.mContext);
    }

    /**
     * Built on first use of getAppMap and never rebuilt.
     */
    Map<String, String> appMap;

    @Override
    public Map<String, String> getAppMap() {
        // Because the map is cached, a preference change after the first call does not reach later
        // headers.
        if (appMap == null) {
            appMap = new HashMap<>();
            if (version == -1) {
                // The lookup key is the literal text "KEY_DYNAMIC_UI_VERSION", while the map entry
                // is stored under the constant's value, "dynamicUIVersion2".
                version = SPreferenceCommonHelper.getInt(BaseApp.mContext, "KEY_DYNAMIC_UI_VERSION");
            }
            appMap.put(KEY_DYNAMIC_UI_VERSION, String.valueOf(version));
        }
        return appMap;
    }
}
