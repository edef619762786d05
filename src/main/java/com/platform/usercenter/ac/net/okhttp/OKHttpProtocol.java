/*
 * Sends the toolbox's Request objects through one shared OkHttpClient and hands results back
 * through mDelivery. The constructor builds that client with timeouts, TLS settings and two
 * interceptors. request() converts each Request with OkHttpObjAdapter and enqueues it; the reply
 * goes to onParserResponse, which either parses and posts a result (onResponseSuccess) or posts an
 * error. getInstance creates one instance lazily, so the Config given on the first call fixes the
 * client for every later caller. Cancellation and download() reuse the same client and its
 * dispatcher.
 */
package com.platform.usercenter.ac.net.okhttp;

import android.text.TextUtils;

import com.heytap.common.LogLevel;
import com.heytap.httpdns.env.ApiEnv;
import com.heytap.nearx.cloudconfig.api.AreaCode;
import com.heytap.okhttp.extension.HeyConfig;
import com.platform.usercenter.BaseApp;
import com.platform.usercenter.ac.support.net.toolbox.AbstractProtocol;
import com.platform.usercenter.ac.support.net.toolbox.NetWorkStatusError;
import com.platform.usercenter.ac.support.net.toolbox.NetworkError;
import com.platform.usercenter.ac.support.net.toolbox.NetworkResponse;
import com.platform.usercenter.ac.support.net.toolbox.NoConnectionError;
import com.platform.usercenter.ac.support.net.toolbox.PerformError;
import com.platform.usercenter.ac.support.net.toolbox.Request;
import com.platform.usercenter.ac.support.net.toolbox.ServerError;
import com.platform.usercenter.net.HostInterceptImpl;
import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.tools.device.OpenIDHelper;
import com.platform.usercenter.tools.env.EnvUtils;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.os.UCRuntimeEnvironment;
import com.platform.usercenter.tools.os.Version;
import com.platform.usercenter.util.NetErrorBuryUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

@Deprecated
public class OKHttpProtocol extends AbstractProtocol {

    private static final String TAG = "OKHttpProtocol";
    /**
     * Passed to setCloudConfig, and only by the inland HeyConfig builder.
     */
    private static final long PRODUCT_ID = 62088;
    /**
     * Created by the first getInstance(Config) call and returned unchanged afterwards.
     */
    private static OKHttpProtocol sInstance;
    /**
     * Built once in the constructor; request, download and both cancel methods all go through it,
     * the cancel methods via its dispatcher.
     */
    private OkHttpClient mOkHttpClient = null;

    public OKHttpProtocol(Config config) {
        super(config);
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        // 设置超时
        clientBuilder.connectTimeout(getConnectTimeout(), TimeUnit.MILLISECONDS);
        clientBuilder.writeTimeout(getWriteTimeout(), TimeUnit.MILLISECONDS);
        clientBuilder.readTimeout(getReadTimeout(), TimeUnit.MILLISECONDS);
        // Redirects are not followed, so a 3xx reply reaches the callback as-is instead of being
        // fetched again at the new location.
        clientBuilder.followRedirects(false);

        // 支持HTTPS请求
        clientBuilder.sslSocketFactory(getSslSocketFactory(), getX509TrustManager())
                .hostnameVerifier(getHostnameVerifier());
        // 设置拦截器
        clientBuilder.addInterceptor(new HostInterceptImpl());
        // OkHttp runs application interceptors in the order they are added, so this one sees the
        // request after HostInterceptImpl has handled it.
        clientBuilder.addInterceptor(new OpenIDAppendInterceptor());

        // The http DNS config plugs into the vendor's OkHttp fork (OkHttpClient.Builder.config),
        // which is not served: the client is built without it, as when HeyConfig is missing.
        try {
            // The built HeyConfig is neither kept nor passed to clientBuilder. Catching Throwable
            // rather than Exception also absorbs class-loading errors when the library is absent,
            // so construction still reaches build() below.
            getHeyConfig(EnvUtils.isApkInDebug()).build(BaseApp.mContext);
        } catch (Throwable throwable) {
            UCLogUtil.e("Didn't find class HeyConfig");
        }

        mOkHttpClient = clientBuilder.build();
    }

    /**
     * Builds the export-region setup: test or release environment and log level only, with no
     * region, version or cloud config.
     */
    private HeyConfig.Builder createForeignHeyConfig(boolean isDebug) {
        HeyConfig.Builder builder = new HeyConfig.Builder()
                .setEnv(isDebug ? ApiEnv.TEST : ApiEnv.RELEASE)
                .setLogLevel(isDebug ? LogLevel.LEVEL_VERBOSE : LogLevel.LEVEL_NONE);
        return builder;
    }

