/*
 * Decides, as a step run through AbstractHalfLoginHandler, whether to offer one-key login by local
 * phone number or by SMS uplink; otherwise it hands off to the next step. doHandle starts
 * SimInfoObserver unless the SIM status is 4. A SIM_RESULT fragment result then triggers the
 * onCreate listener. That listener builds MCC and phone parameters from local SIM data and
 * requests the page type from ConfigViewModel. mObserver passes a successful response to handle,
 * which chooses by pageType: mobilePage fills OneKeyViewModel.mPhoneList and oneKeyPage fills
 * mSupportedList, each followed by a fragment result to the parent. Other outcomes, including
 * errors and empty lists, call nextProcess.
 */
package com.platform.usercenter.observer;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.ac.diff.api.IDiffProvider;
import com.platform.usercenter.account.TechnologyTrace;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.callback.IHalfLoginHandler;
import com.platform.usercenter.data.BusinessTypeData;
import com.platform.usercenter.data.LocalMccAndPhone;
import com.platform.usercenter.data.LocalSimCardBean;
import com.platform.usercenter.data.PhoneOrSmsUpBean;
import com.platform.usercenter.data.SimCardInfoBean;
import com.platform.usercenter.process.ProcessManager;
import com.platform.usercenter.tools.datastructure.Lists;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.trace.rumtime.AutoTrace;
import com.platform.usercenter.utils.PhoneNumberUtil;
import com.platform.usercenter.viewmodel.ConfigViewModel;
import com.platform.usercenter.viewmodel.OneKeyViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PhoneOrSmsUpObserver extends AbstractHalfLoginHandler implements DefaultLifecycleObserver {

    private static final String TAG = "PhoneOrSmsUpObserver";
    private static final String SIM_RESULT = "sim_result";
    private static final String FULL_PAGE = "fullPage";
    private static final String MOBILE_PAGE = "mobilePage";
    private static final String ONEKEY_PAGE = "oneKeyPage";

    /**
     * DATA_SPLIT separates per-SIM entries inside one field; SPLIT separates the MCC field from
     * the phone field, as in m1@m2#p1@p2.
     */
    private static final String DATA_SPLIT = "@";
    private static final String SPLIT = "#";

    /**
     * Bundle key in the SIM_RESULT result holding the subscriber id sent with the request.
     */
    private static final String SUBSCRIBER_ID = "imsi";

    /**
     * 不本号
     */
    private static final String CLOSE = "close";

    private final Fragment mTargetFragment;


    private final ConfigViewModel mConfigViewModel;
    private final OneKeyViewModel mOneKeyViewModel;

    private final SimInfoObserver mSimInfoObserver;

    private final int mSimStatus;

    /**
     * Shared by every phoneOrSmsUp request. Loading is ignored, success with data goes to handle,
     * and an error falls back to nextProcess. Success with null data does nothing.
     */
    private final Observer<Resource<PhoneOrSmsUpBean.Response>> mObserver = resource -> {
        if (Resource.isLoading(resource.status)) {
            return;
        }
        if (Resource.isSuccessed(resource.status) && resource.data != null) {
            handle(resource.data);
        } else if (Resource.isError(resource.status)) {
            UCLogUtil.i(TAG, "response is error , so no phoneOrSmsUpBean " + resource.code);
            nextProcess();
        }
    };

    public PhoneOrSmsUpObserver(@NonNull Fragment targetFragment,
            @NonNull ViewModelProvider.Factory factory, int simStatus, @NonNull IHalfLoginHandler handler) {
        super(handler);
        mTargetFragment = targetFragment;
        // OneKeyViewModel is scoped to the activity, so the lists set in handle are visible to
        // other fragments of that activity. ConfigViewModel is scoped to this fragment only.
        mOneKeyViewModel = ViewModelProviders.of(targetFragment.requireActivity(), factory).get(OneKeyViewModel.class);
        mConfigViewModel = ViewModelProviders.of(targetFragment, factory).get(ConfigViewModel.class);

        mSimInfoObserver = new SimInfoObserver(targetFragment, simStatus);

        this.mSimStatus = simStatus;
        // Both observers join the fragment lifecycle. This class's onCreate installs the
        // SIM_RESULT listener, and SimInfoObserver receives the same lifecycle events.
        mTargetFragment.getLifecycle().addObserver(this);
        mTargetFragment.getLifecycle().addObserver(mSimInfoObserver);
    }

    private void handle(PhoneOrSmsUpBean.Response response) {

        // Branching is on pageType alone; an unknown or null value reaches the last branch and
        // falls back.
        String pageType = response.pageType;
        UCLogUtil.i(TAG, "page is " + pageType);
        if (TextUtils.equals(FULL_PAGE, pageType)) {
            // 全号
            nextProcess();
        } else if (MOBILE_PAGE.equals(pageType)) {

            // 本号预登录逻辑
            List<LocalSimCardBean> phoneOrSmsUpBeans = phoneParse(response);

            if (Lists.isNullOrEmpty(phoneOrSmsUpBeans)) {
                nextProcess();
            } else {
                AutoTrace.Companion.get().upload(TechnologyTrace.oneKeyPhone("success", TAG));
                // The list is stored before the result is posted, so code reacting to
                // one_key_login_register can already read it from the shared view model.
                mOneKeyViewModel.mPhoneList = phoneOrSmsUpBeans;
                Bundle bundle = new Bundle();
                bundle.putString("ui_type", "one_key_login_register");
                mTargetFragment.getParentFragmentManager().setFragmentResult("one_key_login_register", bundle);
            }
        } else {
            boolean isOpenSdk = false;
            try {
                // A failing provider lookup is logged and treated as open SDK off, so the
                // SMS-uplink branch stays reachable.
                isOpenSdk = ARouter.getInstance().navigation(IDiffProvider.class).isOpenSdk();
            } catch (Exception e) {
                UCLogUtil.e(TAG, e);
            }
            // oneKeyPage is honoured only when open SDK is off; otherwise it falls back like any
            // other page type.
            if (ONEKEY_PAGE.equals(pageType) && !isOpenSdk) {
                // 短信上行
                List<SimCardInfoBean> phoneOrSmsUpBeans = handleSmsUp(response);

                if (Lists.isNullOrEmpty(phoneOrSmsUpBeans)) {
                    nextProcess();
                } else {
                    AutoTrace.Companion.get().upload(TechnologyTrace.smsUp("success", TAG));
                    mOneKeyViewModel.mSupportedList = phoneOrSmsUpBeans;
                    mTargetFragment.getParentFragmentManager().setFragmentResult("one_key_login", Bundle.EMPTY);
                }
            } else {
                // 一键登录关闭
                nextProcess();
            }
        }
    }

    /**
     * Turns imsiSupported into SimCardInfoBean items, skipping entries marked CLOSE.
     * mUsefulCardIndex keeps the entry's original position, so entries [close, n1] give a single
     * bean with index 1. randCode and mSrcSubscriber are copied from the response into every bean.
     */
    private List<SimCardInfoBean> handleSmsUp(PhoneOrSmsUpBean.Response response) {
        List<SimCardInfoBean> beans = new ArrayList<>();
        List<PhoneOrSmsUpBean.ImsiSupportedBean> imsiSupportedBeans = response.imsiSupported;
        for (int i = 0; i < imsiSupportedBeans.size(); i++) {
            PhoneOrSmsUpBean.ImsiSupportedBean bean = imsiSupportedBeans.get(i);
            if (!CLOSE.equalsIgnoreCase(bean.getNumber())) {
                SimCardInfoBean simCardInfoBean = new SimCardInfoBean();
                simCardInfoBean.mUsefulCardIndex = i;
                simCardInfoBean.mCountryCallingCode = bean.getCountryCallingCode();
                simCardInfoBean.mNumber = bean.getNumber();
                simCardInfoBean.mSubscriber = bean.getImsi();
                simCardInfoBean.mRandCode = response.randCode;
                simCardInfoBean.mSrcSubscriber = response.mSrcSubscriber;
                beans.add(simCardInfoBean);
            }
        }

        if (Lists.isNullOrEmpty(beans)) {
            UCLogUtil.i(TAG, "imsiSupportedBeans is close");
            // An empty or all-closed input yields an immutable empty list, which handle treats as
            // a fallback.
            return Collections.emptyList();
        } else {
            return beans;
        }
    }


    /**
     * Builds the request parameter from each local SIM's MCC and phone, skipping pairs where
     * either is empty. Pairs (m1,p1) and (m2,p2) give m1@m2#p1@p2. When nothing usable is found,
     * the result is an empty string.
     */
    private String phoneParam() {
        List<LocalMccAndPhone> mccAndPhone = PhoneNumberUtil.getMccAndPhone(mTargetFragment.requireContext(), -1);
        boolean hasLocalMccAndPhone = mccAndPhone.size() > 0;
        if (hasLocalMccAndPhone) {
            StringBuilder mccStr = new StringBuilder();
            StringBuilder phoneStr = new StringBuilder();
            for (LocalMccAndPhone localMccAndPhone : mccAndPhone) {
                String phone = localMccAndPhone.mPhone;
                String mcc = localMccAndPhone.mMcc;
                if (!TextUtils.isEmpty(mcc) && !TextUtils.isEmpty(phone)) {
                    // The separator goes only between entries, so both strings gain one item per
                    // kept pair and stay aligned by position.
                    if (mccStr.length() != 0) {
                        mccStr.append(DATA_SPLIT);
                    }
                    mccStr.append(mcc);

                    if (phoneStr.length() != 0) {
                        phoneStr.append(DATA_SPLIT);
                    }
                    phoneStr.append(phone);
                }
            }
            String mcc = mccStr.toString();
            String phone = phoneStr.toString();
            if (!TextUtils.isEmpty(mcc) && !TextUtils.isEmpty(phone)) {
                return mcc + SPLIT + phone;
            }

        }

        return "";

    }

    /**
     * Pairs the @-separated mobile numbers with the @-separated calling codes by position and
     * strips '+' from each code. Mobile p1@p2 with codes +86@+1 gives beans (0,p1,86) and
     * (1,p2,1).
     */
    private List<LocalSimCardBean> phoneParse(PhoneOrSmsUpBean.Response response) {
        try {
            String mobile = response.mobile;
            String countryCallingCode = response.countryCallingCode;
            if (!TextUtils.isEmpty(mobile)) {
                if (!TextUtils.isEmpty(countryCallingCode)) {
                    List<LocalSimCardBean> beans = new ArrayList<>();
                    String[] split = mobile.split(DATA_SPLIT);
                    String[] country = countryCallingCode.split(DATA_SPLIT);
                    int index = 0;

                    for (String s : split) {
                        // Fewer codes than numbers throws ArrayIndexOutOfBoundsException here,
                        // which the catch turns into an empty list; extra codes are ignored.
                        String s2 = country[index];
                        beans.add(new LocalSimCardBean(index, s, s2.replace("+", "")));
                        index++;
                    }

                    return beans;

                } else {
                    UCLogUtil.i(TAG, "countryCallingCode is empty");
                }
            } else {
                UCLogUtil.i(TAG, "mobile is empty");
            }
        } catch (Exception e) {
            UCLogUtil.e(TAG, e);
        }

        return Collections.emptyList();
    }


    /**
     * Returns true once SimInfoObserver.launch has been called, and false without starting
     * anything otherwise.
     */
    @Override
    protected boolean doHandle() {
        // sim status 4 means no usable sim
        if (mSimStatus != 4) {
            mSimInfoObserver.launch();
            return true;
        }

        UCLogUtil.w(TAG, "not sim");
        return false;
    }

    /**
     * Every fallback in this class passes through here, so each one, including a fullPage
     * response, is reported as an SMS-uplink failure before delegating to the base implementation.
     */
    @Override
    public void nextProcess() {
        // 上报行为数据
        AutoTrace.Companion.get().upload(TechnologyTrace.smsUp("fail", TAG));
        super.nextProcess();
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        // Bound to owner, so the listener is removed when the fragment lifecycle is destroyed.
        mTargetFragment.getParentFragmentManager().setFragmentResultListener(SIM_RESULT, owner, (requestKey, bundle) -> {
            boolean status = bundle.getBoolean("status", false);
            String mccStr;
            String phoneStr;
            String phoneParam = phoneParam();
            // Local MCC and phone data override the bundle's status: when phoneParam finds any,
            // the request is sent even if the SIM result reported false. split[0] and split[1] are
            // the MCC and phone parts joined by phoneParam.
            if (!"".equals(phoneParam)) {
                String[] split = phoneParam.split(SPLIT);
                mccStr = split[0];
                phoneStr = split[1];
                status = true;
            } else {
                mccStr = "";
                phoneStr = "";
            }

            if (status) {
                ProcessManager.Companion.get().generateBusinessType(new BusinessTypeData.Builder().fromType("onekey_uplink_login_or_onekey_captcha_login").group("one_key_login").isHalfLogin(true));

                String subscriberId = bundle.getString(SUBSCRIBER_ID, "");
                // Each SIM_RESULT starts a new request and attaches mObserver to the LiveData it
                // returns, bound to owner.
                mConfigViewModel.phoneOrSmsUp(mccStr, phoneStr, subscriberId, "LOGIN", "LOGIN").observe(owner, mObserver);
            } else {
                nextProcess();
            }
        });

    }
}
