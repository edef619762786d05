/*
 * Room entity with the composite key (pkg, pkgSign), so there is one token per package and
 * signature pair, and the same package under another signature gets its own row. userId must name
 * an existing AccountInfo ssoid, and ON UPDATE CASCADE rewrites userId when that ssoid changes.
 * AccountAndSecondaryToken joins these rows to their account through the same two columns.
 */
package com.platform.usercenter.ac.storage.table

import androidx.room.Entity
import androidx.room.ForeignKey

/**
 * The token one package (with its signature digest) holds for the account userId; removed with
 * the account.
 */
@Entity(
    tableName = "secondary_token_tb",
    primaryKeys = ["pkg", "pkgSign"],
    foreignKeys = [ForeignKey(
        entity = AccountInfo::class,
        parentColumns = ["ssoid"],
        childColumns = ["userId"],
        onUpdate = ForeignKey.CASCADE,
        onDelete = ForeignKey.CASCADE
    )]
)
data class SecondaryTokenInfo(
    val userId: String,
    val pkg: String,
    val pkgSign: String,
    val secondaryToken: String,
    val userTime: String,
    val json: String?
) {
    companion object {
        /** Secondary tokens are stored as given: no column is encrypted. */
        @JvmField
        val ignoreEncrypt = arrayOf("userId", "pkg", "pkgSign", "secondaryToken", "userTime", "json")
    }
}
