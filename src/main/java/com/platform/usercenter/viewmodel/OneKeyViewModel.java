/*
 * Exposes the one-key login calls of IUpwardProvider as LiveData of typed Resource values. Each
 * provider call yields a Resource<String> whose JSON payload is mapped through JsonUtils into a
 * bean, with success, error and loading kept apart. Login, check-mobile and traffic pre-token
 * calls go through ProtocolHelper.runIfNotRunning with a string key built from some of their
 * arguments, while the rand-code check and the operator query do not. oneKeyQueryOperatorInfo is
 * the only method that writes shared state: it replaces mSupportedList with the entries that
 * writeSimCardInfoBeans builds. Login records and traffic state are read or cleared through the
 * two repositories.
 */
package com.platform.usercenter.viewmodel;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.platform.usercenter.ac.components.HtClient;
import com.platform.usercenter.sdk.verifysystembasic.utils.JsonUtils;
import com.platform.usercenter.basic.core.mvvm.ProtocolHelper;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.components.provider.IUpwardProvider;
import com.platform.usercenter.data.LocalSimCardBean;
import com.platform.usercenter.data.SelectAcBean;
import com.platform.usercenter.data.SimCardInfoBean;
import com.platform.usercenter.data.TrafficBean;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.data.request.BiometricBatchQueryBind;
import com.platform.usercenter.data.request.OneKeyCheckMobileBean;
import com.platform.usercenter.data.request.OneKeyCheckRandCodeBean;
import com.platform.usercenter.data.request.OnkeyQueryOperatorInfoBean;
import com.platform.usercenter.repository.ILoginRecordRepository;
import com.platform.usercenter.repository.ITrafficRepository;
import com.platform.usercenter.tools.datastructure.Lists;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.utils.PhoneNumberUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class OneKeyViewModel extends ViewModel {
    private static final String TAG = "OneKeyViewModel";
    /**
     * Compared case-insensitively with each entry's number in writeSimCardInfoBeans; a match drops
     * that entry from the result.
     */
    private static final String CLOSE = "close";

    public static final int ERROR_CODE_FOR_LOGIN_1113001 = 1113001;
    public static final int ERROR_CODE_SECONDARY_VERIFY_1120400 = 1120400;
    public static final int ERROR_CODE_ONE_KEY_FOR_REGISTER = 1112001;
    public static final int ERROR_CODE_3031 = 3031;

    private final IUpwardProvider mUpwardProvider;
    private final ITrafficRepository mTrafficRepository;
    private final ILoginRecordRepository mLoginRecordRepository;
    private final ProtocolHelper mHelper;
    public String mCountryCode = "";
    public int selectSimIndex = -1;
    public int selectRecentLogin = 0;
    /**
     * Replaced only by oneKeyQueryOperatorInfo, and only when at least one entry survives
     * filtering; empty, all-closed and error answers leave the previous list in place.
     */
    public List<SimCardInfoBean> mSupportedList = new ArrayList<>();
    public MutableLiveData<TrafficBean> mTrafficLiveData = new MutableLiveData<>();
    public MutableLiveData<List<BiometricBatchQueryBind.Response>> mRecord = new MutableLiveData<>();
    public List<LocalSimCardBean> mPhoneList = new ArrayList<>();

    public final MutableLiveData<Boolean> mClose = new MutableLiveData<>();
    public final MutableLiveData<Boolean> mFullLogin = new MutableLiveData<>();

    public final MutableLiveData<Integer> mDispatch = new MutableLiveData<>();

    /**
     * Package-private, so only code in this package, such as OneKeyViewModel_Factory.newInstance,
     * can call it directly.
     */
    @Inject
    OneKeyViewModel(IUpwardProvider upwardProvider,
                    ITrafficRepository trafficRepository,
                    ILoginRecordRepository loginRecordRepository,
                    ProtocolHelper helper) {
        mUpwardProvider = upwardProvider;
        mTrafficRepository = trafficRepository;
        mLoginRecordRepository = loginRecordRepository;
        mHelper = helper;
    }

    /**
     * Appends one SimCardInfoBean to bean for each supported entry whose number is not "close",
     * copying the shared rand code and the caller's subscriber into every bean. mUsefulCardIndex
     * keeps the entry's position in the original list, not in the output. For example, entries [A,
     * "CLOSE", B] give two beans with indices 0 and 2.
     */
    private void writeSimCardInfoBeans(List<SimCardInfoBean> bean,
                                       List<OnkeyQueryOperatorInfoBean.Result.ImsiSupportedBean> imsiSupported_i,
                                       OnkeyQueryOperatorInfoBean.Result result, String subscriber) {
        for (int i = 0; i < imsiSupported_i.size(); i++) {
            OnkeyQueryOperatorInfoBean.Result.ImsiSupportedBean imsiSupportedBean = imsiSupported_i.get(i);
            if (!CLOSE.equalsIgnoreCase(imsiSupportedBean.getNumber())) {
                SimCardInfoBean simCardInfoBean = new SimCardInfoBean();
                simCardInfoBean.mUsefulCardIndex = i;
                simCardInfoBean.mCountryCallingCode = imsiSupportedBean.getCountryCallingCode();
                simCardInfoBean.mNumber = imsiSupportedBean.getNumber();
                simCardInfoBean.mSubscriber = imsiSupportedBean.getImsi();
                simCardInfoBean.mRandCode = result.getRandCode();
                simCardInfoBean.mSrcSubscriber = subscriber;
                bean.add(simCardInfoBean);
            }
        }
    }

    /**
     * 删除所有登录记录
     */
    public void deleteAllLoginRecord() {
        mLoginRecordRepository.deleteAllLoginRecord();
    }

    /**
     * The running key is token + number + countryCode; subscriberId is passed to the provider but
     * is not part of the key.
     */
    public LiveData<Resource<UserInfo>> halfOneKeyLogin(String token, @NonNull String number, String countryCode, String subscriberId) {
        UCLogUtil.i(TAG, "oneKeyLogin");
        return mHelper.runIfNotRunning(token + number + countryCode,
                Transformations.map(mUpwardProvider.halfOneKeyLogin(token, number, countryCode, subscriberId), new Function<Resource<String>, Resource<UserInfo>>() {
                    @Override
                    public Resource<UserInfo> apply(Resource<String> resource) {
                        // Only a success with non-null data is parsed here; a success with null
                        // data is handled by the later branches.
                        if (Resource.isSuccessed(resource.status) && null != resource.data) {
                            return Resource.success(JsonUtils.stringToClass(resource.data, UserInfo.class));
                        } else if (Resource.isError(resource.status)) {
                            UserInfo userInfo = null;
                            // An error body may still hold a UserInfo; a parse exception is
                            // swallowed, so the error is still sent, with a null payload.
                            try {
                                userInfo = JsonUtils.stringToClass(resource.data, UserInfo.class);
                            } catch (Exception ignore) {
                            }
                            return Resource.<UserInfo>error(resource.code, resource.message, userInfo);
                        }
                        // Any status that is neither a parsed success nor an error becomes loading
                        // with no data.
                        return Resource.<UserInfo>loading(null);
                    }
                })
        );
    }

    /**
     * Uses the same success, error and loading mapping as the login calls but is not wrapped in
     * mHelper.runIfNotRunning, so every call maps a fresh provider result.
     */
    public LiveData<Resource<OneKeyCheckRandCodeBean.Result>> oneKeyCheckRandCode(String token, String number, String randomCode) {
        return Transformations.map(mUpwardProvider.oneKeyCheckRandCode(token, number, randomCode),
                new Function<Resource<String>, Resource<OneKeyCheckRandCodeBean.Result>>() {
                    @Override
                    public Resource<OneKeyCheckRandCodeBean.Result> apply(Resource<String> resource) {
                        if (Resource.isSuccessed(resource.status) && null != resource.data) {
                            return Resource.success(JsonUtils.stringToClass(resource.data, OneKeyCheckRandCodeBean.Result.class));
                        } else if (Resource.isError(resource.status)) {
                            OneKeyCheckRandCodeBean.Result result = null;
                            try {
                                result = JsonUtils.stringToClass(resource.data, OneKeyCheckRandCodeBean.Result.class);
                            } catch (Exception ignore) {
                            }
                            return Resource.<OneKeyCheckRandCodeBean.Result>error(resource.code, resource.message, result);
                        }
                        return Resource.<OneKeyCheckRandCodeBean.Result>loading(null);
                    }
                });
    }

    public LiveData<Resource<UserInfo>> oneKeyLogin(String randCode, @NonNull String token, String number, @NonNull String countryCode, @NonNull String subscriberId) {
        UCLogUtil.i(TAG, "oneKeyLogin");
        // The key is number + countryCode + subscriberId; randCode and token are not part of it.
        return mHelper.runIfNotRunning(number + countryCode + subscriberId,
                Transformations.
                        map(mUpwardProvider.oneKeyLogin(randCode, token, number, countryCode, subscriberId), new Function<Resource<String>, Resource<UserInfo>>() {
                            @Override
                            public Resource<UserInfo> apply(Resource<String> resource) {
                                if (Resource.isSuccessed(resource.status) && null != resource.data) {
                                    UserInfo userInfo = JsonUtils.stringToClass(resource.data, UserInfo.class);
                                    return Resource.success(userInfo);
                                } else if (Resource.isError(resource.status)) {
                                    UserInfo userInfo = null;
                                    try {
                                        userInfo = JsonUtils.stringToClass(resource.data, UserInfo.class);
                                    } catch (Exception ignore) {
                                    }
                                    return Resource.<UserInfo>error(resource.code, resource.message, userInfo);
                                }
                                return Resource.<UserInfo>loading(null);
                            }
                        }));
    }

    /**
     * Turns the operator answer into the list of usable SIM entries. Errors and empty answers are
     * both reported as success with an empty list, and loading carries an empty list rather than
     * null.
     */
    public LiveData<Resource<List<SimCardInfoBean>>> oneKeyQueryOperatorInfo(String mountCode, String token, String subscriber, String useless) {
        return Transformations.map(mUpwardProvider.oneKeyQueryOperatorInfo(mountCode, token, subscriber, useless),
                new Function<Resource<String>, Resource<List<SimCardInfoBean>>>() {
                    @Override
                    public Resource<List<SimCardInfoBean>> apply(Resource<String> resource) {
                        if (Resource.isSuccessed(resource.status) && null != resource.data) {
                            OnkeyQueryOperatorInfoBean.Result result = JsonUtils.stringToClass(resource.data, OnkeyQueryOperatorInfoBean.Result.class);
                            List<OnkeyQueryOperatorInfoBean.Result.ImsiSupportedBean> imsiSupportedBeans = result.getImsiSupported();
                            // A null or empty imsiSupported list returns early, before any bean is
                            // built, and mSupportedList is left as it was.
                            if (Lists.isNullOrEmpty(imsiSupportedBeans)) {
                                UCLogUtil.i(TAG, "imsiSupportedBeans  is isNullOrEmpty");
                                return Resource.success(Collections.<SimCardInfoBean>emptyList());
                            }
                            List<SimCardInfoBean> supportedList = new ArrayList<>();
                            writeSimCardInfoBeans(supportedList, imsiSupportedBeans, result, subscriber);
                            // Reached when every entry was marked "close", so the filtered list is
                            // empty.
                            if (Lists.isNullOrEmpty(supportedList)) {
                                UCLogUtil.i(TAG, "imsiSupportedBeans  is close");
                                return Resource.success(Collections.<SimCardInfoBean>emptyList());
                            }
                            mSupportedList = supportedList;
                            return Resource.success(supportedList);
                        } else if (Resource.isError(resource.status)) {
                            // The error code and message are dropped here; callers see the same
                            // empty success as for an answer with no supported SIM.
                            return Resource.success(Collections.<SimCardInfoBean>emptyList());
                        }
                        return Resource.<List<SimCardInfoBean>>loading(Collections.<SimCardInfoBean>emptyList());
                    }
                });
    }

    /**
     * 查询本地的生物登录记录
     */
    public LiveData<List<SelectAcBean>> queryBiometricLoginRecord() {
        return mLoginRecordRepository.queryBiometricLoginRecord();
    }

    /**
     * 判断 流量 是否有效
     *
     * @return true 有效
     */
    public boolean hasTrafficLogin() {
        return mTrafficRepository.hasTrafficLogin();
    }

    public LiveData<Resource<TrafficBean>> startTrafficPreToken() {
        // The sub id and subscriber id are read from the application context at call time, and
        // their concatenation, subscriber first, is the running key.
        Context context = HtClient.get().getContext();
        int subId = PhoneNumberUtil.getSubId(context);
        String subscriber = PhoneNumberUtil.getSubscriberId(context, subId);
        return mHelper.runIfNotRunning(subscriber + subId, mTrafficRepository.startTrafficPreToken(subId, subscriber));
    }

    public LiveData<Resource<OneKeyCheckMobileBean.Result>> oneKeyCheckMobile(String mountCode, String token) {
        // Only mountCode forms the running key, so calls with the same mountCode share a key even
        // when the token differs.
        return mHelper.runIfNotRunning(mountCode,
                Transformations.map(mUpwardProvider.oneKeyCheckMobile(mountCode, token),
                        new Function<Resource<String>, Resource<OneKeyCheckMobileBean.Result>>() {
                            @Override
                            public Resource<OneKeyCheckMobileBean.Result> apply(Resource<String> resource) {
                                if (Resource.isSuccessed(resource.status) && null != resource.data) {
                                    return Resource.success(JsonUtils.stringToClass(resource.data, OneKeyCheckMobileBean.Result.class));
                                } else if (Resource.isError(resource.status)) {
                                    OneKeyCheckMobileBean.Result result = null;
                                    try {
                                        result = JsonUtils.stringToClass(resource.data, OneKeyCheckMobileBean.Result.class);
                                    } catch (Exception ignore) {
                                    }
                                    return Resource.<OneKeyCheckMobileBean.Result>error(resource.code, resource.message, result);
                                }
                                return Resource.<OneKeyCheckMobileBean.Result>loading(null);
                            }
                        }));
    }

}
