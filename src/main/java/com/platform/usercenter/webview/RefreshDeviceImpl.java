/*
 * Handles a web request to refresh the device list. It posts a DefaultResultData carrying
 * KEY_REFRESH_DEVICE on the LiveEventBus so observers of that type can react, then reports success
 * to the page's callback. execute has no failure path.
 */
package com.platform.usercenter.webview;

import androidx.annotation.NonNull;

import com.heytap.webview.extension.jsapi.IJsApiCallback;
import com.platform.usercenter.ac.webview.data.DefaultResultData;
import com.platform.usercenter.liveeventbus.LiveEventBus;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.uws.core.UwsBaseExecutor;

/**
 * 刷新设备列表回调
 */
public final class RefreshDeviceImpl implements IExecute {
    /**
     * Public so that subscribers to DefaultResultData can compare the posted result against it and
     * tell this event apart.
     */
    public static final String KEY_REFRESH_DEVICE = "refresh_device";

    private static final String TAG = "RefreshDeviceImpl";
    private final UwsBaseExecutor mUwsBaseExecutor;
    private final IJsApiCallback mIJsApiCallback;


    public RefreshDeviceImpl(@NonNull UwsBaseExecutor uwsBaseExecutor, @NonNull IJsApiCallback iJsApiCallback) {
        mUwsBaseExecutor = uwsBaseExecutor;
        mIJsApiCallback = iJsApiCallback;
    }

    @Override
    public void execute() {
        UCLogUtil.i(TAG, "execute");
        DefaultResultData resultData = new DefaultResultData();
        resultData.setResultData(KEY_REFRESH_DEVICE);
        LiveEventBus.get(DefaultResultData.class).post(resultData);
        mUwsBaseExecutor.invokeSuccess(mIJsApiCallback);
    }
}
