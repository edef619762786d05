/*
 * Holds the login screen's component configuration: a list of ConfigMap entries, each with a type,
 * a name and an ordered list of login modes. The list comes from one of two built-in JSON strings
 * or from the repository. processConfig reads the two priority flags and keeps only the showable
 * third-party and mobile/email entries in mConfigMap. After that, one of the splitConfig or switch
 * methods must run to choose a primary entry, a secondary entry and the remaining entries. Each of
 * those methods rebuilds mCurrentOrderConfigs and pushes the three parts through setAndNotify to
 * the backing fields and LiveData, which the getters read.
 */
package com.platform.usercenter.viewmodel

import android.text.TextUtils

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.platform.usercenter.BaseApp
import com.platform.usercenter.R
import com.platform.usercenter.account.third.ThirdType
import com.platform.usercenter.account.third.api.IThirdPartyLoginProvider
import com.platform.usercenter.basic.core.mvvm.ProtocolHelper
import com.platform.usercenter.basic.core.mvvm.Resource
import com.platform.usercenter.common.business.GlobalReqPackageManager
import com.platform.usercenter.data.ComponentConfigData.ConfigMap
import com.platform.usercenter.data.ComponentConfigData.Response
import com.platform.usercenter.repository.IComponentConfigRepository
import com.platform.usercenter.third.stragety.AuthorizeConstants
import com.platform.usercenter.tools.device.UCDeviceInfoUtil
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.tools.storage.SPreferenceCommonHelper
import com.platform.usercenter.ui.login.ComponentConfigVo
import com.platform.usercenter.utils.AccountConfigManagerUtil
import com.platform.usercenter.utils.EUConfigurations
import com.platform.usercenter.utils.ThirdPartyUtils

import javax.inject.Inject
import javax.inject.Named

/**
 * isExp selects which built-in JSON is used, which third parties may appear, and which remote
 * config switches apply.
 */
