package com.platform.account.webview.logreport.upload;

import androidx.annotation.Keep;

import java.util.List;

/**
 * @Description: 日志上传实现接口
 */
@Keep
public interface ILogReportUploader {
    /**
     * @param chains      待上传的trace列表，建议使用json序列化
     * @param callback    上传结果回调接口
     */
    void upload(List<String> chains, ILogUploadResponseCallback callback);
}
