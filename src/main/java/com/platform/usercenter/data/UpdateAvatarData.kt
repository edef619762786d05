/*
 * Reports the outcome of an avatar update as one of four statuses, built only through the
 * companion factories because the constructor is private. Callers test the result with the
 * is-methods, since status itself is private; only success carries a bitmap and a source.
 */
package com.platform.usercenter.data

import android.graphics.Bitmap

class UpdateAvatarData private constructor(private val status: Int, val avatar: Bitmap? = null, val source: String? = null) {
    companion object {
        const val STATUS_CANCEL = 0
        const val STATUS_SUCCESS = 1
        const val STATUS_DENIED = 2
        const val STATUS_RW_DENIED = 3
        const val SOURCE_PICTURE = "picture"
        const val SOURCE_CAPTURE = "capture"
        const val SOURCE_OMOJI = "omoji"
        @JvmStatic
        fun cancel(): UpdateAvatarData {
            return UpdateAvatarData(STATUS_CANCEL)
        }

        @JvmStatic
        fun success(avatar: Bitmap, source: String): UpdateAvatarData {
            return UpdateAvatarData(STATUS_SUCCESS, avatar, source)
        }

        @JvmStatic
        fun denied(): UpdateAvatarData {
            return UpdateAvatarData(STATUS_DENIED)
        }
        @JvmStatic
        fun rwDenied(): UpdateAvatarData {
            return UpdateAvatarData(STATUS_RW_DENIED)
        }
    }

    fun isCanceled(): Boolean {
        return status == STATUS_CANCEL
    }

    fun isDenied(): Boolean {
        return status == STATUS_DENIED
    }

    fun isSuccess(): Boolean {
        // Also requires a non-null avatar; success() takes a non-null Bitmap, so any factory-built
        // success passes.
        return status == STATUS_SUCCESS && avatar != null
    }

    fun isFromOmoji(): Boolean {
        // Plain string equality on source; the other factories leave source null, so their results
        // give false.
        return source == SOURCE_OMOJI
    }
    fun isRWDenied(): Boolean {
        return status == STATUS_RW_DENIED
    }
}
