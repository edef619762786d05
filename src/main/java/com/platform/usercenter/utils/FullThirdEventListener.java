/*
 * Handles third-party login events for the full-screen login page. Each event is first traced
 * through FullLoginTracingPoint. Then certain types set the business type, show a toast, launch
 * the unfreeze flow or finish the host activity. The fragment passed in supplies the context and
 * activity, and it backs the UnfreezeLoginObserver created in the constructor.
 */
package com.platform.usercenter.utils;

import androidx.fragment.app.Fragment;

import com.platform.usercenter.ac.ui.api.IProcessProvider;
import com.platform.usercenter.account.R;
import com.platform.usercenter.data.BusinessTypeData;
import com.platform.usercenter.data.FreezeErrorData;
import com.platform.usercenter.observer.ThirdLoginObserver;
import com.platform.usercenter.observer.UnfreezeLoginObserver;
import com.platform.usercenter.third.data.LoginErrorData;
import com.platform.usercenter.third.helper.ThirdLoginStatistic;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.CustomToast;

public class FullThirdEventListener implements ThirdLoginObserver.IThirdEventListener {
    private static final String TAG = "FullThirdEventListener";
    IProcessProvider mProcessProvider;
    private Fragment targetFragment;
    private UnfreezeLoginObserver mUnfreezeLoginObserver;

    public FullThirdEventListener(Fragment parentFragment, IProcessProvider provider) {
        targetFragment = parentFragment;
        mProcessProvider = provider;
        mUnfreezeLoginObserver = new UnfreezeLoginObserver(parentFragment);
    }

    @Override
    public void onEvent(ThirdLoginObserver.ThirdLoginEvent event) {
        // Each event handled here overwrites this shared static tag with "login_full" before the
        // tracing runs.
        ThirdLoginStatistic.THIRD_LOGIN_TAG = "login_full";
        UCLogUtil.d("onEvent:" + event);
        //规范化埋点
        FullLoginTracingPoint.point(event);
        if (event.isType(0)) {
            // With a null provider, the start event is only traced and no business type is set.
            if (mProcessProvider != null) {
                mProcessProvider.generateBusinessType(new BusinessTypeData.Builder().fromType("app_full_third_party_login").group("app_third_login").isHalfLogin(false));
            }

        } else if (event.isType(2)) {
            // requireContext throws if the fragment is not attached when the event arrives.
            CustomToast.showToast(targetFragment.requireContext(), R.string.ac_ui_login_fail);
        } else if (event.isType(6)) {
            // 3018: 账号被冻结，跳转解冻流程
            if (3018 == event.getCode() && (event.getData() != null) && (event.getData() instanceof LoginErrorData)) {
                LoginErrorData loginErrorData = (LoginErrorData) event.getData();
                mUnfreezeLoginObserver.launch(new FreezeErrorData(loginErrorData.linkUrl, loginErrorData.content));
            } else {
                CustomToast.showToast(targetFragment.requireContext(), event.getMessage());
            }
        } else if (event.isType(9)) {
            CustomToast.showToast(targetFragment.requireContext(), event.getMessage());
            // Type 9 shows its message and then closes the whole host activity.
            targetFragment.requireActivity().finish();
        } else if (event.isType(7)) {
            // Type 7 shows the event message as a toast without finishing the activity.
            CustomToast.showToast(targetFragment.requireContext(), event.getMessage());
        }
    }
}
