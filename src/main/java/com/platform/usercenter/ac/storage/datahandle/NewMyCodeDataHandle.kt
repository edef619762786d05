/*
 * Wraps MyCoder with one fixed key string. encrypt returns the coded text, or null after logging
 * the exception. decrypt decodes the text and hands the plain result to
 * Transforms.transform2DecryptResult. Both must run off the main thread.
 */
package com.platform.usercenter.ac.storage.datahandle

import androidx.annotation.WorkerThread
import com.platform.usercenter.ac.support.security.MyCoder
import com.platform.usercenter.tools.Preconditions
import com.platform.usercenter.tools.algorithm.XORUtils
import com.platform.usercenter.tools.log.UCLogUtil

class NewMyCodeDataHandle : IDataHandle {

    /**
     * This key is computed once per instance and passed to both the MyCoder encrypt and decrypt
     * calls.
     */
    private val mNum: String = XORUtils.encrypt("", 8)

    @WorkerThread
    override fun decrypt(encryptData: String?): DecryptResult {
        Preconditions.checkNotOnMainThread()
        // Null input returns a failed DecryptResult without calling MyCoder. Any Throwable from
        // decoding or transforming also becomes a failed result.
        return encryptData?.run {
            try {
                val decryptData = MyCoder.decrypt(mNum, this)
                Transforms.transform2DecryptResult(decryptData)
            } catch (e: Throwable) {
                DecryptResult("throwable is ${e.message} $TAG num $mNum, data is $encryptData")
            }
        } ?: DecryptResult("$TAG encrypt data is null")
    }

    @WorkerThread
    override fun encrypt(src: String?): String? {
        Preconditions.checkNotOnMainThread()
        // Only Exception is caught here, so Errors still propagate, and callers must treat null as
        // failure.
        return try {
            MyCoder.encryptPwd(mNum, src)
        } catch (e: Exception) {
            UCLogUtil.e("dispatch_backup", "backup ${e.localizedMessage}")
            null
        }
    }

    override fun algorithm(): String {
        return TAG
    }
}

private const val TAG = "NewMyCodeDataHandle"
