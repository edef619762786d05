package com.platform.account.webview.logreport.upload;

import androidx.annotation.Keep;

/**
 * @Description: 上传请求响应回调接口
 */
@Keep
public interface ILogUploadResponseCallback {

    /**
     * 上传请求响应错误，具体的错误码和错误信息可以自行处理
     * @param errorCode 错误码
     * @param message 错误信息
     */
    void onError(int errorCode, String message);

    /**
     * 上传数据超出限制
     * @param errorCode 错误码
     * @param message 错误信息
     */
    void onExceedError(int errorCode, String message);

    /**
     * 上传请求响应成功
     * @param message 返回的数据或消息
     */
    void onSuccess(String message);
}
