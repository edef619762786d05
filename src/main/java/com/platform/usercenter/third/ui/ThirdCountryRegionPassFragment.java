/*
 * Collects a country or region, a birthday and a new password after a third-party sign-in, then
 * sends them to a view model chosen by the current workflow value. init wires the views, listeners
 * and defaults in that order. resetSubmitBtn enables the submit button only when the trimmed
 * password is non-empty and the agreement box is ticked; workflow 301 skips the box. submit checks
 * the password, then calls setPwdAndLogin with one of three observers, or, for 301, setPwd
 * followed by bindLogin. Screenshots are blocked while the fragment is resumed.
 */
package com.platform.usercenter.third.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.heytap.nearx.uikit.internal.widget.dialog.ColorGradientLinearLayout;
import com.heytap.nearx.uikit.widget.NearButton;
import com.heytap.nearx.uikit.widget.NearCheckBox;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.platform.usercenter.BaseApp;
import com.platform.usercenter.ac.newcommon.util.DisplayUtils;
import com.platform.usercenter.ac.support.widget.CircleNetworkImageView;
import com.platform.usercenter.ac.utils.MaskUtil;
import com.platform.usercenter.ac.utils.NetErrorUtil;
import com.platform.usercenter.tools.datastructure.StringUtil;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.SetPasswordTrace;
import com.platform.usercenter.account.third.data.AuthorizedBean;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.basic.core.mvvm.Status;
import com.platform.usercenter.country.DefaultCountryLoader;
import com.platform.usercenter.data.Country;
import com.platform.usercenter.country.ui.CountryActivity;
import com.platform.usercenter.data.LoginResult;
import com.platform.usercenter.support.widget.TextWatcherAdapter;
import com.platform.usercenter.third.bean.SetPasswordBean;
import com.platform.usercenter.third.bean.entity.ThirdAccountInfo;
import com.platform.usercenter.third.bean.request.SetPwdAndLoginParam;
import com.platform.usercenter.third.bean.response.BindLoginResponse;
import com.platform.usercenter.third.bean.response.SetPwdAndLoginResponse;
import com.platform.usercenter.third.data.ThirdBindLoginResp;
import com.platform.usercenter.third.data.request.BindLoginParam;
import com.platform.usercenter.third.global.ThirdConstant;
import com.platform.usercenter.third.helper.ThirdLoginStatistic;
import com.platform.usercenter.third.ui.widget.DateChangeView;
import com.platform.usercenter.third.ui.widget.MyClickableSpan;
import com.platform.usercenter.third.ui.widget.PasswordInputViewV3;
import com.platform.usercenter.third.viewmodel.ThirdAccountViewModel;
import com.platform.usercenter.third.viewmodel.ThirdLoginViewModel;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.os.UCRuntimeEnvironment;
import com.platform.usercenter.tools.storage.SPreferenceCommonHelper;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.tools.ui.KeyboardUtils;
import com.platform.usercenter.tools.ui.NoDoubleClickListener;
import com.platform.usercenter.tools.ui.ScreenUtils;
import com.platform.usercenter.tools.ui.Views;
import com.platform.usercenter.trace.rumtime.AutoTrace;

/**
 * 邮箱生日国家密码注册
 */
public class ThirdCountryRegionPassFragment extends BaseThirdFragment {
    private CircleNetworkImageView ivHead;
    /**
     * Request code passed to CountryActivity and matched again in onActivityResult to pick out the
     * country result.
     */
    private static final int REQUESTCODE_SELECT_COUNTRYCODE = 950;
    private TextView tvEmail, tvCountryTips;
    private NearButton vSubmit;
    private TextView tvTopTips, tvRegsProtocol;
    /**
     * curDate holds the last date read from the birthday picker. countryCode holds the selected
     * Country's language field, not its code field, and is the first argument of every
     * SetPwdAndLoginParam built in submit.
     */
    private String curDate, countryCode;
    private TextView tvCountryResult, tvBirthdayResult;
    private ConstraintLayout vCountry, vBirthday, vHeadParent;
    private PasswordInputViewV3 vPassword;
    /**
     * Created lazily, and only once, by showBirthdayChangeDialog together with mBirthdayPicker,
     * then reused for every later tap on the birthday row.
     */
    private AlertDialog mBirthdayChangeDialog;
    private DateChangeView mBirthdayPicker;
    private NearCheckBox cbProtocol;
    private ThirdAccountViewModel viewModel;
    private ThirdLoginViewModel mThirdLoginViewModel;
    /**
     * Response error code that the email, account and change-bind observers treat as a login: they
     * pass errorData.responseData to loginSuccess instead of showing an error.
     */
    private static final int ERROR_CODE = 1112005;

