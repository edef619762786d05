/*
 * Holds one account record with three constructor properties and seventeen body properties, all
 * mutable. A data class builds equals, hashCode and toString from constructor properties alone.
 * These three are therefore written out here to cover every property, so two records that differ
 * only in avatar are not equal.
 */
package com.platform.usercenter.ac.storage.datahandle

import com.platform.usercenter.basic.annotation.Keep

@Keep
data class OldDbAccountEntity(
    var authToken: String,
    var accountName: String?,
    var ssoid: String?
) {
    /**
     * Body properties start at zero, null or an empty string. A record built from the constructor
     * alone carries only authToken, accountName and ssoid.
     */
    var autoTokenExpirationTime: Long = 0
    var avatar: String? = null
    var country: String? = null
    var isDefault: Int = 0
    var isNameModified: Int = 0
    var isNeed2Bind: Int = 0
    var firstName: String = ""
    var lastName: String = ""
    var showUserName: String? = null
    var keBi: Float = 0F
    var boundMobile: String? = null
    var boundEmail: String? = null
    var primaryToken: String? = null
    var refreshTicket: String? = null
    var alive: String? = null
    var loginStatus: String? = null
    var json: String? = null
    /**
     * Uses an exact class comparison rather than an is check. It then compares properties in
     * declaration order and returns false at the first mismatch; two nulls count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return if (other?.javaClass != OldDbAccountEntity::class.java) {
            false
        } else {
            other as OldDbAccountEntity
            if (authToken != other.authToken) return false
            if (accountName != other.accountName) return false
            if (ssoid != other.ssoid) return false
            if (autoTokenExpirationTime != other.autoTokenExpirationTime) return false
            if (avatar != other.avatar) return false
            if (country != other.country) return false
            if (isDefault != other.isDefault) return false
            if (isNameModified != other.isNameModified) return false
            if (isNeed2Bind != other.isNeed2Bind) return false
            if (firstName != other.firstName) return false
            if (lastName != other.lastName) return false
            if (showUserName != other.showUserName) return false
            if (keBi != other.keBi) return false
            if (boundMobile != other.boundMobile) return false
            if (boundEmail != other.boundEmail) return false
            if (primaryToken != other.primaryToken) return false
            if (refreshTicket != other.refreshTicket) return false
            if (alive != other.alive) return false
            if (loginStatus != other.loginStatus) return false
            if (json != other.json) return false
            true
        }
    }

    /**
     * Folds the same properties that equals compares, using a multiplier of 31. Nulls add 0, Int
     * flags add their own value and keBi adds its bit pattern. For example, authToken "a" starts
     * the result at 97, and a null accountName then gives 31 * 97 + 0 = 3007.
     */
    override fun hashCode(): Int {
        var result = authToken.hashCode()
        result = 31 * result + (accountName?.hashCode() ?: 0)
        result = 31 * result + (ssoid?.hashCode() ?: 0)
        result = 31 * result + autoTokenExpirationTime.hashCode()
        result = 31 * result + (avatar?.hashCode() ?: 0)
        result = 31 * result + (country?.hashCode() ?: 0)
        result = 31 * result + isDefault
        result = 31 * result + isNameModified
        result = 31 * result + isNeed2Bind
        result = 31 * result + firstName.hashCode()
        result = 31 * result + lastName.hashCode()
        result = 31 * result + (showUserName?.hashCode() ?: 0)
        result = 31 * result + keBi.toBits()
        result = 31 * result + (boundMobile?.hashCode() ?: 0)
        result = 31 * result + (boundEmail?.hashCode() ?: 0)
        result = 31 * result + (primaryToken?.hashCode() ?: 0)
        result = 31 * result + (refreshTicket?.hashCode() ?: 0)
        result = 31 * result + (alive?.hashCode() ?: 0)
        result = 31 * result + (loginStatus?.hashCode() ?: 0)
        result = 31 * result + (json?.hashCode() ?: 0)
        return result
    }

    /**
     * Lists every property, tokens included. The three constructor strings and the two name
     * strings are wrapped in single quotes.
     */
    override fun toString(): String {
        return "OldDbAccountEntity(authToken='$authToken', accountName='$accountName', ssoid='$ssoid', autoTokenExpirationTime=$autoTokenExpirationTime, avatar=$avatar, country=$country, isDefault=$isDefault, isNameModified=$isNameModified, isNeed2Bind=$isNeed2Bind, firstName='$firstName', lastName='$lastName', showUserName=$showUserName, keBi=$keBi, boundMobile=$boundMobile, boundEmail=$boundEmail, primaryToken=$primaryToken, refreshTicket=$refreshTicket, alive=$alive, loginStatus=$loginStatus, json=$json)"
    }
}