class ComponentConfigViewModel @Inject constructor(
    private val repository: IComponentConfigRepository,
    private val helper: ProtocolHelper,
    @Named("is_exp") private val isExp: Boolean,
) : ViewModel() {

    companion object {
        const val TAG = "ComponentConfigViewModel"

        /**
         * Built-in config used when isExp is true and the server fetch is off or its result is not
         * applied. The PRIORITY_CONFIG entries only set flags in processConfig; they never reach
         * mConfigMap.
         */
        const val CONFIG_EXP = "[{\"type\":\"PRIORITY_CONFIG\",\"name\":\"HALF_SCREEN\",\"config\":[\"DISABLE\"]}," +
                "{\"type\":\"PRIORITY_CONFIG\",\"name\":\"SOCIAL\",\"config\":[\"DISABLE\"]}," +
                "{\"type\":\"THIRD_PARTY\",\"name\":\"GG\",\"config\":[\"EMAIL\"]}," +
                "{\"type\":\"THIRD_PARTY\",\"name\":\"FB\",\"config\":[\"MOBILE\"]}," +
                "{\"type\":\"MOBILE_EMAIL\",\"name\":\"MOBILE\",\"config\":[\"PD\"]}," +
                "{\"type\":\"MOBILE_EMAIL\",\"name\":\"EMAIL\",\"config\":[\"VERIFY_CODE\",\"PD\"]}," +
                "{\"type\":\"THIRD_PARTY\",\"name\":\"LN\",\"config\":[\"EMAIL\"]}" +
                "]"

        /**
         * Built-in config used when isExp is false. Here HALF_SCREEN carries ENABLE, and WX and
         * PENGUIN are the only third-party entries.
         */
        const val CONFIG_CN = "[{\"type\":\"PRIORITY_CONFIG\",\"name\":\"HALF_SCREEN\",\"config\":[\"ENABLE\"]}," +
                "{\"type\":\"PRIORITY_CONFIG\",\"name\":\"SOCIAL\",\"config\":[\"DISABLE\"]}," +
                "{\"type\":\"MOBILE_EMAIL\",\"name\":\"MOBILE\",\"config\":[\"VERIFY_CODE\",\"PD\"]}," +
                "{\"type\":\"MOBILE_EMAIL\",\"name\":\"EMAIL\",\"config\":[\"VERIFY_CODE\",\"PD\"]}," +
                "{\"type\":\"THIRD_PARTY\",\"name\":\"WX\",\"config\":[\"MOBILE\"]}," +
                "{\"type\":\"THIRD_PARTY\",\"name\":\"PENGUIN\",\"config\":[\"MOBILE\"]}" +
                "]"
    }

    /**
     * The primary, secondary and other fields are written only by setAndNotify. A null secondary
     * or other argument leaves the previous value in place.
     */
    private var mPrimaryConfig: ConfigMap? = null
    private var mSecondaryConfig: ConfigMap? = null
    private var mOtherConfig: List<ConfigMap>? = null
    /**
     * Stays empty if the provider lookup in init fails. In that case isThirdPartyCanShow returns
     * false for every third-party entry.
     */
    private var mSupportList = listOf<ThirdType>()

    /**
     * Filtered entries in the order they arrived. It is the source list for every split and
     * switch; those reorder copies and never reorder this list itself.
     */
    private var mConfigMap: List<ConfigMap> = emptyList()
    private val mOtherConfigLiveData = MutableLiveData<List<ConfigMap>?>()
    private val mPrimaryConfigLiveData = MutableLiveData<ConfigMap?>()
    private val mSecondaryConfigLiveData = MutableLiveData<ConfigMap?>()

    /**
     * Primary, then secondary if it differs from primary, then the others. getCurrentOrders joins
     * their names with "/".
     */
    private val mCurrentOrderConfigs = mutableListOf<ConfigMap>()

    private var socialEnabled = false
    private var halfEnabled = false

    /**
     * Any exception from the ARouter lookup or supportType() is swallowed, and mSupportList stays
     * empty.
     */
    init {
        try {
            val provider =
                ARouter.getInstance().navigation(IThirdPartyLoginProvider::class.java)
            mSupportList = provider.supportType()
        } catch (e: Exception) {
        }
    }

    /**
     * 网络加载类型对应的UI展示
     */
    val componentVoMap: Map<String, ComponentConfigVo> by lazy {
        // Keys are both ConfigMap names (MOBILE, WX…) and login-mode items inside config lists
        // (PD, VERIFY_CODE…). The mode entries use 0 for the icon and the display name.
        mutableMapOf<String, ComponentConfigVo>().apply {
            this["PENGUIN"] = ComponentConfigVo(R.drawable.ac_component_qq, R.string.ac_ui_qq_login,
                AuthorizeConstants.AUTHORIZE_PENGUIN, R.string.third_qq_name)
            this["WX"] = ComponentConfigVo(R.drawable.ac_component_wx, R.string.ac_ui_wx_login,
                AuthorizeConstants.AUTHORIZE_WX, R.string.third_wechat_name)
            this["GG"] = ComponentConfigVo(R.drawable.ac_component_gg, R.string.ac_ui_gg_login,
                AuthorizeConstants.AUTHORIZE_GG, R.string.ac_ui_google)
            this["FB"] = ComponentConfigVo(R.drawable.ac_component_fb, R.string.ac_ui_fb_login,
                AuthorizeConstants.AUTHORIZE_FB, R.string.ac_ui_facebook)
            this["LN"] = ComponentConfigVo(R.drawable.ac_component_line, R.string.ac_ui_ln_login,
                AuthorizeConstants.AUTHORIZE_LN, R.string.ac_ui_line)
            this["PD"] = ComponentConfigVo(0, R.string.ac_account_boot_pwd_login, "PD", 0)
            this["VERIFY_CODE"] =
                ComponentConfigVo(0, R.string.ac_ui_verify_login, "VERIFY_CODE", 0)
            this["VOICE"] =
                ComponentConfigVo(0, R.string.ac_ui_voice_login, "VOICE", 0)
            //whatsapp
            this["SOCIAL"] =
                ComponentConfigVo(0, R.string.ac_ui_whats_app_login, "SOCIAL", 0)
            this["MOBILE_OTHERS"] = ComponentConfigVo(0, R.string.ac_ui_other_more_login, "MOBILE_OTHERS", 0)
            this["MOBILE"] = ComponentConfigVo(R.drawable.ac_component_mobile, R.string.ac_ui_mobile_login,
                "MOBILE", R.string.ac_ui_mobile)
            this["EMAIL"] = ComponentConfigVo(R.drawable.ac_component_email, R.string.ac_ui_email_login,
                "EMAIL", R.string.ac_ui_email)
        }
    }

    /**
     * For third-party logins this returns the componentVoMap key whose type matches
     * AUTHORIZE_CURRENT, ignoring case. Half-screen logins always give "MOBILE". Otherwise it
     * gives the current primary's name, which may be null if no split has run.
     */
    private fun getLastLoginName(loginType: String, halfLogin: Boolean): String? {
        val currentThirdParty = AuthorizeConstants.AUTHORIZE_CURRENT
        UCLogUtil.i(TAG, "loginType=$loginType,currentThirdParty=$currentThirdParty")
        return if ("third_party_login" == loginType && !TextUtils.isEmpty(currentThirdParty)) {
            componentVoMap.filterValues { it.type.equals(currentThirdParty, true) }.keys.firstOrNull()
        } else {
            if (halfLogin) {
                "MOBILE"
            } else {
                getPrimaryConfig()?.name
            }
        }
    }

    /**
     * On non-exp builds only PENGUIN and WX can pass, and on exp builds only GG, FB and LN, which
     * are also blocked in the EU. Each also needs its ThirdPartyUtils check and a matching
     * ThirdType in mSupportList.
     */
    private fun isThirdPartyCanShow(config: ConfigMap): Boolean {
        return when {
            config.isThirdPartyPenguin() -> !isExp && ThirdPartyUtils.isPenguinCanShow(BaseApp.mContext) && mSupportList.contains(
                ThirdType.KOU_KOU
            )

            config.isThirdPartyWx() -> !isExp && ThirdPartyUtils.isWxCanShow(BaseApp.mContext) && mSupportList.contains(
                ThirdType.WEI_XIN
            )

            config.isThirdPartyGg() -> isExp && !EUConfigurations.isEU() && ThirdPartyUtils.isGgCanShow() && mSupportList.contains(
                ThirdType.GG
            )

            config.isThirdPartyFb() -> isExp && !EUConfigurations.isEU() && ThirdPartyUtils.isFbCanShow() && mSupportList.contains(
                ThirdType.FB
            )

            config.isThirdPartyLn() -> isExp && !EUConfigurations.isEU() && ThirdPartyUtils.isLnCanShow() && mSupportList.contains(
                ThirdType.LN
            )

            else -> false
        }
    }

    /**
     * Gson errors are logged and give an empty list, so processConfig then leaves mConfigMap
     * empty.
     */
    private fun parseLocalJson(): List<ConfigMap> {
        return try {
            val string = if (isExp) {
                CONFIG_EXP
            } else {
                CONFIG_CN
            }
            Gson().fromJson(
                string,
                object : TypeToken<List<ConfigMap>>() {}.type
            )
        } catch (e: Exception) {
            UCLogUtil.e(TAG, e)
            emptyList()
        }
    }

    /**
     * A null list changes nothing. If a priority entry is missing, halfEnabled or socialEnabled
     * keeps its earlier value.
     */
    private fun processConfig(configMaps: List<ConfigMap>?) {
        configMaps?.apply {
            find { it.isPriorityConfigHalf() }?.apply {
                halfEnabled = isEnabled()
            }
            find { it.isPriorityConfigSocial() }?.apply {
                socialEnabled = isEnabled()
            }
            // && binds before ||, so a third-party entry needs isThirdPartyCanShow while
            // mobile/email entries are always kept. With CONFIG_CN where WX can show and PENGUIN
            // cannot, the result is [MOBILE, EMAIL, WX].
            mConfigMap = filter { !it.isPrimaryPriorityConfig() }
                .filter { it.isPrimaryThirdParty() && isThirdPartyCanShow(it) || it.isPrimaryMobileOrEmail() }
        }
    }

    /**
     * Fields are assigned before the LiveData values, so an observer that calls the getters sees
     * the new state. Secondary and other are skipped when null; only primary can be cleared.
     */
    private fun setAndNotify(
        primaryConfig: ConfigMap?,
        secondaryConfig: ConfigMap?,
        otherConfig: List<ConfigMap>? = null
    ) {
        mPrimaryConfig = primaryConfig
        secondaryConfig?.let { mSecondaryConfig = secondaryConfig }
        otherConfig?.let { mOtherConfig = otherConfig }
        mPrimaryConfigLiveData.value = primaryConfig
        secondaryConfig?.let { mSecondaryConfigLiveData.value = secondaryConfig }
        otherConfig?.let { mOtherConfigLiveData.value = otherConfig }
    }

    fun clearLastLoginConfigName() {
        SPreferenceCommonHelper.setString(BaseApp.mContext, "key_last_login_config_name", "")
    }

    fun getConfigMaps() = mConfigMap

    /**
     * Example: primary WX with others [MOBILE, EMAIL]. getSecondaryConfig takes MOBILE as
     * secondary, so the result is "WX/MOBILE/EMAIL".
     */
    fun getCurrentOrders(): String {
        return mCurrentOrderConfigs.joinToString(separator = "/") { it.name }
    }

    /**
     * Example: primary EMAIL with config [VERIFY_CODE, PD] gives primary name VERIFY_CODE and key
     * PD, so the result is "VERIFY_CODE/PD". A null key returns the name alone.
     */
    fun getCurrentPageOrders(): String {
        val primaryName = getPrimaryName()
        val secondaryMobileOrEmailKey = getSecondaryMobileOrEmailKey()
        return if (secondaryMobileOrEmailKey != null) primaryName + "/" + secondaryMobileOrEmailKey else primaryName
    }

    /**
     * The remote switch defaults to false on non-exp builds and true on exp builds. When the
     * switch is off, "" is returned whatever is stored.
     */
    fun getLastLoginConfigName(): String {
        val value: Boolean = java.lang.Boolean.parseBoolean(
            AccountConfigManagerUtil.getValue(
                "showLastLoginConfigName",
                "false"
            )
        )
        val valueExp: Boolean = java.lang.Boolean.parseBoolean(
            AccountConfigManagerUtil.getValue(
                "showLastLoginConfigNameExp",
                "true"
            )
        )
        UCLogUtil.i("showLastLoginConfigName=$value,showLastLoginConfigNameExp=$valueExp")
        return if (value && !isExp || valueExp && isExp) {
            SPreferenceCommonHelper.getString(
                BaseApp.mContext,
                "key_last_login_config_name",
                ""
            )
        } else ""
    }

    fun getOtherConfig(): List<ConfigMap>? = mOtherConfig

    fun getOtherConfigLiveData(): MutableLiveData<List<ConfigMap>?> = mOtherConfigLiveData

    fun getPrimaryConfig(): ConfigMap? = mPrimaryConfig

    fun getPrimaryConfigLiveData(): MutableLiveData<ConfigMap?> = mPrimaryConfigLiveData

    /**
     * Keys are the THIRD_PARTY type and the first login-mode items. getPrimaryFragment
     * instantiates the class by reflection and needs a key present here (or null) plus a public
     * no-arg constructor.
     */
    private val primaryFragment: MutableMap<String, String> by lazy {
        mutableMapOf<String, String>().apply {
            this["THIRD_PARTY"] =
                "com.platform.usercenter.ui.login.primary.AccountLoginThirdPartyFragment"
            this["PD"] = "com.platform.usercenter.ui.login.primary.AccountLoginPasswordFragment"
            this["VERIFY_CODE"] =
                "com.platform.usercenter.ui.login.primary.AccountLoginMainFragment"
            this["SOCIAL"] = "com.platform.usercenter.ui.login.primary.AccountLoginWhatsFragment"
        }
    }

    /**
     * @param key key of [primaryFragment]; null falls back to VERIFY_CODE
     */
    fun getPrimaryFragment(key: String?): Fragment = Class.forName(primaryFragment[key ?: "VERIFY_CODE"]!!)
        .newInstance() as Fragment

    /**
     * Third-party primaries report their own name. Others report their first login mode, and "" if
     * there is no primary or its config is empty.
     */
    fun getPrimaryName(): String {
        val primary = getPrimaryConfig()
        if (primary != null && primary.isPrimaryThirdParty()) {
            return primary.name
        } else if (!primary?.config.isNullOrEmpty()) {
            return primary?.config?.get(0) ?: ""
        }
        return ""
    }

    fun getPrimaryRegister(): String {
        val primary = getPrimaryConfig()
        return if (true == primary?.isRegister) {
            "register"
        } else {
            "login"
        }
    }

    fun getPrimaryType(): String = getPrimaryConfig()?.type ?: ""

    fun getSecondaryConfig(): ConfigMap? = mSecondaryConfig

    fun getSecondaryConfigLiveData(): MutableLiveData<ConfigMap?> = mSecondaryConfigLiveData

    /**
     * For a mobile/email primary, the secondary is the primary itself (see getSecondaryConfig).
     * [VERIFY_CODE, PD] gives "PD", three or more modes give "MOBILE_OTHERS", and a single mode
     * gives null.
     */
    fun getSecondaryMobileOrEmailKey(): String? {
        if (getPrimaryConfig()?.isPrimaryThirdParty() == true) {
            return getSecondaryConfig()?.name
        } else if (getPrimaryConfig()?.isPrimaryMobileOrEmail() == true) {
            if ((getSecondaryConfig()?.config?.size ?: 0) > 2) {
                return "MOBILE_OTHERS"
            }
            return getSecondaryConfig()?.config?.drop(1)?.firstOrNull()
        }
        return null
    }

    /**
     * Example: exp build with CONFIG_EXP entries GG [EMAIL] kept. An authorizeType matching GG's
     * vo type returns "EMAIL". first throws if no kept entry matches.
     */
    fun getThirdPartyPrimaryBind(authorizeType: String): String {
        return if (isExp && !mConfigMap.isEmpty()) {
            val result = mConfigMap.first { componentVoMap[it.name]?.type == authorizeType }
            result.config[0]
        } else "MOBILE"
    }

    fun getHalfEnabled(): Boolean = halfEnabled

    fun getSocialEnabled(): Boolean = socialEnabled

    /**
     * This replaces the filtered list directly, bypassing processConfig's filtering and flags.
     */
    fun initComponentConfig(configMap: List<ConfigMap>) {
        mConfigMap = configMap
    }

    fun loadByLocal() {
        processConfig(parseLocalJson())
    }

    fun loadByServer(result: Response) {
        processConfig(result.configMap)
    }

    /**
     * The decision uses the same switch pattern as getLastLoginConfigName. When the fetch is off,
     * the caller gets an already-successful Resource wrapping the local JSON, and nothing is
     * fetched.
     */
    fun queryComponentConfig(): LiveData<Resource<Response>> {
        val fetchConfig: Boolean = java.lang.Boolean.parseBoolean(
            AccountConfigManagerUtil.getValue(
                "fetchComponentConfig",
                "false"
            )
        )
        val fetchExpConfig: Boolean = java.lang.Boolean.parseBoolean(
            AccountConfigManagerUtil.getValue(
                "fetchComponentConfigExp",
                "true"
            )
        )
        UCLogUtil.i("fetch=$fetchConfig,fetchExp=$fetchExpConfig")
        return if (fetchConfig && !isExp || fetchExpConfig && isExp) {
            helper.runIfNotRunning(
                "queryComponentConfig",
                repository.queryComponentConfig()
            )
        } else {
            MutableLiveData<Resource<Response>>().apply {
                value =
                    Resource.success(
                        Response(
                            GlobalReqPackageManager.getInstance().getPackageName(),
                            UCDeviceInfoUtil.getRegionMark(),
                            parseLocalJson()
                        )
                    )
            }
        }
    }

    /**
     * A null name, such as no primary and no matching third party, leaves the stored value
     * untouched.
     */
    fun saveLastLoginConfigName(loginType: String, halfLogin: Boolean) {
        val lastLoginName: String? = getLastLoginName(loginType, halfLogin)
        if (lastLoginName != null) {
            SPreferenceCommonHelper.setString(
                BaseApp.mContext, "key_last_login_config_name",
                lastLoginName
            )
        }
    }

    /**
     * The first filtered entry becomes primary. An empty list only logs and leaves the earlier
     * state unchanged.
     */
    fun splitConfig() {
        if (mConfigMap.isEmpty()) {
            UCLogUtil.e(TAG, "mConfigMap is null")
            return
        }

        val configMap = mConfigMap.first()
        splitConfig(configMap)
    }

    /**
     * PD is moved to the front of the first entry that supports it, in a new ConfigMap.
     * [VERIFY_CODE, PD] becomes [PD, VERIFY_CODE]. With no such entry it falls back to first(),
     * which throws on an empty list.
     */
    fun splitConfigWithPd() {
        val primary = mConfigMap.firstOrNull { it.isSupportPd() }
        val configMap = if (primary == null) {
            mConfigMap.first()
        } else {
            val former = primary.config.filter { it != "PD" }.toMutableList()
            former.add(0, "PD")
            ConfigMap(primary.type, primary.name, former)
        }
        splitConfig(configMap)
    }

    fun splitConfigWithRegister() {
        val primary = mConfigMap.firstOrNull { it.isSupportVerifyCodeRegister() }
        // This also sets isRegister on the entry stored in mConfigMap, not only on the reordered
        // copy built below.
        primary?.apply { primary.isRegister = true }
        val configMap = if (primary == null) {
            mConfigMap.first()
        } else {
            val former = primary.config.filter { it != "VERIFY_CODE" }.toMutableList()
            former.add(0, "VERIFY_CODE")
            ConfigMap(primary.type, primary.name, former).apply { isRegister = true }
        }
        splitConfig(configMap)
    }

    /**
     * Nothing happens if no primary is set. A primary whose only mode is PD is replaced by the
     * next entry and moved to the end of the others. Otherwise its first non-PD mode is moved to
     * the front in register mode.
     */
    fun switch2Register() {
        val primary = getPrimaryConfig() ?: return
        if (primary.isConfigPd() && primary.config.size == 1) {
            //配置项中只有PD
            val otherConfigMap = mConfigMap.filter { it != primary }.toMutableList()
            // removeFirst throws if mConfigMap holds no entry other than the primary.
            val firstOtherConfig = otherConfigMap.removeFirst()

            val secondaryConfig = getSecondaryConfig(primaryConfig = firstOtherConfig, otherConfigMaps = otherConfigMap)
            // The old primary is added after getSecondaryConfig has run, so it can never be chosen
            // as the secondary.
            otherConfigMap.add(primary)

            mCurrentOrderConfigs.clear()
            mCurrentOrderConfigs.add(firstOtherConfig)
            if (firstOtherConfig != secondaryConfig && null != secondaryConfig) {
                mCurrentOrderConfigs.add(secondaryConfig)
            }
            mCurrentOrderConfigs.addAll(otherConfigMap)

            setAndNotify(firstOtherConfig, secondaryConfig, otherConfigMap)
        } else {
            val value = mConfigMap.first { it == primary }
            // Example: primary [PD, VERIFY_CODE] gives VERIFY_CODE, which becomes [VERIFY_CODE,
            // PD] with isRegister true.
            val pd = value.config.first { it != "PD" }
            switchWithTheSameConfig(value, pd, true)
        }
    }

    /**
     * The same entry means reordering its modes. A different entry makes that entry primary, and
     * toConfig is ignored.
     */
    fun switchConfig(config: ConfigMap, toConfig: String) {
        if (config == getPrimaryConfig()) {
            switchWithTheSameConfig(config, toConfig)
        } else {
            switchToOtherConfig(config)
        }
    }

    fun switchDowngradeByVoice() {
        switchDowngrade("VOICE")
    }

    fun switchDowngradeByWhatsApp() {
        switchDowngrade("SOCIAL")
    }

    /**
     * The list is modified in place: for a third-party primary, its first element is removed and
     * returned, so callers add the secondary to the order separately. Mobile/email primaries are
     * their own secondary. Any other entry gets null, which setAndNotify treats as "keep the old
     * secondary".
     */
    private fun getSecondaryConfig(primaryConfig: ConfigMap, otherConfigMaps: MutableList<ConfigMap>): ConfigMap? {
        return if (primaryConfig.isPrimaryThirdParty()) {
            otherConfigMaps.removeFirstOrNull()
        } else if (primaryConfig.isPrimaryMobileOrEmail()) {
            primaryConfig
        } else {
            null
        }
    }

    private fun splitConfig(primaryConfig: ConfigMap) {
        // remove uses equals, so the reordered copies from splitConfigWithPd and
        // splitConfigWithRegister are removed only if they compare equal to a list element.
        val otherConfigMap = mConfigMap.toMutableList().apply { remove(primaryConfig) }
        val secondaryConfig = getSecondaryConfig(primaryConfig, otherConfigMap)

        mCurrentOrderConfigs.clear()
        mCurrentOrderConfigs.add(primaryConfig)
        if (primaryConfig != secondaryConfig && null != secondaryConfig) {
            mCurrentOrderConfigs.add(secondaryConfig)
        }
        mCurrentOrderConfigs.addAll(otherConfigMap)

        setAndNotify(primaryConfig = primaryConfig, secondaryConfig = secondaryConfig, otherConfig = otherConfigMap)
    }

    /**
     * Nothing happens if no primary is set. Example: primary [VOICE] downgraded by VOICE switches
     * to the first other entry. [VOICE, VERIFY_CODE] becomes [VERIFY_CODE, VOICE].
     */
    private fun switchDowngrade(downgradeConfig: String) {
        val primary = getPrimaryConfig() ?: return
        // Only a single-mode primary is left entirely, and the match ignores case. The filter
        // below matches exactly, and first() throws if nothing remains.
        if (primary.config.size == 1
            && primary.config[0].equals(downgradeConfig, true)
        ) {
            val listOf = mConfigMap.filter { it != primary }
            return switchToOtherConfig(listOf.first())
        }

        val value = mConfigMap.first { it == primary }
        val newConfig = value.config.filter { it != downgradeConfig }
        return switchWithTheSameConfig(
            primary,
            newConfig.first()
        )
    }

    /**
     * Same ordering as splitConfig, except removal uses a filter, so every entry equal to config
     * is dropped from the others.
     */
    private fun switchToOtherConfig(config: ConfigMap) {
        val otherConfigMap = mConfigMap.filter { it != config }.toMutableList()
        val secondaryConfig = getSecondaryConfig(config, otherConfigMap)

        mCurrentOrderConfigs.clear()
        mCurrentOrderConfigs.add(config)
        if (config != secondaryConfig && null != secondaryConfig) {
            mCurrentOrderConfigs.add(secondaryConfig)
        }
        mCurrentOrderConfigs.addAll(otherConfigMap)

        setAndNotify(primaryConfig = config, secondaryConfig = secondaryConfig, otherConfig = otherConfigMap)
    }

    /**
     * toConfig is put first even if it was not in the list, so [PD] with toConfig VOICE gives
     * [VOICE, PD]. The copy is passed as both primary and secondary, and otherConfig is left
     * unchanged.
     */
    private fun switchWithTheSameConfig(config: ConfigMap, toConfig: String, isRegister: Boolean = false) {
        for (configData in mConfigMap) {
            if (configData == config) {
                val tmpConfig = configData.config.filter { it != toConfig }.toMutableList()
                tmpConfig.add(0, toConfig)

                val newConfig = ConfigMap(config.type, config.name, tmpConfig)
                newConfig.isRegister = isRegister

                mCurrentOrderConfigs.clear()
                mCurrentOrderConfigs.add(newConfig)
                // This reads the current mOtherConfig, so the order reflects whatever the last
                // split or switch stored.
                getOtherConfig()?.let {
                    mCurrentOrderConfigs.addAll(it)
                }

                setAndNotify(primaryConfig = newConfig, secondaryConfig = newConfig)
                return
            }
        }
        // Reached when config is no longer equal to any entry of mConfigMap, for example a primary
        // copy whose reordered list differs.
        throw NoSuchElementException("Collection contains no element matching the predicate.")
    }

}
