/*
 * Wraps the two CheckBindScreenApi calls that bind a screen pass and check one, each returned as
 * LiveData of a CoreResponse. Each method builds an anonymous BaseApiResponse whose createCall
 * packs its two strings into a param object and calls the API in mApi.
 */
package com.platform.usercenter.repository.remote;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.platform.usercenter.api.CheckBindScreenApi;
import com.platform.usercenter.basic.core.mvvm.ApiResponse;
import com.platform.usercenter.basic.core.mvvm.BaseApiResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.data.CheckBindScreenPassBean;
import com.platform.usercenter.data.request.BindScreenPassParam;
import com.platform.usercenter.data.request.CheckBindScreenPassParam;

import javax.inject.Inject;
import javax.inject.Named;

public class RemoteCheckScreenDataSource {
    /**
     * Set by field injection through RemoteCheckScreenDataSource_MembersInjector, not by the
     * constructor; it stays null until that runs.
     */
    @Inject
    @Named("package_name")
    String mPackageName;

    private final CheckBindScreenApi mApi;

    public RemoteCheckScreenDataSource(CheckBindScreenApi api) {
        mApi = api;
    }

    public LiveData<CoreResponse<Boolean>> bindScreenPass(final String secondaryToken, final String processToken) {
        return new BaseApiResponse<Boolean>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<Boolean>>> createCall() {
                BindScreenPassParam param = new BindScreenPassParam(secondaryToken, processToken);
                return mApi.bindScreenPass(param);
            }
        }.asLiveData();
    }

    /**
     * businessCode goes into the check request next to the secondary token; the answer comes back
     * as a CheckBindScreenPassBean.
     */
    public LiveData<CoreResponse<CheckBindScreenPassBean>> checkBindScreenPass(final String secondaryToken, final String businessCode) {
        return new BaseApiResponse<CheckBindScreenPassBean>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<CheckBindScreenPassBean>>> createCall() {
                CheckBindScreenPassParam param = new CheckBindScreenPassParam(secondaryToken, businessCode);
                return mApi.checkBindScreenPass(param);
            }
        }.asLiveData();
    }
}