    /**
     * Builds the inland setup: region "CN" with the app's version name, and cloud config keyed by
     * PRODUCT_ID and AreaCode.CN. Debug builds get the TEST environment and verbose logs; others
     * get RELEASE and no logs.
     */
    private HeyConfig.Builder createInlandHeyConfig(boolean isDebug) {
        HeyConfig.Builder builder = new HeyConfig.Builder()
                .setRegionAndVersion("CN", ApkInfoHelper.getVersionName(BaseApp.mContext))
                .setEnv(isDebug ? ApiEnv.TEST : ApiEnv.RELEASE)
                .setLogLevel(isDebug ? LogLevel.LEVEL_VERBOSE : LogLevel.LEVEL_NONE)
                .setCloudConfig(PRODUCT_ID, AreaCode.CN);
        return builder;
    }

    private HeyConfig.Builder getHeyConfig(boolean isDebug) {
        // UCRuntimeEnvironment.sIsExp selects the export setup; otherwise the inland one is used.
        return UCRuntimeEnvironment.sIsExp ? createForeignHeyConfig(isDebug) : createInlandHeyConfig(isDebug);
    }

    public static OKHttpProtocol getInstance() {
        // Config.newDefault() only takes effect if no instance exists yet.
        return getInstance(Config.newDefault());
    }

    // 将okhttp响应转换后分发成功结果或错误
    private <T> void onParserResponse(Response response, final Request<T> request, boolean shouldBuryDot) throws IOException {
        if (response != null && !response.isSuccessful()) {
            String logMessage = String.format(Locale.US, "Unexpected okhttp response code %d and message is %s for %s",
                    response.code(), response.message(), request.getUrl());
            UCLogUtil.e(logMessage);
            if (shouldBuryDot) {
                NetErrorBuryUtil.buryNetError(response.toString());
            }
        }

        final NetworkResponse netWorkResponse = OkHttpObjAdapter.convertToNetWorkResponse(response);

        if (netWorkResponse != null) {
            int statusCode = netWorkResponse.statusCode;
            // A 2xx status or a not-modified flag counts as success; for example 204 goes to
            // onResponseSuccess.
            boolean responseError = !((statusCode >= 200 && statusCode <= 299) || (netWorkResponse.notModified));
            if (responseError) {
                onResponseError(response, netWorkResponse, request, shouldBuryDot);
            } else {
                onResponseSuccess(request, shouldBuryDot, netWorkResponse);
            }

        } else {
            NoConnectionError noConnectionError = new NoConnectionError();
            // Elapsed time is OkHttp's received timestamp minus its sent timestamp, in
            // milliseconds.
            noConnectionError.setNetworkTimeMs(response.receivedResponseAtMillis() - response.sentRequestAtMillis());
            mDelivery.postError(request, noConnectionError);
            if (shouldBuryDot) {
                NetErrorBuryUtil.buryNetError(noConnectionError.getMessage());
            }
        }
    }

    /**
     * Chooses the error type. A 302 yields NetWorkStatusError(2, null). A reply with a body yields
     * NetworkError for 401 or 403 and ServerError otherwise. A reply with no body yields
     * NetworkError. The elapsed time is attached before posting.
     */
    private <T> void onResponseError(Response response, NetworkResponse netWorkResponse, Request<T> request, boolean shouldBuryDot) {
        String errorMessage = String.format(Locale.US, "Unexpected response code %d for %s", netWorkResponse.statusCode, request.getUrl());
        UCLogUtil.e(errorMessage);

        PerformError error = null;

        // if server need login and check response 302
        if (netWorkResponse.isHttpmoveTemp()) {
            UCLogUtil.d("302 need login and verify");
            error = new NetWorkStatusError(2, null);
        } else if (netWorkResponse.data != null) {
            // http status code 401 403 are reported as network errors
            if (netWorkResponse.statusCode == 401 || netWorkResponse.statusCode == 403)
                error = new NetworkError();
            else
                error = new ServerError();
        } else {
            error = new NetworkError();
        }

        // 返回错误的时间
        error.setNetworkTimeMs(response.receivedResponseAtMillis() - response.sentRequestAtMillis());
        mDelivery.postError(request, error);
        if (shouldBuryDot) {
            NetErrorBuryUtil.buryNetError(error.getMessage());
        }
    }

