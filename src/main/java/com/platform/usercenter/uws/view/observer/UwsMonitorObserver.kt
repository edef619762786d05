/*
 * Reports WebView timing for a UwsWebExtFragment to the trace uploader. The observer registers
 * itself on the fragment's lifecycle when built, and onCreate stamps the start of the page stay.
 * onPageFinish sends a load-time record when the finished URL is the one the WebView shows, and
 * onPreDestroy sends a stay-time record. Both records pass through uploadData, which samples them
 * using the monitorSample cloud config before uploadDataInner tags and uploads them; any failure
 * there is logged and the record dropped.
 */
package com.platform.usercenter.uws.view.observer

import androidx.lifecycle.LifecycleOwner
import com.alibaba.android.arouter.launcher.ARouter
import com.torlevex.usercenter.api.provider.IPublicServiceProvider
import com.platform.usercenter.tools.algorithm.SampleHelper
import com.platform.usercenter.tools.datastructure.StringUtil
import com.platform.usercenter.tools.device.UCDeviceInfoUtil
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.trace.rumtime.AutoTrace
import com.platform.usercenter.uws.util.UwsUrlUtil
import com.platform.usercenter.uws.view.UwsWebExtFragment
import org.json.JSONException
import org.json.JSONObject
import java.util.concurrent.TimeUnit

class UwsMonitorObserver(private val mFragment: UwsWebExtFragment) : UwsBaseObserver() {
    private var mCreateTime: Long = 0

    init {
        mFragment.addLifecycleObserver(this)
    }

    fun onPageFinish(url: String) {
        // Finishes of other URLs are ignored; with no WebView the comparison is against an empty
        // string.
        if (urlString == url) {
            val map: MutableMap<String, String>? = collectLoadData(url)
            if (map != null) {
                uploadData(map)
            }
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        mCreateTime = System.nanoTime()
    }

    fun onPreDestroy() {
        val map: MutableMap<String, String>? = collectMonitorData()
        if (map != null) {
            uploadData(map)
        }
    }

    private val urlString: String
        /**
         * Empty when there is no WebView or it has no shown URL.
         */
        private get() = if (mFragment.mWebView == null || mFragment.mWebView.getCurShowUrl() == null) ""
        else mFragment.mWebView.getCurShowUrl()

    private fun collectLoadData(url: String): MutableMap<String, String>? {
        if (mFragment.mWebViewClient == null) {
            return null
        }
        val map: MutableMap<String, String> = java.util.LinkedHashMap()
        map["business"] = "h5_time_consume"
        map["url_path"] = url
        map["net_type"] = UCDeviceInfoUtil.getNetworkName(mFragment.getContext())
        map["operate_id"] = UCDeviceInfoUtil.getOperators(mFragment.getContext())
        // pageStartTime is read as a System.nanoTime value, so the difference converts to elapsed
        // milliseconds.
        val nanos = TimeUnit.NANOSECONDS.toMillis(
                System.nanoTime() - mFragment.mWebViewClient.pageStartTime)
        map["time_ms"] = java.lang.String.valueOf(nanos)
        // Whole-second bucket capped at 5: 3400 ms gives "3", 999 ms gives "0", and 5000 ms or
        // more gives "5".
        map["time_rank"] = if (nanos < 5000) (nanos / 1000).toString() else "5"
        val simpleName: String = mFragment.javaClass.simpleName
        map["fragment_path"] = simpleName
        return map
    }

    //region 数据收集
    private fun collectMonitorData(): MutableMap<String, String>? {
        val webViewNull: Boolean = mFragment.mWebView == null || mFragment.mWebViewClient == null
        if (webViewNull) {
            return null
        }
        val map: MutableMap<String, String> = java.util.LinkedHashMap()
        map["business"] = "webview_monitor"

        //WebView是否为空
        map["webview_is_null"] = if (webViewNull) "1" else "0"

        //url
        val url = urlString
        // Gray when UwsUrlUtil.getGrayUrl returns a URL different from the shown one.
        val isGray =
                if (webViewNull) false else !url.equals(UwsUrlUtil.getGrayUrl(url))
        map["url_path"] = url
        map["gray"] = if (isGray) "1" else "0"

        //总时长
        val nanos = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - mCreateTime)
        map["page_stay_time"] = java.lang.String.valueOf(nanos)

        //管理的Fragment名字
        val simpleName = mFragment.javaClass.simpleName
        map["fragment_path"] = simpleName

        //页面是否开始加载
        val hasPageLoadStart =
                mFragment.mWebViewClient?.pageStartTime != 0L
        // Sent as "true" or "false", unlike the "1"/"0" flags above; a pageStartTime of 0 means
        // loading never started.
        map["page_start"] = java.lang.String.valueOf(hasPageLoadStart)
        return map
    }

    //region 统计
    private fun uploadData(dataMap: MutableMap<String, String>) {
        try {
            val iPublicServiceProvider: IPublicServiceProvider = ARouter.getInstance()
                    .build("/PublicService/provider").navigation() as IPublicServiceProvider
            val sampleConfig: String? = iPublicServiceProvider.getCloudConfig("monitorSample")
            // Only records that SampleHelper selects at the configured rate are sent.
            if (SampleHelper.isSampled(getSampleRateByConfig(sampleConfig))) {
                uploadDataInner(dataMap)
            }
        } catch (e: Throwable) {
            UCLogUtil.d(TAG, e.message)
        }
    }

    private fun uploadDataInner(dataMap: MutableMap<String, String>) {
        try {
            // The tags are written into the caller's map before upload.
            dataMap["log_tag"] = LOG_TAG_106
            dataMap["event_id"] = LOG_EVENT_ID_106
            AutoTrace.get().upload(dataMap)
        } catch (e: Throwable) {
            UCLogUtil.d(TAG, e.message)
        }
    }

    @Throws(JSONException::class)
    private fun getSampleRateByConfig(configStr: String?): Double {
        // An empty config falls back to 0.2; {"webview":0.5} gives 0.5, and JSON without that key
        // also gives 0.2.
        if (StringUtil.isEmpty(configStr)) {
            return DEFAULT_SAMPLE_RATE
        }
        val jsonObject = JSONObject(configStr)
        return jsonObject.optDouble("webview", DEFAULT_SAMPLE_RATE)
    }

    companion object {
        private const val TAG: String = "UwsMonitorObserver"
        private const val DEFAULT_SAMPLE_RATE = 0.2

        //埋点log_tag
        private const val LOG_TAG_106: String = "106"

        //埋点eventId
        private const val LOG_EVENT_ID_106: String = "10607100001"
    }
}
