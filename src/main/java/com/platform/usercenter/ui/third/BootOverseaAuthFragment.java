/*
 * Runs a third-party login of type ThirdType.GG during boot setup and reports the outcome on the
 * "thirdEventLoginResult" event bus. An event on "thirdEventStartLogin" starts authorization, and
 * the authorized bean is exchanged for an account through ThirdLoginViewModel. A successful
 * exchange is saved through IAccountProvider before success is posted. Error code 1111018 instead
 * tries a bind login, and if that fails with 1111012 a ThirdActivity opens whose result comes back
 * through onActivityResult. AuthorizeConstants keeps static state that is shared with the
 * authorization code; it is cleared on create and before each new attempt.
 */
package com.platform.usercenter.ui.third;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.BaseApp;
import com.platform.usercenter.ac.components.HtClient;
import com.platform.usercenter.ac.components.provider.ComponentException;
import com.platform.usercenter.sdk.verifysystembasic.utils.JsonUtils;
import com.platform.usercenter.ac.utils.SendBroadCastHelper;
import com.platform.usercenter.account.GooglePowerOnLoginTrace;
import com.platform.usercenter.account.ProphetTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.third.ThirdType;
import com.platform.usercenter.account.third.api.IThirdPartyLoginProvider;
import com.platform.usercenter.account.third.data.AuthorizedBean;
import com.platform.usercenter.account.third.data.ThirdPartyBean;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.common.business.GlobalReqPackageManager;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.data.LoginResult;
import com.platform.usercenter.data.ThirdLoginData;
import com.platform.usercenter.liveeventbus.LiveEventBus;
import com.platform.usercenter.third.data.ThirdLoginResp;
import com.platform.usercenter.third.data.request.BindLoginParam;
import com.platform.usercenter.third.stragety.AuthorizeConstants;
import com.platform.usercenter.third.ui.ThirdActivity;
import com.platform.usercenter.third.viewmodel.ThirdAccountViewModel;
import com.platform.usercenter.third.viewmodel.ThirdLoginViewModel;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.trace.rumtime.AutoTrace;

/***
 * 开机引导时使用的外销三方登录 Fragment
 *
 */
@Route(path = "/third_login/boot_third_fragment", name = "开机引导外销三方流程")
public class BootOverseaAuthFragment extends Fragment {

    private static final String TAG = BootOverseaAuthFragment.class.getSimpleName();

    /**
     * Result code that onActivityResult treats as a finished login from ThirdActivity; any other
     * code is ignored.
     */
    private static final int THIRD_RESULT_CODE_SUCCESS = 10000;
    /**
     * Request code used when ThirdActivity is launched after a bind conflict; it is the only code
     * onActivityResult handles.
     */
    private static final int THIRD_LOGIN_REQUEST_CODE = 10001;

    private IThirdPartyLoginProvider mThirdPartyLoginProvider;
    private ThirdLoginViewModel mThirdLoginViewModel;

    /**
     * The logout LiveData is observed with this empty observer, so its results are ignored.
     */
    private final Observer<Resource<ThirdPartyBean>> thirdLogout = resource -> {
    };

