/*
 * Builds the user-agent builder for the account web pages. getUaBuilder adds either a full set of
 * device, locale and app fields or the builder's common set. It then adds a brand, fixed protocol
 * flags and the TalkBack state, plus theme colors on Android R and later. The private helpers turn
 * theme color attributes into CSS rgba strings.
 */
package com.platform.usercenter.sdk.verifysystembasic.utils

import android.content.Context
import android.graphics.Color
import androidx.annotation.ColorInt
import com.heytap.nearx.uikit.utils.NearThemeUtil
import com.platform.usercenter.basic.provider.UCCommonXor8Provider
import com.platform.usercenter.tools.ApkInfoHelper
import com.platform.usercenter.tools.device.UCDeviceInfoUtil
import com.platform.usercenter.tools.os.UCOSVersionUtil
import com.platform.usercenter.tools.os.UCRuntimeEnvironment
import com.platform.usercenter.tools.os.Version
import com.platform.usercenter.tools.ui.DisplayUtil
import com.platform.usercenter.uws.util.UwsUaBuilder
import java.math.BigDecimal
import java.util.Calendar
import java.util.Locale

object WebViewHelper {

    const val BUSINESS_ACCOUNT = "account"
    /**
     * Decrypted once when the object is initialized, and used as the default brand.
     */
    val CUR_BRAND = UCCommonXor8Provider.getNormalStrByDecryptXOR8("@mq|ix")

    /**
     * js 与 native 交互， 调用方法计数
     */
    private const val JS_BRIDGE_METHOD_VERSIONCODE = "1"

    private fun getDeepColor(context: Context): String {
        return valueOf(NearThemeUtil.getAttrColor(context, com.support.appcompat.R.attr.couiColorPrimary))
    }

    private fun getLightColor(context: Context): String {
        return valueOf(NearThemeUtil.getAttrColor(context, com.support.appcompat.R.attr.couiColorPrimaryText))
    }

    private fun valueOf(@ColorInt color: Int): String {
        // setScale(2, 4) rounds half up to two decimals. For example, alpha 128 gives 128/255 ≈
        // 0.502, which is written as 0.5, so 0x80FF0000 becomes "rgba(255,0,0,0.5)".
        val alpha = BigDecimal((Color.alpha(color) / 255.0)).setScale(2, 4).toFloat()
        return "rgba(${Color.red(color)},${Color.green(color)},${Color.blue(color)},$alpha)"
    }

    fun getUaBuilder(
        business: String?,
        context: Context?,
        full: Boolean = false,
        brand: String? = CUR_BRAND,
        isExp: Boolean = false
    ): UwsUaBuilder? {
        // context is force-unwrapped, so a null context throws NullPointerException here.
        val builder = UwsUaBuilder.with(
                context!!,
                business)
        // isExp only affects the full form; the short form adds only whatever appendCommon
        // provides.
        if (full) {
            builder.append("IsExp", if (isExp) "1" else "0")
                    .append("ColorOSVersion", UCOSVersionUtil.getOsVersion())
                    .append("language", UCDeviceInfoUtil.getLanguage())
                    .append("languageTag", UCDeviceInfoUtil.getLanguageTag())
                    .append("locale", Locale.getDefault().toString())
                    .append("timeZone", Calendar.getInstance().timeZone.id)
                    .append("model", UCDeviceInfoUtil.getModel())
                    .append("appPackageName", context.packageName)
                    .append("appVersion", ApkInfoHelper.getVersionCode(context).toString())
                    .append("DayNight",if (DisplayUtil.getDarkLightStatus(context)) "0" else "1")
        } else {
            builder.appendCommon()
        }
        // The brand argument matters only when full is true. The short form uses the runtime
        // business system, and in the full form a null or empty brand falls back to CUR_BRAND.
        builder.appendBrand(
            if (!full)
                UCRuntimeEnvironment.getXBusinessSystem()
            else
                if (!brand.isNullOrEmpty()) {
                    brand
                } else {
                    CUR_BRAND
                }
        )
            .appendJsBridge(JS_BRIDGE_METHOD_VERSIONCODE)
                .appendClientType("UserCenter")
                .appendVersionName(ApkInfoHelper.getAppFormatVersion(context))
                .appendWebFitVersion("1")
                .appendSwitchHost("1")
                .appendEncrypt("1")
                .append("isTalkBackState", if (TelephonyManagerUtils.getTalkBackState(context)) "1" else "0")
        // Theme colors are added only on Android R and later, first the primary color and then the
        // primary text color.
        if (Version.hasR()) {
            builder.appendColor(getDeepColor(context), getLightColor(context))
        }
        // The builder returned here is never null, even though the return type is nullable.
        return builder
    }
}
