/*
 * Turns HttpApi calls into RxJava streams that deliver results on the Android main thread. The api
 * field stays null until setBaseUrl, initService or initServiceWithInterceptors runs, so one of
 * these must come first; a request method called before that throws a NullPointerException while
 * building the call, not inside the stream. Methods ending in As map the response text to a
 * requested class through JsonUtil2 and subscribe on the io scheduler. The plain variants call
 * them with String.class, and the alias methods near the end lead to the same few methods.
 */
package com.lanmenix.base.network;

import com.lanmenix.base.network.entity.DownloadInfoEntity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.MultipartBody;

import retrofit2.Response;

public class NetworkManager2
{
    /**
     * Shared by every request method; initService and initServiceWithInterceptors replace it,
     * while setBaseUrl keeps an existing instance and only retargets it.
     */
    private HttpApi api;

    /**
     * The first call builds a client; later calls keep that client and its configuration,
     * including interceptors, and only change the base URL.
     */
    public void setBaseUrl(String baseUrl)
    {
        if (api == null)
        {
            initService(baseUrl);
        } else
        {
            api.changeBaseUrl(baseUrl);
        }
    }

    /**
     *  上传文件
     */
    public Observable<String> uploadFile(String url, Map<String, String> keyPartMap, MultipartBody.Part file)
    {
        return uploadFileAs(url, keyPartMap, file, String.class);
    }

