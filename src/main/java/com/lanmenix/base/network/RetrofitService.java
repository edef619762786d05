/*
 * Describes the HTTP requests as a Retrofit interface, where annotations choose the method, body
 * encoding and parameters. Every method takes its address through @Url, so a relative path is
 * resolved against the base URL and an absolute URL replaces it. Request methods return RxJava
 * Observables, while downloadFile returns a Call that the caller has to execute.
 */
package com.lanmenix.base.network;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HEAD;
import retrofit2.http.HTTP;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface RetrofitService {

    @GET
    Observable<String> get(@Url String url);

    /**
     * Retrofit requires Void as the body type for HEAD, so only the status and headers are
     * available through the Response.
     */
    @HEAD
    Observable<Response<Void>> head(@Url String url);

    @POST
    Observable<String> post(@Url String url);

    @POST
    Observable<String> post(@Url String url, @Body RequestBody body);

    /**
     * FormUrlEncoded makes each map entry a form field in the body, e.g. {"a": "1"} becomes a=1.
     */
    @FormUrlEncoded
    @POST
    Observable<String> post(@Url String url, @FieldMap Map<String, String> params);

    @POST
    Observable<Response<String>> postWithResponse(@Url String url, @HeaderMap Map<String, String> headers, @Body RequestBody body);

    @PUT
    Observable<String> put(@Url String url);

    /**
     * The generic HTTP annotation with hasBody = true declares that this method sends a body; the
     * PATCH and DELETE overloads below do the same.
     */
    @HTTP(hasBody = true, method = "PUT")
    Observable<String> put(@Url String url, @Body RequestBody body);

    @FormUrlEncoded
    @HTTP(hasBody = true, method = "PUT")
    Observable<String> put(@Url String url, @FieldMap Map<String, String> params);

    @PATCH
    Observable<String> patch(@Url String url);

    @HTTP(hasBody = true, method = "PATCH")
    Observable<String> patch(@Url String url, @Body RequestBody body);

    @FormUrlEncoded
    @HTTP(hasBody = true, method = "PATCH")
    Observable<String> patch(@Url String url, @FieldMap Map<String, String> params);

    @DELETE
    Observable<String> delete(@Url String url);

    /**
     * Retrofit's DELETE annotation does not allow a body, so a DELETE that carries JSON is
     * declared through the HTTP annotation.
     */
    @HTTP(hasBody = true, method = "DELETE")
    Observable<String> delete(@Url String url, @Body RequestBody body);

    @FormUrlEncoded
    @HTTP(hasBody = true, method = "DELETE")
    Observable<String> delete(@Url String url, @FieldMap Map<String, String> params);

    /**
     * With PartMap, each map entry is sent as its own named part next to the file part.
     */
    @Multipart
    @POST
    Observable<String> uploadFile(@Url String url, @PartMap Map<String, String> keyPartMap, @Part MultipartBody.Part file);
    @Multipart
    @POST
    Observable<String> uploadFile(@Url String url, @Part MultipartBody.Part file);

    @Multipart
    @POST
    Observable<String> uploadFiles(@Url String url, @Part List<MultipartBody.Part> parts);

    @Multipart
    @POST
    Observable<String> uploadFiles(@Url String url, @PartMap Map<String, String> keyPartMap, @Part List<MultipartBody.Part> parts);

    /**
     * Streaming stops Retrofit from reading the whole body into memory, so the caller reads the
     * ResponseBody and must close it.
     */
    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String url);
}
