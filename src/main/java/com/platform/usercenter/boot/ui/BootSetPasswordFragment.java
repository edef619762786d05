/*
 * Shows the set-password step of the boot login and registration flow and submits the entered
 * password down one of three paths chosen by the "from" navigation argument. Third-party
 * registration goes to ThirdAccountViewModel.setPwdAndLogin, login goes to
 * BootPasswordLoginViewModel.setPasswordAndLogin, and anything else goes to
 * RegisterViewModel.registerSaveAndCreateUser. Each call returns a LiveData of Resource that one
 * of three observers watches; while it is loading the clickable views are disabled, afterwards
 * they are re-enabled, and on success a success bean is posted to the activity-scoped session view
 * model's process LiveData. That LiveData is how this fragment hands control onward, and the skip
 * button posts a skip bean to it too. Screenshots are blocked while the fragment is resumed.
 */
package com.platform.usercenter.boot.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.heytap.nearx.uikit.widget.NearButton;
import com.platform.usercenter.ac.newcommon.util.DisplayUtils;
import com.platform.usercenter.account.PowerOnLoginTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.SetPasswordTrace;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.basic.provider.UCCommonXor8Provider;
import com.platform.usercenter.boot.beans.BootLoginRegisterProcessBean;
import com.platform.usercenter.boot.ui.widget.SoftHideKeyBoardUtil;
import com.platform.usercenter.boot.viewmodel.BootAccountSessionViewModel;
import com.platform.usercenter.boot.viewmodel.BootPasswordLoginViewModel;
import com.platform.usercenter.boot.viewmodel.BootVerifyLoginViewModel;
import com.platform.usercenter.data.LoginResult;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.support.glide.GlideManager;
import com.platform.usercenter.support.widget.TextWatcherAdapter;
import com.platform.usercenter.third.bean.request.SetPwdAndLoginParam;
import com.platform.usercenter.tools.handler.WeakHandler;
import com.platform.usercenter.tools.handler.WeakHandlerHelper;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.net.NetInfoHelper;
import com.platform.usercenter.tools.storage.SPreferenceCommonHelper;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.tools.ui.KeyboardUtils;
import com.platform.usercenter.tools.ui.ScreenUtils;
import com.platform.usercenter.trace.rumtime.AutoTrace;
import com.platform.usercenter.utils.AccountUtil;
import com.platform.usercenter.viewmodel.RegisterViewModel;
import com.platform.usercenter.viewmodel.ThirdAccountViewModel;
import com.platform.usercenter.widget.AccountLoginHeadView;
import com.platform.usercenter.widget.AccountPassWordEditText;

import javax.inject.Inject;

/**
 * 设置密码
 */
public class BootSetPasswordFragment extends BaseBootFragment implements View.OnClickListener {
    public static final String TAG = "BootRegisterSetPasswordFragment";
    /**
     * These are the values of the "from" argument; onClick compares only THIRD_REGISTER_SET_PD and
     * LOGIN_SET_PD, and any other value takes the registration path.
     */
    public static final String REGISTER_SET_PD = "REGISTER_SET_PD";//注册设置密码
    public static final String THIRD_REGISTER_SET_PD = "THIRD_REGISTER_SET_PD";//三方注册设置密码
    public static final String LOGIN_SET_PD = "NO_PASS_LOGIN_SET_PD";// 登录设置密码

    /**
     * Must be injected before onCreate, which uses it to build every view model.
     */
    @Inject
    ViewModelProvider.Factory mFactory;

    /**
     * This one is scoped to the activity, so its user name, country code, user info and process
     * LiveData outlive this fragment, while the other four are scoped to the fragment.
     */
    private BootAccountSessionViewModel mSessionViewModel;
    private BootPasswordLoginViewModel mPasswordLoginViewModel;
    private BootVerifyLoginViewModel mVerifyLoginViewModel;
    private RegisterViewModel mRegisterViewModel;
    private ThirdAccountViewModel mThirdAccountViewModel;

    private AccountLoginHeadView mAccountLoginHeadView;
    private AccountPassWordEditText mAccountLoginPassword;
    private NearButton mLogin;
    private NearButton mBack;
    /**
     * Also picks the trace label: "login" only for LOGIN_SET_PD and "register" otherwise,
     * third-party included.
     */
    private String mFrom; //区分注册,登录设置密码

