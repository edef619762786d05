/*
 * Fetches a user's phone number and reports phone or SMS results through an IConfigRepository,
 * routing both through ProtocolHelper.runIfNotRunning keyed by request fields. The phone-number
 * path also clears the package's stored pre-token once the fetch succeeds or fails with
 * TRAFFIC_FETCH_PHONE.
 */
package com.platform.usercenter.viewmodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.platform.usercenter.basic.core.mvvm.ProtocolHelper;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.data.PhoneOrSmsUpBean;
import com.platform.usercenter.repository.IConfigRepository;
import com.platform.usercenter.repository.ITrafficRepository;

import javax.inject.Inject;

public class ConfigViewModel extends ViewModel {

    /**
     * Error code after which the pre-token is cleared just as on success.
     */
    public static final int TRAFFIC_FETCH_PHONE = 2220000;

    private final IConfigRepository mConfigRepository;

    private final ITrafficRepository mTrafficRepository;

    private final ProtocolHelper mHelper;


    @Inject
    ConfigViewModel(IConfigRepository configRepository, ITrafficRepository trafficRepository, ProtocolHelper protocolHelper) {
        mConfigRepository = configRepository;
        mTrafficRepository = trafficRepository;
        mHelper = protocolHelper;
    }

    /**
     * 解析流量卡手机号码错误码
     * {@link #TRAFFIC_FETCH_PHONE}
     */
    private LiveData<Resource<String>> parse(@NonNull String source, @NonNull String token, @Nullable String ssoid, @NonNull String mcc, @NonNull String packageName, @NonNull String packageSign) {
        // Passes each Resource through unchanged; the clear is a side effect run per emitted
        // success or matching error, while loading and other states leave the token alone.
        return Transformations.map(mConfigRepository.fetchUserPhoneNumber(source, token, ssoid, mcc, packageName, packageSign), resource -> {
            if (Resource.isSuccessed(resource.status)) {
                mTrafficRepository.clearPreToken(packageName);
            } else if (Resource.isError(resource.status)) {
                if (resource.code == TRAFFIC_FETCH_PHONE) {
                    mTrafficRepository.clearPreToken(packageName);
                }
            }
            return resource;
        });
    }

    public LiveData<Resource<String>> fetchUserPhoneNumber(@NonNull String source, @NonNull String token, @Nullable String ssoid, @NonNull String mcc, @NonNull String packageName, @NonNull String packageSign) {
        // parse, and so the repository request, runs before runIfNotRunning is entered. The key
        // joins mcc and packageName with no separator, e.g. "123" and "com.a.b" give "123com.a.b".
        return mHelper.runIfNotRunning(mcc + packageName, parse(source, token, ssoid, mcc, packageName, packageSign));
    }

    /**
     * 上报手机或者Sms回调
     */
    public LiveData<Resource<PhoneOrSmsUpBean.Response>> phoneOrSmsUp(@NonNull String scene, @NonNull String mcc, @Nullable String phone, @Nullable String smsCode, @NonNull String channelToken) {
        // Same pattern, keyed by mcc followed by channelToken; phone and smsCode may be null.
        return mHelper.runIfNotRunning(mcc + channelToken, mConfigRepository.phoneOrSmsUp(scene, mcc, phone, smsCode, channelToken));
    }
}
