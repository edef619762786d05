/*
 * Declares the Retrofit endpoints for the network layer. Every method takes the full address
 * through @Url, so one interface serves any URL. Most calls return an Observable of the body as a
 * String. downloadFile and head return a Call instead, and postWithResponse wraps the String in a
 * Response so the status and headers stay readable. The post, put, patch and delete overloads
 * differ only in how they send a body: no body, a raw RequestBody, or form fields through
 * @FieldMap, which needs @FormUrlEncoded on the same method.
 */
package com.rm.base.network;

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

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public interface RetrofitService {
    @GET
    Observable<String> get(@Url String url);

    @POST
    Observable<String> post(@Url String url);

    @POST
    Observable<String> post(@Url String url, @Body RequestBody requestBody);

    @PUT
    Observable<String> put(@Url String url);

    /**
     * Writes the PUT method through HTTP with hasBody = true so that a request body can be sent.
     */
    @HTTP(method = "PUT", hasBody = true)
    Observable<String> put(@Url String url, @Body RequestBody requestBody);

    @PATCH
    Observable<String> patch(@Url String url);

    @HTTP(method = "PATCH", hasBody = true)
    Observable<String> patch(@Url String url, @Body RequestBody requestBody);

    /**
     * DELETE is declared through HTTP with hasBody = true because this overload sends a request
     * body.
     */
    @HTTP(method = "DELETE", hasBody = true)
    Observable<String> delete(@Url String url, @Body RequestBody requestBody);


    /**
     * Returns a Call rather than an Observable, so the caller runs it and reads the raw body.
     */
    @GET
    @Streaming
    Call<ResponseBody> downloadFile(@Url String url);

    /**
     * Each MultipartBody.Part in the list becomes one part of the request, so the caller sets each
     * part's name, file name and media type.
     */
    @Multipart
    @POST
    Observable<String> uploadFiles(@Url String url, @Part List<MultipartBody.Part> list);

    /**
     * Each map entry is sent as a text part named by its key, alongside the file parts in the
     * list.
     */
    @Multipart
    @POST
    Observable<String> uploadFiles(@Url String url, @PartMap Map<String, String> map, @Part List<MultipartBody.Part> list);


    @DELETE
    Observable<String> delete(@Url String url);


    /**
     * A HEAD response has no body, so the type is Void, and the caller reads the status code and
     * headers from the Response the Call returns.
     */
    @HEAD
    Call<Void> head(@Url String url);


    @FormUrlEncoded
    @POST
    Observable<String> post(@Url String url, @FieldMap Map<String, String> map);


    @FormUrlEncoded
    @HTTP(method = "DELETE", hasBody = true)
    Observable<String> delete(@Url String url, @FieldMap Map<String, String> map);


    @FormUrlEncoded
    @HTTP(method = "PUT", hasBody = true)
    Observable<String> put(@Url String url, @FieldMap Map<String, String> map);


    @FormUrlEncoded
    @HTTP(method = "PATCH", hasBody = true)
    Observable<String> patch(@Url String url, @FieldMap Map<String, String> map);


    /**
     * Headers from the map are added to this request only, and the Response wrapper exposes the
     * status and response headers as well as the String body.
     */
    @POST
    Observable<Response<String>> postWithResponse(@Url String url, @HeaderMap Map<String, String> map, @Body RequestBody requestBody);
}
