/*
 * Runs third-party sign-in for a fragment, from the provider's authorization through the server
 * login to saving the session. onCreate must run first: it looks up the login provider through
 * ARouter and registers the activity-result launcher that the later steps use. launch(String)
 * picks a request path and ThirdType, and the provider's authorized bean goes to
 * ThirdLoginViewModel.thirdLogin. A successful LoginResult is saved through IAccountProvider and
 * then published on the shared SessionViewModel. Server error codes instead send the user to
 * ThirdActivity screens, a bind-login call or a web page, and progress and failures reach an
 * optional listener as ThirdLoginEvent objects.
 */
package com.platform.usercenter.observer;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.ac.components.HtClient;
import com.platform.usercenter.ac.components.provider.ComponentException;
import com.platform.usercenter.sdk.verifysystembasic.utils.JsonUtils;
import com.platform.usercenter.R;
import com.platform.usercenter.account.third.ThirdType;
import com.platform.usercenter.account.third.api.IThirdPartyLoginProvider;
import com.platform.usercenter.account.third.data.AuthorizedBean;
import com.platform.usercenter.account.third.data.ThirdPartyBean;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.data.LoginRegisterBean;
import com.platform.usercenter.data.LoginResult;
import com.platform.usercenter.verify.data.ProgressBean;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.support.eventbus.UserLoginVerityEvent;
import com.platform.usercenter.support.webview.UcLoadingWebActivity;
import com.platform.usercenter.third.data.ThirdLoginResp;
import com.platform.usercenter.third.data.request.BindLoginParam;
import com.platform.usercenter.third.helper.ThirdLoginStatistic;
import com.platform.usercenter.third.stragety.AuthorizeConstants;
import com.platform.usercenter.third.ui.ThirdActivity;
import com.platform.usercenter.third.viewmodel.ThirdAccountViewModel;
import com.platform.usercenter.third.viewmodel.ThirdLoginViewModel;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.viewmodel.ComponentConfigViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;


import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A lifecycle observer, so it must be added to the fragment's lifecycle for onCreate to run.
 * onUserVerifyEvent is called only while the instance is registered with an EventBus.
 */
public class ThirdLoginObserver implements DefaultLifecycleObserver {
    /**
     * Event type codes carried in ThirdLoginEvent.type; listeners compare them with isType to tell
     * which stage produced the event.
     */
    public static final int THIRD_PARTY_CANCEL_TYPE = 1;
    public static final int THIRD_PARTY_ERROR_TYPE = 2;
    public static final int THIRD_PARTY_AUTH_TYPE = 3;
    public static final int THIRD_PARTY_AUTH_LOGIN_TYPE = 4;
    public static final int THIRD_PARTY_AUTH_LOGIN_SUCCESS_TYPE = 5;
    public static final int THIRD_PARTY_AUTH_LOGIN_FAIL_MSG_TYPE = 6;
    public static final int THIRD_PARTY_AUTH_LOGIN_FAIL_RETURN_TYPE = 7;
    public static final int THIRD_PARTY_AUTH_LOGIN_FAIL_TYPE = 8;
    public static final int THIRD_PARTY_BIND_LOGIN_FAIL_TYPE = 9;
    public static final int THIRD_PARTY_AUTH_LOGIN_SUCCESS_PARSE_ERR_TYPE = 10;
    public static final int THIRD_PARTY_AUTH_LOGIN_COMPLETE_TYPE = 11;
    public static final int THIRD_PARTY_BIND_LOGIN_LOADING_TYPE = 12;

    /**
     * Key for the fragment result that half-login mode posts on the activity's fragment manager,
     * in place of launching ThirdActivity.
     */
    public static final String THIRD_RESULT = "third_result";

    private static final String JSON_START = "{";
    private static final String JSON_END = "}";
    private static final String PROGRESS = "progress";

