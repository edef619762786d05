/*
 * Declares the request operations that NetworkManager2 calls on its client, which it builds as a
 * RetrofitHttpClient. Each method returns an RxJava Observable of the response text or of a
 * Retrofit Response, and changeBaseUrl retargets an existing client without rebuilding it.
 */
package com.lanmenix.base.network;

import com.lanmenix.base.network.entity.DownloadInfoEntity;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Response;

public interface HttpApi {

     Observable<String> getWithParams(String url, Map<String, String> params);

     /**
      * Returns the whole Response rather than a body, so callers can read the status and headers;
      * fetchCookie in NetworkManager2 relies on this.
      */
     Observable<Response<Void>> head(String url);

     Observable<String> post(String url);

     Observable<String> postBody(String url, String json);

     Observable<String> post(String url, Map<String, String> params);

     /**
      * The one request that returns both the body and the Response wrapper, for callers that also
      * need status or headers.
      */
     Observable<Response<String>> postWithResponse(String url, Map<String, String> headers, String json);

     Observable<String> put(String url);

     Observable<String> putBody(String url, String json);

     Observable<String> put(String url, Map<String, String> params);

     Observable<String> patch(String url);

     Observable<String> patchBody(String url, String json);

     Observable<String> patch(String url, Map<String, String> params);

     Observable<String> delete(String url);

     Observable<String> deleteBody(String url, String json);

     Observable<String> delete(String url, Map<String, String> params);

     Observable<String> uploadFile(String url, Map<String, String> keyPartMap, MultipartBody.Part file);
     
     Observable<String> uploadFile(String url, MultipartBody.Part file);

     Observable<String> uploadFiles(String url, List<MultipartBody.Part> parts);

     Observable<String> uploadFiles(String url, Map<String, String> keyPartMap, List<MultipartBody.Part> parts);

     Observable<DownloadInfoEntity> downloadInfo(String url, String name);

     /**
      * NetworkManager2.setBaseUrl calls this once a client exists, so later requests resolve
      * against the new base.
      */
     void changeBaseUrl(String baseUrl);
}
