/*
 * Supplies a built-in fallback list of security-center entrances, wrapped in a LiveData, for use
 * when no other list is at hand. One of two embedded strings is XOR-decoded by
 * UCCommonXor8Provider and parsed by Gson into EntrancesResult objects. Each recognized entry type
 * then gets a localized name and an icon from app resources. The injected constructor flag and the
 * two call-time flags together pick which string is decoded. getLocalSecuritySubEntrances builds
 * the list lazily, the first time the returned LiveData becomes active, and publishes it once as a
 * successful CoreResponse.
 */
package com.platform.usercenter.repository.local;

import androidx.lifecycle.LiveData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.platform.usercenter.BaseApp;
import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.provider.UCCommonXor8Provider;
import com.platform.usercenter.bus.SingleLiveEvent;
import com.platform.usercenter.data.EntrancesResult;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;
import javax.inject.Named;

public class LocalSecurityCenterDataSource {
    /**
     * Encoded fallback list, used only when the instance flag and both call-time flags are all
     * false. It must decode to a JSON array matching EntrancesResult, or parsing fails. It is
     * package-private, so other classes in this package can read it.
     */
    static final String JSON = "Ss*akgf*2**$*dafcKglm*2*eglanq&xi{{&dafc*$*dafcAfng*2s*lg\u007ffdgil]zd*2**$*dafcLm|iad*2Ss*ixx^mz{agf*2*09;88*$*dafc\\qxm*2*FI\\A^M*$*dafc]zd*2*af|mf|2+Af|mf|3ik|agf5kge&xdi|ngze&}{mzkmf|mz&}a&eglanqx\u007fl&EglanqX\u007flIk|a~a|q3mfl*$*dafc]zdKglm*2*eglanq&xi{{&dafc&}zd*$*g{^mz{agf*2**$*xikciomFiem*2*kge&gxxg&}{mzkmf|mz*u$s*ixx^mz{agf*2*09;88*$*dafc\\qxm*2*FI\\A^M*$*dafc]zd*2*af|mf|2+Af|mf|3ik|agf5kge&xdi|ngze&}{mzkmf|mz&}a&eglanqx\u007fl&EglanqX\u007flIk|a~a|q3mfl*$*dafc]zdKglm*2*eglanq&xi{{&dafc&}zd*$*g{^mz{agf*2**$*xikciomFiem*2*kge&`mq|ix&}{mzkmf|mz*u$s*ixx^mz{agf*2*09;88*$*dafc\\qxm*2*FI\\A^M*$*dafc]zd*2*af|mf|2+Af|mf|3ik|agf5kge&xdi|ngze&}{mzkmf|mz&}a&eglanqx\u007fl&EglanqX\u007flIk|a~a|q3mfl*$*dafc]zdKglm*2*eglanq&xi{{&dafc&}zd*$*g{^mz{agf*2**$*xikciomFiem*2*kge&`mq|ix&~ax*u$s*ixx^mz{agf*2*09;88*$*dafc\\qxm*2*FI\\A^M*$*dafc]zd*2*af|mf|2+Af|mf|3ik|agf5kge&xdi|ngze&}{mzkmf|mz&}a&eglanqx\u007fl&EglanqX\u007flIk|a~a|q3mfl*$*dafc]zdKglm*2*eglanq&xi{{&dafc&}zd*$*g{^mz{agf*2**$*xikciomFiem*2*kge&gxd}{&~ax*uUu$*{mz~akmFiem*2**$*{mz~akmFiemKglm*2*99909<:*$*|qxm*2*EGLANQWXI[[*u$s*akgf*2**$*dafcKglm*2*gfdafm&lm~akm&~idali|m&dafc*$*dafcAfng*2s*lg\u007ffdgil]zd*2**$*dafcLm|iad*2Ss*ixx^mz{agf*2*09;88*$*dafc\\qxm*2*FI\\A^M*$*dafc]zd*2*/user_info/logged_device_fetch_code*$*dafc]zdKglm*2*gfdafm&lm~akm&~idali|m&dafc&}zd*$*g{^mz{agf*2**$*xikciomFiem*2*kge&gxxg&}{mzkmf|mz*u$s*ixx^mz{agf*2*09;88*$*dafc\\qxm*2*FI\\A^M*$*dafc]zd*2*/user_info/logged_device_fetch_code*$*dafc]zdKglm*2*gfdafm&lm~akm&~idali|m&dafc&}zd*$*g{^mz{agf*2**$*xikciomFiem*2*kge&`mq|ix&}{mzkmf|mz*u$s*ixx^mz{agf*2*09;88*$*dafc\\qxm*2*FI\\A^M*$*dafc]zd*2*/user_info/logged_device_fetch_code*$*dafc]zdKglm*2*gfdafm&lm~akm&~idali|m&dafc&}zd*$*g{^mz{agf*2**$*xikciomFiem*2*kge&`mq|ix&~ax*u$s*ixx^mz{agf*2*09;88*$*dafc\\qxm*2*FI\\A^M*$*dafc]zd*2*/user_info/logged_device_fetch_code*$*dafc]zdKglm*2*gfdafm&lm~akm&~idali|m&dafc&}zd*$*g{^mz{agf*2**$*xikciomFiem*2*kge&gxd}{&~ax*uUu$*{mz~akmFiem*2**$*{mz~akmFiemKglm*2*99909<>*$*|qxm*2*GFDAFMWLM^AKMW^IDALI\\M*u$s*akgf*2**$*dafcKglm*2*|z}{|&lm~akm&~idali|m&dafc*$*dafcAfng*2s*lg\u007ffdgil]zd*2**$*dafcLm|iad*2Ss*ixx^mz{agf*2*09;88*$*dafc\\qxm*2*FI\\A^M*$*dafc]zd*2*af|mf|2+Af|mf|3ik|agf5kge&xdi|ngze&}{mzkmf|mz&af|mf|&ik|agf&ikg}f|W\u007fmjWdgilafo3[&mp|ziWcmqWxizie5`||x2''}k;%`mq|ix%`=%|m{|&\u007fifqgd&kge'{inm'kzmlajdmWlm~akm&`|ed3mfl*$*dafc]zdKglm*2*|z}{|&lm~akm&~idali|m&dafc&}zd*$*g{^mz{agf*2**$*xikciomFiem*2*kge&gxxg&}{mzkmf|mz*u$s*ixx^mz{agf*2*09;88*$*dafc\\qxm*2*FI\\A^M*$*dafc]zd*2*af|mf|2+Af|mf|3ik|agf5kge&xdi|ngze&}{mzkmf|mz&af|mf|&ik|agf&ikg}f|W\u007fmjWdgilafo3[&mp|ziWcmqWxizie5`||x2''}k;%`mq|ix%`=%|m{|&\u007fifqgd&kge'{inm'kzmlajdmWlm~akm&`|ed3mfl*$*dafc]zdKglm*2*|z}{|&lm~akm&~idali|m&dafc&}zd*$*g{^mz{agf*2**$*xikciomFiem*2*kge&`mq|ix&}{mzkmf|mz*u$s*ixx^mz{agf*2*09;88*$*dafc\\qxm*2*FI\\A^M*$*dafc]zd*2*af|mf|2+Af|mf|3ik|agf5kge&xdi|ngze&}{mzkmf|mz&af|mf|&ik|agf&ikg}f|W\u007fmjWdgilafo3[&mp|ziWcmqWxizie5`||x2''}k;%`mq|ix%`=%|m{|&\u007fifqgd&kge'{inm'kzmlajdmWlm~akm&`|ed3mfl*$*dafc]zdKglm*2*|z}{|&lm~akm&~idali|m&dafc&}zd*$*g{^mz{agf*2**$*xikciomFiem*2*kge&`mq|ix&~ax*u$s*ixx^mz{agf*2*09;88*$*dafc\\qxm*2*FI\\A^M*$*dafc]zd*2*af|mf|2+Af|mf|3ik|agf5kge&xdi|ngze&}{mzkmf|mz&af|mf|&ik|agf&ikg}f|W\u007fmjWdgilafo3[&mp|ziWcmqWxizie5`||x2''}k;%`mq|ix%`=%|m{|&\u007fifqgd&kge'{inm'kzmlajdmWlm~akm&`|ed3mfl*$*dafc]zdKglm*2*|z}{|&lm~akm&~idali|m&dafc&}zd*$*g{^mz{agf*2**$*xikciomFiem*2*kge&gxd}{&~ax*uUu$*{mz~akmFiem*2**$*{mz~akmFiemKglm*2*99909<;*$*|qxm*2*\\Z][\\WLM^AKMW^IDALI\\M*u$s*akgf*2**$*dafcKglm*2*dgoaf&zmkgzl&dafc*$*dafcAfng*2s*lg\u007ffdgil]zd*2**$*dafcLm|iad*2Ss*ixx^mz{agf*2*09;88*$*dafc\\qxm*2*FI\\A^M*$*dafc]zd*2*/user_info/login_record*$*dafc]zdKglm*2*dgoaf&zmkgzl&dafc&}zd*$*g{^mz{agf*2**$*xikciomFiem*2*kge&gxxg&}{mzkmf|mz*u$s*ixx^mz{agf*2*09;88*$*dafc\\qxm*2*FI\\A^M*$*dafc]zd*2*/user_info/login_record*$*dafc]zdKglm*2*dgoaf&zmkgzl&dafc&}zd*$*g{^mz{agf*2**$*xikciomFiem*2*kge&`mq|ix&}{mzkmf|mz*u$s*ixx^mz{agf*2*09;88*$*dafc\\qxm*2*FI\\A^M*$*dafc]zd*2*/user_info/login_record*$*dafc]zdKglm*2*dgoaf&zmkgzl&dafc&}zd*$*g{^mz{agf*2**$*xikciomFiem*2*kge&`mq|ix&~ax*u$s*ixx^mz{agf*2*09;88*$*dafc\\qxm*2*FI\\A^M*$*dafc]zd*2*/user_info/login_record*$*dafc]zdKglm*2*dgoaf&zmkgzl&dafc&}zd*$*g{^mz{agf*2**$*xikciomFiem*2*kge&gxd}{&~ax*uUu$*{mz~akmFiem*2**$*{mz~akmFiemKglm*2*99909<<*$*|qxm*2*DGOAFWZMKGZL*uU";
    /**
     * Encoded fallback list, used when any of the three flags is true; it has the same format
     * requirement as JSON.
     */
    private static final String EXPJSON = "Ss*akgf*2**$*dafcKglm*2*eglanq&xi{{&dafc*$*dafcAfng*2s*lg\u007ffdgil]zd*2**$*dafcLm|iad*2Ss*ixx^mz{agf*2*09;88*$*dafc\\qxm*2*FI\\A^M*$*dafc]zd*2*af|mf|2+Af|mf|3ik|agf5kge&xdi|ngze&}{mzkmf|mz&}a&eglanqx\u007fl&EglanqX\u007flIk|a~a|q3mfl*$*dafc]zdKglm*2*eglanq&xi{{&dafc&}zd*$*g{^mz{agf*2**$*xikciomFiem*2*kge&gxxg&}{mzkmf|mz*u$s*ixx^mz{agf*2*09;88*$*dafc\\qxm*2*FI\\A^M*$*dafc]zd*2*af|mf|2+Af|mf|3ik|agf5kge&xdi|ngze&}{mzkmf|mz&}a&eglanqx\u007fl&EglanqX\u007flIk|a~a|q3mfl*$*dafc]zdKglm*2*eglanq&xi{{&dafc&}zd*$*g{^mz{agf*2**$*xikciomFiem*2*kge&`mq|ix&}{mzkmf|mz*u$s*ixx^mz{agf*2*09;88*$*dafc\\qxm*2*FI\\A^M*$*dafc]zd*2*af|mf|2+Af|mf|3ik|agf5kge&xdi|ngze&}{mzkmf|mz&}a&eglanqx\u007fl&EglanqX\u007flIk|a~a|q3mfl*$*dafc]zdKglm*2*eglanq&xi{{&dafc&}zd*$*g{^mz{agf*2**$*xikciomFiem*2*kge&`mq|ix&~ax*u$s*ixx^mz{agf*2*09;88*$*dafc\\qxm*2*FI\\A^M*$*dafc]zd*2*af|mf|2+Af|mf|3ik|agf5kge&xdi|ngze&}{mzkmf|mz&}a&eglanqx\u007fl&EglanqX\u007flIk|a~a|q3mfl*$*dafc]zdKglm*2*eglanq&xi{{&dafc&}zd*$*g{^mz{agf*2**$*xikciomFiem*2*kge&gxd}{&~ax*uUu$*{mz~akmFiem*2**$*{mz~akmFiemKglm*2*99909<:*$*|qxm*2*EGLANQWXI[[*uU";
    /**
     * Set once at injection and never changed; when true it forces EXPJSON whatever the call-time
     * flags are.
     */
    private final boolean mIsExp;

