/*
 * Handles both password flows in one form. With a processToken argument, the old password field is
 * hidden and the new password is sent with the token and a generated pass key. Without one, the
 * old and new passwords are sent. The save button's tag stores which mode is active, and the text
 * watchers read it to enable the button. A RESET-PD entry in the auth config decides how "forget
 * password" acts: it starts the verify SDK, whose result comes back through mHandler, or it sets a
 * business type whose URL result opens the in-app browser.
 */
package com.platform.usercenter.ui.modifypwd;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.launcher.ARouter;
import com.heytap.nearx.uikit.widget.NearButton;
import com.platform.usercenter.sdk.verifysystembasic.utils.JsonUtils;
import com.platform.usercenter.ac.utils.RandomStringUtils;
import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.account.userinfo.TechnologyTrace;
import com.platform.usercenter.accountbase.api.provider.IAccountCoreProvider;
import com.platform.usercenter.support.widget.TextWatcherAdapter;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.data.AuthConfigListResult;
import com.platform.usercenter.data.GetUrlResultBean;
import com.platform.usercenter.verify.data.VerifySdkResult;
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig;
import com.platform.usercenter.sdk.verifysystembasic.opensdk.AccountVerifyAgent;
import com.platform.usercenter.support.widget.PasswordInputViewV3;
import com.platform.usercenter.tools.handler.WeakHandler;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.tools.ui.KeyboardUtils;
import com.platform.usercenter.tools.ui.ScreenUtils;
import com.platform.usercenter.trace.rumtime.AutoTrace;
import com.platform.usercenter.ui.BaseUserInfoInjectFragment;
import com.platform.usercenter.utils.AcFoldScreenUtils;
import com.platform.usercenter.tools.Preconditions;
import com.platform.usercenter.viewmodel.AdapterViewModel;
import com.platform.usercenter.viewmodel.SettingGuildViewModel;
import com.platform.usercenter.viewmodel.SettingUserInfoViewModel;

import java.util.List;

import javax.inject.Inject;

/**
 * description 修改密码页面（忘记密码、修改密码）
 */
public class ModifyPwdFragment extends BaseUserInfoInjectFragment implements View.OnClickListener {

    /**
     * 忘记密码验证业务名
     */
    private static final String BUSINESSNAME_RESET_PD = "RESET-PD";
    private static final String TAG = ModifyPwdFragment.class.getSimpleName();

    /**
     * Used to build the pass key: an 18-character letters-and-digits string whose character at
     * index 12 is replaced by RANDOM_SUCCESS.
     */
    private static final String RANDOM_SUCCESS = "5";
    private static final int RANDOM_POS_INCLUSIVE = 12;
    private static final int RANDOM_POS_EXCLUSIVE = 13;
    private static final int RANDOM_LENGTH = 18;

    @Inject
    IAccountProvider mAccountProvider;
    @Inject
    ViewModelProvider.Factory mFactory;

    private SettingGuildViewModel mSettingGuildViewModel;
    private SettingUserInfoViewModel mSettingUserInfoViewModel;
    private PasswordInputViewV3 mInputOldPwd;
    private PasswordInputViewV3 mNewPwd;
    private PasswordInputViewV3 mAgainNewPwd;
    private AdapterViewModel mAdapterViewModel;
    /**
     * Stays null until the auth config list has an enabled RESET-PD entry. forgetPwdClick checks
     * it before startOperateVerify reads it.
     */
    private AuthConfigListResult.ValidateSystemConfig mValidateSystemConfig;

    /**
     * Receives the verify SDK's result on the main looper. onDestroy clears pending messages, so
     * no late result finishes the activity.
     */
    private final WeakHandler mHandler;

