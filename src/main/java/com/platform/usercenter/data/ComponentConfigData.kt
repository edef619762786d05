/*
 * Models a component configuration exchange: Request is the outgoing body, and Response carries a
 * biz, a country and a list of ConfigMap entries. Each ConfigMap pairs a primary type and a
 * secondary name with a list of config items. Its predicates match type and name ignoring case and
 * mostly read only the first config item, and getPrimaryConfigKey folds them into one key.
 */
package com.platform.usercenter.data

import android.os.Parcelable
import com.platform.usercenter.basic.annotation.Keep
import com.platform.usercenter.data.request.BaseBizkRequestBean
import kotlinx.parcelize.Parcelize

@Keep
class ComponentConfigData {
    @Keep
    class Request : BaseBizkRequestBean<Request>() {
        init {
            // Signs with this very instance inside init, so it runs once while the object is being
            // built, before caller code can touch it.
            this.sign(this)
        }
    }

    @Keep
    data class Response(
        val biz: String,
        val country: String,
        val configMap: List<ConfigMap>
    ) {
        /**
         * Declared in the body rather than the constructor, so the data class equals, hashCode,
         * copy and toString ignore it; it stays 0 until set.
         */
        var updateTime: Long = 0
    }

    @Parcelize
    @Keep
    data class ConfigMap(
        //主类型
        val type: String,
        //次类型
        val name: String,
        //配置项
        val config: List<String>
    ) : Parcelable {
        var isRegister = false

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other?.javaClass != ConfigMap::class.java) return false

            other as ConfigMap

            // Only type and name decide equality, compared case-sensitively; config is ignored, so
            // in a Set or as a map key two entries with different config lists collapse into one.
            if (type != other.type) return false
            if (name != other.name) return false

