/*
 * Encrypts backup text with MyCoder, passing the device serial number along with the text. decrypt
 * reads nothing and returns only a failure message naming the algorithm. Both calls must run off
 * the main thread.
 */
package com.platform.usercenter.ac.storage.datahandle

import androidx.annotation.WorkerThread
import com.platform.usercenter.ac.support.security.MyCoder
import com.platform.usercenter.tools.Preconditions
import com.platform.usercenter.tools.device.UCDeviceInfoUtil
import com.platform.usercenter.tools.log.UCLogUtil

private const val TAG = "MyCodeDataHandle"

class MyCodeDataHandle : IDataHandle {

    /**
     * Filled on the first encrypt and reused after that; a null from getSerialNum leaves it null,
     * so the next call asks again.
     */
    private var mSerialNum: String? = null

    /**
     * 加密
     */
    @WorkerThread
    override fun encrypt(src: String?): String? {
        Preconditions.checkNotOnMainThread()
        // Any exception, including one from the serial lookup, is logged and becomes null, which
        // ExternalDataSource.backUp reports as a failed backup.
        return try {
            if (mSerialNum == null) {
                mSerialNum = UCDeviceInfoUtil.getSerialNum()
            }
            MyCoder.encryptPwd(mSerialNum, src)
        } catch (e: Exception) {
            UCLogUtil.e("dispatch_backup", "backup " + e.localizedMessage)
            null
        }
    }

    /**
     * 解密
     */
    @WorkerThread
    override fun decrypt(encryptData: String?): DecryptResult {
        Preconditions.checkNotOnMainThread()
        // encryptData is ignored and transformData keeps its null default, so every call reports
        // failure.
        return DecryptResult(failResult = "${algorithm()} use new key decrypt ")
    }

    override fun algorithm(): String {
        return "MyCodeDataHandle"
    }
}