    /**
     * The boolean comes from a binding qualified with the name "is_exp", so the injection graph
     * must provide one for this class to be created.
     */
    @Inject
    public LocalSecurityCenterDataSource(@Named("is_exp") boolean isExp) {
        this.mIsExp = isExp;
    }

    /**
     * 兜底数据
     */
    private List<EntrancesResult> getDefaultEntrances(boolean showOnLineDevice, boolean onlineDeviceConfig) {
        // For example, mIsExp false, showOnLineDevice false and onlineDeviceConfig true selects
        // EXPJSON; only all three false selects JSON. Decoding and parsing run on every call, on
        // the calling thread, with a new Gson each time, and nothing is cached.
        List<EntrancesResult> results = new Gson().fromJson((mIsExp || showOnLineDevice || onlineDeviceConfig ) ? UCCommonXor8Provider.getNormalStrByDecryptXOR8(EXPJSON):
                UCCommonXor8Provider.getNormalStrByDecryptXOR8(JSON), new TypeToken<List<EntrancesResult>>() {
        }.getType());
        // If Gson yields null, the loop is skipped and null is returned to the caller as the list.
        if (results != null) {
            for (EntrancesResult entrancesResult : results) {
                // Names and icons come from resources rather than from the decoded data, so they
                // follow the device language. Types not listed keep whatever the decoded JSON set.
                // A null type would throw here, since a switch on a String calls hashCode.
                switch (entrancesResult.type) {
                    // Both password types share one title and one icon.
                    case "MODIFY_PASS":
                    case "SET_PASS":
                        // Reads through the application-wide context, so BaseApp.mContext must
                        // already be set before this runs.
                        entrancesResult.serviceName = BaseApp.mContext
                                .getString(R.string.ac_userinfo_activity_set_loginpwd_title);
                        entrancesResult.iconRes = R.drawable.password;
                        break;
                    case "LOGIN_RECORD":
                        entrancesResult.serviceName = BaseApp.mContext
                                .getString(R.string.ac_userinfo_user_login_status_manager_label);
                        entrancesResult.iconRes = R.drawable.login_record;
                        break;
                    case "TRUST_DEVICE_VALIDATE":
                        entrancesResult.serviceName = BaseApp.mContext
                                .getString(R.string.ac_userinfo_trust_device);
                        entrancesResult.iconRes = R.drawable.trust_device;
                        break;
                    case "ONLINE_DEVICE_VALIDATE":
                        entrancesResult.serviceName = BaseApp.mContext
                                .getString(R.string.ac_userinfo_uc_validate_online_device_verify);
                        entrancesResult.iconRes = R.drawable.online_device;
                        break;
                }
            }
        }
        return results;
    }