    /**
     * bindLogin error code meaning the third-party account is already bound; it opens the
     * change-bind screen instead of reporting a failure.
     */
    private static final int ERROR_ACCOUNT_BOUND = 1111012;
    /**
     * Result code that ThirdActivity returns when its result Intent carries a "loginResult" JSON
     * string; doActivityResult ignores any other code.
     */
    private static final int THIRD_RESULT_CODE_SUCCESS = 10000;

    /**
     * Read when each callback runs, not when the flow starts, so a setHalfLogin call between
     * launch and the server reply changes where failures are routed.
     */
    private boolean isHalfLogin;
    private ThirdLoginViewModel mThirdLoginViewModel;
    private ComponentConfigViewModel mComponentConfigViewModel;

    private final Fragment mTargetFragment;
    private final SessionViewModel mSessionViewModel;

    /**
     * Set in onCreate; every result it delivers goes to doActivityResult under
     * THIRD_LOGIN_REQUEST_CODE.
     */
    ActivityResultLauncher<Intent> mLauncher;
    /**
     * Stays null if the ARouter lookup in onCreate throws.
     */
    IThirdPartyLoginProvider mThirdPartyLoginProvider;

    private static final int THIRD_LOGIN_REQUEST_CODE = 10001;

    /**
     * All three view models are scoped to the host activity, so other fragments of the same
     * activity share their state. ThirdLoginViewModel is built with ThirdAccountViewModel.Factory,
     * and the other two with the factory passed in.
     */
    public ThirdLoginObserver(Fragment fragment, ViewModelProvider.Factory factory, boolean isHalfLogin, IThirdEventListener listener) {
        mTargetFragment = fragment;
        mThirdLoginViewModel = ViewModelProviders.of(fragment.requireActivity(),
                new ThirdAccountViewModel.Factory()).get(ThirdLoginViewModel.class);
        this.isHalfLogin = isHalfLogin;
        this.listener = listener;
        mSessionViewModel = ViewModelProviders.of(fragment.requireActivity(), factory)
                .get(SessionViewModel.class);
        mComponentConfigViewModel = ViewModelProviders.of(fragment.requireActivity(), factory)
                .get(ComponentConfigViewModel.class);
    }

    /**
     * Sets only the fragment and the session view model, leaving mThirdLoginViewModel,
     * mComponentConfigViewModel and the listener null.
     */
    public ThirdLoginObserver(Fragment fragment, SessionViewModel sessionViewModel) {
        mTargetFragment = fragment;
        mSessionViewModel = sessionViewModel;
    }


    /**
     * The logout call's results are observed but ignored.
     */
    private Observer<Resource<ThirdPartyBean>> thirdLogout = new Observer<Resource<ThirdPartyBean>>() {
        @Override
        public void onChanged(Resource<ThirdPartyBean> resource) {
        }
    };

    /**
     * Turns the provider's authorization status into events; only success continues, passing the
     * AuthorizedBean to the server login. A loading status produces no event.
     */
    private Observer<Resource<ThirdPartyBean>> thirdLogin = new Observer<Resource<ThirdPartyBean>>() {
        @Override
        public void onChanged(Resource<ThirdPartyBean> resource) {
            if (Resource.isSuccessed(resource.status)) {
                onThirdEvent(ThirdLoginEvent.create(THIRD_PARTY_AUTH_TYPE));
                thirdLogin(resource.data.getAuthorizedBean());
            } else if (Resource.isError(resource.status)) {
                onThirdEvent(ThirdLoginEvent.create(THIRD_PARTY_ERROR_TYPE));
            } else if (Resource.isCanceled(resource.status)) {
                onThirdEvent(ThirdLoginEvent.create(THIRD_PARTY_CANCEL_TYPE));
                UCLogUtil.d(TAG, "auth cancel");
            }
        }
    };

    /**
     * Set when server code 1112019 opens the conflict web page; until then onUserVerifyEvent
     * ignores every upgrade event.
     */
    boolean mEnterH5Conflict;

