/*
 * Defines the Room row that caches one app's open-auth tokens, with their expiry and
 * advance-refresh times and the account, brand, country and IDC they belong to. appId is the only
 * key. equals, hashCode and toString each work over every field, so two rows match only when all
 * values agree.
 */
package com.platform.usercenter.account.sdk.open.storage.table

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.platform.usercenter.common.util.AcJsonUtils
import java.io.Serializable

/**
 * Open auth token
 *
 */
@Keep
@Entity(
        tableName = "ac_open_auth_token_tb"
)
/**
 * Each constructor parameter maps to one table column. Only idToken may be null; id, brand,
 * country, idc and idToken are var, while the token and time fields are fixed.
 */
class AcOpenAuthToken(
        /**
         * application id
         */
        @PrimaryKey
        val appId: String,
        var idToken: String?,
        /**
         * access token
         */
        val accessToken: String,
        /**
         * refresh token
         */
        val refreshToken: String,
        /**
         * package sign
         */
        val pkgSign: String,
        /**
         * device id
         */
        val deviceId: String,
        /**
         * access token expire time
         */
        val accessTokenExp: Long,
        /**
         * refresh token expire time
         */
        val refreshTokenExp: Long,
        /**
         * access token advance expire time
         */
        val accessTokenRfAdv: Long,
        /**
         * refresh token advance expire time
         */
        val refreshTokenRfAdv: Long,
        /**
         * account id
         */
        var id: String,
        var brand: String,
        /**
         * country code
         */
        var country: String,
        /**
         * IDC
         */
        var idc: String
        ) : Serializable {

    /**
     * Compares all fourteen fields, so two tokens for the same appId with a different expiry count
     * as different.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AcOpenAuthToken

        if (appId != other.appId) return false
        if (idToken != other.idToken) return false
        if (accessToken != other.accessToken) return false
        if (refreshToken != other.refreshToken) return false
        if (pkgSign != other.pkgSign) return false
        if (deviceId != other.deviceId) return false
        if (accessTokenExp != other.accessTokenExp) return false
        if (refreshTokenExp != other.refreshTokenExp) return false
        if (accessTokenRfAdv != other.accessTokenRfAdv) return false
        if (refreshTokenRfAdv != other.refreshTokenRfAdv) return false
        if (id != other.id) return false
        if (brand != other.brand) return false
        if (country != other.country) return false
        if (idc != other.idc) return false

        return true
    }

    /**
     * Starts from idToken (0 when null) rather than appId, an order unlike equals that still
     * covers the same fields. Long values use Long.hashCode, so an expiry of 5 contributes 5.
     */
    override fun hashCode(): Int {
        var result = idToken?.hashCode() ?: 0
        result = 31 * result + appId.hashCode()
        result = 31 * result + accessToken.hashCode()
        result = 31 * result + refreshToken.hashCode()
        result = 31 * result + pkgSign.hashCode()
        result = 31 * result + deviceId.hashCode()
        result = 31 * result + accessTokenExp.hashCode()
        result = 31 * result + refreshTokenExp.hashCode()
        result = 31 * result + accessTokenRfAdv.hashCode()
        result = 31 * result + refreshTokenRfAdv.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + brand.hashCode()
        result = 31 * result + country.hashCode()
        result = 31 * result + idc.hashCode()
        return result
    }

    /**
     * Returns the JSON text AcJsonUtils builds for this object.
     */
    override fun toString(): String {
        return AcJsonUtils.toJson(this)
    }
}
