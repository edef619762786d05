/*
 * Sends the track library's requests over OkHttp and wraps the results back into its
 * NetworkResponse. When statistics are switched off, or when there is no response, it returns a
 * failure response with status 400. GET requests go to the request's own URL with its query
 * parameters appended. POST requests whose URL contains the upload filter path go to the
 * subclass's createCall. Other POST requests send the body as encrypted JSON to the base URL plus
 * REQUEST_PATH.
 */
package com.platform.usercenter.statistic.monitor;

import com.heytap.nearx.track.NetworkAdapter;
import com.heytap.nearx.track.NetworkResponse;
import com.heytap.nearx.track.TrackRequest;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.network.NetworkModule;
import com.platform.usercenter.tools.log.UCLogUtil;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.functions.Function0;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * @Description: 统计服务的抽象网络适配器
 */
@Keep
abstract class BaseNetworkMonitorAdapter implements NetworkAdapter {
    /**
     * Appended directly to the base URL with no separator added.
     */
    private static final String REQUEST_PATH = "api/client/account/report";
    /**
     * Requests whose URL contains this path are sent through createCall instead of a plain POST.
     */
    private final static String STATISTIC_UPLOAD_FILTER_URL = "/stat/3012";
    /**
     * Status reported for every request that gets no real response.
     */
    private final static int HTTP_BAD_REQUEST = 400;
    private final static String TAG = "BaseNetworkMonitorAdapter";
    /**
     * Serializes calls to provideNormalOkHttpClient across threads that send at the same time.
     */
    private final static Object S_LOCK = new Object();
    private final MediaType mMediaType = MediaType.parse("application/encrypted-json;charset=utf-8");

//进行实际业务请求的实现类
    abstract Response createCall(String executeData, OkHttpClient okHttpClient, String baseUrl);

    @Override
    @NonNull
    public NetworkResponse sendRequest(@NonNull TrackRequest request) {
        // No network call is made when the statistics switch is off.
        if (!StatisticConfigHelper.checkSeerStatisticsOpen()) {
            UCLogUtil.i(TAG, "checkSeerStatisticsOpen false");
            return trackResponse(request, null, null);
        }

        NetworkResponse response;
        Response call = null;
        Request.Builder requestBuilder = new Request.Builder();
        NetworkModule networkModule = NetWorkModuleProvider.getInstance().provideNetworkModule();
        String baseUrl = NetWorkModuleProvider.getInstance().baseUrl();
        String url = baseUrl;
        url += REQUEST_PATH;
        //处理网络的请求方式
        if ("GET".equals(request.getMethod())) {
            //GET类型的请求
            OkHttpClient okHttpClient = networkModule.providesOkHttpBuilder().build();
            // Replaces the base-URL address computed above, so GET requests go to the request's
            // own URL.
            url = processGetRequestUrl(request);
            requestBuilder.url(url).get().build();
            call = getResponse(requestBuilder, okHttpClient);
        } else {
            OkHttpClient okHttpClient;
            //加锁获取OkHttpClient
            synchronized (S_LOCK) {
                okHttpClient = networkModule.provideNormalOkHttpClient();
            }
            String executeData = request.getBody();
            // A POST with no body is reported as failed without being sent.
            if (executeData == null) {
                return trackResponse(request, null, null);
            }
            int length = request.getUrl().indexOf(STATISTIC_UPLOAD_FILTER_URL);
            if (length >= 0) {
                //埋点上报
                try {
                    // Exceptions from the subclass are logged and leave call null, which produces
                    // the 400 response.
                    call = createCall(executeData, okHttpClient, baseUrl);
                    if (call != null) {
                        UCLogUtil.w(TAG, "createCall===>code:" + call.code() + "\t" + "message:" + call.message());
                    }
                } catch (Exception e) {
                    UCLogUtil.e(TAG, e);
                }
            } else {
                RequestBody body = RequestBody.create(mMediaType, executeData);
                requestBuilder.post(body);
                requestBuilder.url(url);
                call = getResponse(requestBuilder, okHttpClient);
            }
        }
        if (call == null){
            response = trackResponse(request, null, null);
        }else{
            //转化为NetworkResponse结构
            Headers headers = call.headers();
            // Header names that repeat keep only their last value, because put overwrites earlier
            // ones.
            Map<String, String> headerMaps = new HashMap<>(headers.size());
            for (int j = 0; j < headers.size(); j++) {
                String name = headers.name(j);
                headerMaps.put(name, headers.value(j));
            }
            response = trackResponse(request, call, headerMaps);
        }
        return response;
    }