    @Override
    public int getContentResource() {
        return R.layout.fragment_set_country_region_pass_email;
    }

    @Override
    protected void init() {
        super.init();
        AutoTrace.Companion.get().upload(SetPasswordTrace.page(ThirdLoginStatistic.eventIdLoginRegister()));
        // Both view models are scoped to the hosting activity. Fragments in the same activity
        // therefore get the same instances, including the account info and process token they
        // hold.
        viewModel = ViewModelProviders.of(requireActivity(), new ThirdAccountViewModel.Factory()).get(ThirdAccountViewModel.class);
        mThirdLoginViewModel = ViewModelProviders.of(requireActivity(), new ThirdAccountViewModel.Factory()).get(ThirdLoginViewModel.class);
        // Order matters: initView fills the fields that initListener and initData use. The country
        // callbacks in initData call resetSubmitBtn, which reads vPassword and cbProtocol.
        initView();
        initListener();
        initData();
    }

    private void initView() {
        vCountry = Views.findViewById(mContentView, R.id.v_parent_country);
        tvCountryTips = Views.findViewById(mContentView, R.id.tv_country_tips);
        vBirthday = Views.findViewById(mContentView, R.id.v_parent_birthday);
        tvCountryResult = Views.findViewById(mContentView, R.id.tv_country_result);
        tvBirthdayResult = Views.findViewById(mContentView, R.id.tv_birthday_result);
        vHeadParent = Views.findViewById(mContentView, R.id.v_head_parent);
        ivHead = mContentView.findViewById(R.id.user_avatar_img);
        tvEmail = mContentView.findViewById(R.id.tv_email);
        tvTopTips = mContentView.findViewById(R.id.set_info_tips_tv);
        vSubmit = mContentView.findViewById(R.id.fu_btn_bind);
        vPassword = mContentView.findViewById(R.id.input_password_layout_1);
        cbProtocol = mContentView.findViewById(R.id.cb_check);
        tvRegsProtocol = mContentView.findViewById(R.id.tv_regs_text);
        // Workflow 100 shows the avatar and masked email header with a "next" label. Workflow 301
        // hides the header but keeps "next". Every other workflow hides the header and shows the
        // bind label.
        if (ThirdConstant.getCurWorkflow() == 100) {
            vHeadParent.setVisibility(View.VISIBLE);
            ivHead.setVisibility(View.VISIBLE);
            tvEmail.setVisibility(View.VISIBLE);
            vSubmit.setText(getString(R.string.ac_ui_uc_next));
        } else if (ThirdConstant.getCurWorkflow() == 301) {
            vHeadParent.setVisibility(View.GONE);
            ivHead.setVisibility(View.GONE);
            tvEmail.setVisibility(View.GONE);
            vSubmit.setText(R.string.ac_ui_uc_next);
        } else {
            vHeadParent.setVisibility(View.GONE);
            ivHead.setVisibility(View.GONE);
            tvEmail.setVisibility(View.GONE);
            vSubmit.setText(getString(R.string.ac_ui_activity_user_profile_bind));
        }
    }

