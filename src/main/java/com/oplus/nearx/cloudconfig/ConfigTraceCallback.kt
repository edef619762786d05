package com.oplus.nearx.cloudconfig

import com.oplus.nearx.cloudconfig.api.ConfigApi2
import com.oplus.nearx.cloudconfig.bean.ConfigTrace
import com.oplus.nearx.cloudconfig.bean.ConfigTraceUtil

/**
 * Whatever integer it receives, it asks the config API to report the trace's config code, version
 * and type, but only when the trace's status counts as a report state or an upload state.
 */
internal class ConfigTraceCallback(
    private val apiConfig: ConfigApi2,
    private val configTrace: ConfigTrace,
    private val ctrl: CloudConfigCtrl,
    private val type: Int,
    private val moduleId: String
) : Function1<Int, Unit> {
    override fun invoke(value: Int) {
        if (ConfigTraceUtil.isReportState(configTrace.status()) || ConfigTraceUtil.isUploadState(
                configTrace.status()
            )
        ) {
            apiConfig.reportTrace(
                configTrace.configCode(),
                configTrace.version(),
                configTrace.type()
            )
        }
    }
}
