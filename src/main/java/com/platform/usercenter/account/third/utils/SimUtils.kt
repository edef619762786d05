/*
 * Classifies the SIM card's operator into one of ITrafficProvider's type codes. getSimOperator
 * reads TelephonyManager.simOperator and falls back to a sentinel value. getOperatorType then
 * compares that string against three fixed lists in turn and returns UN when none matches.
 */
package com.platform.usercenter.account.third.utils

import android.content.Context
import android.telephony.TelephonyManager
import android.text.TextUtils

import com.platform.usercenter.account.third.api.ITrafficProvider
import com.platform.usercenter.tools.log.UCLogUtil

object SimUtils {


    /**
     * Codes are compared by exact string equality, so each value must appear in full.
     */
    private val CT_ARR = arrayOf("46003", "46005", "46011")
    private val CM_ARR = arrayOf("46000", "46002", "46004", "46007", "46008")
    private val CU_ARR = arrayOf("46001", "46006", "46009")

    private const val DEFAULT = "00000"

    /**
     * An empty operator, or any exception such as a failed cast of the system service, yields
     * DEFAULT; exceptions are also logged.
     */
    private fun getSimOperator(context: Context): String {
        try {
            val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val operator = tm.simOperator
            if (!TextUtils.isEmpty(operator)) {
                return operator
            }
        } catch (e: Exception) {
            UCLogUtil.e(e)
        }

        return DEFAULT
    }

    fun getOperatorType(context: Context): String {
        val operator = getSimOperator(context)
        // The sentinel skips the scan. For example, "46001" is absent from CT_ARR and CM_ARR and
        // found in CU_ARR, so the method returns CU, while any unlisted code falls through to UN.
        if (!TextUtils.equals(DEFAULT, operator)) {
            for (ct in CT_ARR) {
                if (operator == ct) {
                    return ITrafficProvider.CT
                }
            }
            for (cm in CM_ARR) {
                if (operator == cm) {
                    return ITrafficProvider.CM
                }
            }
            for (cu in CU_ARR) {
                if (operator == cu) {
                    return ITrafficProvider.CU
                }
            }
        }
        return ITrafficProvider.UN
    }
}
