/*
 * Base for signed verification requests. Each instance records its creation timestamp and the BIZK
 * value, and sign computes an MD5 hex signature over the text UCSignHelper builds from the
 * request, with the APP_SCODE key appended.
 */
package com.platform.usercenter.verify.data.request

import android.text.TextUtils
import com.platform.usercenter.basic.annotation.Keep
import com.platform.usercenter.basic.annotation.NoSign
import com.platform.usercenter.tools.algorithm.MD5Util
import com.platform.usercenter.tools.algorithm.UCSignHelper
import com.platform.usercenter.tools.algorithm.XORUtils

@Keep
abstract class VerifyBaseRequestBase<Request : VerifyBaseRequestBase<Request>> {

    private val bizk : String = BIZK

    private val timestamp : Long = System.currentTimeMillis()

    @NoSign
    private var sign: String? = null

    /**
     * E.g. "a=1" becomes "a=1&key=<APP_SCODE>", while empty or "&"-terminated input just gets
     * "key=<APP_SCODE>" appended.
     */
    private fun signAddKey(signParams: String): String {
        return if (!TextUtils.isEmpty(signParams) && !signParams.endsWith("&")) {
            "$signParams&key=$APP_SCODE"
        } else {
            signParams + "key=" + APP_SCODE
        }
    }


    /**
     * Call once the subclass fields are set, since later changes are not reflected in sign.
     */
    fun sign(request: Request) {
        val signWithAnnotation = UCSignHelper.signWithAnnotation(request)
        sign = MD5Util.md5Hex(signAddKey(signWithAnnotation))

    }

}

private const val ADD = ""

internal val BIZK: String = XORUtils.encrypt("", 8)
internal val APP_SCODE: String = XORUtils.encrypt("", 8)