    private final String TAG = "ThirdLoginObserver";

    /**
     * The path is stored in the static AuthorizeConstants.CURRENT_REQUESTCODE before the calls.
     * Logout runs before login, and both LiveData results are observed with the fragment as owner,
     * so callbacks stop once the fragment is destroyed.
     */
    public void launch(int path, ThirdType type) {
        AuthorizeConstants.CURRENT_REQUESTCODE = path;
        try {
            mThirdPartyLoginProvider.logout(mTargetFragment.requireActivity(), type).observe(mTargetFragment, thirdLogout);
            mThirdPartyLoginProvider.login(mTargetFragment.requireActivity(), type).observe(mTargetFragment, thirdLogin);
        } catch (ReflectiveOperationException e) {
            // the provider could not make the third party's sign-in client
            UCLogUtil.e(TAG, e);
        }
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        try {
            // Any lookup failure is swallowed here, leaving the provider null.
            mThirdPartyLoginProvider = ARouter.getInstance().navigation(IThirdPartyLoginProvider.class);
        } catch (Exception e) {
            // donothing
        }
        // Activity-result registration has to happen while the fragment is being created, before
        // it is started, which is why it is done here and not in launch.
        mLauncher = mTargetFragment.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> doActivityResult(THIRD_LOGIN_REQUEST_CODE, result.getResultCode(), result.getData()));

