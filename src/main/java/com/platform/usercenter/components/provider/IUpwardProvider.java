/*
 * Declares the upward component's one-key login contract, looked up as an ARouter IProvider. Every
 * call returns LiveData<Resource<String>>, so callers observe the outcome asynchronously instead
 * of getting it from the call. The methods follow a check, query, verify, then register-or-login
 * sequence on a mobile number under an appId.
 */
package com.platform.usercenter.components.provider;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.platform.usercenter.basic.core.mvvm.Resource;

public interface IUpwardProvider extends IProvider {

    String UPWARD_PROVIDER = "/upward/provider";

    LiveData<Resource<String>> oneKeyCheckMobile(@NonNull String appId,
                                                 String s);

    LiveData<Resource<String>> oneKeyQueryOperatorInfo(@NonNull String appId,
                                                       @NonNull String mobile,
                                                       @NonNull String sign,
                                                       @NonNull String operatorType);

    LiveData<Resource<String>> oneKeyCheckRandCode(@NonNull String appId,
                                                   @NonNull String mobile,
                                                   @NonNull String verifyCode);

    /**
     * Needs a regUid together with the mobile and verify code, all required.
     */
    LiveData<Resource<String>> oneKeyRegisterAndLogin(@NonNull String appId,
                                                      @NonNull String regUid,
                                                      @NonNull String mobile,
                                                      @NonNull String verifyCode,
                                                      @NonNull String time);

    /**
     * utdId and time may be null here, unlike the register call, where time is required.
     */
    LiveData<Resource<String>> oneKeyLogin(@NonNull String appId, @NonNull String mobile,
                                           @NonNull String uid, @Nullable String utdId, @Nullable String time);

    /**
     * Logs in with a token instead of mobile and uid; operatorType and username are optional.
     */
    LiveData<Resource<String>> halfOneKeyLogin(@NonNull String appId, @NonNull String token,
                                               @Nullable String operatorType, @Nullable String username);
}
