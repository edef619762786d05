/*
 * Checks the password of an existing account during a third-party login, then binds and logs in.
 * init() looks up the views and takes both view models from the host activity, so account info and
 * tokens are shared with the other screens of that activity. It then wires the listeners and fills
 * the header and title. Pressing next runs a local format check first, then a server password
 * check. On success the returned process token is saved and bindLogin() sends a bind-login
 * request. That request ends in loginSuccess, a switch to ThirdChangeBindFragment when the account
 * is already bound, or a toast.
 */
package com.platform.usercenter.third.ui;

import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.platform.usercenter.BaseApp;
import com.platform.usercenter.tools.datastructure.StringUtil;
import com.platform.usercenter.account.BindAccountTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.SetPasswordTrace;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.support.widget.TextWatcherAdapter;
import com.platform.usercenter.third.bean.ValidatePasswordBean;
import com.platform.usercenter.third.bean.entity.ThirdAccountInfo;
import com.platform.usercenter.third.bean.response.BindLoginResponse;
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

public class ThirdCheckPwdFragment extends BaseThirdFragment {

    private AccountLoginHeadView mAccountLoginHeadView;
    private Button btnNext;
    private PasswordInputViewV3 vPassword;
    private TextView tvTips;
    private TextView tvTitle;
    /**
     * Obtained from requireActivity(), so the same instance (account info, process token, bind
     * errors) is seen by the sibling fragments.
     */
    private ThirdAccountViewModel viewModel;
    private String accountName;
    /**
     * Issues both server requests of this screen: the password check and the bind-login.
     */
    private ThirdLoginViewModel mThirdLoginViewModel;


    /**
     * Hides the loading only on success or error, so an intermediate status keeps the spinner up.
     * The process token is saved before bindLogin() runs. On error the trace gets the code
     * followed directly by the message, while the toast shows only the message.
     */
    private final Observer<Resource<ValidatePasswordBean.Response>> mCheckPasswordObserver = resource -> {
        // A success without data falls through both branches.
        if (Resource.isSuccessed(resource.status) && resource.data != null) {
            mBaseActivity.hideLoading();
            AutoTrace.Companion.get().upload(BindAccountTrace.nextBtn("success", ThirdLoginStatistic.eventIdLoginRegister()));
            viewModel.saveProcessToken(resource.data.processToken);
            bindLogin();

        } else if (Resource.isError(resource.status)) {
            mBaseActivity.hideLoading();
            String error = resource.code + resource.message;
            toast(resource.message);
            AutoTrace.Companion.get().upload(BindAccountTrace.nextBtn(error, ThirdLoginStatistic.eventIdLoginRegister()));
        }
    };

    /**
     * Shows loading again, because the password check observer has just hidden it. The token is
     * read from shared preferences under the key processToken, not from the response object, and
     * the flag passed is false. The request is observed with the fragment itself as owner.
     */
    private void bindLogin() {
        mBaseActivity.showLoading();
        BindLoginParam param = new BindLoginParam(SPreferenceCommonHelper.getString(BaseApp.mContext, "processToken"), false);
        mThirdLoginViewModel.bindLogin(param).observe(this, resource -> {
            if (Resource.isSuccessed(resource.status) && resource.data != null) {
                mBaseActivity.hideLoading();
                viewModel.loginSuccess(mBaseActivity, resource.data);
                AutoTrace.Companion.get().upload(SetPasswordTrace.nextBtn("success", ThirdLoginStatistic.eventIdLoginRegister()));
            } else if (Resource.isError(resource.status)) {
                mBaseActivity.hideLoading();
                String error = resource.code + resource.message;
                AutoTrace.Companion.get().upload(SetPasswordTrace.nextBtn(error, ThirdLoginStatistic.eventIdLoginRegister()));
                // Only the account-already-bound code with error data reroutes. It sets workflow
                // 302 and stores the error data in the shared view model before showing
                // ThirdChangeBindFragment. Every other error just shows its message.
                if (resource.data != null && resource.code == BindLoginResponse.ERROR_ACCOUNT_BOUND) {
                    ThirdConstant.setCurWorkflow(302);
                    viewModel.setBindLoginError(resource.data.errorData);
                    switchFragment(new ThirdChangeBindFragment());
                } else {
                    toast(resource.message);
                }
            }
        });
    }


