/*
 * Recovers an activity's login when its login status is invalid. launch queries the find-phone
 * component for the bound account. If its switch is on, a refresh-login page is shown after one
 * second with the bound name and ssoid. Otherwise, or when nothing comes back,
 * SessionViewModel.mStartOneKeyLogin is set to true. A password later published on
 * mStartSsoIdLogin is validated together with the ssoid that launch stored, and success fills the
 * session's login result. A password login failure calls launch again, and an empty password, no
 * network or an empty success sets mStartOneKeyLogin to false.
 */
package com.platform.usercenter.observer;

import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.platform.usercenter.ac.components.HtClient;
import com.platform.usercenter.ac.components.provider.ComponentException;
import com.platform.usercenter.ac.ui.api.ICloudServiceProvider;
import com.platform.usercenter.ac.utils.NoNetworkUtil;
import com.platform.usercenter.R;
import com.platform.usercenter.account.TechnologyTrace;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.data.LoginRegisterBean;
import com.platform.usercenter.verify.data.ProgressBean;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.trace.rumtime.AutoTrace;
import com.platform.usercenter.ui.RefreshLoginStatusFragment;
import com.platform.usercenter.tools.handler.WeakHandler;
import com.platform.usercenter.viewmodel.LoginViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;

public class HandleLoginStatusInvalidObserver implements DefaultLifecycleObserver {
    private static final String BOUND_SSOID = "bound_ssoid";
    private static final String BOUND_ACCOUNT_NAME = "bound_account_name";
    private static final String FIND_PHONE_SWITCH = "find_phone_switch";
    private static final String TAG = "HandleLoginStatusInvalidObserver";
    /**
     * Set to false in onCreate and true in onDestroy. It is checked before the delayed page is
     * shown and when the find-phone query returns.
     */
    private boolean mIsDestroy = false;
    private final FragmentActivity mActivity;
    private final SessionViewModel mSessionViewModel;
    private final LoginViewModel mLoginViewModel;
    /**
     * Posts the delayed page on the main thread.
     */
    private final WeakHandler mHandler;
    /**
     * Taken from the find-phone query's "bound_ssoid" and used later for password login. It is
     * null until launch has received account info.
     */
    private String mSsoId;

    public HandleLoginStatusInvalidObserver(@NonNull FragmentActivity activity, @NonNull ViewModelProvider.Factory factory) {
        this.mActivity = activity;
        mSessionViewModel = ViewModelProviders.of(activity, factory).get(SessionViewModel.class);
        mLoginViewModel = ViewModelProviders.of(activity, factory).get(LoginViewModel.class);
        mHandler = new WeakHandler(Looper.getMainLooper());

        // Registering here makes onCreate subscribe to mStartSsoIdLogin and onDestroy set
        // mIsDestroy, following the activity.
        activity.getLifecycle().addObserver(this);
    }