            return true
        }

        override fun hashCode(): Int {
            return type.hashCode() * 31 + name.hashCode()
        }

        companion object {
            //主类型
            const val PRIMARY_TYPE_MOBILE_EMAIL = "MOBILE_EMAIL"
            const val PRIMARY_TYPE_THIRD_PARTY = "THIRD_PARTY"
            const val PRIMARY_TYPE_PRIORITY_CONFIG = "PRIORITY_CONFIG"

            //主类型-MOBILE_EMAIL的次类型
            const val NAME_MOBILE = "MOBILE"
            const val NAME_EMAIL = "EMAIL"


            //主类型-MOBILE_EMAIL的次类型-Mobile的配置项
            const val CONFIG_VALUE_PD = "PD"
            const val CONFIG_VALUE_VERIFY_CODE = "VERIFY_CODE"
            const val CONFIG_VALUE_LOCAL_MOBILE_OTHERS= "MOBILE_OTHERS"
            const val CONFIG_VALUE_ENABLED = "ENABLE"


            /**
             * These are matched against config items, while the NAME_ constants are matched
             * against name; MOBILE and SOCIAL appear in both sets with the same text.
             */
            const val CONFIG_VALUE_VOICE = "VOICE"
            const val CONFIG_VALUE_WHS = "SOCIAL"
            const val CONFIG_VALUE_MOBILE = "MOBILE"
            const val CONFIG_VALUE_EMAIL = "EMAIL"

            //主类型-THIRD_PARTY 的第三方登录项
            const val THIRD_PARTY_NAME_WX = "WX"
            const val THIRD_PARTY_NAME_FB = "FB"
            const val THIRD_PARTY_NAME_GG = "GG"
            const val THIRD_PARTY_NAME_LN = "LN"
            const val THIRD_PARTY_NAME_PENGUIN = "PENGUIN"

            //主类型-PRIORITY_CONFIG
            const val NAME_SOCIAL = "SOCIAL"
            const val NAME_HALF_SCREEN = "HALF_SCREEN"

        }

        /**
         * 选择的主类型
         */
        fun isPrimaryMobileOrEmail(): Boolean {
            // Ignores case, so "mobile_email" also matches; every name and config check below
            // first requires its primary type through one of these three.
            return type.equals(PRIMARY_TYPE_MOBILE_EMAIL, true)
        }

        fun isPrimaryThirdParty(): Boolean {
            return type.equals(PRIMARY_TYPE_THIRD_PARTY, true)
        }

        fun isPrimaryPriorityConfig(): Boolean {
            return type.equals(PRIMARY_TYPE_PRIORITY_CONFIG, true)
        }

        fun isNameMobile(): Boolean {
            return isPrimaryMobileOrEmail() && name.equals(NAME_MOBILE, true)
        }

        fun isNameEmail(): Boolean {
            return isPrimaryMobileOrEmail() && name.equals(NAME_EMAIL, true)
        }

        fun isThirdPartyWx(): Boolean {
            return isPrimaryThirdParty() && name.equals(THIRD_PARTY_NAME_WX, true)
        }

        fun isThirdPartyFb(): Boolean {
            return isPrimaryThirdParty() && name.equals(THIRD_PARTY_NAME_FB, true)
        }

        fun isThirdPartyGg(): Boolean {
            return isPrimaryThirdParty() && name.equals(THIRD_PARTY_NAME_GG, true)
        }

        fun isThirdPartyLn(): Boolean {
            return isPrimaryThirdParty() && name.equals(THIRD_PARTY_NAME_LN, true)
        }
        fun isThirdPartyPenguin(): Boolean {
            return isPrimaryThirdParty() && name.equals(THIRD_PARTY_NAME_PENGUIN, true)
        }

        fun isPriorityConfigSocial(): Boolean {
            return isPrimaryPriorityConfig() && name.equals(NAME_SOCIAL, true)
        }

        fun isPriorityConfigHalf(): Boolean {
            return isPrimaryPriorityConfig() && name.equals(NAME_HALF_SCREEN, true)
        }

        /**
         * 当条类型下，支持的子配置项
         */
        fun isSupportPd(): Boolean {
            // contains is case-sensitive and scans every item, unlike the isConfig checks below,
            // which read only the first item and ignore case.
            return isPrimaryMobileOrEmail() && config.contains(CONFIG_VALUE_PD)
        }

        fun isSupportVerifyCodeRegister(): Boolean {
            return isPrimaryMobileOrEmail() && config.contains(CONFIG_VALUE_VERIFY_CODE)
        }

        /**
         * 当条类型下, 选择的列表项, 通常只有一个
         */
        fun isConfigPd(): Boolean {
            // The empty guard avoids config[0] on an empty list; for other types the && on the
            // next line stops before indexing, so both cases return false.
            if (isPrimaryMobileOrEmail() && config.isEmpty()) return false
            return isPrimaryMobileOrEmail() && config[0].equals(CONFIG_VALUE_PD, true)
        }

        fun isConfigVerifyCode(): Boolean {
            if (isPrimaryMobileOrEmail() && config.isEmpty()) return false
            return isPrimaryMobileOrEmail() && config[0].equals(CONFIG_VALUE_VERIFY_CODE, true)
        }

        fun isConfigVoice(): Boolean {
            // Voice needs the MOBILE name, not just the MOBILE_EMAIL type; an EMAIL entry with
            // VOICE first gives false.
            if (isNameMobile() && config.isEmpty()) return false
            return isNameMobile() && config[0].equals(CONFIG_VALUE_VOICE, true)
        }

        private fun isConfigWhsApp(): Boolean {
            if (isNameMobile() && config.isEmpty()) return false
            return isNameMobile() && config[0].equals(CONFIG_VALUE_WHS, true)
        }

        fun isEnabled(): Boolean {
            // Checks no type or name, only whether the first item is ENABLE ignoring case; an
            // empty list gives false.
            if (config.isEmpty()) return false
            return config[0].equals(CONFIG_VALUE_ENABLED, true)
        }

        fun getPrimaryConfigKey(): String? {
            // First match wins: type MOBILE_EMAIL, name MOBILE, config [VOICE] fails PD and
            // VERIFY_CODE, passes isConfigVoice and yields VERIFY_CODE; any THIRD_PARTY entry
            // yields THIRD_PARTY whatever its config; no match gives null.
            return when {
                isPrimaryThirdParty() -> PRIMARY_TYPE_THIRD_PARTY
                isConfigPd() -> CONFIG_VALUE_PD
                isConfigVerifyCode() || isConfigVoice() -> CONFIG_VALUE_VERIFY_CODE
                isConfigWhsApp() -> CONFIG_VALUE_WHS
                else -> null
            }
        }

        /**
         * 三方当前已绑定那一项
         */
        fun getThirdPartyPrimaryBind(): String {
            // Returns the first item unchanged; a non-THIRD_PARTY type or an empty list gives an
            // empty string rather than null.
            if (isPrimaryThirdParty() && config.isNotEmpty()) {
                return config[0]
            }
            return ""
        }
    }
}
