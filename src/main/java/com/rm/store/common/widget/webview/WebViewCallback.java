package com.rm.store.common.widget.webview;

import com.rm.store.common.widget.webview.entity.H5JsBridgeEntity;
import com.rm.store.common.widget.webview.entity.H5ShareConfigInfoEntity;

/**
 * Callbacks from the web page for share settings and bridge calls.
 */
public interface WebViewCallback {

    /**
     * 分享类型转变
     *
     * @param type 分享类型
     */
    void onShareTypeChanged(byte type);

    /**
     * 配置信息
     *
     * @param config {@link H5ShareConfigInfoEntity}
     */
    void onShareConfig(H5ShareConfigInfoEntity config);

    /**
     * js调用
     *
     * @param data {@link H5JsBridgeEntity}
     */
    void onJsBridgeCall(H5JsBridgeEntity data, boolean callback);

}