    /**
     * Holds the skip text, back and login buttons, which setViewsAttribute enables or disables
     * together while a request is loading.
     */
    private View[] mClickViews;

    private final int keyBoardDuration = 280;

    /**
     * Decoded once per fragment instance; it is used only as an argument to the success trace of
     * the third-party path.
     */
    private final String ggLogin = UCCommonXor8Provider.getNormalStrByDecryptXOR8("oggodmWdgoaf");

    private WeakHandler<BootSetPasswordFragment> mWeakHandler;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSessionViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(BootAccountSessionViewModel.class);
        mPasswordLoginViewModel = ViewModelProviders.of(this, mFactory).get(BootPasswordLoginViewModel.class);
        mVerifyLoginViewModel = ViewModelProviders.of(this, mFactory).get(BootVerifyLoginViewModel.class);
        mRegisterViewModel = ViewModelProviders.of(this, mFactory).get(RegisterViewModel.class);
        mThirdAccountViewModel = ViewModelProviders.of(this, mFactory).get(ThirdAccountViewModel.class);

        mFrom = BootSetPasswordFragmentArgs.fromBundle(getArguments()).getFrom();
        uploadStatistics(PowerOnLoginTrace.setPasswordPage(TextUtils.equals(mFrom, LOGIN_SET_PD) ? "login" : "register"));
        // The message callback does nothing; the handler only carries the delayed runnable posted
        // in onClick, and onDestroyView clears it.
        mWeakHandler = WeakHandlerHelper.getWeakHandler(this, (msg, fragment) -> {

        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_boot_set_password, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        setListener();
    }

    @Override
    public void onDestroyView() {
        // Drops the pending delayed re-enable so that it cannot run against a view that has been
        // torn down.
        if (mWeakHandler != null) {
            mWeakHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Screenshots are allowed again when leaving the password screen and blocked again in
        // onResume.
        ScreenUtils.setAllowScreenShot(this.requireActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        ScreenUtils.setDisableScreenShot(this.requireActivity());
    }

    private void initView(View view) {
        mAccountLoginHeadView = view.findViewById(R.id.account_login_head_view);
        ImageView ivAvatar = view.findViewById(R.id.avatar);
        TextView tvAccount = view.findViewById(R.id.account);
        mLogin = view.findViewById(R.id.btn_login);
        mBack = view.findViewById(R.id.btn_back);
        mAccountLoginPassword = view.findViewById(R.id.account_login_password_edit);
        // The head view's right text view is the skip button, which onClick recognises by the id
        // tv_right.
        mClickViews = new View[]{mAccountLoginHeadView.getRightTextView(), mBack, mLogin};
        // When the session has no user info, the avatar and account text keep whatever the layout
        // supplies.
        if (mSessionViewModel.mUserInfo != null) {
            // A 50 dp size is converted to pixels for the circular avatar request.
            int avatarSize = DisplayUtils.dip2px(requireContext(), 50);
            GlideManager.getInstance().setCircularImage(
                    ivAvatar,
                    mSessionViewModel.mUserInfo.avatarUrl,
                    true,
                    avatarSize,
                    R.drawable.uc_default_avatar_circle,
                    false
            );
            tvAccount.setText(mSessionViewModel.mUserInfo.userName);
        }
        mBack.setOnClickListener(this);
        mLogin.setOnClickListener(this);
        mAccountLoginHeadView.getRightTextView().setOnClickListener(this);

        // Posted with a 300 ms delay instead of called directly, so that focus and the keyboard
        // are requested after this setup has finished.
        mAccountLoginPassword.postDelayed(this::showSoftInput, 300L);
    }

    private void setClearBtnVisibility() {
        if (mAccountLoginPassword.getInputContent().length() > 0) {
            mAccountLoginPassword.getClearPasswordIv().setVisibility(View.VISIBLE);
        } else {
            mAccountLoginPassword.getClearPasswordIv().setVisibility(View.GONE);
        }
    }

    private void setListener() {
        mAccountLoginPassword.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                setClearBtnVisibility();
                // Login is enabled only while the password is non-empty.
                mLogin.setEnabled(!TextUtils.isEmpty(mAccountLoginPassword.getInputContent()));
            }
        });
        // Only gaining focus refreshes the clear icon, and losing focus leaves it as it is.
        mAccountLoginPassword.getPasswordEdit().setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                setClearBtnVisibility();
            }
        });
        SoftHideKeyBoardUtil.assistActivity(requireActivity());
    }

    private void setViewsAttribute(boolean isEnable) {
        // Relies on initView having filled mClickViews; the observers that call this are attached
        // only in onClick, which happens after initView.
        for (View view : mClickViews) {
            view.setEnabled(isEnable);
        }
    }

    private void showSoftInput() {
        mAccountLoginPassword.getPasswordEdit().requestFocus();
        KeyboardUtils.showSoftInput(mAccountLoginPassword.getPasswordEdit());
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_back) {
            uploadStatistics(PowerOnLoginTrace.setPasswordReturnBtn(TextUtils.equals(mFrom, LOGIN_SET_PD) ? "login" : "register"));
            // Back finishes the whole activity instead of returning to an earlier step.
            getActivity().finish();
        } else if (view.getId() == R.id.btn_login) { //注册设置密码和登录设置密码 中的 登录
            // When offline, a toast is shown and no request or delayed re-enable is started.
            if (!NetInfoHelper.isConnectNet(getContext())) {
                showNoNetworkToast(mLogin);
                return;
            }
            // The skip text is enabled again after 3 s whatever state the request is in;
            // onDestroyView cancels this if the view goes first.
            mWeakHandler.postDelayed(() -> mAccountLoginHeadView.getRightTextView().setEnabled(true),
                    3000L);
            // newRegister is used only on the registration path.
            boolean newRegister = BootSetPasswordFragmentArgs.fromBundle(requireArguments()).getNewRegister();
            String processToken = BootSetPasswordFragmentArgs.fromBundle(getArguments()).getProcessToken();
            if (TextUtils.equals(mFrom, THIRD_REGISTER_SET_PD)) { //三方注册设置密码
                // On the third-party path the process token is saved in shared preferences under
                // "processToken" rather than passed in the request; the request carries the
                // current region, an empty string and the password.
                SPreferenceCommonHelper.setString(requireContext(), "processToken", processToken);
                SetPwdAndLoginParam param = new SetPwdAndLoginParam(AccountUtil.getCurRegion(), "", mAccountLoginPassword.getInputContent());
                // Each click starts a new request and attaches a new observer; here the owner is
                // the fragment, whereas the registration path uses the view lifecycle owner.
                mThirdAccountViewModel.setPwdAndLogin(param).observe(this, mAccountObserver);
                return;
            }
            // 登录设置密码
            if (TextUtils.equals(mFrom, LOGIN_SET_PD)) {
                mPasswordLoginViewModel.setPasswordAndLogin(processToken, mSessionViewModel.mUserName, mSessionViewModel.mCountryCode, mAccountLoginPassword.getInputContent())
                        .observe(this, mSetPdAndLoginObserver);
            } else { // 注册设置密码
                mRegisterViewModel.registerSaveAndCreateUser(processToken, mSessionViewModel.mUserName,
                    AccountUtil.getCurRegion(), mSessionViewModel.mCountryCode, "", mAccountLoginPassword.getInputContent(), newRegister)
                    .observe(getViewLifecycleOwner(), mUserInfoObserver);
            }
        } else if (view.getId() == R.id.tv_right) { // 点击跳过
            uploadStatistics(PowerOnLoginTrace.setPasswordSkipBtn(TextUtils.equals(mFrom, LOGIN_SET_PD) ? "login" : "register"));
            // Skipping does not send the password; the session view model's observer decides the
            // next step from the skip bean.
            mSessionViewModel.mLoginRegisterProcessLiveData.setValue(BootLoginRegisterProcessBean.skip());
        }
    }

    /**
     * 三方注册设置密码
     */
    private Observer<Resource<LoginResult>> mAccountObserver = resource -> {
        // Loading disables the views and returns early; every other status re-enables them before
        // branching.
        if (Resource.isLoading(resource.status)) {
            UCLogUtil.i(TAG, "accountObserver loading");
            uploadStatistics(PowerOnLoginTrace.setPasswordContinueBtn("loading", TextUtils.equals(mFrom, LOGIN_SET_PD) ? "login" : "register"));
            setViewsAttribute(false);
            return;
        }
        setViewsAttribute(true);
        if (Resource.isSuccessed(resource.status)) {
            AutoTrace.Companion.get().upload(SetPasswordTrace.nextBtn("success", ggLogin));
            toast(getString(R.string.ac_account_boot_account_already_login));
            UCLogUtil.i(TAG, "accountObserver success");
            // parseData converts the LoginResult into the form that
            // BootLoginRegisterProcessBean.success takes.
            BootLoginRegisterProcessBean processBean = BootLoginRegisterProcessBean.success(mSessionViewModel.parseData(resource.data));
            mSessionViewModel.mLoginRegisterProcessLiveData.setValue(processBean);
        } else {
            toast(resource.message);
            UCLogUtil.i(TAG, "accountObserver error" + resource.message);
        }
    };

    /**
     * 注册设置密码
     */
    private final Observer<Resource<UserInfo>> mUserInfoObserver = resource -> {
        if (Resource.isLoading(resource.status)) {
            UCLogUtil.i(TAG, "mSetPwdObserver loading");
            uploadStatistics(PowerOnLoginTrace.setPasswordContinueBtn("loading", TextUtils.equals(mFrom, LOGIN_SET_PD) ? "login" : "register"));
            setViewsAttribute(false);
            return;
        }
        setViewsAttribute(true);
        // A success with null data matches neither branch, so the views are re-enabled and nothing
        // else happens.
        if (Resource.isSuccessed(resource.status) && resource.data != null) {
            UCLogUtil.i(TAG, "mSetPwdObserver success");
            uploadStatistics(PowerOnLoginTrace.setPasswordContinueBtn("success", TextUtils.equals(mFrom, LOGIN_SET_PD) ? "login" : "register"));
            toast(getString(R.string.ac_account_boot_account_already_login));
            BootLoginRegisterProcessBean processBean = BootLoginRegisterProcessBean.success(resource.data);
            mSessionViewModel.mLoginRegisterProcessLiveData.setValue(processBean);
        } else if (Resource.isError(resource.status)) {
            UCLogUtil.i(TAG, "mSetPwdObserver error");
            // The error trace records the code and the message joined into one string.
            uploadStatistics(PowerOnLoginTrace.setPasswordContinueBtn(resource.code + resource.message, TextUtils.equals(mFrom, LOGIN_SET_PD) ? "login" : "register"));
            toast(resource.message);
        }
    };

    /**
     * 登录设置密码
     */
    private final Observer<Resource<UserInfo>> mSetPdAndLoginObserver = resource -> {
        if (Resource.isLoading(resource.status)) {
            UCLogUtil.i(TAG, "mSetPwdObserver loading");
            uploadStatistics(PowerOnLoginTrace.setPasswordContinueBtn("loading", TextUtils.equals(mFrom, LOGIN_SET_PD) ? "login" : "register"));
            setViewsAttribute(false);
            return;
        }
        setViewsAttribute(true);
        if (Resource.isSuccessed(resource.status) && resource.data != null) {
            uploadStatistics(PowerOnLoginTrace.setPasswordContinueBtn("success", TextUtils.equals(mFrom, LOGIN_SET_PD) ? "login" : "register"));
            toast(getString(R.string.ac_account_boot_account_already_login));
            BootLoginRegisterProcessBean processBean = BootLoginRegisterProcessBean.success(resource.data);
            mSessionViewModel.mLoginRegisterProcessLiveData.setValue(processBean);
        } else if (Resource.isError(resource.status)) {
            uploadStatistics(PowerOnLoginTrace.setPasswordContinueBtn(resource.code + resource.message, TextUtils.equals(mFrom, LOGIN_SET_PD) ? "login" : "register"));
            // Unlike the other observers, errors here are shown through CustomToast on the
            // activity, and nothing is logged on success.
            CustomToast.showToast(requireActivity(), resource.message);
        }
    };
}
