/*
 * Logs each response and, when configuration is enabled and a reporter exists, reports whether the
 * link to the IP worked, keyed by the URL's host and port.
 */
package com.heytap.httpdns.webkit.extension.api

import android.net.Uri
import com.heytap.common.iinterface.ConfigInterface
import com.heytap.common.iinterface.ReportInterface
import com.heytap.common.util.NumberUtil
import com.heytap.httpdns.webkit.extension.internal.RequestInfoParser
import com.heytap.nearx.taphttp.core.HeyCenter

class ResponseHandlerImpl(private val heyCenter: HeyCenter) : ResponseHandler {

    private val logger by lazy { heyCenter.getLogger() }

    companion object {
        private const val LOG_TAG = "ResponseHandlerNearX"
    }

    /**
     *
     *  @param url 请求url
     *  @param ip 请求ip
     *  @param rspCode 响应码
     *  @param rspHeader 响应头
     */
    override fun onResponse(url: String, ip: String, rspCode: Int, rspHeader: Map<String, String>) {
        logger.log(
            LOG_TAG,
            "url: $url, ip: $ip, rspCode: $rspCode"
        )

        val config = heyCenter.getComponent(ConfigInterface::class.java)
        val reporter = heyCenter.getComponent(ReportInterface::class.java)

        //是否为链路联通的
        val ret =
            !(rspCode == 399 ||
                    rspCode == 501 || rspCode == 502 || rspCode == 503 || rspCode == 504)

        val requestInfo = RequestInfoParser().parse(url)
        // Port stays null when the parser returns nothing for the URL.
        val port = requestInfo?.getPort()
        if (config?.isEnabled() == true && reporter != null) {
            val uri = Uri.parse(url)
            // A null host from Uri.parse is passed through NumberUtil.nonNullString before
            // reporting.
            reporter.report(NumberUtil.nonNullString(uri.host), port, ip, ret, "rsp code $rspCode")
        }
    }
}