        AuthorizeConstants.clear();
    }

    /**
     * Runs on the main thread. It acts only after the 1112019 web-page flow, only for the
     * "thirdUpgradeLogin" method and only with a non-empty ticket, which it trades through
     * upgradeLogin for a LoginResult.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserVerifyEvent(UserLoginVerityEvent result) {
        if (mEnterH5Conflict) {
            if (TextUtils.isEmpty(result.operateValidationMethodType)
                    || !"thirdUpgradeLogin".equals(result.operateValidationMethodType)) {
                return;
            }
            if (!TextUtils.isEmpty(result.ticketNo)) {
                UCLogUtil.i(TAG, "result.operateValidationMethodType=" + result.operateValidationMethodType);
                mThirdLoginViewModel.upgradeLogin(result.ticketNo)
                        .observe(mTargetFragment, res -> {
                            // A null payload returns before the status check, so an error without
                            // data shows no toast.
                            if (res.data == null) {
                                UCLogUtil.i(TAG, "upgradeLogin data null");
                                return;
                            }
                            if (Resource.isSuccessed(res.status)) {
                                UCLogUtil.i(TAG, "upgrade login pass loginComplete");
                                loginSuccess(res.data);
                            } else {
                                CustomToast.showToast(mTargetFragment.requireContext(), res.message);
                            }
                        });
            }
        }
    }

    /**
     * Handles only THIRD_LOGIN_REQUEST_CODE with result code 10000. A missing Intent or bad JSON
     * throws and is only logged; a parse that returns null reaches loginSuccess, which reports the
     * parse-error event.
     */
    public void doActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == THIRD_LOGIN_REQUEST_CODE) {
            UCLogUtil.e("三方登陆态同步");
            if (resultCode == THIRD_RESULT_CODE_SUCCESS) {
                try {
                    String loginResultStr = data.getStringExtra("loginResult");
                    LoginResult loginResult = JsonUtils.stringToClass(loginResultStr, LoginResult.class);
                    loginSuccess(loginResult);
                } catch (Exception e) {
                    UCLogUtil.e(TAG, e);
                }
            }
        }
    }

    /**
     * Completes a login from a process token. An error hides the progress indicator unless in
     * half-login mode, then either opens the change-bind screen or sends a bind-fail event with
     * the server code and message. A success with null data matches no branch and does nothing.
     */
    private void bindLogin(BindLoginParam param, final Intent intent) {
        mThirdLoginViewModel.bindLogin(param)
                .observe(mTargetFragment, res -> {
                    if (Resource.isSuccessed(res.status) && res.data != null) {
                        loginSuccess(res.data);
                    } else if (Resource.isLoading(res.status)) {
                        bindLoginInLoading();
                    } else if (Resource.isError(res.status)) {
                        if (!isHalfLogin) {
                            mSessionViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.ac_ui_loading, false));
                        }
                        int code = res.code;
                        if (code == ERROR_ACCOUNT_BOUND) {
                            // The Intent arrives already holding thirdLoginFail's bundle
                            // (half-login flag, process token) and gains the change-bind start
                            // screen and error data before launch.
                            intent.putExtra("FIRST_FRAGMENT", "ThirdChangeBindFragment");
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("change_bind_error_data", res.data != null ? res.data.errorData : null);
                            intent.putExtras(bundle);
                            mLauncher.launch(intent);
                        } else {
                            onThirdEvent(new ThirdLoginEvent<>(THIRD_PARTY_BIND_LOGIN_FAIL_TYPE,
                                    code, res.message, null));
                        }
                    }
                });
    }

    /**
     * bindLogin 加载中
     */
    private void bindLoginInLoading() {
        // The loading event always goes out; the progress indicator is shown only outside
        // half-login mode.
        onThirdEvent(ThirdLoginEvent.create(THIRD_PARTY_BIND_LOGIN_LOADING_TYPE));
        if (!isHalfLogin) {
            mSessionViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.ac_ui_loading, true));
        }
    }

    /**
     * A null result is reported as a parse error. Otherwise the result is saved as JSON through
     * IAccountProvider, and thirdSuccess runs only when the save reports true. A false save is
     * only logged and sends no event. A ComponentException from the provider lookup is logged.
     */
    private void loginSuccess(final LoginResult loginResult) {
        if (loginResult == null) {
            onThirdEvent(ThirdLoginEvent.create(THIRD_PARTY_AUTH_LOGIN_SUCCESS_PARSE_ERR_TYPE));
            return;
        }
        try {
            HtClient.get().getComponentService()
                    .getProvider(IAccountProvider.class)
                    .saveLoginInfo(JsonUtils.toJson(loginResult))
                    .observe(mTargetFragment, r -> {
                        if (r) {
                            thirdSuccess(loginResult);
                        } else {
                            UCLogUtil.e("ThirdLoginObserver", "third data is save fail");
                        }
                    });
        } catch (ComponentException e) {
            UCLogUtil.e(TAG, e);
        }
    }

    /**
     * The listener is optional; with none set, events are dropped.
     */
    private void onThirdEvent(ThirdLoginEvent event) {
        if (listener != null) {
            listener.onEvent(event);
        }
    }

    private void thirdLogin(AuthorizedBean bean) {
        // The auth-login event goes out before the request, so listeners see it even when the
        // reply is an error.
        onThirdEvent(ThirdLoginEvent.create(THIRD_PARTY_AUTH_LOGIN_TYPE));
        mThirdLoginViewModel.thirdLogin(bean)
                .observe(mTargetFragment,
                        res -> {
                            if (Resource.isSuccessed(res.status)) {
                                // copy() turns the ThirdLoginResp payload into the LoginResult
                                // that loginSuccess saves; null data still reaches loginSuccess
                                // and becomes a parse-error event.
                                loginSuccess(res.data != null ? res.data.copy() : null);
                            } else if (Resource.isError(res.status)) {
                                thirdLoginFail(res);
                            }
                        });
    }

    /**
     * The process token is cleared before routing on the server code. A payload with data picks
     * one branch by code and then always sends a generic fail event. With no data, only the
     * fail-return event is sent.
     */
    private void thirdLoginFail(Resource<ThirdLoginResp> resource) {
        mThirdLoginViewModel.clearProcessToken();
        if (resource != null && null != resource.data) {
            ThirdLoginResp data = resource.data;
            // 记录返回码
            String errorCode = String.valueOf(resource.code);
            Intent intent = new Intent(mTargetFragment.requireContext(), ThirdActivity.class);
            Bundle bundle = new Bundle();
            // One bundle is shared by every branch, so the half-login flag and any process token
            // reach whichever screen or fragment result is chosen.
            bundle.putBoolean("key_isHalfLogin", isHalfLogin);
            if (data.errorData != null && data.errorData.getProcessToken() != null) {
                bundle.putString("process_token_key", data.errorData.getProcessToken());
            }
            // Code 1111011: half-login posts workflow 100 with the account-bind start screen as a
            // fragment result. Full login opens ThirdActivity at the country-region screen.
            if ("1111011".equals(errorCode)) {
                if (isHalfLogin) {
                    bundle.putInt("ThirdCurWorkflow", 100);
                    bundle.putString("ThirdType", ThirdLoginStatistic.eventIdLoginRegister());
                    bundle.putString("FIRST_FRAGMENT", "ThirdAccountBindFragment");
                    mTargetFragment.requireActivity()
                            .getSupportFragmentManager()
                            .setFragmentResult(THIRD_RESULT, bundle);
                } else {
                    intent.putExtras(bundle);
                    intent.putExtra("FIRST_FRAGMENT", "ThirdCountryRegionFragment");
                    mLauncher.launch(intent);
                }
            } else if ("1111010".equals(errorCode)) {
                // The primary-bind value is looked up for the authorize name that launch(String)
                // stored.
                bundle.putString("primaryBind",
                        mComponentConfigViewModel.getThirdPartyPrimaryBind(AuthorizeConstants.AUTHORIZE_CURRENT));
                if (isHalfLogin) {
                    // Same as the 1111011 half-login branch except for workflow 200.
                    bundle.putInt("ThirdCurWorkflow", 200);
                    bundle.putString("ThirdType", ThirdLoginStatistic.eventIdLoginRegister());
                    bundle.putString("FIRST_FRAGMENT", "ThirdAccountBindFragment");
                    mTargetFragment.requireActivity()
                            .getSupportFragmentManager()
                            .setFragmentResult(THIRD_RESULT, bundle);
                } else {
                    intent.putExtra("FIRST_FRAGMENT", "ThirdAccountBindFragment");
                    bundle.putString("process_token_key", data.errorData.getProcessToken());
                    intent.putExtras(bundle);
                    mLauncher.launch(intent);
                }
            } else if ("1111018".equals(errorCode) && data.errorData != null) {
                BindLoginParam bindLoginParam = new BindLoginParam(data.errorData.getProcessToken(), false);
                intent.putExtras(bundle);
                bindLogin(bindLoginParam, intent);
            } else if ("1112019".equals(errorCode)) {
                // The flag is set before opening the redirect page so the later upgrade event is
                // accepted.
                mEnterH5Conflict = true;
                UcLoadingWebActivity.startCustomPage(mTargetFragment.requireContext(), data.errorData.getRedirectUrl());
            } else {
                // Any other code reports the server code, message and errorData so the listener
                // can show the message.
                onThirdEvent(new ThirdLoginEvent<>(THIRD_PARTY_AUTH_LOGIN_FAIL_MSG_TYPE, resource.code, resource.message, data.errorData));
            }
            // Sent after every coded branch, including the ones that open screens, as a
            // "code:...,msg..." summary string.
            onThirdEvent(new ThirdLoginEvent<>(THIRD_PARTY_AUTH_LOGIN_FAIL_TYPE, "code:" + String.valueOf(errorCode) + ",msg" + resource.message));
        } else {
            // With no response data, only the code and message are reported.
            onThirdEvent(new ThirdLoginEvent<>(THIRD_PARTY_AUTH_LOGIN_FAIL_RETURN_TYPE, resource.code, resource.message, null));
        }
    }

    /**
     * Sends the success event with the ssoid, or "" when it is empty. It then builds UserInfo,
     * tags the login as "third_party_login" and sets mLoginRegisterProcessComplete to true. Any
     * exception is logged, and the finally block always hides the progress indicator, even after a
     * failure.
     */
    public void thirdSuccess(final LoginResult loginResult) {
        try {
            onThirdEvent(new ThirdLoginEvent<String>(THIRD_PARTY_AUTH_LOGIN_SUCCESS_TYPE, TextUtils.isEmpty(loginResult.ssoid) ? "" : loginResult.ssoid));
            UserInfo userInfo = mSessionViewModel.parseData(loginResult);
            mSessionViewModel.mLoginRegisterBean = new LoginRegisterBean("third_party_login", userInfo);
            mSessionViewModel.mLoginRegisterProcessComplete.setValue(true);
        } catch (Exception e) {
            UCLogUtil.e(TAG, e.getMessage());
        } finally {
            mSessionViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.ac_ui_loading, false));
        }
    }

    /**
     * Set by the first constructor or setListener; null means events are dropped.
     */
    private IThirdEventListener listener;

    public void setListener(IThirdEventListener listener) {
        this.listener = listener;
    }

    public interface IThirdEventListener {
        void onEvent(ThirdLoginEvent event);
    }

    /**
     * type is always set; code stays 0 and message null unless the four-argument constructor is
     * used; data is whatever payload that event type carries.
     */
    public static class ThirdLoginEvent<T> {

        public ThirdLoginEvent(int type) {
            this.type = type;
        }

        public ThirdLoginEvent(int type, T data) {
            this.type = type;
            this.data = data;
        }

        public ThirdLoginEvent(int type, int code, String message, T data) {
            this.type = type;
            this.code = code;
            this.message = message;
            this.data = data;
        }

        T data;

        int type;

        String message;

        int code;

        /**
         * Builds a raw-typed event with no data, code or message.
         */
        public static ThirdLoginEvent create(int type) {
            return new ThirdLoginEvent(type);
        }

        /**
         * Returns "" instead of null when there is no payload.
         */
        public String data2String() {
            return data != null ? data.toString() : "";
        }

        public int getCode() {
            return code;
        }

        public T getData() {
            return data;
        }

        /**
         * Normalises a null or empty message to "".
         */
        public String getMessage() {
            return TextUtils.isEmpty(message) ? "" : message;
        }

        public int getType() {
            return type;
        }

        public boolean isType(int type) {
            return type == this.type;
        }

        @androidx.annotation.NonNull
        @Override
        public String toString() {
            return "eventType:" + type;
        }
    }

    public void setHalfLogin(boolean halfLogin) {
        isHalfLogin = halfLogin;
    }

    /**
     * Stores the authorize name for the later primary-bind lookup, then matches it
     * case-insensitively to a path and ThirdType. The FB and LN names both use path 64206, and an
     * unmatched name starts nothing.
     */
    public void launch(String authorize) {
        AuthorizeConstants.AUTHORIZE_CURRENT = authorize;
        if (AuthorizeConstants.AUTHORIZE_PENGUIN.equalsIgnoreCase(authorize)) {
            launch(11101, ThirdType.KOU_KOU);
        } else if (AuthorizeConstants.AUTHORIZE_WX.equalsIgnoreCase(authorize)) {
            launch(1004, ThirdType.WEI_XIN);
        } else if (AuthorizeConstants.AUTHORIZE_GG.equalsIgnoreCase(authorize)) {
            launch(1003, ThirdType.GG);
        } else if (AuthorizeConstants.AUTHORIZE_FB.equalsIgnoreCase(authorize)) {
            launch(64206, ThirdType.FB);
        } else if (AuthorizeConstants.AUTHORIZE_LN.equalsIgnoreCase(authorize)) {
            launch(64206, ThirdType.LN);
        }
    }
}
