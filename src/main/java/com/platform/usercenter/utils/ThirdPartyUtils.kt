/*
 * Decides whether each third-party login entry may be shown. Three checks compare one remote
 * config value, read under the key in SHOW_THIRD, with a hidden code per entry, so that value can
 * hide at most one of them. Two other checks decode a stored package name at runtime and require
 * that package to be installed and enabled.
 */
package com.platform.usercenter.utils

import android.content.Context

import com.platform.usercenter.basic.provider.UCCommonXor8Provider
import com.platform.usercenter.configcenter.UcConfigManager
import com.platform.usercenter.mbaforceenabled.OutsideApk
import com.platform.usercenter.tools.ApkInfoHelper

object ThirdPartyUtils {

    private const val GG_HIDDEN = 10
    private const val FB_HIDDEN = 1
    private const val LN_HIDDEN = 100
    private const val ALL_SHOW = 0
    private const val SHOW_THIRD = "showThird"
    private const val NONE_DEFAULT = "0"

    /**
     * The config is read and parsed again on each call. "0" is passed as the default value, and
     * any lookup or parse failure falls back to ALL_SHOW, so every config-driven entry stays
     * visible.
     */
    private fun getExpThirdPartyConfig(): Int {
        return try {
            Integer.parseInt(UcConfigManager.getInstance().getValue(SHOW_THIRD, NONE_DEFAULT, String::class.java))
        } catch (e: Exception) {
            ALL_SHOW
        }
    }

    /**
     * Example: config "10" hides only this entry, while "110" matches no hidden code and hides
     * none.
     */
    fun isGgCanShow(): Boolean {
        return (GG_HIDDEN != getExpThirdPartyConfig())
    }

    fun isFbCanShow(): Boolean {
        return (FB_HIDDEN != getExpThirdPartyConfig())
    }

    fun isLnCanShow(): Boolean {
        return (LN_HIDDEN != getExpThirdPartyConfig())
    }

    // Package names are stored XOR-encoded and decoded at runtime.
    private fun getWxPkgName(): String {
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8("kge&|mfkmf|&ee")
    }

    /**
     * Because && short-circuits, OutsideApk.isEnabled is only asked once the package is found
     * installed.
     */
    fun isWxCanShow(context: Context): Boolean {
        val pkgName = getWxPkgName()
        return (ApkInfoHelper.isExistPackage(context, pkgName) && OutsideApk.isEnabled(
                context,
                pkgName
        ))
    }

    private fun getPenguinPkgName(): String {
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8("kge&|mfkmf|&egjadmyy")
    }

    fun isPenguinCanShow(context: Context): Boolean {
        val pkgName = getPenguinPkgName()
        return (ApkInfoHelper.isExistPackage(context, pkgName) && OutsideApk.isEnabled(context, pkgName))
    }
}
