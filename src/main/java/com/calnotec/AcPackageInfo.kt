/*
 * Reports on the account app: its package name from UCCommonXor8Provider, its version code from
 * ApkInfoHelper, whether a given package is installed, and whether the account agent class can be
 * loaded inside this app. getPackage and getVersion are aliases that give the same results as
 * getPackageName and getVersionCode.
 */
package com.calnotec

import android.content.Context
import android.content.pm.PackageManager

import com.platform.usercenter.basic.provider.UCCommonXor8Provider
import com.platform.usercenter.tools.ApkInfoHelper

/**
 * The installed account app this SDK talks to: its package name and version code, read from the
 * package manager (0 when it is not installed).
 */
object AcPackageInfo {

    private val OP_AGENT_CLASSES = arrayOf("com.platform.usercenter.diff.open.SDKAccountAgentWrapper")

    /**
     * The context is not used; the name comes from UCCommonXor8Provider alone.
     */
    @JvmStatic
    fun getPackageName(context: Context?): String = UCCommonXor8Provider.getUCPackageName()

    @JvmStatic
    fun getPackage(context: Context?): String = getPackageName(context)

    /**
     * A null context gives 0 without asking ApkInfoHelper.
     */
    @JvmStatic
    fun getVersionCode(context: Context?): Int =
        if (context == null) 0 else ApkInfoHelper.getVersionCode(context, getPackageName(context))

    @JvmStatic
    fun getVersion(context: Context?): Int = getVersionCode(context)

    @JvmStatic
    fun isAppInstalled(context: Context, packageName: String?): Boolean {
        // A null or empty name is answered false before the package manager is asked.
        if (packageName.isNullOrEmpty()) {
            return false
        }
        return try {
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /** True when the account agent that AcClientWrapper loads by name is in this app. */
    @JvmStatic
    fun isOpAccountInstalled(): Boolean = OP_AGENT_CLASSES.any {
        // Throwable is caught, so linkage errors as well as ClassNotFoundException count as
        // absent.
        try {
            Class.forName(it)
            true
        } catch (t: Throwable) {
            false
        }
    }
}
