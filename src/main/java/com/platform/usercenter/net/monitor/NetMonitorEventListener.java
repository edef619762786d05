/*
 * Reports failed calls to network monitoring. callFailed drops failures whose message is null or
 * mentions NullPointerException or UnknownHostException. Every other failure has its URL,
 * foreground state and message collected into a new map, which is handed to the uploader's
 * exception path.
 */
package com.platform.usercenter.net.monitor;

import com.platform.usercenter.tools.log.UCLogUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.EventListener;

public class NetMonitorEventListener extends EventListener {
    private String TAG = "NetMonitorEventListener";
    private String NULL_EXCEPTION = "NullPointerException";
    private String UNKNOWN_HOST_EXCEPTION = "UnknownHostException";

    private void handleNetFail(Call call, IOException e) {
        if (e != null) {
            UCLogUtil.e(TAG, "callFailed:" + e.getMessage());
        }
        Map<String, String> attributeMap = new HashMap<>();
        NetMonitorCollector.collectExceptionData(attributeMap, call, e);
        NetMonitorUploader.uploadExceptionData(attributeMap);
    }

    @Override
    public void callFailed(Call call, IOException e) {
        super.callFailed(call, e);
        String eMsg = e.getMessage();
        // A failure without a message is never reported.
        if (eMsg == null) {
            return;
        }
        if (eMsg.contains(NULL_EXCEPTION)
                || eMsg.contains(UNKNOWN_HOST_EXCEPTION)) {
            //NullPointerException 与 UnknownHostException 不进行上报
            return;
        }
        //其他异常全部上报
        handleNetFail(call, e);
    }
}
