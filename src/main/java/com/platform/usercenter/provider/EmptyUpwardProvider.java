/*
 * Implements the upward-login provider contract without doing any work. The one-key login,
 * register-and-login, rand-code check, operator query, half login and mobile check methods ignore
 * every argument. Each returns LiveData created from Empty.EMPTY, and init does nothing.
 */
package com.platform.usercenter.provider;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.platform.usercenter.basic.core.mvvm.AbsentLiveData;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.components.provider.IUpwardProvider;

import androidx.annotation.NonNull;

public class EmptyUpwardProvider implements IUpwardProvider {

    @Override
    public void init(Context context) {

    }

    @Override
    public LiveData<Resource<String>> oneKeyLogin(@NonNull String appId, @NonNull String appSecret, @NonNull String token,
                                                  @NonNull String traceId, @NonNull String extra) {
        return AbsentLiveData.create(Empty.EMPTY);
    }

    @Override
    public LiveData<Resource<String>> oneKeyRegisterAndLogin(@NonNull String countryCode, @NonNull String mobile,
                                                             @NonNull String smsToken, @NonNull String smsCode,
                                                             @NonNull String traceId) {
        return AbsentLiveData.create(Empty.EMPTY);
    }

    @Override
    public LiveData<Resource<String>> oneKeyCheckRandCode(@NonNull String countryCode, @NonNull String mobile,
                                                          @NonNull String randCode) {
        return AbsentLiveData.create(Empty.EMPTY);
    }

    @Override
    public LiveData<Resource<String>> oneKeyQueryOperatorInfo(@NonNull String countryCode, @NonNull String mobile,
                                                              @NonNull String traceId, @NonNull String bizCode) {
        return AbsentLiveData.create(Empty.EMPTY);
    }

    @Override
    public LiveData<Resource<String>> halfOneKeyLogin(@NonNull String appId, @NonNull String appSecret, @NonNull String token,
                                                      @NonNull String traceId) {
        return AbsentLiveData.create(Empty.EMPTY);
    }

    @Override
    public LiveData<Resource<String>> oneKeyCheckMobile(@NonNull String str, String traceId) {
        return AbsentLiveData.create(Empty.EMPTY);
    }

}
