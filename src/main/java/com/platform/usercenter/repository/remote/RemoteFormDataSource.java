/*
 * Uploads a video file together with its JSON metadata as one multipart form through
 * UserInfoOmojiApi, returning the response as LiveData of a CoreResponse.
 */
package com.platform.usercenter.repository.remote;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.platform.usercenter.api.UserInfoOmojiApi;
import com.platform.usercenter.basic.core.mvvm.ApiResponse;
import com.platform.usercenter.basic.core.mvvm.BaseApiResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.data.UpdateVideoBean;

import java.io.File;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class RemoteFormDataSource {

    private final UserInfoOmojiApi mApi;

    @Inject
    public RemoteFormDataSource(UserInfoOmojiApi api) {
        mApi = api;
    }

    public LiveData<CoreResponse<UpdateVideoBean.Response>> updateVideo(final String secondaryToken, final String filePath) {
        return new BaseApiResponse<UpdateVideoBean.Response>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<UpdateVideoBean.Response>>> createCall() {
                UpdateVideoBean.Request request = new UpdateVideoBean.Request(secondaryToken);
                // The file is not read here; an OkHttp body made from a File reads it only when
                // the body is written, so a bad path fails when the request is sent.
                File file = new File(filePath);
                RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                // The form has two parts: first the JSON from request.toJson under
                // updateOmojiVideoReqVO with no file name, then the file under omojiVideoFile,
                // with the full filePath as its file name.
                MultipartBody requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("updateOmojiVideoReqVO", null, RequestBody.create(MediaType.parse("application/json"), request.toJson()))
                    .addFormDataPart("omojiVideoFile", filePath, fileBody)
                    .build();
                return mApi.updateVideo(requestBody);
            }
        }.asLiveData();
    }
}