    public ModifyPwdFragment() {
        // The result is read as JSON from the message bundle. Only VERIFY_RESULT_CODE_SUCCESS
        // finishes the activity. A missing, empty or unparsable result does nothing.
        mHandler = new WeakHandler(Looper.getMainLooper(), msg -> {
            Bundle bundle = msg.getData();
            if (bundle != null) {
                String result = bundle.getString("KEY_REQUEST_INTENT_EXTRA_VERIFY_RESULT");
                if (!TextUtils.isEmpty(result)) {
                    VerifySdkResult verifySdkResult = JsonUtils.stringToClass(result, VerifySdkResult.class);
                    if (verifySdkResult != null && verifySdkResult.getCode().equals("VERIFY_RESULT_CODE_SUCCESS")) {
                        requireActivity().finish();
                    }
                }
            }
            return false;
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // SettingUserInfoViewModel is scoped to the activity and AdapterViewModel to this
        // fragment, so only the first is shared with other destinations.
        mSettingUserInfoViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(SettingUserInfoViewModel.class);
        mAdapterViewModel = ViewModelProviders.of(this, mFactory).get(AdapterViewModel.class);

        mAdapterViewModel.mGetUrl.observe(getViewLifecycleOwner(), resourceHandle -> {
            if (Resource.isSuccessed(resourceHandle.status)) {
                // A success with null data throws here instead of opening the browser without a
                // URL.
                Preconditions.checkNotNull(resourceHandle.data);
                GetUrlResultBean getUrlResultBean = (GetUrlResultBean) resourceHandle.data;
                ARouter.getInstance().build("/webloading/innerbrowser")
                        .withString("extra_url", getUrlResultBean.getRequestUrl())
                        .withBoolean("FINDPSD_2_LOGOUT", true)
                        .withBoolean("activity_extra_key_flag_clean_data", false)
                        .navigation(requireActivity(), 652);
            } else if (Resource.isError(resourceHandle.status)) {
                // Code 2 shows a fixed string resource. Any other error shows the code joined to
                // the message, e.g. code 500 with "fail" shows "500fail".
                if (resourceHandle.code == 2) {
                    CustomToast.showToast(requireActivity(), R.string.network_status_tips_need_login_no_op);
                } else {
                    CustomToast.showToast(requireActivity(), resourceHandle.code + resourceHandle.message);
                }
            }

        });

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Tied to this fragment's lifecycle. Back finishes the whole activity instead of popping
        // the navigation stack.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                close();
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Obtained in onCreate, before onViewCreated, because updateForgetViewTxt observes it as
        // soon as the view exists.
        mSettingGuildViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(SettingGuildViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_modify_pwd, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Toolbar mToolbar = view.findViewById(R.id.toolbar);
        mToolbar.setTitle(R.string.ac_userinfo_activity_set_loginpwd_title);
        mToolbar.setNavigationIcon(R.drawable.ac_icon_toolbar_arrow);
        mToolbar.setNavigationOnClickListener(v -> close());

        mInputOldPwd = view.findViewById(R.id.input_old_pwd);
        mNewPwd = view.findViewById(R.id.input_new_pwd);
        mAgainNewPwd = view.findViewById(R.id.input_repeat_pwd);
        TextView forgetPwd = view.findViewById(R.id.tv_login_tv_forget_pwd);
        forgetPwd.setOnClickListener(this);
        updateForgetViewTxt(forgetPwd);
        NearButton save = view.findViewById(R.id.save_btn);
        save.setOnClickListener(this);

        // Focus and keyboard are requested 300 ms later, once the view is laid out.
        mInputOldPwd.postDelayed(this::showSoftInput, 300);
        AcFoldScreenUtils.customViewWidthPadding(requireContext(), view.findViewById(R.id.rl_container), R.dimen.ac_edit_width_padding);

        String processToken = "";
        if (getArguments() != null) {
            processToken = requireArguments().getString("processToken");
        }
        // Reset mode depends only on processToken. The pass key argument is not read here.
        boolean isReset = !TextUtils.isEmpty(processToken) && !TextUtils.isEmpty(processToken);
        // Must be set before any watcher below can fire, because resetSubmitBtn casts this tag to
        // boolean.
        save.setTag(isReset);
        if (isReset) {
            mInputOldPwd.setVisibility(View.GONE);
            forgetPwd.setVisibility(View.GONE);
        } else {
            mInputOldPwd.setVisibility(View.VISIBLE);
            mInputOldPwd.getInputText().setTopHint(getString(R.string.ac_userinfo_text_hint_old_password));
            //显示忘记密码
            forgetPwd.setVisibility(View.VISIBLE);
            // Only added in old-password mode, since the hidden field cannot change in reset mode.
            mInputOldPwd.addTextChangedListener(new TextWatcherAdapter() {
                @Override
                public void afterTextChanged(Editable s) {
                    resetSubmitBtn(save);
                }
            });
        }
        mInputOldPwd.getInputText().setDeletableDependOnFocus(true);
        mNewPwd.getInputText().setTopHint(getString(R.string.ac_userinfo_text_hint_new_password));
        mNewPwd.getInputText().setDeletableDependOnFocus(true);
        mNewPwd.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                resetSubmitBtn(save);
            }
        });
        mAgainNewPwd.getInputText().setTopHint(getString(R.string.ac_userinfo_quick_register_title_register_hint_repeat));
        mAgainNewPwd.getInputText().setDeletableDependOnFocus(true);
        mAgainNewPwd.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                resetSubmitBtn(save);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Screenshots are blocked only while the fragment is resumed and allowed again when it
        // pauses.
        ScreenUtils.setAllowScreenShot(requireActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        ScreenUtils.setDisableScreenShot(requireActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UCLogUtil.e(TAG, "onDestroy");
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Does nothing unless the forget-password view was clicked, so the save branch below is
        // checked separately.
        forgetPwdClick(id);
        if (id == R.id.save_btn) {
            KeyboardUtils.hideSoftInput(requireActivity());

            String processToken = "";
            if (getArguments() != null) {
                processToken = requireArguments().getString("processToken");
            }
            if (!TextUtils.isEmpty(processToken)) {
                // The checks short-circuit left to right. Empty fields fail without a toast, and a
                // mismatch shows a toast, e.g. "abc" against "abd" sends nothing.
                if (isNewPwdLegal() && isAgainPwdLegal() && checkEqual()) {
                    updateNewPwdByScreenPwd(processToken);
                }
            } else {
                // checkOldPwd runs first, so an empty old password shows its own toast before the
                // other checks.
                if (checkOldPwd() && isNewPwdLegal() && isAgainPwdLegal() && checkEqual()) {
                    updateNewPwdByOldPwd();
                }
            }
        }

    }

    private void updateNewPwdByScreenPwd(String processToken) {
        String newPwd = getInputNewPwd();
        // A fresh key is built on every save, e.g. "aB3dE5fG7hJ9kL2mN4" becomes
        // "aB3dE5fG7hJ95L2mN4" once index 12 is replaced.
        String passKey = new StringBuilder(RandomStringUtils.random(RANDOM_LENGTH, true, true)).replace(RANDOM_POS_INCLUSIVE, RANDOM_POS_EXCLUSIVE, RANDOM_SUCCESS).toString();
        // Each save returns new LiveData and adds a new observer, all bound to the view lifecycle.
        mSettingUserInfoViewModel.updateUserLoginPassword(newPwd, processToken, passKey).observe(getViewLifecycleOwner(), this::handleResource);
    }

    private void updateNewPwdByOldPwd() {
        String oldPwd = getOldPwd();
        String newPwd = getInputNewPwd();
        mSettingUserInfoViewModel.updateUserLoginPasswordByOldPwd(oldPwd, newPwd).observe(getViewLifecycleOwner(), this::handleResource);
    }

    private boolean checkEqual() {
        boolean pwdEqual = TextUtils.equals(getInputNewPwd(), getAgainNewPwd());
        if (!pwdEqual) {
            CustomToast.showToast(requireActivity(), R.string.ac_userinfo_activity_local_pwd_same_error);
        }
        return pwdEqual;
    }

    private boolean checkOldPwd() {
        boolean isEmpty = TextUtils.isEmpty(getOldPwd());
        if (isEmpty) {
            CustomToast.showToast(requireActivity(), R.string.ac_userinfo_activity_local_pwd_old_empty);
        }
        return !isEmpty;
    }

    private boolean isNewPwdLegal() {
        return !TextUtils.isEmpty(getInputNewPwd());
    }

    private boolean isAgainPwdLegal() {
        return !TextUtils.isEmpty(getAgainNewPwd());
    }

    private String getInputNewPwd() {
        return mNewPwd.getInputContent();
    }

    private String getAgainNewPwd() {
        return mAgainNewPwd.getInputContent();
    }

    private String getOldPwd() {
        return mInputOldPwd.getInputContent();
    }

    private void handleResource(Resource<String> userSettingInfoResource) {
        // Loading is ignored, so only the final success or error state acts.
        if (Resource.isLoading(userSettingInfoResource.status)) {
            return;
        }
        if (Resource.isSuccessed(userSettingInfoResource.status)) {
            findNavController().navigate(R.id.action_fragment_modify_pwd_to_fragment_modify_pwd_success);
            // Both outcomes upload a trace. The error trace also carries the status code.
            AutoTrace.Companion.get().upload(TechnologyTrace.handleResource("success", ""));
        } else if (Resource.isError(userSettingInfoResource.status)) {
            AutoTrace.Companion.get().upload(TechnologyTrace.handleResource("success", "set password fail and error" +
                    " data is null " + userSettingInfoResource.code));
            CustomToast.showToast(requireActivity(), userSettingInfoResource.message);

        }
    }

    private void showSoftInput() {
        mInputOldPwd.getInputText().requestFocus();
        KeyboardUtils.showSoftInput(mInputOldPwd.getInputText());
    }

    private void resetSubmitBtn(Button save) {
        String oldPwd = getOldPwd();
        String newPwd = getInputNewPwd();
        String nowPwd = getAgainNewPwd();
        // Reads the mode stored in onViewCreated. In reset mode the empty old password field is
        // not required.
        boolean isReset = (boolean) save.getTag();
        // E.g. old "", new "x", repeat "y": enabled only in reset mode. Matching is checked on
        // save, not here.
        save.setEnabled((!TextUtils.isEmpty(oldPwd) || isReset) && !TextUtils.isEmpty(newPwd) && !TextUtils.isEmpty(nowPwd));
    }

    private void updateForgetViewTxt(TextView view) {
        // The label changes only on a successful result with non-null data. Otherwise the layout's
        // text stays.
        mSettingGuildViewModel.getAuthenticationConfigList().observe(getViewLifecycleOwner(), result -> {
            if (Resource.isSuccessed(result.status)) {
                if (result.data != null) {
                    getAuthenticationConfigListSuccess(view, result.data.validateSystemConfigList);
                }
            }
        });
    }

    private void getAuthenticationConfigListSuccess(TextView view, List<AuthConfigListResult.ValidateSystemConfig> validateSystemConfigList) {
        if (validateSystemConfigList == null || validateSystemConfigList.isEmpty()) {
            return;
        }
        // Every entry is scanned. If several enabled RESET-PD entries exist, the last one stays in
        // mValidateSystemConfig.
        for (int i = 0; i < validateSystemConfigList.size(); i++) {
            AuthConfigListResult.ValidateSystemConfig listData = validateSystemConfigList.get(i);
            if (listData != null) {
                if (BUSINESSNAME_RESET_PD.equals(listData.businessName)) {
                    if (listData.validateSystemEnable) {
                        view.setText(getString(R.string.ac_userinfo_auth_forget));
                        mValidateSystemConfig = listData;
                    }
                }
            }
        }
    }

    private void close() {
        requireActivity().finish();
    }

    private void forgetPwdClick(int id) {
        if (id == R.id.tv_login_tv_forget_pwd) {
            // An enabled stored config starts verification. Otherwise setting the business type
            // leads AdapterViewModel to the mGetUrl result handled in onActivityCreated.
            if (mValidateSystemConfig != null && mValidateSystemConfig.validateSystemEnable) {
                startOperateVerify();
            } else {
                mAdapterViewModel.mBusinessType.setValue("findPassword");
            }
        }
    }

    private void startOperateVerify() {
        // The core provider is looked up by route each time, then gives the secondary token and
        // device id.
        IAccountCoreProvider iAccountCoreProvider = (IAccountCoreProvider) ARouter.getInstance().build("/account_core/account_base_main").navigation();
        String userToken = iAccountCoreProvider.getSecondaryToken(requireContext());
        String deviceId = iAccountCoreProvider.getDeviceId();
        // With a null token nothing starts and the user gets no feedback.
        if (userToken != null) {
            VerifyBusinessParamConfig paramConfig = new VerifyBusinessParamConfig.Builder().addUserToken(userToken).appId(mValidateSystemConfig.appId).bizk(mValidateSystemConfig.mspBizK).bizs(mValidateSystemConfig.mspBizSec).businessId(mValidateSystemConfig.businessId).deviceId(deviceId).requestCode("").create();
            try {
                // The SDK reports back through mHandler. Exceptions thrown while starting are only
                // logged.
                AccountVerifyAgent.startOperateVerify(requireActivity(), paramConfig, mHandler);
            } catch (Exception e) {
                UCLogUtil.e(TAG, e);
            }
        }
    }
}