    /**
     * Formats the title with two arguments: the country code and the visible account for phones,
     * or an empty string and the account otherwise. It finds their positions with lastIndexOf to
     * colour them. Example: format "%s %s", code "+86", account "138****0000" gives "+86
     * 138****0000", so codeIndex 0, codeEndIndex 3, phoneIndex 4 and phoneEndIndex 15. The
     * formatted text must contain the searched strings, since lastIndexOf returns -1 otherwise.
     */
    private void handleTextHint(ThirdAccountInfo info, String phoneFormat, String emailFormat) {
        String showAccount = info.getShowAccount();
        if (info.isPhone()) {
            String code = info.phoneCountryCode;
            String text = String.format(phoneFormat, code, showAccount);
            int codeIndex = text.lastIndexOf(code);
            int phoneIndex = text.lastIndexOf(showAccount);
            int codeEndIndex = codeIndex + code.length();
            int phoneEndIndex = phoneIndex + showAccount.length();

            SpannableString spannableString = new SpannableString(text);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.nx_color_primary_color));
            spannableString.setSpan(foregroundColorSpan, codeIndex, codeEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(foregroundColorSpan, codeIndex, phoneEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTitle.setText(spannableString);
        } else {
            String text = String.format(emailFormat, "", showAccount);
            int emailIndex = text.lastIndexOf(showAccount);
            int emailEndIndex = emailIndex + showAccount.length();

            SpannableString spannableString = new SpannableString(text);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.nx_color_primary_color));
            spannableString.setSpan(foregroundColorSpan, emailIndex, emailEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTitle.setText(spannableString);
        }
    }

    /**
     * The account info must already be in the shared view model when this screen starts. The back
     * arrow simply delegates to the activity's back handling.
     */
    private void initData() {
        mAccountLoginHeadView.getBackView().setOnClickListener(v -> {
            mBaseActivity.onBackPressed();
        });
        mAccountLoginHeadView.setTitle(getString(R.string.ac_ui_regs_password_verify));

        accountName = viewModel.getAccountInfo().account;
        handleTextHint(viewModel.getAccountInfo(), getString(R.string.ac_ui_regs_account_tel), getString(R.string.ac_ui_regs_account_tel));
    }

    /**
     * Next follows the input: it is enabled after each edit only while getInputContent() is
     * non-empty, and TextUtils.isEmpty treats null as empty too.
     */
    private void initListener() {
        Views.setViewClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                checkPwd();
            }
        }, btnNext);

        vPassword.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                String pwd = vPassword.getInputContent();
                btnNext.setEnabled(!TextUtils.isEmpty(pwd));
            }
        });

    }

    /**
     * Must run before initListener and initData, which use these views. The ids belong to the
     * fragment_third_check_pwd layout.
     */
    private void initView() {
        tvTips = mContentView.findViewById(R.id.tv_pwd_tips);
        tvTitle = mContentView.findViewById(R.id.tvTitle);
        btnNext = mContentView.findViewById(R.id.fragment_register_nextstep_btn);
        vPassword = mContentView.findViewById(R.id.input_password_layout_1);
        mAccountLoginHeadView = mContentView.findViewById(R.id.third_head_view);
    }


    /**
     * 校验密码
     */
    public void checkPwd() {
        // The untrimmed input is both validated and sent, so leading or trailing spaces count as
        // part of the password.
        String password = vPassword.getInputContentNoTrim();
        // Any result other than 1, 2 or 3, including 0, lets the request go ahead. Results 1 to 3
        // only show a toast and stop here.
        int result = StringUtil.checkPswIsLegal(password);
        boolean isError = false;
        switch (result) {
            case 0:
                break;
            case 1:
                isError = true;
                // 密码为空
                CustomToast.showToast(BaseApp.mContext, R.string.ac_ui_quick_register_set_psw_empty);
                break;
            case 2:
                isError = true;
                // 密码长度不对
                CustomToast.showToast(BaseApp.mContext, R.string.ac_ui_quick_register_set_psw_length_error);
                break;
            case 3:
                isError = true;
                // 密码不符合格式
                CustomToast.showToast(BaseApp.mContext, R.string.ac_ui_quick_register_set_psw_error);
                break;
            default:
                break;
        }
        if (isError) {
            return;
        }
        // The loading shown here is hidden by mCheckPasswordObserver once the check succeeds or
        // fails.
        KeyboardUtils.hideSoftKeyboard(vPassword);
        mBaseActivity.showLoading();
        // Observed with the view lifecycle owner, so the observer stops receiving once the
        // fragment's view is destroyed.
        mThirdLoginViewModel.checkPwd(password).observe(getViewLifecycleOwner(), mCheckPasswordObserver);
    }

    @Override
    public int getContentResource() {
        return R.layout.fragment_third_check_pwd;
    }

    @Override
    protected void init() {
        // Views are looked up before the view models are fetched, and listeners and data come last
        // because they use both. Both view models are built with ThirdAccountViewModel.Factory.
        super.init();
        // Uploads the page-view trace each time the screen is initialised.
        AutoTrace.Companion.get().upload(SetPasswordTrace.page(ThirdLoginStatistic.eventIdLoginRegister()));
        initView();
        viewModel = ViewModelProviders.of(requireActivity(), new ThirdAccountViewModel.Factory()).get(ThirdAccountViewModel.class);
        mThirdLoginViewModel = ViewModelProviders.of(requireActivity(), new ThirdAccountViewModel.Factory()).get(ThirdLoginViewModel.class);
        initListener();
        initData();
    }
}
