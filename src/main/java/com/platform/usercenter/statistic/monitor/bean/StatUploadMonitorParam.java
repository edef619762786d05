/*
 * Request body for uploading a batch of report beans, stamped with the current time and signed
 * when it is built.
 */
package com.platform.usercenter.statistic.monitor.bean;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.basic.annotation.NoSign;
import com.platform.usercenter.tools.algorithm.MD5Util;
import com.platform.usercenter.tools.algorithm.UCSignHelper;

import java.util.List;

/**
 * 上报数据请求的参数
 *
 */
@Keep
public class StatUploadMonitorParam {

    // 数据
    public List<StatisticReportBean> data;

    // 时间戳
    public long timestamp;

    // 签名值
    @NoSign
    public String sign;

    public StatUploadMonitorParam(List<StatisticReportBean> data) {
        this.data = data;
        this.timestamp = System.currentTimeMillis();
        // Runs after data and timestamp are assigned, so the signature covers their final values;
        // changing them afterwards leaves a stale sign.
        this.sign = MD5Util.md5Hex(UCSignHelper.signWithAnnotation(this));
    }
}
