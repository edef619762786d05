/*
 * Supplies the request-header values that the network layer reads through IBizHeaderManager; an
 * instance is handed to NetworkModule.Builder in VerifySystemAppInject.init. The calling app's
 * identity comes from BaseApp.mContext, ApkInfoHelper and ApkInfoUtil, the device id from
 * AuthenticateUtil, and the open-id fields from VerifyAgent.DUID. Overrides that only call super
 * keep the interface's default behaviour.
 */
package com.platform.usercenter.sdk.verifysystembasic.data.request

import android.content.Context

import com.platform.usercenter.BaseApp
import com.platform.usercenter.network.data.HeaderOpenIdBean
import com.platform.usercenter.network.header.IBizHeaderManager
import com.platform.usercenter.sdk.verifysystembasic.opensdk.VerifyAgent
import com.platform.usercenter.sdk.verifysystembasic.utils.ApkInfoUtil
import com.platform.usercenter.sdk.verifysystembasic.biometric.AuthenticateUtil
import com.platform.usercenter.tools.ApkInfoHelper
import com.platform.usercenter.tools.sim.TelEntity

class VerifySysHeader : IBizHeaderManager {

    /**
     * Delegates to the interface default, as do the other overrides that only call super.
     */
    override fun getOperators(context: Context?): String? {
        return super.getOperators(context)
    }

    override fun extApp(): String? {
        // Joins the host app's version code and package name, each after a slash; for version 120
        // and package a.b the result is "/120/a.b". BaseApp.mContext must be set before any header
        // is built.
        return "/" + ApkInfoHelper.getVersionCode(BaseApp.mContext) +
                "/" + BaseApp.mContext.packageName
    }

    override fun fromPkg(context: Context): String? {
        return ApkInfoUtil.getBusinessPkgName(context)
    }

    /**
     * Reads the version code of whatever package name the caller passes in, not of the host app.
     */
    override fun fromPkgVersion(context: Context?, fromPkgName: String?): Int {
        return ApkInfoHelper.getVersionCode(context, fromPkgName)
    }

    override fun instantVerson(): String? {
        // Returns an empty string rather than null.
        return ""
    }

    override fun userDeviceID(): String? {
        return AuthenticateUtil.deviceId
    }

    override fun pushId(): String? {
        return null
    }

    override fun getAppMap(): MutableMap<Any?, Any?>? {
        return super.getAppMap()
    }

    override fun getHeaderOpenId(context: Context?): HeaderOpenIdBean {
        // DUID fills both the first and the third field and falls back to an empty string when it
        // is null; the other fields are always empty.
        return HeaderOpenIdBean(
                VerifyAgent.DUID ?: "", "", VerifyAgent.DUID ?: "", "", ""
        )
    }

    override fun getSerialNum(): String? {
        return super.getSerialNum()
    }

    override fun getWifiSsid(): String? {
        return super.getWifiSsid()
    }

    override fun getImei(context: Context?): String? {
        return super.getImei(context)
    }

    override fun getSerialNumberForUser(context: Context?): Long {
        return super.getSerialNumberForUser(context)
    }

    override fun getPayApkVersionCode(context: Context?): Int {
        return super.getPayApkVersionCode(context)
    }

    override fun getTelEntity(context: Context?, slotId: Int): TelEntity? {
        return super.getTelEntity(context, slotId)
    }

}
