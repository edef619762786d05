/*
 * Runs a one-key login behind a progress dialog that cannot be cancelled. When the dialog shows,
 * startTask hands the chosen SIM card to HandlePollingObserver. A successful poll yields a process
 * token that starts the login; error 3031 opens a prompt with the masked phone number; any other
 * error shows a toast and sets mClose. The login request goes through OneKeyViewModel. On success
 * the result is stored on the activity-scoped SessionViewModel and its completion flag is set.
 * Error 1120400 with a redirect URL opens web verification through VerifyWebObserver, whose
 * callback re-enters the login through verifyLogin. Both view models belong to the activity, so
 * their state is shared with other screens on it.
 */
package com.platform.usercenter.ui.onkey.login;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.NavDirections;

import com.heytap.nearx.uikit.widget.dialog.NearRotatingSpinnerDialog;
import com.platform.usercenter.ac.utils.MaskUtil;
import com.platform.usercenter.account.LoginRegisterOldTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.callback.Callback;
import com.platform.usercenter.data.LoginRegisterBean;
import com.platform.usercenter.data.SimCardInfoBean;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.data.request.OneKeyCheckRandCodeBean;
import com.platform.usercenter.data.request.OneKeyLoginBean;
import com.platform.usercenter.observer.HandlePollingObserver;
import com.platform.usercenter.observer.VerifyWebObserver;
import com.platform.usercenter.support.dialog.DialogCreator;
import com.platform.usercenter.support.eventbus.UserLoginVerityEvent;
import com.platform.usercenter.tech_support.visit.annotation.VisitPage;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.trace.rumtime.AutoTrace;
import com.platform.usercenter.ui.BaseInjectDialogFragment;
import com.platform.usercenter.ui.nav.PlatformNavController;
import com.platform.usercenter.viewmodel.OneKeyViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;

import androidx.annotation.NonNull;
import javax.inject.Inject;

/**
 * The type One key login fragment.
 */
@VisitPage
public class OneKeyLoginFragment extends BaseInjectDialogFragment {

    /**
     * Set by the member injector before onCreate, which uses it to build both view models; it is
     * read nowhere else in this class.
     */
    @Inject
    ViewModelProvider.Factory mFactory;
    private static final String TAG = OneKeyLoginFragment.class.getSimpleName();
    private OneKeyViewModel mOneKeyViewModel;
    private HandlePollingObserver mPollingObserver;
    private VerifyWebObserver mVerifyWebObserver;
    /**
     * Last token passed to startOneKeyLogin. Until it is non-empty, verifyLogin ignores web
     * verification results; once set, it is reused as the rand code when a verification ticket
     * arrives.
     */
    private String mTempToken;
    private SessionViewModel mSessionViewModel;
    /**
     * Handed to VerifyWebObserver in onCreate so that each verification result is routed to
     * verifyLogin.
     */
    private Callback<UserLoginVerityEvent> mVerifyWeb = result -> verifyLogin(result);

    /**
     * 处理校验回调
     */
    private void verifyLogin(UserLoginVerityEvent result) {
        // Results that arrive before any login attempt are dropped.
        if (!TextUtils.isEmpty(mTempToken)) {
            String actionType = result.verifyOperateType;
            // needRegister switches the shared view model to the full login flow instead of
            // retrying the one-key login.
            if (TextUtils.equals("needRegister", actionType)) {
                mOneKeyViewModel.mFullLogin.setValue(true);
            } else if (TextUtils.equals(actionType, "loginVerify")) {
                //登录态校验
                if (TextUtils.isEmpty(result.ticketNo)) {
                    // Without a ticket the result is only logged: the dialog stays open and mClose
                    // is not set.
                    UCLogUtil.w(TAG, "result is " + result);
                    return;
                }
                // 具备登录条件,发起一键登录
                startOneKeyLogin(mTempToken, result.ticketNo, result.processToken);
            }
        }
    }

    /**
     * Shows desc as a toast when it is non-empty, then sets mClose on the shared view model to
     * true. An empty desc, as passed by the back-key handler, sets mClose without a toast.
     */
    private void notifyFail(int code, String desc) {
        UCLogUtil.i(TAG, "notifyFail");
        if (!TextUtils.isEmpty(desc)) {
            CustomToast.showToast(requireContext(), desc);
        }
        mOneKeyViewModel.mClose.setValue(true);
    }

