package com.platform.usercenter.account.dialog;

import com.platform.usercenter.mbaforceenabled.IResultCallback;

/**
 * 结果工具类
 **/
public final class ResultUtil {

    /**
     * 上报结果码（空实现）
     * @param callback 回调
     * @param code 结果码
     */
    @Deprecated
    public static void reportCode(IResultCallback callback, int code) {
    }

    /**
     * 上报错误码，message 不会传递给回调
     * @param callback 回调
     * @param code 错误码
     * @param message 错误信息
     */
    @Deprecated
    public static void reportErrorCode(final IResultCallback callback, final int code, final String message) {
        // 错误
        callback.err(code, message);
    }

    /**
     * 上报错误码及错误信息
     * @param callback 回调
     * @param code 错误码
     * @param message 错误信息
     */
    public static void reportError(final IResultCallback callback, final int code, final String message) {
        // 错误
        callback.err(code, message);
    }

    /**
     * 上报成功结果（空实现）
     * @param callback 回调
     * @param userId 用户id
     * @param cred 鉴权信息
     */
    public static void reportSuccess(IResultCallback callback, int userId, String cred) {
    }

    /**
     * 声明已接受、但未回调结果
     */
    @Deprecated
    public static void acknowledge(IResultCallback callback) {
    }

    /**
     * 通知已打开界面
     */
    public static void openView(IResultCallback callback) {
        // Like the other reporting methods, this throws if the callback is null.
        callback.onOpenView();
    }
}
