/*
 * The result of the check-upgrade call. Both fields have defaults, so a no-argument instance means
 * no upgrade is needed and no page is given; isNeedUpgrade exposes the flag as a Java-style
 * getter.
 */
package com.platform.usercenter.account.ams.apis.beans

import androidx.annotation.Keep

/**
 * The answer of the check-upgrade call: whether the installed account app must be upgraded before
 * it can verify, and the page that guides the user through the upgrade.
 */
@Keep
data class AcCheckUpgradeResponse(
    val needUpgrade: Boolean = false,
    val upgradeUrl: String? = null
) {
    fun isNeedUpgrade(): Boolean = needUpgrade

    /** A guide can be shown only when the answer names its page. */
    fun isContainValidData(): Boolean = !upgradeUrl.isNullOrEmpty()
}
