/*
 * Turns third-party login events for a fragment-hosted login screen into a failure broadcast, a
 * business-type record, a loading state, a toast, an unfreeze flow or closing the activity. Each
 * event is first labelled for statistics and handed to a tracing helper. That helper shares the
 * half-login flag and page type that the two setters write. The fragment, process provider and
 * view model come from the constructor and are used only when events arrive. Branches that call
 * requireContext or requireActivity throw if the fragment is no longer attached at that moment.
 */
package com.platform.usercenter.utils;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.platform.usercenter.BaseApp;
import com.platform.usercenter.ac.ui.api.IProcessProvider;
import com.platform.usercenter.ac.utils.SendBroadCastHelper;
import com.platform.usercenter.account.R;
import com.platform.usercenter.common.business.GlobalReqPackageManager;
import com.platform.usercenter.data.BusinessTypeData;
import com.platform.usercenter.data.FreezeErrorData;
import com.platform.usercenter.verify.data.ProgressBean;
import com.platform.usercenter.observer.ThirdLoginObserver;
import com.platform.usercenter.observer.UnfreezeLoginObserver;
import com.platform.usercenter.third.data.LoginErrorData;
import com.platform.usercenter.third.helper.ThirdLoginStatistic;
import com.platform.usercenter.third.viewmodel.ThirdLoginViewModel;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.CustomToast;

public class HalfThirdEventListener implements ThirdLoginObserver.IThirdEventListener {
    private static final String TAG = "FullThirdEventListener";

    /**
     * 是否是半屏登录
     */
    boolean isHalfLogin;
    /**
     * 页面类型
     */
    String pageType;
    private Fragment targetFragment;;
    private UnfreezeLoginObserver mUnfreezeLoginObserver;
    /**
     * Receives every event before any branch in onEvent runs.
     */
    private HalfLoginTracingPoint mHalfLoginTracingPoint = new HalfLoginTracingPoint();

    ThirdLoginViewModel mThirdLoginViewModel;

    IProcessProvider mProcessProvider;

    public HalfThirdEventListener(Fragment fragment, IProcessProvider processProvider, ThirdLoginViewModel mThirdLoginViewModel) {
        targetFragment = fragment;
        mProcessProvider = processProvider;
        this.mThirdLoginViewModel = mThirdLoginViewModel;

        // Built from the same fragment and used only when a type 6 event carries code 3018 with
        // LoginErrorData.
        mUnfreezeLoginObserver = new UnfreezeLoginObserver(fragment);
    }

    private void loginFail() {
        UCLogUtil.i(TAG, "loginFail==================");
        // Broadcasts the failure through the application context, naming the package the global
        // request manager currently holds, with a fixed code and the reason "cancel".
        SendBroadCastHelper.sendLoginFailBroadcast(BaseApp.mContext, GlobalReqPackageManager.getInstance().getPackageName(), 30001004, "cancel");
    }

    @Override
    public void onEvent(ThirdLoginObserver.ThirdLoginEvent event) {
        // This is a static field, so the label stays set for any later statistics code until
        // something else overwrites it.
        ThirdLoginStatistic.THIRD_LOGIN_TAG = "login_half";
        UCLogUtil.d("onEvent:" + event);
        mHalfLoginTracingPoint.point(event);
        // Only the first matching type runs; any other type gets only the log line and tracing.
        if (event.isType(1)) {
            loginFail();

        } else if (event.isType(0)) {
            // The provider is optional; when it is null, no business type is generated for type 0.
            if (mProcessProvider != null) {
                mProcessProvider.generateBusinessType(new BusinessTypeData.Builder()
                        .fromType("app_half_third_party_login")
                        .group("app_third_login")
                        .isHalfLogin(true));
            }

        } else if (event.isType(2)) {
            loginFail();
            // Half-screen login returns after this first toast; full-screen login shows the same
            // toast again below.
            CustomToast.showToast(targetFragment.requireContext(), R.string.ac_ui_login_fail);
            if (isHalfLogin) {
                return;
            }
            CustomToast.showToast(targetFragment.requireContext(), R.string.ac_ui_login_fail);

        } else if (event.isType(5)) {
            // setValue on LiveData must run on the main thread, so events are expected to arrive
            // there; type 8 posts the same progress.
            mThirdLoginViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.ac_ui_loading, false, false));

        } else if (event.isType(7)) {
            // getContext returns null once the fragment is detached.
            CustomToast.showToast(targetFragment.getContext(), event.getMessage());

        } else if (event.isType(6)) {
            // 3018 带有冻结信息时进入解冻流程，其余情况直接提示
            if ((3018 == event.getCode()) && event.getData() != null && (event.getData() instanceof LoginErrorData)) {
                // The instanceof check above makes this cast hold; the link url and content become
                // the freeze data for the unfreeze flow.
                LoginErrorData errorData = (LoginErrorData) event.getData();
                mUnfreezeLoginObserver.launch(new FreezeErrorData(errorData.linkUrl, errorData.content));
            } else {
                CustomToast.showToast(targetFragment.getContext(), event.getMessage());
            }

        } else if (event.isType(8)) {
            mThirdLoginViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.ac_ui_loading, false, false));

        } else if (event.isType(9)) {
            CustomToast.showToast(targetFragment.getContext(), event.getMessage());
            // Shows the message, then closes the host activity.
            targetFragment.requireActivity().finish();
        }
    }

    public void setHalfLogin(boolean flag) {
        // Chained assignment keeps this listener's flag and the tracing helper's flag equal.
        mHalfLoginTracingPoint.isHalfLogin = isHalfLogin = flag;
    }

    public void setPageType(String type) {
        // Same chaining for the page type.
        mHalfLoginTracingPoint.pageType = pageType = type;
    }
}
