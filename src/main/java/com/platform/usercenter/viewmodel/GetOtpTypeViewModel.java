/*
 * Looks up which one-time-password delivery types are offered for a region and account, and keeps
 * each usable answer in memory for the life of the view model. getOtpType checks the cache first.
 * On a miss it builds the repository request through parse, whose map step stores a successful
 * result, and passes it to the helper's runIfNotRunning. verifyType maps an OTP type name to a
 * verification kind, and curCountry holds whatever country the caller last set.
 */
package com.platform.usercenter.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.platform.usercenter.basic.core.mvvm.ProtocolHelper;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.bus.SingleLiveEvent;
import com.platform.usercenter.data.Country;
import com.platform.usercenter.data.request.GetOtpTypeBean;
import com.platform.usercenter.repository.IGetOtpTypeRepository;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class GetOtpTypeViewModel extends ViewModel {

    public static final String SMS = "SMS";
    public static final String VOICE = "VOICE";
    public static final String WHATSAPP = "WHATSAPP";
    /**
     * "SMS" gives "VERIFY_CODE" and "VOICE" gives "VOICE". Any other value, including "WHATSAPP"
     * or null, gives "SOCIAL".
     */
    public static String verifyType(String otpType) {
        if (SMS.equals(otpType)) {
            return "VERIFY_CODE";
        }
        if (VOICE.equals(otpType)) {
            return VOICE;
        }
        return "SOCIAL";
    }

    public static final String KEY_RESET_LOGIN_PANEL = "KEY_RESET_LOGIN_PANEL";

    /**
     * Keyed by regionCode + "_" + account, so region "86" and account "abc" give "86_abc". Only
     * results with non-null otp types are stored, and nothing in this class removes entries.
     */
    private final Map<String, GetOtpTypeBean.Result> caches = new HashMap<>();
    private final IGetOtpTypeRepository mGetOtpTypeRepository;
    private final ProtocolHelper mHelper;
    private Country curCountry;

    public Country getCurCountry() {
        return curCountry;
    }

    @Inject
    GetOtpTypeViewModel(IGetOtpTypeRepository getOtpTypeRepository, ProtocolHelper helper) {
        mGetOtpTypeRepository = getOtpTypeRepository;
        mHelper = helper;
    }

    public LiveData<Resource<GetOtpTypeBean.Result>> getOtpType(String token, String regionCode, String account) {
        GetOtpTypeBean.Result result = caches.get(regionCode + "_" + account);
        // A cached result whose otp types are null counts as a miss, so the request is made again.
        if (result == null || result.getOtpTypes() == null) {
            // parse runs before runIfNotRunning is entered, because Java evaluates arguments
            // first. The helper key joins region and account without the underscore that the cache
            // key uses.
            return mHelper.runIfNotRunning(regionCode + account, parse(token, regionCode, account));
        } else {
            // On a cache hit, no repository call is made: a new event is returned with the cached
            // result already set as a success. Because this uses setValue, it must run on the main
            // thread.
            SingleLiveEvent<Resource<GetOtpTypeBean.Result>> ret = new SingleLiveEvent<>();
            ret.setValue(Resource.success(result));
            return ret;
        }
    }

    private LiveData<Resource<GetOtpTypeBean.Result>> parse(String token, String regionCode, String account) {
        return Transformations.map(mGetOtpTypeRepository.getOtpType(token, regionCode, account), input -> {
            // Transformations.map runs this only for emissions that reach an active observer.
            // Loading, failed or empty results pass through unchanged and are not cached.
            if (Resource.isSuccessed(input.status) && input.data != null && input.data.getOtpTypes() != null) {
                caches.put(regionCode + "_" + account, input.data);
            }
            return input;
        });
    }

    public void setCurCountry(Country country) {
        curCountry = country;
    }
}
