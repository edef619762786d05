package com.calnotec;

import android.content.Context;

import com.platform.usercenter.common.util.AcEnvUtil;

import java.util.Map;

import netinfo.NetworkInfo;
import netinfo.NetworkInfoDefaults;

/**
 * Network的info,需要用此类保存一些info信息。
 */
public final class AcNetworkInfoProvider implements NetworkInfo {

    public final Context context;

    public AcNetworkInfoProvider(Context context) {
        this.context = context;
    }
    @Override
    public String fromPkg(Context context) {
        return AcEnvUtil.getPkgName(this.context);
    }

    @Override
    public int fromPkgVersion(Context context, String pkgName) {
        return AcEnvUtil.getPkgVersionCode(this.context);
    }

    @Override
    public String extApp() {
        // Built as "/<versionCode>/<pkgName>", e.g. "/100/com.example".
        return "/" + AcEnvUtil.getPkgVersionCode(context) + "/" + AcEnvUtil.getPkgName(context);
    }

    @Override
    public String instantVerson() {
        // Always returns an empty instant version; the user device id and push id below are always
        // null.
        return "";
    }

    @Override
    public String userDeviceID() {
        return null;
    }

    @Override
    public Map getCommonHeader() {
        return NetworkInfoDefaults.getCommonHeader(this);
    }

    @Override
    public String getUcPackage() {
        // The UC and AC package and version values both come from the same AcPackageInfo lookup,
        // so they are always identical.
        return AcPackageInfo.getPackage(context);
    }

    @Override
    public int getUcVersion() {
        return AcPackageInfo.getVersion(context);
    }

    @Override
    public String getAcPackage() {
        return AcPackageInfo.getPackage(context);
    }

    @Override
    public int getAcVersion() {
        return AcPackageInfo.getVersion(context);
    }

    @Override
    public String pushId() {
        return null;
    }

    @Override
    public String getGuid() {
        // The remaining fields come from NetworkInfoDefaults, which receives this provider.
        return NetworkInfoDefaults.getGuid(this);
    }

    @Override
    public String getRegion() {
        return NetworkInfoDefaults.getRegion(this);
    }

    @Override
    public String getLanguage() {
        return NetworkInfoDefaults.getLanguage(this);
    }

    @Override
    public String getTimeZone() {
        return NetworkInfoDefaults.getTimeZone(this);
    }

    @Override
    public String getOperator() {
        return NetworkInfoDefaults.getOperator(this);
    }

    @Override
    public String getNetworkType() {
        return NetworkInfoDefaults.getNetworkType(this);
    }

    @Override
    public String getRomVersion() {
        return NetworkInfoDefaults.getRomVersion(this);
    }

    @Override
    public String getAndroidVersion() {
        return NetworkInfoDefaults.getAndroidVersion(this);
    }

    @Override
    public String getOsVersion() {
        return NetworkInfoDefaults.getOsVersion(this);
    }

    @Override
    public String getImei() {
        return NetworkInfoDefaults.getImei(this);
    }

    @Override
    public String getOaid() {
        return NetworkInfoDefaults.getOaid(this);
    }

    @Override
    public String getVaid() {
        return NetworkInfoDefaults.getVaid(this);
    }

    @Override
    public String getAaid() {
        return NetworkInfoDefaults.getAaid(this);
    }

    @Override
    public String getDuid() {
        return NetworkInfoDefaults.getDuid(this);
    }

    @Override
    public String getModel() {
        return NetworkInfoDefaults.getModel(this);
    }

    @Override
    public String getBrand() {
        return NetworkInfoDefaults.getBrand(this);
    }

    @Override
    public String getSerialNum() {
        return NetworkInfoDefaults.getSerialNum(this);
    }

    @Override
    public int getOsVersionCode() {
        return NetworkInfoDefaults.getOsVersionCode(this);
    }

    @Override
    public String getWifiSsid() {
        return NetworkInfoDefaults.getWifiSsid(this);
    }

    @Override
    public Map getAppMap() {
        return NetworkInfoDefaults.getAppMap(this);
    }

}
