/*
 * Implements HttpApi on top of Retrofit and OkHttp, returning response bodies as Strings through
 * RxJava Observables. Each constructor stores its settings and then calls createService, which
 * builds one OkHttpClient from the timeouts and interceptor lists and one RetrofitService that
 * every request method shares. Request methods pass their URL through resolveUrl, and JSON methods
 * wrap the string in a UTF-8 JSON RequestBody before delegating to the service. downloadInfo
 * instead runs a blocking call on the IO scheduler, streams the body to a file and emits progress
 * as it writes.
 */
package com.lanmenix.base.network;

import android.text.TextUtils;

import com.lanmenix.base.network.entity.DownloadInfoEntity;
import com.lanmenix.base.util.FileUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.Dispatcher;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetrofitHttpClient implements HttpApi {
    private static final String TAG = "RetrofitCall";
    private static final String JSON_CONTENT_TYPE = "application/json;charset=utf-8";
    private String baseUrl;
    private List<Interceptor> interceptors;
    private List<Interceptor> networkInterceptors;
    /**
     * Timeouts are in milliseconds, and the read value is also used for writes; the defaults are
     * 60 s for read and write and 10 s for connect.
     */
    private int readWriteTimeout = 60 * 1000;
    private int connectTimeout = 10 * 1000;
    private RetrofitService service;
    private static final String DEFAULT_CHARSET = "utf-8";

    /**
     * Keeps the default timeouts and leaves both interceptor lists null, which buildOkHttpClient
     * skips.
     */
    public RetrofitHttpClient(String baseUrl) {
        this.baseUrl = baseUrl;
        createService();
    }

    public RetrofitHttpClient(String baseUrl, List<Interceptor> interceptors,
                              List<Interceptor> networkInterceptors) {
        this.baseUrl = baseUrl;
        this.interceptors = interceptors;
        this.networkInterceptors = networkInterceptors;
        // createService must run after the assignments, because buildOkHttpClient reads the
        // interceptor lists and timeouts at the moment it is called.
        createService();
    }

    public RetrofitHttpClient(String baseUrl, List<Interceptor> interceptors,
                              List<Interceptor> networkInterceptors, int connectTimeout,
                              int readWriteTimeout) {
        this.baseUrl = baseUrl;
        this.interceptors = interceptors;
        this.networkInterceptors = networkInterceptors;
        this.connectTimeout = connectTimeout;
        this.readWriteTimeout = readWriteTimeout;
        createService();
    }

    private OkHttpClient buildOkHttpClient() {
        // A fresh dispatcher raises the per-host limit on concurrent async calls to 64, and the
        // pool keeps up to 10 idle connections alive for 5 minutes.
        Dispatcher mDispatcher = new Dispatcher();
        mDispatcher.setMaxRequestsPerHost(64);
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(readWriteTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(readWriteTimeout, TimeUnit.MILLISECONDS)
                .connectionPool(new ConnectionPool(10, 5, TimeUnit.MINUTES))
                .dispatcher(mDispatcher);
        // Application interceptors run once per call, while the network interceptors added below
        // run for each network request, such as each redirect hop; list order is kept in both.
        if (interceptors != null && interceptors.size() > 0) {
            for (Interceptor headerInterceptor : interceptors) {
                builder.addInterceptor(headerInterceptor);
            }
        }
        if (networkInterceptors != null && networkInterceptors.size() > 0) {
            for (Interceptor headerInterceptor : networkInterceptors) {
                builder.addNetworkInterceptor(headerInterceptor);
            }
        }
        return builder.build();
    }

    // Absolute URLs are used as they are; anything else is appended to the base URL.
    private String resolveUrl(String url) {
        if (url == null) {
            return baseUrl;
        } else if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        } else {
            return baseUrl + url;
        }
    }

    private void createService() {
        // The scalars converter delivers bodies as String, and the async RxJava2 adapter enqueues
        // calls on OkHttp's dispatcher rather than blocking the subscribing thread. The service
        // keeps the baseUrl it had when it was built.
        service =
                new Retrofit.Builder()
                        .baseUrl(baseUrl)
                        .addConverterFactory(ScalarsConverterFactory.create())
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
                        .client(buildOkHttpClient())
                        .build()
                        .create(RetrofitService.class);
    }

    @Override
    public Observable<String> delete(String url) {
        return service.delete(resolveUrl(url));
    }

    @Override
    public Observable<String> deleteBody(String url, String jsonString) {
        // The JSON string is sent as given, under a JSON UTF-8 content type; no serialization
        // happens here.
        MediaType mediaType = MediaType.parse(JSON_CONTENT_TYPE);
        RequestBody requestBody = RequestBody.create(mediaType, jsonString);
        return service.delete(resolveUrl(url), requestBody);
    }

    @Override
    public Observable<String> delete(String url, Map<String, String> params) {
        return service.delete(resolveUrl(url), params);
    }

    @Override
    public Observable<String> patch(String url) {
        return service.patch(resolveUrl(url));
    }

    @Override
    public Observable<String> patch(String url, Map<String, String> params) {
        return service.patch(resolveUrl(url), params);
    }

    @Override
    public Observable<String> patchBody(String url, String jsonString) {
        MediaType mediaType = MediaType.parse(JSON_CONTENT_TYPE);
        RequestBody requestBody = RequestBody.create(mediaType, jsonString);
        return service.patch(resolveUrl(url), requestBody);
    }

    @Override
    public Observable<String> getWithParams(String url, Map<String, String> params) {
        // The query string is built by hand. Keys are appended raw, values are URL-encoded as
        // UTF-8, and pairs follow the map's iteration order.
        StringBuilder urlBuilder = new StringBuilder(resolveUrl(url));
        if (params != null && params.size() > 0) {
            urlBuilder.append("?");
            for (String key : params.keySet()) {
                urlBuilder.append(key).append("=");
                try {
                    String value = params.get(key);
                    // A null value still emits its key with an empty value. For example, {a: "x
                    // y", b: null} gives "?a=x+y&b=" once the trailing separator is removed.
                    if (value == null) {
                        urlBuilder.append("&");
                        continue;
                    }
                    urlBuilder.append(URLEncoder.encode(value, DEFAULT_CHARSET));
                } catch (UnsupportedEncodingException ignore) {
                }
                urlBuilder.append("&");
            }
            // Every pair ends with '&', so the last character is always a separator and is
            // dropped.
            urlBuilder.deleteCharAt(urlBuilder.length() - 1);
        }
        // The fully built URL goes straight to service.get and is not passed through resolveUrl a
        // second time.
        return service.get(urlBuilder.toString());
    }

    @Override
    public Observable<String> post(String url) {
        return service.post(resolveUrl(url));
    }

    @Override
    public Observable<String> post(String url, Map<String, String> params) {
        return service.post(resolveUrl(url), params);
    }

    @Override
    public Observable<String> postBody(String url, String jsonString) {
        MediaType mediaType = MediaType.parse(JSON_CONTENT_TYPE);
        RequestBody requestBody = RequestBody.create(mediaType, jsonString);
        return service.post(resolveUrl(url), requestBody);
    }

    @Override
    public Observable<String> put(String url) {
        return service.put(resolveUrl(url));
    }

    @Override
    public Observable<String> put(String url, Map<String, String> params) {
        return service.put(resolveUrl(url), params);
    }

    @Override
    public Observable<String> putBody(String url, String jsonString) {
        MediaType mediaType = MediaType.parse(JSON_CONTENT_TYPE);
        RequestBody requestBody = RequestBody.create(mediaType, jsonString);
        return service.put(resolveUrl(url), requestBody);
    }

    @Override
    public Observable<Response<String>> postWithResponse(String url, Map<String, String> params, String jsonString) {
        MediaType mediaType = MediaType.parse(JSON_CONTENT_TYPE);
        RequestBody requestBody = RequestBody.create(mediaType, jsonString);
        // Returns the whole Retrofit Response so callers can read the status and headers. Query
        // params and the JSON body go out in the same request.
        return service.postWithResponse(resolveUrl(url), params, requestBody);
    }

    /**
     * Like the other methods, both single-file uploads pass the URL to the service through
     * resolveUrl.
     */
    @Override
    public Observable<String> uploadFile(String url, MultipartBody.Part file) {
        return service.uploadFile(resolveUrl(url), file);
    }

    @Override
    public Observable<String> uploadFile(String url, Map<String, String> params,
                                         MultipartBody.Part file) {
        return service.uploadFile(resolveUrl(url), params, file);
    }

    @Override
    public Observable<String> uploadFiles(String url, List<MultipartBody.Part> parts) {
        // All parts are sent together in a single request.
        return service.uploadFiles(resolveUrl(url), parts);
    }

    @Override
    public Observable<String> uploadFiles(String url, Map<String, String> params,
                                          List<MultipartBody.Part> parts) {
        return service.uploadFiles(resolveUrl(url), params, parts);
    }

    @Override
    public Observable<Response<Void>> head(String url) {
        // HEAD responses carry no body, so the result is typed Void and only the status and
        // headers are useful.
        return service.head(resolveUrl(url));
    }

    @Override
    public Observable<DownloadInfoEntity> downloadInfo(String url, final String path) {
        // Validation failures, unsuccessful responses and a null body each call onError and return
        // before any file is opened.
        return Observable.create(new ObservableOnSubscribe<DownloadInfoEntity>() {
            @Override
            public void subscribe(ObservableEmitter<DownloadInfoEntity> emitter) throws Exception {
                if (TextUtils.isEmpty(path)) {
                    emitter.onError(new Exception("path is null!"));
                    return;
                }
                File destination = new File(path);
                // The parent directory must exist or be creatable before the destination file is
                // opened.
                if (!FileUtils.createOrExistsDir(destination.getParentFile())) {
                    emitter.onError(new Exception("saveFile is not exists or create fail!"));
                    return;
                }

                final RetrofitService service = getService();
                // execute() blocks, which is why the whole subscribe body is moved onto
                // Schedulers.io() at the end.
                Call<ResponseBody> call = service.downloadFile(resolveUrl(url));
                Response<ResponseBody> response = call.execute();
                if (!response.isSuccessful()) {
                    emitter.onError(new Exception("response is fail!"));
                    return;
                }

                // Header values are flattened to one string per name. Repeated values are
                // concatenated with no separator, so two values "a" and "b" become "ab".
                Map<String, String> headers = new HashMap<>();
                if (response.headers() != null && response.headers().size() > 0) {
                    for (String key : response.headers().names()) {
                        List<String> values = response.headers().values(key);
                        if (values.size() > 1) {
                            StringBuilder builder = new StringBuilder("");
                            for (String value : values) {
                                builder.append(value);
                            }
                            headers.put(key, builder.toString());
                            continue;
                        }
                        headers.put(key, values.get(0));
                    }
                }

                ResponseBody responseBody = response.body();
                if (responseBody == null) {
                    emitter.onError(new Exception("response body is null!"));
                    return;
                }

                InputStream is = null;
                byte[] buf = new byte[8192];
                int len;
                FileOutputStream fos = null;
                long total = responseBody.contentLength();
                long sum = 0;
                int progress = 0;
                long lastTime = System.currentTimeMillis();

                // The same entity instance is changed and re-emitted for every update, so a
                // subscriber that keeps a reference sees later values.
                DownloadInfoEntity infoEntity = new DownloadInfoEntity();
                infoEntity.url = url;
                infoEntity.localPath = path;
                infoEntity.setHeaders(headers);
                infoEntity.setProgress(0);
                infoEntity.setDownloadEnd(false);
                // An initial 0% event carries the headers before any bytes are written.
                emitter.onNext(infoEntity);
                try {
                    is = responseBody.byteStream();
                    fos = new FileOutputStream(destination);
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        long now = System.currentTimeMillis();
                        // Progress is reported at most every 500 ms and only when it increases.
                        if (now - lastTime < 500) {
                            continue;
                        }
                        // This is the whole-number percentage of contentLength written so far; for
                        // example, 5000 of 20000 bytes gives 25.
                        int pro = (int) ((sum * 100) / total);
                        if (pro > progress) {
                            infoEntity.setProgress(pro);
                            infoEntity.setDownloadEnd(false);
                            emitter.onNext(infoEntity);
                            progress = pro;
                        }
                        // lastTime moves only after a 500 ms window has elapsed, whether or not
                        // the percentage rose.
                        lastTime = now;
                    }
                    // The final event, with 100% and downloadEnd true, is sent after the loop
                    // whatever the last reported value was. The stream is then flushed before
                    // completion.
                    infoEntity.setProgress(100);
                    infoEntity.setDownloadEnd(true);
                    emitter.onNext(infoEntity);
                    fos.flush();
                    emitter.onComplete();
                } catch (IOException e) {
                    emitter.onError(e);
                } finally {
                    // The streams are closed on every path, and an IOException thrown by close
                    // propagates out of subscribe.
                    if (is != null) {
                        is.close();
                    }
                    if (fos != null) {
                        fos.close();
                    }
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public void changeBaseUrl(String baseUrl) {
        // Null or empty input is ignored. Only resolveUrl sees the new value; the service built by
        // createService is not rebuilt.
        if (TextUtils.isEmpty(baseUrl)) {
            return;
        }
        this.baseUrl = baseUrl;
    }

    /**
     * Returns the shared RetrofitService, and downloadInfo reads the service through this getter.
     */
    public RetrofitService getService() {
        return service;
    }
}
