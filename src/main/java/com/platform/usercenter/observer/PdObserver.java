/*
 * Routes a change-password request through an optional screen-lock check, tied to a fragment's
 * lifecycle. launch records the page type and password type, then asks CheckScreenPassObserver to
 * start. If that check does not start, handlePd runs at once. Results come back as fragment
 * results. A CHECK_RESULT code of -1010 stores the pass key and process token, and a later
 * VERIFICATION_RESULT either uses them to open the password destination or falls back to handlePd.
 * A separately observed URL result opens the inner browser.
 */
package com.platform.usercenter.observer;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.sdk.verifysystembasic.utils.JsonUtils;
import com.platform.usercenter.account.userinfo.TechnologyTrace;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.data.CheckBindScreenPassBean;
import com.platform.usercenter.data.GetUrlResultBean;
import com.platform.usercenter.service.pass.PasswordService;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.trace.rumtime.AutoTrace;

public class PdObserver implements DefaultLifecycleObserver {

    private static final String TAG = "PdObserver";
    public static final String NATIVE = "native";
    public static final String WEB = "web";
    private static final String CHECK_RESULT = "check_result";
    private static final String VERIFICATION_RESULT = "verification_result";
    /**
     * Request code given to the inner-browser navigation in onCreate; an activity result from that
     * screen comes back with this code.
     */
    public static final int REQUEST_CODE_FIND_PWD_2_LOGOUT = 0x28c;

    private final LiveData<Resource<GetUrlResultBean>> mGetUrl;
    private final MutableLiveData<String> mBusinessType;
    private final Fragment mTargetFragment;
    private final CheckScreenPassObserver mCheckScreenPassObserver;

    /**
     * Set only from a -1010 check result and cleared to empty strings when verification fails;
     * handlePd passes whatever is present, possibly null, to the native destination.
     */
    private String mPassKey;
    private String mProcessToken;
    /**
     * Set by launch and read by handlePd: mType selects the native branch, and mPdType is the
     * value posted on the other branch.
     */
    private String mType;
    private String mPdType;

    public PdObserver(@NonNull Fragment targetFragment,
            @NonNull LiveData<Resource<GetUrlResultBean>> getUrl,
            @NonNull MutableLiveData<String> businessType, boolean closePasswordCheckableForOverseas) {
        mTargetFragment = targetFragment;
        mCheckScreenPassObserver = new CheckScreenPassObserver(targetFragment, closePasswordCheckableForOverseas);
        mGetUrl = getUrl;
        mBusinessType = businessType;
        // Registering as a lifecycle observer makes onCreate run, which installs the
        // fragment-result listeners and the URL observer, all bound to the fragment.
        targetFragment.getLifecycle().addObserver(this);
    }

    private void handle(String requestKey, Bundle bundle) {
        // A missing code defaults to 0, which takes the fallback branch.
        int result = bundle.getInt("code", 0);
        UCLogUtil.i(TAG, "result = " + result + bundle.getString("msg", ""));

        // -1010: keep the pass key and process token until verification finishes
        if (result == -1010) {
            // The stored pair is used only after a positive VERIFICATION_RESULT arrives.
            CheckBindScreenPassBean bean = JsonUtils.stringToClass(bundle.getString(CHECK_RESULT, ""), CheckBindScreenPassBean.class);
            mPassKey = bean.getPasskey();
            mProcessToken = bean.getProcessToken();
        } else {
            handlePd();
        }
    }

    /**
     * Fallback path. It reports a fail trace, then either opens the native password destination
     * with the current token and key (type NATIVE) or posts mPdType to mBusinessType (any other
     * type).
     */
    private void handlePd() {
        // 上报行为数据
        AutoTrace.Companion.get().upload(TechnologyTrace.setModifyPdItem("fail"));
        if (TextUtils.equals(mType, NATIVE)) {
            PasswordService.passwordDestination(mTargetFragment.requireActivity(), mProcessToken, mPassKey);
        } else {
            mBusinessType.setValue(mPdType);
        }
    }

    /**
     * 执行观察者
     *
     * @param type   页面类型
     * @param pdType 修改密码类型
     */
    public void launch(String passKey, String type, String pdType) {
        UCLogUtil.i(TAG, "pd observer start");
        mType = type;
        mPdType = pdType;
        // A false return means the screen-pass check did not start and no result will arrive, so
        // the fallback must run now. The passKey argument goes only to the check, never into
        // mPassKey.
        if (!mCheckScreenPassObserver.launch(passKey, "RESET_PASSWD")) {
            handlePd();
        }
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {

        // 接收资格判断结果，并提供解锁功能
        mTargetFragment.getParentFragmentManager().setFragmentResultListener(CHECK_RESULT, owner, (requestKey, bundle) -> handle(requestKey, bundle));

        mTargetFragment.getParentFragmentManager().setFragmentResultListener(VERIFICATION_RESULT, owner, (requestKey, bundle) -> {
            boolean result = bundle.getBoolean(VERIFICATION_RESULT, false);
            UCLogUtil.i(TAG, "pd observer verification " + result);
            if (result) {
                // Success uses the stored pair only when a -1010 check result set both values;
                // otherwise it falls back to handlePd.
                if (!TextUtils.isEmpty(mProcessToken) && !TextUtils.isEmpty(mPassKey)) {
                    PasswordService.passwordDestination(mTargetFragment.requireActivity(), mProcessToken, mPassKey);
                    // 上报行为数据
                    AutoTrace.Companion.get().upload(TechnologyTrace.setModifyPdItem("success"));
                } else {
                    handlePd();
                }
            } else {
                // Clearing first means a native fallback receives empty strings instead of values
                // from an earlier check.
                mProcessToken = "";
                mPassKey = "";
                handlePd();
            }
        });

        // A loading status leads to neither navigation nor a toast, and success with null data is
        // ignored too.
        mGetUrl.observe(owner, resource -> {
            if (Resource.isSuccessed(resource.status) && resource.data != null) {
                GetUrlResultBean getUrlResultBean = resource.data;
                ARouter.getInstance().build("/webloading/innerbrowser")
                        .withString("extra_url", getUrlResultBean.getRequestUrl())
                        .withBoolean("FINDPSD_2_LOGOUT", true)
                        .withBoolean("activity_extra_key_flag_clean_data", false)
                        .navigation(mTargetFragment.requireActivity(), REQUEST_CODE_FIND_PWD_2_LOGOUT);
            } else if (Resource.isError(resource.status)) {
                CustomToast.showToast(mTargetFragment.requireActivity(), resource.message);
            }
        });
    }
}