    private void initData() {
        NearToolbar toolbar = Views.findViewById(mContentView, R.id.toolbar);
        toolbar.setTitle(getString(R.string.ac_ui_title_account_set_new));
        toolbar.setNavigationIcon(R.drawable.icon_login_exit);
        toolbar.setNavigationOnClickListener(view -> mBaseActivity.onBackPressed());
        // Builds the dialog without showing it, so that mBirthdayPicker exists before getCurDate
        // is read on the next line.
        showBirthdayChangeDialog(false);
        curDate = mBirthdayPicker.getCurDate();
        tvBirthdayResult.setText(curDate);
        // With sIsExp set, the default country follows the device region and the row stays
        // tappable. Otherwise the country is fixed to "CN", its compound drawables are removed and
        // a 6dp right padding is set; the row's click listener also ignores taps in that case.
        if (UCRuntimeEnvironment.sIsExp) {
            DefaultCountryLoader.getCountryByArea(UCDeviceInfoUtil.getCurRegion(), country -> {
                countryCode = country.language;
                tvCountryResult.setText(country.name);
                // The country arrives through a callback, so the button state is re-evaluated
                // there rather than assumed.
                resetSubmitBtn(vSubmit);
            });
        } else {
            tvCountryTips.setText(getString(R.string.third_login_country_region_hint));
            DefaultCountryLoader.getCountryByArea("CN", country -> {
                countryCode = country.language;
                tvCountryResult.setText(country.name);
                tvCountryResult.setCompoundDrawables(null, null, null, null);
                tvCountryResult.setPadding(0, 0, DisplayUtils.dip2px(requireContext(), 6f), 0);
                resetSubmitBtn(vSubmit);
            });
        }
        vPassword.requestFocus();
        vPassword.setPwdVisibility(false);
        // Both values stay empty strings when no authorize bean is present, and those empty values
        // are passed on to MaskUtil and the image view.
        String email = "", photoUrl = "";

        AuthorizedBean authorizeBean = ThirdLoginViewModel.getAuthorizeBean();
        if (authorizeBean != null) {
            email = authorizeBean.getEmail();
            photoUrl = authorizeBean.getPhotoUrl();
        }
        String maskEmail = MaskUtil.maskEmail(email);
        tvEmail.setText(maskEmail);

        // Despite the variable name, the size is 50dp converted to pixels, and it is passed to the
        // avatar image view along with the URL.
        int valueOfSevenDp = DisplayUtils.dip2px(mBaseActivity, 50);
        ivHead.setImageUrl(photoUrl, valueOfSevenDp);
        String privacy = getString(R.string.third_privacy_term);
        String account = getString(R.string.account_use_protocal);
        // Workflow 100 uses its own top tip and agreement template. Other workflows use the
        // generic agreement template and build the top tip from the account info.
        if (ThirdConstant.getCurWorkflow() == 100) {
            tvTopTips.setText(getString(R.string.facebook_setting_pwd_title1));
            protocolFormat(privacy, account, String.format(getString(R.string.ac_ui_third_set_pwd_head_read_agree), privacy, account));
        } else {
            protocolFormat(privacy, account, String.format(getString(R.string.third_set_pwd_read_agree), privacy, account));
            handleTipTextFormat();
        }
    }

    /**
     * A null country falls back to DefaultCountryLoader.DEFAULT_COUNTRY, so countryCode is always
     * set from some Country here.
     */
    private void setCountryCode(Country country) {
        if (null == country) {
            country = DefaultCountryLoader.DEFAULT_COUNTRY;
        }
        countryCode = country.language;
        String countryName = country.name;
        tvCountryResult.setText(countryName);
        resetSubmitBtn(vSubmit);
    }