    /**
     * isExp is passed as showOnLineDevice and isGettingEntrances as onlineDeviceConfig of
     * getDefaultEntrances; either being true selects EXPJSON. Each call returns a new LiveData
     * with its own pending flag.
     */
    public LiveData<CoreResponse<List<EntrancesResult>>> getLocalSecuritySubEntrances(final boolean isExp, final boolean isGettingEntrances) {

        return new SingleLiveEvent<CoreResponse<List<EntrancesResult>>>() {
            // Per-instance guard so the list is built and set at most once, however many times
            // observers come and go.
            private final AtomicBoolean mPending = new AtomicBoolean(false);

            @Override
            protected void onActive() {
                super.onActive();
                // compareAndSet flips false to true only once. Later onActive calls, for example
                // after all observers detach and one returns, do not rebuild the list; those
                // observers see the value already held.
                if (mPending.compareAndSet(false, true)) {
                    // The list is built here, on the thread that calls onActive, which LiveData
                    // does on the main thread, so decoding and resource lookups happen there. The
                    // list inside the response may be null.
                    CoreResponse<List<EntrancesResult>> result = CoreResponse.success(getDefaultEntrances(isExp, isGettingEntrances));
                    result.setSuccess(true);
                    // setValue rather than postValue is valid because onActive runs on the main
                    // thread.
                    setValue(result);
                }
            }
        };
    }
}
