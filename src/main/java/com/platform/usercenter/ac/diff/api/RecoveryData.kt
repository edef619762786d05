/*
 * Holds an app's package, version code and name, label and optional icon bytes. Equality and
 * hashing compare the icon array by content, so two records with the same icon bytes in different
 * arrays count as equal.
 */
package com.platform.usercenter.ac.diff.api

data class RecoveryData(
    val pkg: String?,
    val versionCode: Long,
    val versionName: String,
    val label: String,
    val icon: ByteArray?
) {
    // compares the icon by content instead of by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as RecoveryData

        if (pkg != other.pkg) return false
        if (versionCode != other.versionCode) return false
        if (versionName != other.versionName) return false
        if (label != other.label) return false
        // contentEquals treats two null icons as equal and a null icon against a non-null one as
        // different.
        if (!icon.contentEquals(other.icon)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = pkg?.hashCode() ?: 0
        result = 31 * result + versionCode.hashCode()
        result = 31 * result + versionName.hashCode()
        result = 31 * result + label.hashCode()
        // contentHashCode gives 0 for a null icon, just as a null pkg contributes 0 above, which
        // keeps the hash consistent with equals.
        result = 31 * result + icon.contentHashCode()
        return result
    }
}
