/*
 * A contract for fetching the OTP type for a process token, a country code and its calling code.
 * The result is delivered as LiveData of Resource.
 */
package com.platform.usercenter.repository;

import androidx.lifecycle.LiveData;

import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.data.request.GetOtpTypeBean;

public interface IGetOtpTypeRepository {

    LiveData<Resource<GetOtpTypeBean.Result>> getOtpType(String processToken, String countryCode, String countryCallingCode);
}
