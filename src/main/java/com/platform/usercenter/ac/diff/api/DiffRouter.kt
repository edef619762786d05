/*
 * Collects shared string constants: preference keys for cloud, family sharing, identification and
 * find-phone status, a frozen-account logout flag key, and route paths under /apk, /apk_diff,
 * /diff_account and /MsgBox.
 */
package com.platform.usercenter.ac.diff.api

object DiffRouter {

    /**
     * Constants with the SP_ prefix are storage keys; those with the APK_, DIFF_ or MSGBOX_ prefix
     * are route path strings and must match the registered paths exactly.
     */
    const val SP_CLOUD_STATUS = "cloudStatus"
    const val SP_FAMILY_SHARING = "familySharingStatus"
    const val SP_IDENTIFICATION_STATUS = "identificationStatus"

    const val SP_FIND_PHONE_STATUS = "findPhoneStatus"

    const val IS_FROZEN_ACCOUNT_LOGOUT_FP = "is_frozen_account_logout_fp"
    const val APK_LOGOUT = "/apk/logout"
    const val APK_PRO_HELPER = "/apk/protocolHelper"
    const val APK_USER_VERIFY_DIALOG = "/apk/userverificationdialog"
    const val APK_PROVIDER = "/apk/heytap_provider"
    const val APK_ACCOUNT_DISABLE = "/apk/account_disable"
    const val APK_CLOUD_LOGOUT = "/apk/cloud_logout"
    const val DIFF_RECOVERY = "/apk_diff/recovery"

    const val APK_DIFF_ACCOUNT_SETTING = "/diff_account/account_setting"

    const val APK_DIFF_ACCOUNT_LICENSE = "/diff_account/account_liscense"

    const val APK_DIFF_ACCOUNT_PROVIDER = "/diff_account/account_provider"

    const val MSGBOX_PROVIDER_PATH = "/MsgBox/msgbox_provider"
}