    @Nullable
    private Response getResponse(Request.Builder request, OkHttpClient okHttpClient) {
        Response response = null;
        try {
            Call call = okHttpClient.newCall(request.build());
            response = call.execute();
            UCLogUtil.w(TAG, "getResponse---->code:" + response.code() + "\t" + "message:" + response.message());
        } catch (Exception e) {
            UCLogUtil.e(TAG, e.getLocalizedMessage());
        }
        return response;
    }

    /**
     * 获取包体内容
     *
     * @param responseBody 返回体
     * @return 包体内容
     */
    private byte[] getResponseContent(ResponseBody responseBody) {
        // Reading the body consumes it. The result is an empty array when there is no body or
        // reading fails.
        byte[] responseValue = new byte[0];
        try {
            if (responseBody != null) {
                responseValue = responseBody.bytes();
            }
        } catch (Exception e) {
            UCLogUtil.e(TAG, e.getMessage());
        }
        return responseValue;
    }

    /**
     * 根据TrackRequest中的信息，重新拼装GET请求的url
     *
     * @param request TrackRequest
     * @return 拼装参数后的url
     */
    private String processGetRequestUrl(@NonNull TrackRequest request) {
        // Appends "?" or "&" and then each key=value pair followed by "&", and removes the final
        // character at the end. For example, "/p" with {a=1, b=2} becomes "/p?a=1&b=2", and
        // "/p?x=0" becomes "/p?x=0&a=1&b=2". Values are not URL-encoded.
        String requsetUrl = request.getUrl();
        StringBuilder urlStringBuilder = new StringBuilder(requsetUrl);
        Map<String, String> params = request.getQueryParams();
        if (requsetUrl.contains("?")) {
            urlStringBuilder.append("&");
        } else {
            urlStringBuilder.append("?");
        }
        for (Map.Entry<String, String> stringEntry : params.entrySet()) {
            urlStringBuilder.append(stringEntry.getKey());
            urlStringBuilder.append("=");
            urlStringBuilder.append(stringEntry.getValue());
            urlStringBuilder.append("&");
        }
        urlStringBuilder.deleteCharAt(urlStringBuilder.length() - 1);
        return urlStringBuilder.toString();
    }

    /**
     * 进行响应的打包、封装操作
     *
     * @param request        TrackRequest请求
     * @param response       okhttp3.Response
     * @param responseHeader 响应头部的数据
     * @return NetworkResponse
     */
    @NonNull
    private NetworkResponse trackResponse(@NonNull TrackRequest request, Response response, Map<String, String> responseHeader) {
        NetworkResponse k2;
        Map<String, String> header;//响应头部数据

        // An empty header map is treated the same as null.
        if (responseHeader == null || responseHeader.size() == 0) {
            header = Collections.emptyMap();
        } else {
            header = responseHeader;
        }
        // A missing response becomes status 400, message "request fail", an empty body and length
        // 0.
        if (response == null) {
            k2 = new NetworkResponse(HTTP_BAD_REQUEST, "request fail", header, new Function0<byte[]>() {
                @Override
                public byte[] invoke() {
                    return new byte[0];
                }
            }, new Function0<Long>() {
                @Override
                public Long invoke() {
                    return 0L;
                }
            }, request.getExtras());
        } else {
            ResponseBody body = response.body();
            Function0<Long> contentLength = new Function0<Long>() {
                @Override
                public Long invoke() {
                    if (body != null) {
                        return body.contentLength();
                    }
                    return 0L;
                }
            };
            // The body is read now so the content supplier returns the same bytes each time. The
            // length supplier still asks the body when it is called.
            byte[] content = getResponseContent(body);
            k2 = new NetworkResponse(response.code(), response.message(), header, () -> content, contentLength, request.getExtras());
        }
        return k2;
    }
}