    /**
     * 检查密码并且登录
     *
     * @param passWord 密码
     */
    private void doValidatePasswordAndLogin(String passWord) {
        // The offline check runs only while mIsDestroy is false. Offline, it shows a toast,
        // reports false on mStartOneKeyLogin and sends no request.
        if (!mIsDestroy && !NoNetworkUtil.isConnectNet(mActivity)) {
            CustomToast.showToast(mActivity, R.string.ac_ui_dialog_net_error_title);
            UCLogUtil.i(TAG, "net disconnect");
            mSessionViewModel.mStartOneKeyLogin.setValue(false);
            return;
        }
        mLoginViewModel.validatePasswordAndLogin(mSsoId, passWord).observe(mActivity, resource -> {
            if (Resource.isSuccessed(resource.status)) {
                // The progress dialog is turned off as soon as the request succeeds, before the
                // data is checked.
                mSessionViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.ac_ui_progress_title_login, false, false));
                if (resource.data != null) {
                    mSessionViewModel.mLoginRegisterBean = new LoginRegisterBean("ssoid_login", resource.data);
                    mSessionViewModel.mLoginRegisterProcessComplete.setValue(true);
                    UCLogUtil.i(TAG, "validatePasswordAndLogin login pass loginComplete");
                    AutoTrace.Companion.get().upload(TechnologyTrace.handleLoginStatusExp("validatePasswordAndLogin, ssoid login done", TAG));
                } else {
                    CustomToast.showToast(mActivity, R.string.ac_ui_network_status_tips_server_error);
                    UCLogUtil.i(TAG, "doValidatePasswordAndLogin#isSuccessed userInfo is null");
                    AutoTrace.Companion.get().upload(TechnologyTrace.handleLoginStatusExp("validatePasswordAndLogin", TAG));
                    // A success with no data is treated as a failure and reports false to the
                    // one-key login observers.
                    mSessionViewModel.mStartOneKeyLogin.setValue(false);
                }
            } else if (Resource.isError(resource.status)) {
                UCLogUtil.i(TAG, "doValidatePasswordAndLogin#isError :" + resource.code);
                mSessionViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.ac_ui_progress_title_login, false, false));
                if (!TextUtils.isEmpty(resource.message)) {
                    CustomToast.showToast(mActivity, resource.message);
                }
                AutoTrace.Companion.get().upload(TechnologyTrace.handleLoginStatusExp("validatePasswordAndLogin ssoid login fail " + resource.message, TAG));
                // ssoid登录失败后继续查询
                launch();
            } else if (Resource.isLoading(resource.status)) {
                mSessionViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.ac_ui_progress_title_login, true, false));
            }
        });
    }

    public void launch() {
        UCLogUtil.i(TAG, "doQueryFindPhoneStatus");
        try {
            // getProvider can throw ComponentException, which the catch below turns into a one-key
            // login start.
            HtClient.get().getComponentService().getProvider(ICloudServiceProvider.class)
                    .queryFindPhoneApkForAccount().observe(mActivity, accountInfo -> {
                        // No account info, or an activity that is already destroyed, falls back to
                        // one-key login. The ssoid stays unchanged.
                        if (accountInfo == null || mIsDestroy) {
                            UCLogUtil.i(TAG, "accountInfo is  null, check findphone apk support  ?");
                            mSessionViewModel.mStartOneKeyLogin.setValue(true);
                            AutoTrace.Companion.get().upload(TechnologyTrace.handleLoginStatusExp("accountInfo is null", TAG));
                            return;
                        }
                        UCLogUtil.i(TAG, "accountInfo is not null");

                        boolean findPhoneSwitch = accountInfo.getBoolean(FIND_PHONE_SWITCH, false);
                        String userCenterName = accountInfo.getString(BOUND_ACCOUNT_NAME, "");
                        mSsoId = accountInfo.getString(BOUND_SSOID, null);
                        UCLogUtil.i(TAG, "findPhoneSwitch=" + findPhoneSwitch);
                        AutoTrace.Companion.get().upload(TechnologyTrace.handleLoginStatusExp("findPhoneSwitch=" + findPhoneSwitch, TAG));

                        if (findPhoneSwitch) {
                            // The page appears after 1000 ms. mIsDestroy is checked again because
                            // the activity may be destroyed during that wait.
                            mHandler.postDelayed(() -> {
                                if (!mIsDestroy) {
                                    UCLogUtil.i(TAG, "RefreshLoginStatusFragment SHOW");
                                    RefreshLoginStatusFragment.addPage(mActivity.getSupportFragmentManager(), userCenterName, mSsoId, true);
                                }
                            }, 1000);
                        } else {
                            mSessionViewModel.mStartOneKeyLogin.setValue(true);
                        }
                    });
        } catch (ComponentException e) {
            UCLogUtil.e(e);
            mSessionViewModel.mStartOneKeyLogin.setValue(true);
        }
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        mIsDestroy = false;
        // Observing with the owner ties this subscription to the activity lifecycle. An empty
        // password tells the session to stop the one-key login flow.
        mSessionViewModel.mStartSsoIdLogin.observe(owner, passWord -> {
            if (!TextUtils.isEmpty(passWord)) {
                // ssoid登录
                doValidatePasswordAndLogin(passWord);
            } else {
                mSessionViewModel.mStartOneKeyLogin.setValue(false);
            }
        });
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        mIsDestroy = true;
    }
}
