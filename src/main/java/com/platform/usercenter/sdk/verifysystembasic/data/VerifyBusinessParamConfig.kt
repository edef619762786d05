/*
 * Immutable settings of one verification, changed only by copying: newBuilder loads every value
 * into a Builder, its setters change some of them, and create makes a new config, so the old one
 * stays as it was. @Parcelize writes and reads the fourteen constructor properties in order, so a
 * property declared outside the constructor is not carried in the parcel.
 */
package com.platform.usercenter.sdk.verifysystembasic.data

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

/**
 * The business's settings of one verification: its keys (mk, MS), ids and tokens, the result's
 * request code and operate type, and, for the open SDK, brand, region and export flag. Built with
 * Builder and handed to the verify screen as a parcel.
 */
@Keep
@Parcelize
class VerifyBusinessParamConfig(
    val userToken: String?,
    val mk: String?,
    val MS: String?,
    val appId: String?,
    val businessId: String?,
    val deviceId: String?,
    val processToken: String?,
    val ssoId: String?,
    val requestCode: String?,
    val operateType: String?,
    val isOpen: Boolean,
    val curBrand: String?,
    val curRegion: String?,
    val isExp: Boolean
) : Parcelable {

    /**
     * Example: config.newBuilder().requestCode("2").create() gives a new config with the same
     * values except requestCode.
     */
    fun newBuilder(): Builder = Builder(this)

    /**
     * The primary constructor starts every string at null and both flags at false, the same as a
     * config built from nothing.
     */
    class Builder() {
        private var userToken: String? = null
        private var mk: String? = null
        private var ms: String? = null
        private var appId: String? = null
        private var businessId: String? = null
        private var deviceId: String? = null
        private var processToken: String? = null
        private var ssoId: String? = null
        private var requestCode: String? = null
        private var operateType: String? = null
        private var isOpen = false
        private var curBrand: String? = null
        private var curRegion: String? = null
        private var isExp = false

        /** A builder holding the values of config (none when it is null). */
        constructor(config: VerifyBusinessParamConfig?) : this() {
            if (config != null) {
                userToken = config.userToken
                mk = config.mk
                ms = config.MS
                appId = config.appId
                businessId = config.businessId
                deviceId = config.deviceId
                processToken = config.processToken
                ssoId = config.ssoId
                requestCode = config.requestCode
                operateType = config.operateType
                isOpen = config.isOpen
                curBrand = config.curBrand
                curRegion = config.curRegion
                isExp = config.isExp
            }
        }

        // Each setter returns the builder through apply, so calls chain, and a later call for the
        // same field overwrites an earlier one.
        fun addUserToken(userToken: String?) = apply { this.userToken = userToken }
        // bizk and bizs fill mk and MS; the builder keeps MS under the name ms.
        fun bizk(mk: String?) = apply { this.mk = mk }
        fun bizs(ms: String?) = apply { this.ms = ms }
        fun appId(appId: String?) = apply { this.appId = appId }
        fun businessId(businessId: String?) = apply { this.businessId = businessId }
        fun deviceId(deviceId: String?) = apply { this.deviceId = deviceId }
        fun processToken(processToken: String?) = apply { this.processToken = processToken }
        fun ssoId(ssoId: String?) = apply { this.ssoId = ssoId }
        fun requestCode(requestCode: String?) = apply { this.requestCode = requestCode }
        fun operateType(operateType: String?) = apply { this.operateType = operateType }
        fun isOpen(isOpen: Boolean) = apply { this.isOpen = isOpen }
        fun curBrand(curBrand: String?) = apply { this.curBrand = curBrand }
        fun curRegion(curRegion: String?) = apply { this.curRegion = curRegion }
        fun isExp(isExp: Boolean) = apply { this.isExp = isExp }

        // Passes the values by position; twelve of them are nullable strings, so the order here
        // must match the constructor's, or values land in the wrong field with no compile error.
        fun create() = VerifyBusinessParamConfig(
            userToken, mk, ms, appId, businessId, deviceId, processToken, ssoId, requestCode,
            operateType, isOpen, curBrand, curRegion, isExp
        )
    }
}