    /**
     * The pattern here repeats in every *As method: for String.class the raw text is returned,
     * any other class is parsed from the JSON.
     */
    public <T> Observable<T> uploadFileAs(String url, Map<String, String> keyPartMap, MultipartBody.Part file, final Class<T> clazz)
    {
        // If fromJson throws, map turns the exception into an onError signal for the subscriber.
        // subscribeOn starts the upload on an io thread, and observeOn moves delivery back to the
        // main thread.
        return api.uploadFile(url, keyPartMap, file)
                .map(new Function<String, T>() {
                    @Override
                    public T apply(String s) throws Exception
                    {
                        // This is an identity check on the Class object, so only exactly
                        // String.class returns the raw text; CharSequence.class or Object.class
                        // would still go through fromJson.
                        if (clazz == String.class)
                        {
                            return (T) s;
                        }
                        return (T) JsonUtil2.fromJson(s, clazz);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<String> uploadFile(String url, MultipartBody.Part file)
    {
        return uploadFileAs(url, file, String.class);
    }

    public <T> Observable<T> uploadFileAs(String url, MultipartBody.Part file, final Class<T> clazz)
    {
        return api.uploadFile(url, file)
                .map(new Function<String, T>() {
                    @Override
                    public T apply(String s) throws Exception
                    {
                        if (clazz == String.class)
                        {
                            return (T) s;
                        }
                        return (T) JsonUtil2.fromJson(s, clazz);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<String> uploadFiles(String url, List<MultipartBody.Part> parts)
    {
        return uploadFilesAs(url, parts, String.class);
    }

    public <T> Observable<T> uploadFilesAs(String url, List<MultipartBody.Part> parts, final Class<T> clazz)
    {
        return api.uploadFiles(url, parts)
                .map(new Function<String, T>() {
                    @Override
                    public T apply(String s) throws Exception
                    {
                        if (clazz == String.class)
                        {
                            return (T) s;
                        }
                        return (T) JsonUtil2.fromJson(s, clazz);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<String> uploadFiles(String url, Map<String, String> keyPartMap, List<MultipartBody.Part> parts)
    {
        return uploadFilesAs(url, keyPartMap, parts, String.class);
    }

    public <T> Observable<T> uploadFilesAs(String url, Map<String, String> keyPartMap, List<MultipartBody.Part> parts, final Class<T> clazz)
    {
        return api.uploadFiles(url, keyPartMap, parts)
                .map(new Function<String, T>() {
                    @Override
                    public T apply(String s) throws Exception
                    {
                        if (clazz == String.class)
                        {
                            return (T) s;
                        }
                        return (T) JsonUtil2.fromJson(s, clazz);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     *  DELETE文本
     */
    public Observable<String> delete(String url)
    {
        // Unlike the As methods there is no subscribeOn here, so the thread the request starts on
        // depends on the subscriber and on the Observable api returns; only delivery is moved to
        // the main thread. The same holds for the other pass-through methods below.
        return api.delete(url)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     *  PATCH JSON数据
     */
    public Observable<String> patchBody(String url, String json)
    {
        return api.patchBody(url, json)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     *  DELETE表单
     */
    public Observable<String> deleteForm(String url, Map<String, String> params)
    {
        // Uses the map overload of api.delete, so the params are sent as form fields rather than
        // as a JSON body.
        return api.delete(url, params)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     *  下载文件信息
     */
    public Observable<DownloadInfoEntity> downloadInfo(String url, String name)
    {
        // The DownloadInfoEntity comes straight from api with no mapping; only the threading is
        // added here.
        return api.downloadInfo(url, name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     *  GET文本
     */
    public Observable<String> get2(String url)
    {
        // The chain is get2, then getAs, then getFormAs with null params, so the request ends up
        // as api.getWithParams(url, null).
        return getAs(url, String.class);
    }

    /**
     *  GET并解析为指定类型
     */
    public <T> Observable<T> getAs(String url, final Class<T> clazz)
    {
        return getFormAs(url, null, clazz);
    }

    /**
     *  GET带参数
     */
    public Observable<String> getForm(String url, Map<String, String> params)
    {
        return getFormAs(url, params, String.class);
    }

    /**
     *  GET带参数，并解析为指定类型
     */
    public <T> Observable<T> getFormAs(String url, Map<String, String> params, final Class<T> clazz)
    {
        // The params map is passed on unchanged, and it is null when the call comes through getAs.
        return api.getWithParams(url, params)
                .map(new Function<String, T>() {
                    @Override
                    public T apply(String s) throws Exception
                    {
                        if (clazz == String.class)
                        {
                            return (T) s;
                        }
                        return (T) JsonUtil2.fromJson(s, clazz);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     *  请求Cookie
     */
    public Observable<String> fetchCookie(String url)
    {
        // A HEAD request, so only headers come back and there is no body to parse.
        return api.head(url)
                .map(new Function<Response<Void>, String>() {
                    @Override
                    public String apply(Response<Void> response) throws Exception
                    {
                        // A null response or a status outside 200 to 299 becomes onError with this
                        // message instead of an empty cookie.
                        if (response == null || !response.isSuccessful())
                        {
                            throw new Exception("response is fail!");
                        }
                        // OkHttp's Headers.get returns only the last value for a name, so if a
                        // response sets two cookies, only the second is returned.
                        String cookie = response.headers().get("Set-Cookie");
                        // RxJava 2 does not allow map to return null, so a missing header becomes
                        // an empty string, letting the stream emit an item instead of failing.
                        if(cookie == null)
                            cookie = "";
                        return cookie;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Null before initialization; calls made on it directly get neither JSON parsing nor
     * main-thread delivery.
     */
    public HttpApi getApi()
    {
        return api;
    }

    /**
     * 请求HEAD
     */
    public Observable<Response<Void>> headRaw(String url)
    {
        // Unlike fetchCookie, this skips the success check, so responses with an error status
        // arrive as normal items.
        return api.head(url)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Replaces any existing client, so interceptors set by an earlier initServiceWithInterceptors
     * are lost.
     */
    public void initService(String baseUrl)
    {
        api = new RetrofitHttpClient(baseUrl);
    }

    public void initServiceWithInterceptors(String baseUrl, List<Interceptor> interceptors, List<Interceptor> netInterceptors)
    {
        // A null interceptor list becomes an empty one, but netInterceptors is passed on as given,
        // null included.
        if (interceptors == null)
        {
            interceptors = new ArrayList<>();
        }
        api = new RetrofitHttpClient(baseUrl, interceptors, netInterceptors);
    }

    /**
     * PATCH请求空数据
     */
    public Observable<String> patch(String url)
    {
        return api.patch(url).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * DELETE请求JSON数据
     */
    public Observable<String> deleteBody(String url, String json)
    {
        return api.deleteBody(url, json).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * PATCH请求表单
     */
    public Observable<String> patchForm(String url, Map<String, String> params)
    {
        return api.patch(url, params).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * POST请求空数据
     * */
    public Observable<String> post(String url)
    {
        return postAs(url, String.class);
    }

    public <T> Observable<T> postAs(String url, final Class<T> clazz)
    {
        // The no-body overload of api.post, as opposed to postBody (JSON text) and postFormAs
        // (form map).
        return api.post(url)
                .map(new Function<String, T>() {
                    @Override
                    public T apply(String s) throws Exception
                    {
                        if (clazz == String.class)
                        {
                            return (T) s;
                        }
                        return (T) JsonUtil2.fromJson(s, clazz);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * POST请求JSON数据
     */
    public Observable<String> postBody(String url, String json)
    {
        return postBodyAs(url, json, String.class);
    }

    public <T> Observable<T> postBodyAs(String url, String json, final Class<T> clazz)
    {
        return api.postBody(url, json)
                .map(new Function<String, T>() {
                    @Override
                    public T apply(String s) throws Exception
                    {
                        if (clazz == String.class)
                        {
                            return (T) s;
                        }
                        return (T) JsonUtil2.fromJson(s, clazz);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * POST请求表单
     */
    public Observable<String> postForm(String url, Map<String, String> params)
    {
        return postFormAs(url, params, String.class);
    }

    public <T> Observable<T> postFormAs(String url, Map<String, String> params, final Class<T> clazz)
    {
        return api.post(url, params)
                .map(new Function<String, T>() {
                    @Override
                    public T apply(String s) throws Exception
                    {
                        if (clazz == String.class)
                        {
                            return (T) s;
                        }
                        return (T) JsonUtil2.fromJson(s, clazz);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * POST请求JSON数据，同时返回Response
     */
    public Observable<Response<String>> postWithResponse(String url, Map<String, String> headers, String json)
    {
        // Returns the whole Response, so callers can read status and headers as well as the body.
        return api.postWithResponse(url, headers, json)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * PUT请求空数据
     */
    public Observable<String> put(String url)
    {
        return api.put(url).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * PUT请求JSON数据
     */
    public Observable<String> putBody(String url, String json)
    {
        return api.putBody(url, json).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * PUT请求表单
     */
    public Observable<String> putForm(String url, Map<String, String> params)
    {
        return api.put(url, params).observeOn(AndroidSchedulers.mainThread());
    }

    /*
     * The call forms below are the names some callers use for the requests above.
     */

    /** GET文本 */
    public Observable<String> get(String url)
    {
        // All four names without params end in getFormAs(url, null, String.class).
        return get2(url);
    }

    public Observable<String> getWithoutParams(String url)
    {
        return get2(url);
    }

    public Observable<String> query(String url)
    {
        return get2(url);
    }

    public Observable<String> request(String url)
    {
        return get2(url);
    }

    /** GET带参数; values other than strings are sent as their string form. */
    public Observable<String> get(String url, Map<String, ?> params)
    {
        // Values are turned into strings by toStringMap first; for example, {"page": 2} is sent as
        // {"page": "2"}.
        return getForm(url, toStringMap(params));
    }

    public Observable<String> getWithParams(String url, Map<String, ?> params)
    {
        return get(url, params);
    }

    public Observable<String> request(String url, Map<String, ?> params)
    {
        return get(url, params);
    }

    public Observable<String> requestWithParams(String url, Map<String, ?> params)
    {
        return get(url, params);
    }

    /** POST请求JSON数据 */
    public Observable<String> post(String url, String json)
    {
        // Chosen over post(url) when the second argument is a String, and sends it as a JSON body;
        // the map form is postParams.
        return postBody(url, json);
    }

    public Observable<String> postJson(String url, String json)
    {
        return postBody(url, json);
    }

    public Observable<String> requestWithJson(String url, String json)
    {
        return postBody(url, json);
    }

    /** POST请求表单 */
    public Observable<String> postParams(String url, Map<String, String> params)
    {
        return postForm(url, params);
    }

    /**
     * A null map returns null, not an empty map, so getForm sees the same absence as the no-params
     * path.
     */
    private static Map<String, String> toStringMap(Map<String, ?> params)
    {
        if (params == null)
        {
            return null;
        }
        // LinkedHashMap keeps the caller's iteration order, so parameters go out in that order.
        Map<String, String> map = new LinkedHashMap<>();
        for (Map.Entry<String, ?> entry : params.entrySet())
        {
            Object value = entry.getValue();
            // A null value stays null instead of becoming the text "null"; for example, {"q":
            // null, "ok": true} becomes {"q": null, "ok": "true"}.
            map.put(entry.getKey(), value == null ? null : String.valueOf(value));
        }
        return map;
    }
}
