/*
 * Holds one secondary token record keyed by user and package, mapped with Gson. When reading, Gson
 * accepts either userId or ssoid and either pkg or pkgName; when writing, it uses userId and pkg.
 * equals, hashCode and toString cover all five properties, and a null json hashes as 0.
 */
package com.platform.usercenter.ac.storage.datahandle

import com.google.gson.annotations.SerializedName
import com.platform.usercenter.basic.annotation.Keep

@Keep
data class OldSecondary(
    @SerializedName(value = "userId", alternate = ["ssoid"]) val userId: String,
    @SerializedName(value = "pkg", alternate = ["pkgName"]) val pkg: String,
    val pkgSign: String,
    var secondaryToken: String,
    var json: String?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OldSecondary) return false
        if (userId != other.userId) return false
        if (pkg != other.pkg) return false
        if (pkgSign != other.pkgSign) return false
        if (secondaryToken != other.secondaryToken) return false
        if (json != other.json) return false
        return true
    }

    override fun hashCode(): Int {
        var result = userId.hashCode()
        result = 31 * result + pkg.hashCode()
        result = 31 * result + pkgSign.hashCode()
        result = 31 * result + secondaryToken.hashCode()
        result = 31 * result + (json?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "OldSecondary(userId=$userId, pkg=$pkg, pkgSign=$pkgSign, secondaryToken=$secondaryToken, json=$json)"
    }
}
