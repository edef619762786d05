/*
 * Fragment where a user who signed in through a third party sets a password and then completes a
 * bind-and-login. init obtains two activity-scoped view models, uploads a trace and builds the
 * views; typing enables the submit button only when the trimmed text is non-empty. Submitting
 * validates the password locally, then calls setPwd; on success the observer saves the process
 * token and starts bindLogin, which reads a token from shared preferences and either finishes
 * login or, when the account is already bound, moves to ThirdChangeBindFragment. The loading
 * indicator is shown after each request starts and hidden on both success and error.
 */
package com.platform.usercenter.third.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.heytap.nearx.uikit.widget.NearButton;
import com.platform.usercenter.BaseApp;
import com.platform.usercenter.ac.utils.NetErrorUtil;
import com.platform.usercenter.tools.datastructure.StringUtil;
import com.platform.usercenter.account.LoginFullTrace;
import com.platform.usercenter.account.LoginHalfTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.SetPasswordTrace;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.data.LoginResult;
import com.platform.usercenter.support.widget.TextWatcherAdapter;
import com.platform.usercenter.tech_support.visit.annotation.VisitPage;
import com.platform.usercenter.third.bean.SetPasswordBean;
import com.platform.usercenter.third.bean.response.BindLoginResponse;
import com.platform.usercenter.third.data.ThirdBindLoginResp;
import com.platform.usercenter.third.data.request.BindLoginParam;
import com.platform.usercenter.third.global.ThirdConstant;
import com.platform.usercenter.third.helper.ThirdLoginStatistic;
import com.platform.usercenter.third.ui.widget.PasswordInputViewV3;
import com.platform.usercenter.third.viewmodel.ThirdAccountViewModel;
import com.platform.usercenter.third.viewmodel.ThirdLoginViewModel;
import com.platform.usercenter.tools.storage.SPreferenceCommonHelper;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.tools.ui.KeyboardUtils;
import com.platform.usercenter.tools.ui.NoDoubleClickListener;
import com.platform.usercenter.tools.ui.Views;
import com.platform.usercenter.trace.rumtime.AutoTrace;
import com.platform.usercenter.widget.AccountLoginHeadView;

@VisitPage(pid = "ThirdSetPassFragment")
public class ThirdSetPassFragment extends BaseThirdFragment {
    private NearButton vSubmit;
    private PasswordInputViewV3 mPassword;
    private ThirdAccountViewModel viewModel;
    private ThirdLoginViewModel mThirdLoginViewModel;
    private AccountLoginHeadView mAccountLoginHeadView;

    /**
     * Handles the setPwd result: success hides loading, stores the returned process token and
     * chains into bindLogin; error hides loading, shows the message and reports code plus message.
     * Other statuses, such as loading, are ignored.
     */
    private final Observer<Resource<SetPasswordBean.Response>> mSetPasswordObserver = resource -> {
        if (Resource.isSuccessed(resource.status)) {
            mBaseActivity.hideLoading();
            viewModel.saveProcessToken(resource.data.processToken);
            bindLogin();
        } else if (Resource.isError(resource.status)) {
            mBaseActivity.hideLoading();
            toast(resource.message);
            reportStatistics(ThirdLoginStatistic.onCodeAndMsg(resource.code, resource.message));
        }
    };

    @Override
    public int getContentResource() {
        return R.layout.fragment_set_password;
    }

    @Override
    protected void init() {
        super.init();
        // Both view models are scoped to the activity, so other fragments in the same activity
        // share their state.
        viewModel = ViewModelProviders.of(requireActivity(), new ThirdAccountViewModel.Factory())
                .get(ThirdAccountViewModel.class);
        mThirdLoginViewModel = ViewModelProviders.of(requireActivity(), new ThirdAccountViewModel.Factory())
                .get(ThirdLoginViewModel.class);

        // Picks the half-screen trace when the static login tag equals "login_half", otherwise the
        // full-screen trace with an empty result.
        AutoTrace.Companion.get().upload("login_half".equals(ThirdLoginStatistic.THIRD_LOGIN_TAG) ?
                LoginHalfTrace.setPassword("login") : LoginFullTrace.setPassword("", "login"));

        initView();
        // Runs after initView, because mPassword is only found there.
        mPassword.requestFocus();
        mPassword.setPwdVisibility(false);
    }