    /**
     * On success the authorized bean is exchanged for an account; resource.data is read without a
     * null check, so a success must carry data. Error and cancel both send the same login-fail
     * broadcast for the requesting package, and any other status does nothing.
     */
    private final Observer<Resource<ThirdPartyBean>> thirdLogin = resource -> {
        if (Resource.isSuccessed(resource.status)) {
            thirdLogin(resource.data.getAuthorizedBean());
        } else if (Resource.isError(resource.status)) {
            UCLogUtil.d(TAG, "auth error");
            SendBroadCastHelper.sendLoginFailBroadcast(BaseApp.mContext, GlobalReqPackageManager.getInstance().getPackageName(), 30001004, "cancel");
        } else if (Resource.isCanceled(resource.status)) {
            UCLogUtil.d(TAG, "auth cancel");
            UCLogUtil.i("loginFail==================");
            SendBroadCastHelper.sendLoginFailBroadcast(BaseApp.mContext, GlobalReqPackageManager.getInstance().getPackageName(), 30001004, "cancel");
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_account_login_oversea, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is scoped to this fragment, so a login request and its bind follow-up
        // share one instance.
        mThirdLoginViewModel = ViewModelProviders.of(this, new ThirdAccountViewModel.Factory()).get(ThirdLoginViewModel.class);
        mThirdPartyLoginProvider = ARouter.getInstance().navigation(IThirdPartyLoginProvider.class);
        // Clears static authorization state so that values left by an earlier flow do not leak
        // into this one.
        AuthorizeConstants.clear();
        // 注册三方授权启动事件
        LiveEventBus
                .get("thirdEventStartLogin", String.class)
                .observe(this, event -> {
                    // Every start event clears the static state and authorizes ThirdType.GG; the
                    // String payload is not read.
                    UCLogUtil.i(TAG, "onCreate get THIRD_EVENT_START_LOGIN");
                    AuthorizeConstants.clear();
                    thirdAuthorize(ThirdType.GG);
                });
    }

    /**
     * The static markers are set to the GG values and request code 1003 whatever thirdType is
     * passed. Logout runs before login, and both are observed on the view lifecycle, so a view
     * must exist. Any exception, such as no activity or view, is only logged and nothing is
     * posted.
     */
    void thirdAuthorize(ThirdType thirdType) {
        //三方登陆使用性能打点
        AutoTrace.Companion.get().upload(ProphetTrace.uploadProphet("LoginEventStart",
                "ThirdLogin", "ThirdLogin",
                "ThirdLogin", System.currentTimeMillis() + ""));
        AuthorizeConstants.AUTHORIZE_CURRENT = AuthorizeConstants.AUTHORIZE_GG;
        AuthorizeConstants.CURRENT_REQUESTCODE = 1003;
        try {
            mThirdPartyLoginProvider.logout(requireActivity(), thirdType).observe(getViewLifecycleOwner(), thirdLogout);
            mThirdPartyLoginProvider.login(requireActivity(), thirdType).observe(getViewLifecycleOwner(), thirdLogin);
        } catch (Exception e) {
            UCLogUtil.e(TAG, e);
        }
    }

    /**
     * Success passes a copy of the login result to loginSuccess, or null, which loginSuccess
     * drops. Errors go to thirdLoginFail, and any other status, such as loading, is posted as a
     * loading resource.
     */
    private void thirdLogin(AuthorizedBean authorizedBean) {
        mThirdLoginViewModel.thirdLogin(authorizedBean).observe(this, resource -> {
            if (Resource.isSuccessed(resource.status)) {
                loginSuccess(resource.data != null ? resource.data.copy() : null);
            } else if (Resource.isError(resource.status)) {
                thirdLoginFail(resource);
            } else {
                notifyResult(Resource.loading(null));
            }
        });
    }

    /**
     * 三方登录失败
     *
     * @param resource
     */
    private void thirdLoginFail(Resource<ThirdLoginResp> resource) {
        UCLogUtil.i(TAG, "thirdLoginFail");
        // 三方登录错误清除 processToken
        mThirdLoginViewModel.clearProcessToken();
        // Without response data, the failure is posted as a plain error with no payload.
        if (resource == null || resource.data == null) {
            UCLogUtil.i(TAG, "thirdLoginFail resource == null");
            notifyResult(Resource.error(resource.code, resource.message, null));
            return;
        }
        ThirdLoginResp result = resource.data;
        String errorCode = String.valueOf(resource.code);
        // For 1111011 the error is posted with the process token wrapped in ThirdLoginData; if
        // there is no token, nothing is posted.
        if ("1111011".equals(errorCode)) {
            UCLogUtil.i(TAG, "thirdLoginFail THIRD_ERROR_CODE_1111011");
            if (result.errorData != null && result.errorData.getProcessToken() != null) {
                notifyResult(Resource.error(resource.code, resource.message, ThirdLoginData.error(result.errorData.getProcessToken())));
            }
        } else if ("1111018".equals(errorCode)) {
            UCLogUtil.i(TAG, "thirdLoginFail THIRD_ERROR_CODE_1111018");
            AutoTrace.Companion.get().upload(GooglePowerOnLoginTrace.googleLoginConflictPage());
            Intent intent = new Intent(getActivity(), ThirdActivity.class);
            Bundle bundle = new Bundle();
            if (result.errorData != null && result.errorData.getProcessToken() != null) {
                bundle.putString("process_token_key", result.errorData.getProcessToken());
            }
            intent.putExtras(bundle);
            BindLoginParam bindLoginParam = new BindLoginParam(result.errorData != null ? result.errorData.getProcessToken() : null, false);
            bindLogin(bindLoginParam, intent);
        } else {
            notifyResult(Resource.error(resource.code, resource.message, null));
        }
    }

    /**
     * A success without data and any non-error status post nothing. For 1111012 the prepared
     * intent opens at ThirdChangeBindFragment with the error data, and the error is still posted.
     * The later result arrives in onActivityResult.
     */
    private void bindLogin(BindLoginParam param, Intent intent) {
        UCLogUtil.i(TAG, "bindLogin");
        mThirdLoginViewModel.bindLogin(param).observe(this, resource -> {
            if (Resource.isSuccessed(resource.status) && resource.data != null) {
                UCLogUtil.i(TAG, "bindLogin success");
                loginSuccess(resource.data);
            } else if (Resource.isError(resource.status)) {
                UCLogUtil.i(TAG, "bindLogin error");
                if (resource.code == 1111012) {
                    UCLogUtil.i(TAG, "bindLogin error ERROR_ACCOUNT_BOUND");
                    intent.putExtra("FIRST_FRAGMENT", "ThirdChangeBindFragment");
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("change_bind_error_data", resource.data != null ? resource.data.errorData : null);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, THIRD_LOGIN_REQUEST_CODE);
                    notifyResult(Resource.error(resource.code, resource.message, null));
                } else {
                    notifyResult(Resource.error(resource.code, resource.message, null));
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only THIRD_LOGIN_REQUEST_CODE with THIRD_RESULT_CODE_SUCCESS is handled. If reading the
        // extra throws, for example on a null intent, loginResult stays empty and nothing is
        // posted.
        switch (requestCode) {
            case THIRD_LOGIN_REQUEST_CODE:
                UCLogUtil.e("三方登陆态同步");
                String loginResult = "";
                if (resultCode == THIRD_RESULT_CODE_SUCCESS) {
                    try {
                        loginResult = data.getStringExtra("loginResult");
                    } catch (Exception e) {
                        UCLogUtil.e(TAG, e);
                    }
                    if (!TextUtils.isEmpty(loginResult)) {
                        final String finalLoginResult = loginResult;
                        try {
                            // The JSON is saved first, and success is posted only when the save
                            // reports true; a failed save is only logged.
                            IAccountProvider accountProvider = (IAccountProvider) HtClient.get().getComponentService().getProvider(IAccountProvider.class);
                            accountProvider.saveLoginInfo(finalLoginResult).observe(getViewLifecycleOwner(), aBoolean -> {
                                if (aBoolean) {
                                    // The JSON string is wrapped with ThirdLoginData.success,
                                    // the same way loginSuccess does.
                                    notifyResult(Resource.success(ThirdLoginData.success(finalLoginResult)));
                                } else {
                                    UCLogUtil.e(TAG, "third data is save fail");
                                }
                            });
                        } catch (ComponentException e) {
                            UCLogUtil.e(TAG, e);
                        }
                    } else {
                        UCLogUtil.e(TAG, "third loginResult is null");
                    }
                }
                break;
            default:
        }
    }

    /**
     * A null result returns without posting anything. Otherwise the result is serialized to JSON,
     * saved, and posted through loginComplete only after the save returns true. A
     * ComponentException from the provider lookup is logged.
     */
    private void loginSuccess(LoginResult loginResult) {
        if (loginResult == null) {
            UCLogUtil.i(TAG, "loginResult is null return");
            return;
        }
        try {
            String loginResultJson = JsonUtils.toJson(loginResult);
            IAccountProvider accountProvider = (IAccountProvider) HtClient.get().getComponentService().getProvider(IAccountProvider.class);
            accountProvider.saveLoginInfo(loginResultJson).observe(getViewLifecycleOwner(), aBoolean -> {
                if (aBoolean) {
                    UCLogUtil.e(TAG, "third data is save success notifyResult ");
                    loginComplete(loginResultJson);
                } else {
                    UCLogUtil.e(TAG, "third data is save fail");
                }
            });
        } catch (ComponentException e) {
            UCLogUtil.e(e);
        }
    }

    private void loginComplete(String loginResultJson) {
        notifyResult(Resource.success(ThirdLoginData.success(loginResultJson)));
    }

    /**
     * All outcomes go out on this one bus key. The raw Resource class is used as the event type.
     */
    private void notifyResult(Resource<ThirdLoginData> resource) {
        LiveEventBus.get("thirdEventLoginResult", Resource.class).post(resource);
    }
}