    /**
     * 一键登录错误处理
     */
    private void oneKeyLoginError(String desc, Resource<UserInfo> resource) {
        int code = resource.code;
        // Only error 1120400 can continue through web verification, and only when the UserInfo
        // payload carries error data with a non-empty redirect URL. Each missing piece falls back
        // to notifyFail with the server message.
        if (code == 1120400) {
            Object resourceObj = resource.data;
            if (null == resourceObj) {
                UCLogUtil.i(TAG, "one login result is null");
                notifyFail(resource.code, desc);
                return;
            }
            OneKeyLoginBean.OnekeyLoginErrorData data = ((UserInfo) resourceObj).mOneKeyLoginErrorData;
            if (null == data) {
                UCLogUtil.i(TAG, "one login error is null");
                notifyFail(resource.code, desc);
                return;
            }
            String url = data.getRedirectUrl();
            if (TextUtils.isEmpty(url)) {
                UCLogUtil.i(TAG, "redirectUrl is null");
                notifyFail(resource.code, desc);
                return;
            }
            // 跳转WebView处理
            AutoTrace.Companion.get().upload(LoginRegisterOldTrace.oneKeyRegister());
            // The web result comes back through mVerifyWeb to verifyLogin, which repeats the login
            // with the same mTempToken plus the returned ticketNo and processToken.
            mVerifyWebObserver.launch(requireActivity(), url);
            return;
        }
        notifyFail(code, desc);
    }

    /**
     * 发起登录
     *
     * @param randCode     临时令牌
     * @param responseData 校验返回的ticketNo
     * @param processToken 校验返回的processToken
     */
    private void startOneKeyLogin(String randCode, String responseData, String processToken) {
        // Stored before the request so that a later verification callback can reuse the same
        // token.
        mTempToken = randCode;
        // Observed on the fragment lifecycle; states that are neither success nor error fall
        // through both branches and are ignored.
        mOneKeyViewModel.oneKeyLogin(mSessionViewModel.mUserName, "", randCode, responseData, processToken)
                .observe(this, resource -> {
                    if (Resource.isSuccessed(resource.status)) {
                        AutoTrace.Companion.get().upload(LoginRegisterOldTrace.oneKeyStartLogin());
                        // Hands the user info to the session under the one_key_login type and
                        // flags completion. What happens next is up to the observers of the
                        // session view model.
                        mSessionViewModel.mLoginRegisterBean = new LoginRegisterBean("one_key_login", resource.data);
                        mSessionViewModel.mLoginRegisterProcessComplete.setValue(true);
                    } else if (Resource.isError(resource.status)) {
                        oneKeyLoginError(resource.message, resource);
                    }
                });
    }

    /**
     * Picks the SIM card for polling from the supported list. With one card, that card is used and
     * no selection is requested. With two, the card at selectSimIndex is used and selection is
     * requested, so the index must be 0 or 1 or get throws IndexOutOfBoundsException. With zero or
     * more than two cards, polling starts with a null card and no selection. Example: two cards
     * and selectSimIndex 1 poll the second card with needSelectCard true.
     */
    private void startTask() {
        int simIndex = mOneKeyViewModel.selectSimIndex;
        UCLogUtil.i(TAG, "simIndex=" + simIndex);
        boolean needSelectCard = true;
        SimCardInfoBean card = null;

        if (mOneKeyViewModel.mSupportedList.size() == 1) {
            card = mOneKeyViewModel.mSupportedList.get(0);
            needSelectCard = false;
        } else if (mOneKeyViewModel.mSupportedList.size() == 2) {
            card = mOneKeyViewModel.mSupportedList.get(simIndex);
        } else {
            needSelectCard = false;
        }

        mPollingObserver.start(card, "LOGIN", needSelectCard);
    }