    /**
     * 检查密码格式，然后提交
     */
    private void submit() {
        // checkPswIsLegal returns 1, 2 or 3 for the three rejected cases, each with its own toast;
        // any other code lets the request go on.
        String password = content();
        boolean checkPsw = false;
        int checkPswCode = StringUtil.checkPswIsLegal(password);
        if (checkPswCode == 1) {
            CustomToast.showToast(BaseApp.mContext, R.string.ac_ui_quick_register_set_psw_empty);
            checkPsw = true;
        } else if (checkPswCode == 2) {
            CustomToast.showToast(BaseApp.mContext, R.string.ac_ui_quick_register_set_psw_length_error);
            checkPsw = true;
        } else if (checkPswCode == 3) {
            CustomToast.showToast(BaseApp.mContext, R.string.ac_ui_quick_register_set_psw_error);
            checkPsw = true;
        }
        if (checkPsw) {
            return;
        }
        // 关闭键盘
        KeyboardUtils.hideSoftKeyboard(mPassword);

        // 提交
        mThirdLoginViewModel.setPwd(password).observe(getViewLifecycleOwner(), mSetPasswordObserver);
        // Loading is shown after observing starts and is hidden by mSetPasswordObserver on success
        // or error.
        mBaseActivity.showLoading();
    }

    private void bindLogin() {
        // The process token is read from the shared-preference key "processToken"; false is passed
        // as the second constructor argument.
        BindLoginParam param = new BindLoginParam(SPreferenceCommonHelper.getString(BaseApp.mContext, "processToken"), false);
        mThirdLoginViewModel.bindLogin(param).observe(this, resource -> {
            if (Resource.isSuccessed(resource.status) && resource.data != null) {
                mBaseActivity.hideLoading();
                reportStatistics("success");
                CustomToast.showToast(BaseApp.mContext, getString(R.string.third_bind_success));
                viewModel.loginSuccess(mBaseActivity, resource.data);
                AutoTrace.Companion.get().upload(SetPasswordTrace.nextBtn("success", ThirdLoginStatistic.eventIdLoginRegister()));
            } else if (Resource.isError(resource.status)) {
                mBaseActivity.hideLoading();
                // Joins the code and message into one string for the next-button trace.
                String code = resource.code + resource.message;
                AutoTrace.Companion.get().upload(SetPasswordTrace.nextBtn(code, ThirdLoginStatistic.eventIdLoginRegister()));
                // An already-bound account switches the workflow to 302, hands the server's
                // errorData to the shared view model and opens ThirdChangeBindFragment; any other
                // error only shows a network error toast.
                if (resource.code == BindLoginResponse.ERROR_ACCOUNT_BOUND) {
                    ThirdConstant.setCurWorkflow(302);
                    viewModel.setBindLoginError(resource.data.errorData);
                    switchFragment(new ThirdChangeBindFragment());
                } else {
                    NetErrorUtil.showErrorToast(BaseApp.mContext, resource.code, resource.message);
                }
                reportStatistics(ThirdLoginStatistic.onCodeAndMsg(resource.code, resource.message));
            }
        });
    }

    private String content() {
        // Trimming makes whitespace-only input count as empty, both for enabling the button and
        // for validation.
        return mPassword.getInputContent().trim();
    }

    private void initView() {
        mAccountLoginHeadView = mContentView.findViewById(R.id.third_head_view);
        vSubmit = mContentView.findViewById(R.id.fu_btn_bind);
        mPassword = mContentView.findViewById(R.id.input_password_layout_1);
        // 返回按钮
        mAccountLoginHeadView.getBackView().setOnClickListener(v -> mBaseActivity.onBackPressed());

        vSubmit.setText(R.string.ac_ui_uc_next);

        // 密码输入框
        mPassword.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                String content = content();
                vSubmit.setEnabled(!TextUtils.isEmpty(content));
            }
        });
        // NoDoubleClickListener filters out repeated taps, so a quick double tap does not send two
        // setPwd requests.
        Views.setViewClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // 绑定
                submit();
            }
        }, vSubmit);

        // 输入框非空判断
        mPassword.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                String content = content();
                vSubmit.setEnabled(!TextUtils.isEmpty(content));
            }
        });

        // 请求焦点
        mPassword.postDelayed(this::showSoftInput, 300);
    }

    private void reportStatistics(String resultMsg) {
        // Every result is traced as the "bind" step with the given message.
        AutoTrace.Companion.get().upload(LoginFullTrace.setPassword(resultMsg, "bind"));
    }

    /**
     * 显示软键盘
     */
    private void showSoftInput() {
        mPassword.getInputText().requestFocus();
        KeyboardUtils.showSoftInput(mPassword.getInputText());
    }
}
