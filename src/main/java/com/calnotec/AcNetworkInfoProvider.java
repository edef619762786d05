/*
 * Supplies the header values that the account network layer asks for through NetworkInfo, all
 * built around the one Context held from construction. Package name and version come from
 * AcEnvUtil or AcPackageInfo and are read through the stored context, never through a Context
 * argument. The device and locale fields defer to the interface's own defaults.
 * AcOldNetwork.setNetworkBuilder creates a new instance for each builder it is given.
 */
package com.calnotec;

import android.content.Context;

import com.platform.usercenter.common.util.AcEnvUtil;

import java.util.Map;

import com.platform.account.net.netrequest.header.NetworkInfo;

/**
 * Network的info,需要用此类保存一些info信息。
 */
public final class AcNetworkInfoProvider implements NetworkInfo {

    /**
     * Context used by every lookup below; the Context parameters of fromPkg and fromPkgVersion are
     * never consulted.
     */
    public final Context context;

    public AcNetworkInfoProvider(Context context) {
        this.context = context;
    }
    /**
     * Returns the package name of the stored context, whatever context is passed in.
     */
    @Override
    public String fromPkg(Context context) {
        return AcEnvUtil.getPkgName(this.context);
    }

    /**
     * Returns the version code of the stored context's package; neither argument affects the
     * result.
     */
    @Override
    public int fromPkgVersion(Context context, String pkgName) {
        return AcEnvUtil.getPkgVersionCode(this.context);
    }

    /**
     * Builds a path-like tag from the version code and the package name, so version 120 and
     * package com.a.b give "/120/com.a.b".
     */
    @Override
    public String extApp() {
        return "/" + AcEnvUtil.getPkgVersionCode(context) + "/" + AcEnvUtil.getPkgName(context);
    }

    @Override
    public String instantVerson() {
        return "";
    }

    /**
     * Returns null, so no device id is supplied from here.
     */
    @Override
    public String userDeviceID() {
        return null;
    }

    @Override
    public Map getCommonHeader() {
        return NetworkInfo.super.getCommonHeader();
    }

    /**
     * The Uc and Ac getters make the same AcPackageInfo calls, so each pair reports identical
     * package names and version codes.
     */
    @Override
    public String getUcPackage() {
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

    /**
     * Returns null, leaving the push id unset.
     */
    @Override
    public String pushId() {
        return null;
    }

    @Override
    public String getGuid() {
        // The remaining fields come from NetworkInfo's defaults.
        return NetworkInfo.super.getGuid();
    }

    @Override
    public String getRegion() {
        return NetworkInfo.super.getRegion();
    }

    @Override
    public String getLanguage() {
        return NetworkInfo.super.getLanguage();
    }

    @Override
    public String getTimeZone() {
        return NetworkInfo.super.getTimeZone();
    }

    @Override
    public String getOperator() {
        return NetworkInfo.super.getOperator();
    }

    @Override
    public String getNetworkType() {
        return NetworkInfo.super.getNetworkType();
    }

    @Override
    public String getRomVersion() {
        return NetworkInfo.super.getRomVersion();
    }

    @Override
    public String getAndroidVersion() {
        return NetworkInfo.super.getAndroidVersion();
    }

    @Override
    public String getOsVersion() {
        return NetworkInfo.super.getOsVersion();
    }

    @Override
    public String getImei() {
        return NetworkInfo.super.getImei();
    }

    @Override
    public String getOaid() {
        return NetworkInfo.super.getOaid();
    }

    @Override
    public String getVaid() {
        return NetworkInfo.super.getVaid();
    }

    @Override
    public String getAaid() {
        return NetworkInfo.super.getAaid();
    }

    @Override
    public String getDuid() {
        return NetworkInfo.super.getDuid();
    }

    @Override
    public String getModel() {
        return NetworkInfo.super.getModel();
    }

    @Override
    public String getBrand() {
        return NetworkInfo.super.getBrand();
    }

    @Override
    public String getSerialNum() {
        return NetworkInfo.super.getSerialNum();
    }

    @Override
    public int getOsVersionCode() {
        return NetworkInfo.super.getOsVersionCode();
    }

    @Override
    public String getWifiSsid() {
        return NetworkInfo.super.getWifiSsid();
    }

    @Override
    public Map getAppMap() {
        return NetworkInfo.super.getAppMap();
    }

}
