/*
 * Passes a file path to UserInfoOmojiApi.downloadFile and returns the Retrofit Call unexecuted, so
 * the caller decides when to run it and reads the raw ResponseBody.
 */
package com.platform.usercenter.repository.remote;

import com.platform.usercenter.api.UserInfoOmojiApi;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class RemoteDownloadDataSource {
    private final UserInfoOmojiApi mApi;

    @Inject
    public RemoteDownloadDataSource(UserInfoOmojiApi api) {
        mApi = api;
    }

    public Call<ResponseBody> downloadFile(final long currentOffset, final String filePath){
        return mApi.downloadFile(filePath);
    }

}