    /**
     * Builds state in order: the activity-scoped view models come first because
     * HandlePollingObserver is constructed with OneKeyViewModel. The observers are then added to
     * the fragment lifecycle before the polling result is observed.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 共享session
        mSessionViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(SessionViewModel.class);
        //初始化一键ViewModel对象
        mOneKeyViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(OneKeyViewModel.class);
        //初始化轮询处理类及结果处理
        mPollingObserver = new HandlePollingObserver(this, mOneKeyViewModel);
        mVerifyWebObserver = new VerifyWebObserver(mVerifyWeb);
        // 注册监听
        getLifecycle().addObserver(mPollingObserver);
        getLifecycle().addObserver(mVerifyWebObserver);

        // 处理当前页面轮询结果
        mPollingObserver.observe(this, resource -> {
            if (Resource.isSuccessed(resource.status) && null != resource.data) {
                UCLogUtil.i(TAG, "success");
                String processToken = resource.data.getProcessToken();
                // The polled process token becomes the rand code of the login, with an empty
                // ticket and process token, and it is also stored as mTempToken.
                startOneKeyLogin(processToken, "", "");
            } else if (Resource.isError(resource.status)) {
                int code = resource.code;
                // Error 3031 leads to the prompt only when both the result and its error data are
                // present; otherwise it fails like any other error.
                if (code == 3031) {
                    // 有数据, 跳转提示页面
                    OneKeyCheckRandCodeBean.Result result = resource.data;
                    if (null == result) {
                        UCLogUtil.i(TAG, "result data is null");
                        notifyFail(resource.code, resource.message);
                        return;
                    }
                    OneKeyCheckRandCodeBean.OnekeyErrorData errorData = result.getErrorData();
                    if (null == errorData) {
                        UCLogUtil.i(TAG, "error data is null");
                        notifyFail(resource.code, resource.message);
                        return;
                    }

                    // 展示脱敏手机号
                    AutoTrace.Companion.get().upload(LoginRegisterOldTrace.oneKeyLogin());
                    // Only the masked number is passed on, together with the country calling code
                    // and the error's process token, as navigation arguments.
                    String maskTelephone = MaskUtil.maskMobile(errorData.getMobile());
                    PlatformNavController navController = findNavController();
                    NavDirections navDirections = OneKeyLoginFragmentDirections.actionFragmentOnekeyLoginToFragmentShowLoginGotoRegister(maskTelephone,
                            errorData.getCountryCallingCode(), errorData.getProcessToken());
                    navController.navigate(navDirections);
                } else {
                    notifyFail(code, resource.message);
                }
            }
        });
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The handler given to the dialog creator reports a failure with the text cancel, which
        // notifyFail shows as a toast before setting mClose.
        NearRotatingSpinnerDialog progressDialog = DialogCreator.createProgessingDialog(requireActivity(),
                R.string.ac_ui_onekey_login_dialog_ing, di -> notifyFail(-1, "cancel"));
        // 禁止点击外部及取消
        progressDialog.setCanceledOnTouchOutside(false);
        // Outside touches and cancellation are turned off, so the dialog's own ways out are the
        // handlers below, which call notifyFail.
        progressDialog.setCancelable(false);
        // Polling is tied to the show event, so startTask runs each time this listener fires
        // rather than when the dialog is created.
        progressDialog.setOnShowListener(dialog -> {
            // The positive button acts as cancel; its click is replaced only when the button
            // exists and is visible.
            Button cancelBtn = progressDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            if (null != cancelBtn && cancelBtn.getVisibility() == View.VISIBLE) {
                cancelBtn.setOnClickListener(v -> {
                    UCLogUtil.i(TAG, "cancel login");
                    notifyFail(-1, "cancel");
                });
            }
            startTask();
        });
        progressDialog.setOnKeyListener((dialog, keyCode, event) -> {
            // 这边需要处理返回键
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                notifyFail(keyCode, "");
            }
            // Returning true consumes every key, back included, so the dialog's default key
            // handling never runs.
            return true;
        });
        return progressDialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        UCLogUtil.i(TAG, "onCreateView");
        // Dims the host activity's window to 0.4 behind the dialog; the flag is added to the
        // activity window, not to the dialog's window.
        requireActivity().getWindow().getAttributes().dimAmount = 0.4f;
        requireActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
