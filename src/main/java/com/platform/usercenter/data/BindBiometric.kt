/*
 * Carries an account's biometric binding: encrypted data with its initialization vector, plus the
 * bind type and time.
 */
package com.platform.usercenter.data

import com.platform.usercenter.basic.annotation.Keep

@Keep
data class BindBiometric (

    val ssoid: String,

    val initializationVector: ByteArray,

    val encryptData: String,

    val bindType: String,


    var bindTime: Long,
) {
    /**
     * Compares the byte array by content rather than identity and ignores bindType and bindTime,
     * so two records differing only in bindTime are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as BindBiometric

        if (ssoid != other.ssoid) return false
        if (!initializationVector.contentEquals(other.initializationVector)) return false
        if (encryptData != other.encryptData) return false

        return true
    }

    /**
     * Uses the same three fields as equals, so equal records hash alike.
     */
    override fun hashCode(): Int {
        var result = ssoid.hashCode()
        result = 31 * result + initializationVector.contentHashCode()
        result = 31 * result + encryptData.hashCode()
        return result
    }

}
