/*
 * Defines a Room table row that ties one package and its signature to a secondary token for an
 * account. Each row belongs to an AcOldAccountInfo row through userId. Equality, hashing and the
 * JSON text all cover the full set of six fields.
 */
package com.platform.usercenter.account.sdk.open.storage.table

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import com.platform.usercenter.common.util.AcJsonUtils
import java.io.Serializable

/**
 * The pair pkg and pkgSign is both the primary key and a unique index, so each package-signature
 * pair holds at most one token. Deleting or changing the parent ssoid cascades to these rows, and
 * the userId index backs lookups and the foreign-key check.
 */
@Keep
@Entity(
    tableName = "secondary_token_tb",
    primaryKeys = arrayOf("pkg", "pkgSign"),
    foreignKeys = arrayOf(ForeignKey(
        childColumns = arrayOf("userId"), entity = AcOldAccountInfo::class,
        onDelete = ForeignKey.CASCADE, onUpdate = ForeignKey.CASCADE,
        parentColumns = arrayOf("ssoid"))),
    indices = arrayOf(
        Index(value = arrayOf("pkg", "pkgSign"), unique = true),
        Index(value = arrayOf("userId")))
)
class AcOldSecondaryTokenInfo(
        val userId: String,
        var pkg: String,
        val pkgSign: String,
        var secondaryToken: String,
        val userTime: String,
        var json: String?) : Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as AcOldSecondaryTokenInfo
        if (userId != other.userId) return false
        if (pkg != other.pkg) return false
        if (pkgSign != other.pkgSign) return false
        if (secondaryToken != other.secondaryToken) return false
        if (userTime != other.userTime) return false
        if (json != other.json) return false

        return true
    }

    // Folds the fields in declaration order with multiplier 31, and a null json counts as 0. pkg,
    // secondaryToken and json are var, so changing them changes the hash of an object already
    // stored in a hash-based collection.
    override fun hashCode(): Int {
        var result = userId.hashCode()
        result = 31 * result + pkg.hashCode()
        result = 31 * result + pkgSign.hashCode()
        result = 31 * result + secondaryToken.hashCode()
        result = 31 * result + userTime.hashCode()
        result = 31 * result + (json?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return AcJsonUtils.toJson(this)
    }
}
