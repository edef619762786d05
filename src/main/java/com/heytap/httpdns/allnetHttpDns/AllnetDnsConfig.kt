package com.heytap.httpdns.allnetHttpDns

/**
 * 全网域名下发配置
 * @param enable            是否启用
 * @param extDnsCallback    全网域名回调
 * @param appId             默认值为空字符串
 * @param appSecret         默认值为空字符串
 * @param region            区域
 *
 */
data class AllnetDnsConfig(
    private val enable: Boolean,
    private val region: String,
    private val appId: String = "",
    private val appSecret: String = "",
    private val extDnsCallback: AllnetDnsCallback? = null) {

    /**
     * These getters expose the private constructor values; appId and appSecret fall back to empty
     * strings when omitted.
     */
    fun getAppIdValue() = appId

    fun getAppSecretValue() = appSecret

    fun isEnableValue() = enable

    fun getExtDnsCallbackValue() = extDnsCallback

    fun getRegionValue() = region
}
