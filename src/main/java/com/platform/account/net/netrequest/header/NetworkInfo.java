/*
 * Declares the ten values each implementer must supply, mostly package and version data, plus
 * default methods for device values. Those defaults call the helpers, TimeZone or Build each time
 * and keep no state of their own. Values without a shown source default to "".
 */
package com.platform.account.net.netrequest.header;

import android.content.Context;
import android.os.Build;

import com.platform.usercenter.tools.device.OpenIDHelper;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

/**
 * The app and device values the account network's headers carry. The caller's app gives the
 * package values; the device values default to what this device reports, and to "" where they
 * need a context or a permission.
 */
public interface NetworkInfo {
    String fromPkg(Context context);

    int fromPkgVersion(Context context, String pkgName);

    String extApp();

    String instantVerson();

    String userDeviceID();

    String getUcPackage();

    int getUcVersion();

    String getAcPackage();

    int getAcVersion();

    String pushId();

    @SuppressWarnings("rawtypes")
    default Map getCommonHeader() {
        return new HashMap<String, String>();
    }

    default String getGuid() {
        return OpenIDHelper.getGUID();
    }

    default String getRegion() {
        return UCDeviceInfoUtil.getCurRegion();
    }

    default String getLanguage() {
        return UCDeviceInfoUtil.getLanguageTag();
    }

    default String getTimeZone() {
        // Gives the default zone's ID, for example "Europe/Berlin", not an offset.
        return TimeZone.getDefault().getID();
    }

    default String getOperator() {
        return "";
    }

    default String getNetworkType() {
        return "";
    }

    default String getRomVersion() {
        return UCDeviceInfoUtil.getRomBuildDisplay();
    }

    default String getAndroidVersion() {
        return UCDeviceInfoUtil.getOsVersionRelease();
    }

    default String getOsVersion() {
        return UCDeviceInfoUtil.getOsVersion();
    }

    default String getImei() {
        return "";
    }

    default String getOaid() {
        return OpenIDHelper.getOUID();
    }

    default String getVaid() {
        return "";
    }

    default String getAaid() {
        return OpenIDHelper.getAUID();
    }

    default String getDuid() {
        return OpenIDHelper.getDUID();
    }

    default String getModel() {
        return UCDeviceInfoUtil.getModel();
    }

    /**
     * Read directly from the platform build constants, so it needs no context or permission.
     */
    default String getBrand() {
        return Build.BRAND;
    }

    default String getSerialNum() {
        return UCDeviceInfoUtil.getSerialNum();
    }

    default int getOsVersionCode() {
        return UCDeviceInfoUtil.getOsVersionSDK();
    }

    default String getWifiSsid() {
        return "";
    }

    /**
     * Like getCommonHeader, a fresh empty map each time unless overridden.
     */
    @SuppressWarnings("rawtypes")
    default Map getAppMap() {
        return new HashMap<String, String>();
    }
}