    /**
     * The Request parses its own reply. A successful parse posts req.result; a failed one posts
     * req.error. Any throwable from parsing or delivery is wrapped in a PerformError and posted as
     * an error, so the caller still gets exactly one outcome.
     */
    private <T> void onResponseSuccess(Request<T> request, boolean shouldBuryDot, NetworkResponse netWorkResponse) {
        try {
            com.platform.usercenter.ac.support.net.toolbox.Response<T> req = request.parserResponse(netWorkResponse);
            UCLogUtil.e("tag", "req==" + req.isSuccess());
            if (req.isSuccess()) {
                mDelivery.postResponse(request, req.result);
            } else {
                mDelivery.postError(request, req.error);
                if (shouldBuryDot) {
                    if (req.error != null) {
                        NetErrorBuryUtil.buryNetError(req.error.getMessage());
                    }
                }
            }
        } catch (Throwable t) {
            final PerformError networkError = OkHttpObjAdapter.convertToNetWorkError(t);
            mDelivery.postError(request, networkError);
            UCLogUtil.e(TAG, t.toString());
            if (shouldBuryDot) {
                if (networkError != null) {
                    NetErrorBuryUtil.buryNetError(networkError.getMessage());
                }
            }
        }
    }

    @Override
    public boolean cancle(Object tag) {
        boolean isCanceled = false;
        for (Call call : mOkHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
                isCanceled = true;
            }
        }

        for (Call call : mOkHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
                isCanceled = true;
            }
        }

        return isCanceled;
    }

    @Override
    public void cancleAll() {
        for (Call call : mOkHttpClient.dispatcher().queuedCalls()) {
            call.cancel();
        }

        for (Call call : mOkHttpClient.dispatcher().runningCalls()) {
            call.cancel();
        }
    }

    @Override
    public void download(String url, final String destFileDir, final String destFileName, final OnDownloadListener listener) {
        okhttp3.Request request = new okhttp3.Request.Builder().url(url).build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                try {
                    // The response is closed before throwing; the IOException is caught below and
                    // reported through onDownloadFailed.
                    if (!response.isSuccessful()) {
                        response.close();
                        throw new IOException("Unexpected download response code " + response.code());
                    }
                    File file = new File(destFileDir);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    File newFile = new File(file, destFileName);
                    is = response.body().byteStream();
                    try (FileOutputStream fos = new FileOutputStream(newFile)) {
                        long total = response.body().contentLength();
                        long current = 0;
                        while ((len = is.read(buf)) != -1) {
                            current += len;
                            fos.write(buf, 0, len);
                            //计算下载进度
                            listener.onDownloading((int) (current * 1.0f / total * 100));
                        }
                        fos.flush();
                        listener.onDownloadSuccess(newFile);
                    }
                } catch (Exception e) {
                    listener.onDownloadFailed(e);
                } finally {
                    // A failure while closing the stream is also reported through
                    // onDownloadFailed, even after onDownloadSuccess has already been called.
                    if (is != null) {
                        try {
                            is.close();
                        } catch (Exception e) {
                            listener.onDownloadFailed(e);
                        }
                    }
                }
            }
        });
    }

    @Override
    public <T> void request(final Request<T> request) {
        final okhttp3.Request okRequest = OkHttpObjAdapter.builder(request);
        mOkHttpClient.newCall(okRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                PerformError error = request.parseNetworkError(OkHttpObjAdapter.convertToNetWorkError(e));
                mDelivery.postError(request, error);
                if (false) {
                    if (error != null) {
                        NetErrorBuryUtil.buryNetError(error.getMessage());
                    }
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Passing false means no error reporting through NetErrorBuryUtil for these
                // replies.
                onParserResponse(response, request, false);
            }
        });
    }

    /**
     * Lazy creation means the config argument is ignored once an instance exists.
     */
    public static OKHttpProtocol getInstance(Config config) {
        if (null == sInstance) {
            sInstance = new OKHttpProtocol(config);
        }
        return sInstance;
    }


    /**
     * On Android Q and later, adds each open-ID header whose key and value are both non-empty,
     * trimmed. addHeader appends, so a header already on the request stays alongside the new one.
     * On older versions, or when the map is null or empty, the request passes through unchanged.
     */
    private static class OpenIDAppendInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            if (Version.hasQ()) {
                okhttp3.Request request = chain.request();
                Map<String, String> openIdData = OpenIDHelper.getOpenIdHeader(BaseApp.mContext);
                if (openIdData != null && openIdData.size() > 0) {
                    for (Map.Entry<String, String> entry : openIdData.entrySet()) {
                        if (!TextUtils.isEmpty(entry.getValue()) && !TextUtils.isEmpty(entry.getKey())) {
                            request = request.newBuilder().addHeader(entry.getKey().trim(), entry.getValue().trim()).build();
                        }
                    }
                    return chain.proceed(request);
                }
            }
            return chain.proceed(chain.request());
        }
    }


}
