/*
 * Interceptor that lets the call proceed, then collects monitoring attributes from the returned
 * response and passes them to the uploader.
 */
package com.platform.usercenter.net.monitor;

import com.platform.usercenter.tools.log.UCLogUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class NetMonitorInterceptor implements Interceptor {

    private void handleNetMonitor(Response response) throws IOException {
        Map<String, String> attributeMap = new HashMap<>();
        NetMonitorCollector.collectData(attributeMap, response);
        NetMonitorUploader.uploadMonitorData(attributeMap);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);

        // Collection and upload errors are logged and swallowed, so the response is always
        // returned unchanged; exceptions from proceed itself propagate as usual.
        try {
            handleNetMonitor(response);
        } catch (Exception e) {
            UCLogUtil.e("NetMonitorInterceptor", e.getMessage());
        }
        return response;
    }
}
