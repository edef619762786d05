/*
 * A contract for configuration requests that carry no token: the supported-country list, a user
 * phone-number fetch and an SMS-up check. Each result is returned as LiveData of Resource.
 */
package com.platform.usercenter.repository;

import androidx.lifecycle.LiveData;

import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.data.PhoneOrSmsUpBean;
import com.platform.usercenter.data.request.GetSupportCountrieInfosBean;

public interface IConfigRepository {

    LiveData<Resource<GetSupportCountrieInfosBean.SupportCountrieInfosResult>> getSupportCountriesInfos();

    LiveData<Resource<String>> fetchUserPhoneNumber(String accessToken, String accessCode, String authCode, String operatorType,
                                                    String imsi, String imei);

    /**
     * ConfigRepository also copies the imsis argument into the mSrcSubscriber field of the
     * response data.
     */
    LiveData<Resource<PhoneOrSmsUpBean.Response>> phoneOrSmsUp(String mccs, String mobile, String imsis,
                                                               String business, String opType);
}
