/*
 * A request body that holds one scene string. Its init block calls signMethod on every
 * construction, after scene has been assigned.
 */
package com.platform.usercenter.account.ams.apis.beans

import androidx.annotation.Keep
import com.platform.usercenter.common.bean.AcBaseRequestBean

/**
 * The body of the verification SDK's check-upgrade call: the kind of verification asked for
 * ("normal" or "child"), signed like the other request beans.
 */
@Keep
data class AcCheckUpgradeRequest(
    val scene: String
) : AcBaseRequestBean() {

    init {
        signMethod()
    }
}