    /**
     * Locates the last occurrence of each term in tipText and gives it a clickable span tagged
     * "private" or "account", plus the primary color. Both terms must appear in tipText; if one is
     * missing, lastIndexOf returns -1 and setSpan rejects the range. Example: "Read Terms and
     * Privacy" gives Privacy the range 15..22 and Terms the range 5..10.
     */
    private void protocolFormat(String privacy, String account, String tipText) {
        int privacyIndex = tipText.lastIndexOf(privacy), accountIndex = tipText.lastIndexOf(account);
        int privacyLen = privacy.length(), accountLen = account.length();
        SpannableString spannableString = new SpannableString(tipText);
        MyClickableSpan privacyClick = new MyClickableSpan("private");
        MyClickableSpan accountClick = new MyClickableSpan("account");
        spannableString.setSpan(privacyClick, privacyIndex, privacyIndex + privacyLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(accountClick, accountIndex, accountIndex + accountLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView does not route taps to the ClickableSpans.
        tvRegsProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        // Two separate color span objects are needed because calling setSpan again with the same
        // span object moves it instead of adding a second range.
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.nx_color_primary_color));
        ForegroundColorSpan accountColorSpan = new ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.nx_color_primary_color));
        spannableString.setSpan(colorSpan, privacyIndex, privacyIndex + privacyLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(accountColorSpan, accountIndex, accountIndex + accountLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvRegsProtocol.setText(spannableString);
    }

    /**
     * Leaves tvTopTips unchanged when the view model has no account info. The template takes two
     * arguments: the country code and account for phones, or the account and an empty string
     * otherwise.
     */
    private void handleTipTextFormat() {
        String tipText = getString(R.string.ac_ui_register_set_password_tips);
        ThirdAccountInfo accountInfo = viewModel.getAccountInfo();
        if (accountInfo == null) {
            return;
        }
        String account = accountInfo.getShowAccount();
        String countryCode = accountInfo.phoneCountryCode;
        if (accountInfo.isPhone()) {
            tipText = String.format(tipText, countryCode, account);
            // lastIndexOf is used so the match lands on the inserted values rather than on any
            // earlier text in the template that happens to be equal.
            int countryCodeIndex = tipText.lastIndexOf(countryCode);
            int accountIndex = tipText.lastIndexOf(account);
            int countryCodeLen = countryCode.length();
            int accountLen = account.length();
            SpannableString spannableString = new SpannableString(tipText);

            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.nx_color_primary_color));
            spannableString.setSpan(colorSpan, countryCodeIndex, countryCodeIndex + countryCodeLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // This second setSpan reuses colorSpan, so it moves that span. The color ends up
            // covering the range from the start of the country code to the end of the account, gap
            // included.
            spannableString.setSpan(colorSpan, countryCodeIndex, accountIndex + accountLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTopTips.setText(spannableString);
        } else {
            // For non-phone accounts the second placeholder is filled with an empty string, so
            // only the account is colored.
            tipText = String.format(tipText, account, "");
            int accountIndex = tipText.lastIndexOf(account);
            int accountLen = account.length();
            SpannableString spannableString = new SpannableString(tipText);

            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.nx_color_primary_color));
            spannableString.setSpan(colorSpan, accountIndex, accountIndex + accountLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTopTips.setText(spannableString);
        }
    }

    private void initListener() {
        // Opens the country picker only when sIsExp is set; in the other case the country stays at
        // the "CN" default from initData. The extra asks the picker to show only area names.
        Views.setViewClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                if (UCRuntimeEnvironment.sIsExp) {
                    Intent intent = new Intent(mBaseActivity, CountryActivity.class);
                    intent.putExtra("KEY_EXTRA_ONLY_SHOW_AREA_NAME", true);
                    startActivityForResult(intent, REQUESTCODE_SELECT_COUNTRYCODE);
                    // The transition override has to follow startActivityForResult to apply to the
                    // picker's opening animation.
                    mBaseActivity.overridePendingTransition(R.anim.nx_push_up_enter_activitydialog, R.anim.nx_zoom_fade_exit);
                }
            }
        }, vCountry);

        Views.setViewClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                showBirthdayChangeDialog(true);
            }
        }, vBirthday);

        // This watcher enables the button on a non-empty password alone. The watcher added below
        // applies the full rule, which also checks the agreement box.
        vPassword.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                String curContent = content();
                vSubmit.setEnabled(!TextUtils.isEmpty(curContent));
            }
        });

        Views.setViewClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                submit();
            }
        }, vSubmit);

        vPassword.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                resetSubmitBtn(vSubmit);
            }
        });
        // Toggling the agreement box re-evaluates the button with the same rule as typing.
        cbProtocol.setOnStateChangeListener((box, state) -> resetSubmitBtn(vSubmit));
    }

    private String content() {
        // Trimmed, so a password made only of spaces counts as empty both for enabling the button
        // and for checkPswIsLegal.
        return vPassword.getInputContent().trim();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for the country request is handled. If data is null or building the
        // Country fails, the exception is only logged and the previous country stays.
        if (requestCode == REQUESTCODE_SELECT_COUNTRYCODE && resultCode == Activity.RESULT_OK) {
            try {
                Country country = new Country(data.getStringExtra(CountryActivity.COUNTRY_NAME),
                        data.getStringExtra(CountryActivity.COUNTRY_LANGUAGE), data.getStringExtra(CountryActivity.COUNTRY_CODE));
                setCountryCode(country);
            } catch (Exception e) {
                UCLogUtil.e(e.getMessage());
            }
        }
    }

    /**
     * Enabled only when the trimmed password is non-empty and the user has agreed; workflow 301
     * counts as agreed without the checkbox. Example: password "abc" with the box unticked gives
     * disabled outside 301, and enabled in 301.
     */
    private void resetSubmitBtn(Button button) {
        String curContent = content();
        boolean isAgree;
        if (ThirdConstant.getCurWorkflow() == 301) {
            isAgree = true;
        } else {
            isAgree = cbProtocol.isChecked();
        }
        button.setEnabled(!TextUtils.isEmpty(curContent) && isAgree);
    }

    /**
     * Builds the dialog and picker on the first call only. The show flag lets initData create them
     * silently, while taps on the birthday row pass true to display the dialog.
     */
    private void showBirthdayChangeDialog(final boolean show) {
        if (mBirthdayChangeDialog == null) {
            mBirthdayPicker = new DateChangeView(mBaseActivity);
            final View picker = mBirthdayPicker.findViewById(R.id.pickers);
            if (picker instanceof ColorGradientLinearLayout) {
                ((ColorGradientLinearLayout) picker).setGradient(new int[]{Color.TRANSPARENT, Color.TRANSPARENT}, new float[]{0.0f, 1.0f});
            }
            // Capping the picker at the current time prevents choosing a future birthday.
            mBirthdayPicker.setMaxDate(System.currentTimeMillis());
            mBirthdayChangeDialog = new AlertDialog.Builder(mBaseActivity)
                    .setTitle(R.string.ac_ui_regs_set_brithday)
                    .setView(mBirthdayPicker)
                    .setNeutralButton(R.string.ac_ui_uc_confirm, (dialogInterface, i) -> {
                        dialogInterface.dismiss();
                        curDate = mBirthdayPicker.getCurDate();
                        curDate = mBirthdayPicker.getCurDate();
                        tvBirthdayResult.setText(curDate);
                        resetSubmitBtn(vSubmit);
                    })
                    .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                    .create();
            // FLAG_SECURE keeps the dialog window out of screenshots and screen recordings, in
            // line with onResume.
            mBirthdayChangeDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            mBirthdayPicker.setOldDate("");
        }
        // Shows the dialog only when asked to and not already showing, so repeated taps do not
        // stack show calls.
        if (!mBirthdayChangeDialog.isShowing() && show) {
            mBirthdayChangeDialog.show();
        }
    }

    /**
     * checkPswIsLegal results 1, 2 and 3 map to the empty, length and format toasts and stop the
     * submit. Any other result continues. A workflow other than 100, 200, 301 or 305 only hides
     * the keyboard.
     */
    private void submit() {
        boolean error = false;
        int psdResult = StringUtil.checkPswIsLegal(content());
        if (psdResult == 1) {
            error = true;
            CustomToast.showToast(BaseApp.mContext, R.string.ac_ui_quick_register_set_psw_empty);
        } else if (psdResult == 2) {
            error = true;
            CustomToast.showToast(BaseApp.mContext, R.string.ac_ui_quick_register_set_psw_length_error);
        } else if (psdResult == 3) {
            error = true;
            CustomToast.showToast(BaseApp.mContext, R.string.ac_ui_quick_register_set_psw_error);
        }
        if (error) {
            return;
        }
        KeyboardUtils.hideSoftKeyboard(vPassword);
        if (ThirdConstant.getCurWorkflow() == 100) {
            // The birthday comes from the label text, which matches curDate after initData or a
            // confirm.
            SetPwdAndLoginParam param = new SetPwdAndLoginParam(countryCode, tvBirthdayResult.getText().toString(), content());
            viewModel.setPwdAndLogin(param).observe(this, emailObserver);
            mBaseActivity.showLoading();
        } else if (ThirdConstant.getCurWorkflow() == 200) {
            SetPwdAndLoginParam param = new SetPwdAndLoginParam(countryCode, tvBirthdayResult.getText().toString(), content());
            viewModel.setPwdAndLogin(param).observe(this, accountObserver);
            mBaseActivity.showLoading();
        } else if (ThirdConstant.getCurWorkflow() == 301) {
            // Workflow 301 sends only the password. mSetPwdObserver then saves the process token
            // and continues with bindLogin.
            mThirdLoginViewModel.setPwd(content()).observe(getViewLifecycleOwner(), mSetPwdObserver);
            mBaseActivity.showLoading();
        } else if (ThirdConstant.getCurWorkflow() == 305) {
            SetPwdAndLoginParam param = new SetPwdAndLoginParam(countryCode, tvBirthdayResult.getText().toString(), content());
            viewModel.setPwdAndLogin(param).observe(this, changeBindObserver);
            mBaseActivity.showLoading();
        }
    }


    /**
     * Emissions without data return early, which leaves the loading state from submit shown. A
     * successful response with success true only hides loading. ERROR_CODE saves the process token
     * and logs in with the error's responseData; any other error shows its code and message.
     */
    private Observer<Resource<SetPwdAndLoginResponse>> emailObserver = resource -> {
        Status status = resource.status;
        if (resource.data == null) {
            return;
        }
        mBaseActivity.hideLoading();
        if (Resource.isSuccessed(status)) {
            if (!resource.data.success) {
                if (resource.data.error != null) {
                    if (resource.data.error.code == ERROR_CODE) {
                        viewModel.saveProcessToken(resource.data.error.errorData.processToken);
                        viewModel.loginSuccess(mBaseActivity, resource.data.error.errorData.responseData);
                    } else {
                        NetErrorUtil.showErrorToast(BaseApp.mContext, "" + resource.data.error.code, resource.data.error.message);
                    }
                } else {
                    mBaseActivity.showNetErrorToast();
                }
            }
        } else {
            mBaseActivity.showNetErrorToast();
        }
    };

    /**
     * Success and ERROR_CODE both show the bind toast, upload a "success" trace and log in, using
     * data.data or errorData.responseData respectively. Other errors upload a trace string of code
     * followed by message, for example 1000 and "fail" give "1000fail", and then show an error
     * toast.
     */
    private Observer<Resource<SetPwdAndLoginResponse>> accountObserver = resource -> {
        if (resource.data == null) {
            return;
        }
        mBaseActivity.hideLoading();
        if (Resource.isSuccessed(resource.status)) {
            if (resource.data.success) {
                CustomToast.showToast(BaseApp.mContext, getString(R.string.third_bind_success));
                AutoTrace.Companion.get().upload(SetPasswordTrace.nextBtn("success", ThirdLoginStatistic.eventIdLoginRegister()));
                viewModel.loginSuccess(mBaseActivity, resource.data.data);
            } else if (resource.data.error == null) {
                mBaseActivity.showNetErrorToast();
            } else if (resource.data.error.code == ERROR_CODE) {
                CustomToast.showToast(BaseApp.mContext, getString(R.string.third_bind_success));
                AutoTrace.Companion.get().upload(SetPasswordTrace.nextBtn("success", ThirdLoginStatistic.eventIdLoginRegister()));
                viewModel.loginSuccess(mBaseActivity, resource.data.error.errorData.responseData);
            } else {
                String s = resource.data.error.code + resource.data.error.message;
                AutoTrace.Companion.get().upload(SetPasswordTrace.nextBtn(s, ThirdLoginStatistic.eventIdLoginRegister()));
                NetErrorUtil.showErrorToast(BaseApp.mContext, "" + resource.data.error.code, resource.data.error.message);
            }
        } else {
            mBaseActivity.showNetErrorToast();
        }
    };

    /**
     * Same handling as accountObserver, except that the ERROR_CODE case logs in without showing
     * the bind toast.
     */
    private Observer<Resource<SetPwdAndLoginResponse>> changeBindObserver = resource -> {
        if (resource.data == null) {
            return;
        }
        mBaseActivity.hideLoading();
        if (Resource.isSuccessed(resource.status)) {
            if (resource.data.success) {
                CustomToast.showToast(BaseApp.mContext, getString(R.string.third_bind_success));
                AutoTrace.Companion.get().upload(SetPasswordTrace.nextBtn("success", ThirdLoginStatistic.eventIdLoginRegister()));
                viewModel.loginSuccess(mBaseActivity, resource.data.data);
            } else if (resource.data.error == null) {
                mBaseActivity.showNetErrorToast();
            } else if (resource.data.error.code == ERROR_CODE) {
                AutoTrace.Companion.get().upload(SetPasswordTrace.nextBtn("success", ThirdLoginStatistic.eventIdLoginRegister()));
                viewModel.loginSuccess(mBaseActivity, resource.data.error.errorData.responseData);
            } else {
                String s = resource.data.error.code + resource.data.error.message;
                AutoTrace.Companion.get().upload(SetPasswordTrace.nextBtn(s, ThirdLoginStatistic.eventIdLoginRegister()));
                NetErrorUtil.showErrorToast(BaseApp.mContext, "" + resource.data.error.code, resource.data.error.message);
            }
        } else {
            mBaseActivity.showNetErrorToast();
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the shared authorize bean so that a later screen does not read this sign-in's
        // email and photo.
        ThirdLoginViewModel.setAuthorizeBean(null);
    }

    private void bindLogin() {
        // The process token is read from shared preferences under the key "processToken", not from
        // the Resource that mSetPwdObserver received.
        BindLoginParam param = new BindLoginParam(SPreferenceCommonHelper.getString(BaseApp.mContext, "processToken"), false);
        mThirdLoginViewModel.bindLogin(param).observe(this, resource -> {
            if (Resource.isSuccessed(resource.status) && resource.data != null) {
                mBaseActivity.hideLoading();
                CustomToast.showToast(BaseApp.mContext, getString(R.string.third_bind_success));
                AutoTrace.Companion.get().upload(SetPasswordTrace.nextBtn("success", ThirdLoginStatistic.eventIdLoginRegister()));
                viewModel.loginSuccess(mBaseActivity, (LoginResult) resource.data);
            } else if (Resource.isError(resource.status)) {
                mBaseActivity.hideLoading();
                String s = resource.code + resource.message;
                AutoTrace.Companion.get().upload(SetPasswordTrace.nextBtn(s, ThirdLoginStatistic.eventIdLoginRegister()));
                // The account-bound path casts data to ThirdBindLoginResp, so it requires non-null
                // data. It then switches the workflow to 302, stores the error data and replaces
                // this screen with ThirdChangeBindFragment. Any other error shows the message.
                if ((resource.data != null && resource.code == BindLoginResponse.ERROR_ACCOUNT_BOUND)) {
                    ThirdConstant.setCurWorkflow(302);
                    viewModel.setBindLoginError(((ThirdBindLoginResp) resource.data).errorData);
                    ThirdChangeBindFragment fragment = new ThirdChangeBindFragment();
                    switchFragment(fragment);
                } else {
                    toast(resource.message);
                }
            }
        });
    }


    /**
     * On success, the loading shown by submit is hidden and the returned token is saved before
     * bindLogin runs. Emissions that are neither success nor error are ignored.
     */
    private final Observer<Resource<SetPasswordBean.Response>> mSetPwdObserver = (Resource<SetPasswordBean.Response> resource) -> {
        if (Resource.isSuccessed(resource.status)) {
            mBaseActivity.hideLoading();
            viewModel.saveProcessToken(resource.data.processToken);
            bindLogin();
        } else if (Resource.isError(resource.status)) {
            mBaseActivity.hideLoading();
            toast(resource.message);
        }
    };


    @Override
    public void onPause() {
        super.onPause();
        // Screenshots are allowed again when the fragment pauses and blocked again in onResume, so
        // the block covers only the time the password screen is in front.
        ScreenUtils.setAllowScreenShot(requireActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        ScreenUtils.setDisableScreenShot(requireActivity());
    }
}
